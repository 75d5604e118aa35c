/*
 * Reads the device id from preferences and, when none is stored, creates a random UUID and stores
 * it, so later calls read back the same value.
 */
package device;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

import app.repository.DeviceInfoRepository;

/**
 * Keeps one random id per installation in the app's preferences; it is made on first use.
 */
public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {
    private static final String PREF_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Application application;

    public DeviceInfoRepositoryImpl(Application application) {
        this.application = application;
    }

    /**
     * synchronized makes the read-then-create step atomic for this instance, so two first calls at
     * once cannot store two different ids.
     */
    @Override
    public synchronized String getDeviceId() {
        SharedPreferences preferences = application.getSharedPreferences(PREF_NAME, 0);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
