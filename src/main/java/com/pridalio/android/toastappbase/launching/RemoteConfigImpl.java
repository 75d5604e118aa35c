/*
 * Keeps remote configuration in two preference stores, one for server values and one for
 * app-supplied defaults, reading each key from the remote store with the default as fallback.
 * fetch schedules a periodic WorkManager job and also returns a Completable that downloads once on
 * a background scheduler. Both paths flatten the response with ContactsRetryFunction.toMap, add
 * the parsed androidClient info as JSON under "base_launching_info" and write every value as a
 * string. Because values are stored as strings, the typed getters fall back to parsing the string
 * when the stored type does not match.
 */
package com.pridalio.android.toastappbase.launching;

import util.ContactsRetryFunction;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.httpclient.HttpsRequest;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import scheduler.SchedulerProvider;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class RemoteConfigImpl implements RemoteConfig {
    /**
     * Static so both the instance methods and the static worker path share one parser.
     */
    private static final Gson gson = new Gson();

    private final Preferences defaultPrefs;
    private final Preferences remotePrefs;
    private final String configUrl;
    /**
     * Cached copy, set by fetch or loaded lazily from storage; reset does not clear it.
     */
    private BaseLaunchingInfo launchingInfo;

    RemoteConfigImpl(final String remoteConfigUrl) {
        // The worker opens the same "remote_configs" store, so periodic and on-demand fetches
        // write to one place.
        defaultPrefs = BasePreferences.get("default_configs");
        remotePrefs = BasePreferences.get("remote_configs");
        configUrl = remoteConfigUrl;
    }

    /**
     * Package-visible entry used by RemoteConfigFetcher; it simply delegates to requestContent.
     */
    static String fetchConfigContent(final String remoteConfigUrl) {
        return requestContent(remoteConfigUrl);
    }

    private static BaseLaunchingInfo parseLaunchingInfo(final String content) {
        LaunchingPayload<JsonObject> payload = gson.fromJson(content, new TypeToken<LaunchingPayload<JsonObject>>() {
        }.getType());
        // Returns null when the payload has no launching section; a missing androidClient object
        // also ends up as null.
        if (payload.getLaunching() != null) {
            return gson.fromJson(payload.getLaunching().getAsJsonObject("androidClient"), new TypeToken<BaseLaunchingInfo>() {
            }.getType());
        } else {
            return null;
        }
    }

    private static String requestContent(final String remoteConfigUrl) {
        HttpsRequest request = new HttpsRequest(remoteConfigUrl);
        HttpResponse response = request.doRequest();

        // A non-200 status becomes an empty string, which callers treat as nothing to store.
        if (response.getStatusCode() != 200) {
            return "";
        } else {
            return response.getContent();
        }
    }

    private void scheduleFetcher() {
        final String workTag = RemoteConfigFetcher.class.getName();
        // Cancelling by tag first keeps a single periodic job even when fetch is called
        // repeatedly.
        WorkManager.getInstance().cancelAllWorkByTag(workTag);

        Data data = new Data.Builder()
                .putString("remote_config_url", configUrl)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Repeats every 12 hours with a 3-hour flex window and only on a connected network. The
        // URL travels in the input data because the worker is built separately from this instance.
        WorkRequest work = new PeriodicWorkRequest.Builder(RemoteConfigFetcher.class, 12, TimeUnit.HOURS,
                3, TimeUnit.HOURS)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag(workTag)
                .build();
        WorkManager.getInstance().enqueue(work);
    }

    private void fetchAndStore(CompletableEmitter completableEmitter) {
        try {
            String content = requestContent(configUrl);
            // An empty response still completes normally and leaves stored values unchanged.
            if (!TextUtils.isEmpty(content)) {
                Map<String, Object> configs = ContactsRetryFunction.toMap(content);
                launchingInfo = parseLaunchingInfo(content);
                // If parsing found no info, Gson serialises null as the text "null" under this
                // key.
                configs.put("base_launching_info", gson.toJson(launchingInfo));
                saveToPreferences(remotePrefs, configs);
            }
            completableEmitter.onComplete();
        } catch (RuntimeException e) {
            completableEmitter.onError(e);
        }
    }

    private static void saveToPreferences(Preferences prefs,
                                          final Map<String, Object> configs) {
        Set<Map.Entry<String, Object>> entrySet = configs.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            // String.valueOf turns numbers, booleans and null into text, which is why the typed
            // getters parse strings as a fallback.
            prefs.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    @Override
    public Completable fetch() {
        // Scheduling happens on every call, at call time; the download inside the Completable runs
        // only when it is subscribed.
        scheduleFetcher();
        return Completable.create(completableEmitter -> fetchAndStore(completableEmitter))
                .subscribeOn(SchedulerProvider.background());
    }

    @Nullable
    @Override
    public BaseLaunchingInfo getBaseLaunchingInfo() {
        if (launchingInfo == null) {
            // When nothing was stored the empty default is handed to Gson, and the result may stay
            // null.
            String value = remotePrefs.getString("base_launching_info", "");
            launchingInfo = gson.fromJson(value, BaseLaunchingInfo.class);
        }
        return launchingInfo;
    }

    @Override
    public boolean getBoolean(String key) {
        boolean value;

        try {
            // The default store supplies the fallback; if the store throws ClassCastException
            // because the value is not a boolean, the string form is parsed instead.
            value = remotePrefs.getBoolean(key, defaultPrefs.getBoolean(key, false));
        } catch (ClassCastException e) {
            // parseBoolean is true only for "true" in any case; anything else, including "" for a
            // missing key, is false.
            value = Boolean.parseBoolean(getString(key));
        }

        return value;
    }

    @Override
    public double getDouble(String key) {
        double value;

        try {
            // Read through the float accessor, while the string fallback is parsed as a double; a
            // key missing from both stores gives -1.
            value = remotePrefs.getFloat(key, defaultPrefs.getFloat(key, -1f));
        } catch (ClassCastException e) {
            try {
                value = Double.parseDouble(getString(key));
            } catch (NumberFormatException nfe) {
                // Unparsable text, including "" for a missing key, yields -1.
                return -1f;
            }
        } catch (NumberFormatException e) {
            return -1f;
        }

        return value;
    }

    @Override
    public long getLong(String key) {
        long value;
        try {
            // A key missing from both stores gives -1; a non-long stored value falls back to
            // parsing its string.
            value = remotePrefs.getLong(key, defaultPrefs.getLong(key, -1));
        } catch (ClassCastException e) {
            try {
                value = Long.parseLong(getString(key));
            } catch (NumberFormatException nfe) {
                return -1;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return value;
    }

    @Override
    public String getString(String key) {
        // A key absent from both stores yields the empty string, matching the @NonNull contract.
        return remotePrefs.getString(key, defaultPrefs.getString(key, ""));
    }

    @Override
    public void reset() {
        // Clears both stores but leaves the cached launchingInfo in memory.
        remotePrefs.clear();
        defaultPrefs.clear();
    }

    @Override
    public void setDefaults(Map<String, Object> properties) {
        // Defaults are written as strings, the same way as fetched values.
        saveToPreferences(defaultPrefs, properties);
    }

    public static class RemoteConfigFetcher extends Worker {
        private final Preferences preferences;
        private final String configUrl;

        public RemoteConfigFetcher(@NonNull final Context context,
                                   @NonNull final WorkerParameters params) {
            super(context, params);
            // Reads the URL that scheduleFetcher placed in the input data.
            configUrl = params.getInputData().getString("remote_config_url");
            preferences = BasePreferences.get("remote_configs");
        }

        @Override
        @NonNull
        public Result doWork() {
            // Fails only when the URL or store is missing; an empty response still reports success
            // so the periodic job keeps running.
            if (!TextUtils.isEmpty(configUrl) && preferences != null) {
                String content = fetchConfigContent(configUrl);
                if (!TextUtils.isEmpty(content)) {
                    Map<String, Object> config = ContactsRetryFunction.toMap(content);
                    // Mirrors fetchAndStore but updates only storage, not any instance's cached
                    // launchingInfo.
                    BaseLaunchingInfo remoteConfig = parseLaunchingInfo(content);
                    config.put("base_launching_info", gson.toJson(remoteConfig));
                    saveToPreferences(preferences, config);
                }
                return Result.success();
            } else {
                return Result.failure();
            }
        }
    }
}
