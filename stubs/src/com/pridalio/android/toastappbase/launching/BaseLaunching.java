// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.launching.BaseLaunching (missing from
// the project), written from its callers SplashActivity and LoginCallbackImpl and from the first commit's
// pieces it joins: RemoteConfigImpl (fetch and store) and BasicLaunchingSubscriber/LaunchingSubscriber
// (the version and notice rules).
package com.pridalio.android.toastappbase.launching;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Launch check. {@link #init} fetches the launching answer for the app key into remote config and
 * waits for it (at most {@link #FETCH_WAIT_MILLIS}), because its callers read remote config and
 * call {@link #checkUpdate()} right after it. {@link #checkUpdate()} runs the stored
 * "androidClient" object through LaunchingSubscriber's rules against the app's versionName.
 */
public enum BaseLaunching {
    instance;

    /**
     * The maker's launching server: GET, %s is the app key (meta-data TOAST_LAUNCHING). The answer
     * is the JSON that LaunchingPayload and BaseLaunchingInfo describe. The test run points this
     * host at its stand-in.
     */
    public static final String LAUNCHING_URL = "https://api-launching.cynovio.example/v1/appkeys/%s/launching";

    /**
     * How long init blocks its caller (the main thread, in SplashActivity.onCreate) for the fetch.
     * A fetch still running then goes on in the background and stores its answer when it ends.
     */
    static final long FETCH_WAIT_MILLIS = 3000;

    /**
     * Holds the postponement times that LaunchingSubscriber reads (key: the latest-version string).
     */
    private static final String PREF_NAME = "base_launching";
    private static final String TAG = "BaseLaunching";
    private static final Gson gson = new Gson();

    @Nullable
    private static RemoteConfig remoteConfig;
    @Nullable
    private static volatile String currentVersion;

    /**
     * Points remote config at the launching URL of appKey, fetches, and returns when the answer is
     * stored, the fetch failed, or {@link #FETCH_WAIT_MILLIS} passed. Each call fetches again.
     */
    public void init(@NonNull Application application, @Nullable String appKey) {
        BasePreferences.init(application);
        currentVersion = readVersionName(application);
        ensureWorkManager(application);

        RemoteConfig config = new RemoteConfigImpl(launchingUrl(appKey));
        synchronized (BaseLaunching.class) {
            remoteConfig = config;
        }
        fetchAndWait(config);
    }

    /**
     * Before any init in this process, the returned config reads the stored values only (its fetch
     * has no URL).
     */
    @NonNull
    public static synchronized RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfigImpl("");
        }
        return remoteConfig;
    }

    /**
     * Decides synchronously from the stored launching info. None (without notice) when there is no
     * info, no init has run, or the info fails LaunchingSubscriber's checks.
     */
    @NonNull
    public BaseLaunchingResult checkUpdate() {
        BaseLaunchingInfo info = getRemoteConfig().getBaseLaunchingInfo();
        String version = currentVersion;
        if (info == null || version == null) {
            return BaseLaunchingResult.None.setHasNotice(false);
        }

        // The stored info goes back into the answer's shape, so the subscriber checks it exactly as
        // it checks a fresh answer.
        JsonObject header = new JsonObject();
        header.addProperty("isSuccessful", true);
        JsonObject launching = new JsonObject();
        launching.add("androidClient", gson.toJsonTree(info));
        JsonObject payload = new JsonObject();
        payload.add("header", header);
        payload.add("launching", launching);

        final BaseLaunchingResult[] outcome = new BaseLaunchingResult[1];
        BaseLaunchingListener listener = new BaseLaunchingListener() {
            @Override
            public void onUpdateCheckSucceed(BaseLaunchingResult result, BaseLaunchingInfo checkedInfo) {
                outcome[0] = result;
            }

            @Override
            public void onUpdateCheckFailed(BaseLaunchingError error) {
                Log.w(TAG, "Launching info not usable: " + error + " " + error.getMsg());
            }
        };
        BasicLaunchingSubscriber subscriber = new BasicLaunchingSubscriber(listener, getPreferences(), version, null);
        subscriber.onPostExecute(new HttpResponse(200, payload.toString()));

        return outcome[0] != null ? outcome[0] : BaseLaunchingResult.None.setHasNotice(false);
    }

    /**
     * Records now under the info's latest version, so a recommended update for that version is not
     * shown again for popupDelay hours.
     */
    public void postpone(@Nullable BaseLaunchingInfo info) {
        if (info == null || TextUtils.isEmpty(info.getLatestVersion())) {
            return;
        }
        getPreferences().putLong(info.getLatestVersion(), System.currentTimeMillis());
    }

    static String launchingUrl(@Nullable String appKey) {
        return String.format(Locale.ROOT, LAUNCHING_URL, Uri.encode(appKey == null ? "" : appKey));
    }

    private static Preferences getPreferences() {
        return BasePreferences.get(PREF_NAME);
    }

    private static void fetchAndWait(RemoteConfig config) {
        final CountDownLatch done = new CountDownLatch(1);
        try {
            config.fetch().subscribe(done::countDown, error -> {
                Log.w(TAG, "Launching fetch failed: " + error);
                done.countDown();
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "Launching fetch could not start: " + e);
            return;
        }

        try {
            if (!done.await(FETCH_WAIT_MILLIS, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "Launching fetch still running; stored values are used meanwhile");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * RemoteConfigImpl.fetch schedules its 12-hour refresh through WorkManager.getInstance(), which
     * needs WorkManager set up. An app's merged manifest does that through androidx.startup; this
     * does it when that has not happened.
     */
    private static void ensureWorkManager(Context context) {
        if (!WorkManager.isInitialized()) {
            try {
                WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            } catch (IllegalStateException e) {
                // set up meanwhile by someone else
            }
        }
    }

    private static String readVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
