// Stand-in for the analytics SDK's feature info converter: turns a manifest FeatureInfo into a FeatureDescription.
package com.yandex.metrica.impl.config;

import android.content.pm.FeatureInfo;
import android.support.annotation.NonNull;

public abstract class FeatureInfoConverter {

    @NonNull
    public abstract FeatureDescription convert(@NonNull FeatureInfo info);

    static boolean isRequired(@NonNull FeatureInfo info) {
        return (info.flags & FeatureInfo.FLAG_REQUIRED) != 0;
    }

    /**
     * Before API 24 a named feature has no version; the OpenGL ES entry (no name) gives its GL version.
     */
    public static class LegacyConverter extends FeatureInfoConverter {
        @NonNull
        @Override
        public FeatureDescription convert(@NonNull FeatureInfo info) {
            return new FeatureDescription(info.name, info.name == null ? info.reqGlEsVersion : 0, isRequired(info));
        }
    }

    public static class Api24Converter extends FeatureInfoConverter {
        @NonNull
        @Override
        public FeatureDescription convert(@NonNull FeatureInfo info) {
            return new FeatureDescription(info.name, info.name == null ? info.reqGlEsVersion : info.version,
                    isRequired(info));
        }
    }
}
