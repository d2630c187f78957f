// Stand-in for androidsx rate-me's RateMeDialog: a framework DialogFragment asking to rate the app;
// "Rate" opens the app's store page (market:// link, falling back to the Play Store web page), "Not now" dismisses.
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class RateMeDialog extends DialogFragment {
    private static final String ARG_PACKAGE = "appPackageName";
    private static final String ARG_NAME = "appName";

    public RateMeDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final String packageName = args == null ? null : args.getString(ARG_PACKAGE);
        String appName = args == null ? null : args.getString(ARG_NAME);
        if (appName == null) {
            appName = "this app";
        }
        // Plain alert with fixed English text and two buttons; the rate-me library's dialog
        // instead shows a star rating, and its Builder offers styling and feedback options this
        // stub lacks.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(getActivity(), packageName);
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    private static void openStorePage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                // No browser either; nothing more to do.
            }
        }
    }

    public static class Builder {
        private final String appPackageName;
        private final String appName;

        public Builder(String appPackageName, String appName) {
            this.appPackageName = appPackageName;
            this.appName = appName;
        }

        public RateMeDialog build() {
            Bundle args = new Bundle();
            args.putString(ARG_PACKAGE, appPackageName);
            args.putString(ARG_NAME, appName);
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
