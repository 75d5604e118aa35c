/*
 * Helpers that read package metadata with fallbacks and fetch an advertising id off the main
 * thread. getAdId starts an AdIdTask that first reads a dedicated preference. Only if nothing is
 * stored does it ask AdIdClient, using a random UUID when the client returns no info. It stores
 * the result and hands it to the listener.
 */
package com.pridalio.android.toastappbase.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import advertising.AdIdClient;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.io.IOException;
import java.util.UUID;

public class BaseUtil {

    public static String getApplicationVersionName(Context context) {
        // Returned when context is null or the package lookup throws NameNotFoundException.
        String versionName = "1.0.0";
        PackageInfo packageInfo = null;
        if (context != null) {
            try {
                // Flag 0 requests basic package info only.
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                BaseLog.e(e);
            }
        }
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public static String getApplicationInstallerPackageName(Application application) {
        // The result is an empty string, never null, when the application or its PackageManager is
        // missing or no installer is recorded.
        String installerPackageName = "";
        if (application != null && application.getPackageManager() != null) {
            PackageManager packageManager = application.getPackageManager();
            if (packageManager != null) {
                installerPackageName = packageManager.getInstallerPackageName(application.getPackageName());
                if (TextUtils.isEmpty(installerPackageName)) {
                    installerPackageName = "";
                }
            }
        }
        return installerPackageName;
    }

    public static void getAdId(Context context, OnAdIdListener listener) {
        AdIdTask task = new AdIdTask(context, listener);
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //<editor-fold desc="AsyncTask">
    public interface OnAdIdListener {
        void onAdId(String adId);
    }

    private static class AdIdTask extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final Preferences preferences;
        private final OnAdIdListener listener;
        /**
         * The id is cached in its own preference file, so later calls read the value an earlier
         * call stored.
         */
        private final String prefName = "PrefName.googleAppIdTask";
        private final String prefKey = "PrefKey.googleAppIdTask.adId";

        public AdIdTask(Context context, final OnAdIdListener listener) {
            this.context = context;
            this.listener = listener;
            this.preferences = BasePreferences.get(prefName);
        }

        @Override
        protected String doInBackground(Void... aVoids) {
            // A stored value skips the client lookup entirely.
            String adId = preferences.getString(prefKey, null);
            if (adId == null) {
                try {
                    AdIdClient.AdIdInfo adIdClientInfo = AdIdClient.getAdIdInfo(context);
                    if (adIdClientInfo != null) {
                        adId = adIdClientInfo.getId();
                    } else {
                        // A random UUID string is used when the client returns no info, and it is
                        // stored like any other result.
                        adId = UUID.randomUUID().toString();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    BaseLog.e("IllegalStateException");
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    BaseLog.e("GooglePlayServicesRepairableException");
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseLog.e("IOException");
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    BaseLog.e("GooglePlayServicesNotAvailableException");
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseLog.e(e);
                }
                preferences.putString(prefKey, adId);
            }
            return adId;
        }

        @Override
        protected void onPostExecute(String adId) {
            // AsyncTask runs this on the main thread, passing whatever doInBackground returned.
            listener.onAdId(adId);
        }
    }
    //</editor-fold>
}
