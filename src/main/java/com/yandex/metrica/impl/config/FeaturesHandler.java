/*
 * Reports the app's declared features when they change. When collecting is enabled and the owner
 * says features are due, accepts reads the package's required features and compares them with the
 * set saved as JSON in preference storage. If they differ, it reports an app-features event
 * derived from the incoming one and saves the new list; otherwise it only marks the check done. It
 * always returns false, so other handlers still run.
 */
package com.yandex.metrica.impl.config;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.yandex.metrica.impl.CommonUtils;
import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ReportTypes;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesHandler extends ReportEventHandler {
    public FeaturesHandler(ReportComponent owner) {
        super(owner);
    }

    @Override
    public boolean accepts(@NonNull ReportEvent event) {
        ReportComponent owner = getOwner();
        // Both gates must pass; otherwise nothing is read, reported or stored.
        if (owner.getSettings().isCollectingEnabled()) {
            if (owner.shouldSendFeatures()) {
                PreferenceStorage storage = owner.getStorage();
                // This set is null when nothing is stored or when the stored JSON cannot be
                // parsed.
                HashSet<FeatureDescription> stored = loadStoredFeatures();
                try {
                    ArrayList<FeatureDescription> current = readDeviceFeatures();
                    // When the features are unchanged or cannot be read, the check is only marked
                    // as done and no event is sent.
                    if (current == null || CollectionUtils.areEqual(stored, current)) {
                        owner.markFeaturesChecked();
                    } else {
                        JSONArray featuresArray = new JSONArray();
                        for (FeatureDescription feature : current) {
                            featuresArray.put(feature.toJson());
                        }
                        JSONObject message = new JSONObject();
                        message.put("features", featuresArray);
                        // The event is built from the incoming one. Its type is set to app
                        // features, and its value to a JSON object that holds the features array
                        // under "features".
                        ReportEvent featuresEvent = new ReportEvent(event)
                                .setType(ReportTypes.EventType.EVENT_TYPE_APP_FEATURES.getValue())
                                .setValue(message.toString());
                        owner.reportEvent(featuresEvent);
                        // Storage is written only after reportEvent is called, so the next check
                        // compares against the list last reported.
                        storage.putFeaturesJson(featuresArray.toString());
                    }
                } catch (JSONException e) {
                    // Do nothing
                }
            }
        }
        return false;
    }

    @Nullable
    @VisibleForTesting
    HashSet<FeatureDescription> loadStoredFeatures() {
        ReportComponent owner = getOwner();
        PreferenceStorage storage = owner.getStorage();
        String value = storage.getFeaturesJson();
        // An empty or missing stored value means there is no stored set, so null is returned
        // rather than an empty set.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            HashSet<FeatureDescription> features =
                    new HashSet<FeatureDescription>();
            JSONArray featuresArray = new JSONArray(value);
            for (int i = 0; i < featuresArray.length(); i++) {
                features.add(
                        new FeatureDescription(featuresArray.getJSONObject(i))
                );
            }
            return features;
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    @VisibleForTesting
    ArrayList<FeatureDescription> readDeviceFeatures() {
        try {
            ReportComponent owner = getOwner();
            PackageInfo packageInfo =
                    owner.getContext()
                            .getPackageManager()
                            .getPackageInfo(
                                    owner.getContext().getPackageName(),
                                    PackageManager.GET_CONFIGURATIONS
                            );
            ArrayList<FeatureDescription> features = new ArrayList<FeatureDescription>();
            // The legacy converter is the default; from API 24 (N) on, the Api24Converter replaces
            // it.
            FeatureInfoConverter converter = new FeatureInfoConverter.LegacyConverter();
            if (CommonUtils.isApiLevelAtLeast(Build.VERSION_CODES.N)) {
                converter = new FeatureInfoConverter.Api24Converter();
            }
            // A package with no required features yields an empty list, not null.
            if (packageInfo.reqFeatures != null) {
                for (FeatureInfo info : packageInfo.reqFeatures) {
                    features.add(converter.convert(info));
                }
            }
            return features;
        } catch (Exception ignored) {
        }
        // Null is returned on any exception, and accepts then only marks the check done.
        return null;
    }
}
