// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.preference.Preferences (missing from
// the project), written from its callers (the users of BasePreferences.get/getCrypto and the launching
// subscribers), which get, put and clear typed values.
package com.pridalio.android.toastappbase.preference;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.crypto.BaseCrypto;

import java.security.GeneralSecurityException;

/**
 * One preference file. Plain files pass straight to SharedPreferences. Encrypted files store every
 * key and value as encrypted text; a value that cannot be read back gives the default.
 */
public class Preferences {
    private static final String TAG = "Preferences";

    private final SharedPreferences prefs;
    @Nullable
    private final BaseCrypto crypto;

    Preferences(@NonNull SharedPreferences prefs, @Nullable BaseCrypto crypto) {
        this.prefs = prefs;
        this.crypto = crypto;
    }

    public String getString(String key, String defValue) {
        if (crypto == null) {
            return prefs.getString(key, defValue);
        }
        String value = readEncrypted(key);
        return value != null ? value : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (crypto == null) {
            return prefs.getBoolean(key, defValue);
        }
        String value = readEncrypted(key);
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    public long getLong(String key, long defValue) {
        if (crypto == null) {
            return prefs.getLong(key, defValue);
        }
        String value = readEncrypted(key);
        try {
            return value != null ? Long.parseLong(value) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        if (crypto == null) {
            return prefs.getInt(key, defValue);
        }
        String value = readEncrypted(key);
        try {
            return value != null ? Integer.parseInt(value) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public float getFloat(String key, float defValue) {
        if (crypto == null) {
            return prefs.getFloat(key, defValue);
        }
        String value = readEncrypted(key);
        try {
            return value != null ? Float.parseFloat(value) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, @Nullable String value) {
        if (crypto == null) {
            prefs.edit().putString(key, value).apply();
        } else {
            writeEncrypted(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (crypto == null) {
            prefs.edit().putBoolean(key, value).apply();
        } else {
            writeEncrypted(key, String.valueOf(value));
        }
    }

    public void putLong(String key, long value) {
        if (crypto == null) {
            prefs.edit().putLong(key, value).apply();
        } else {
            writeEncrypted(key, String.valueOf(value));
        }
    }

    public void putInt(String key, int value) {
        if (crypto == null) {
            prefs.edit().putInt(key, value).apply();
        } else {
            writeEncrypted(key, String.valueOf(value));
        }
    }

    public void putFloat(String key, float value) {
        if (crypto == null) {
            prefs.edit().putFloat(key, value).apply();
        } else {
            writeEncrypted(key, String.valueOf(value));
        }
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    @Nullable
    private String readEncrypted(String key) {
        try {
            String stored = prefs.getString(crypto.encrypt(key), null);
            return stored != null ? crypto.decrypt(stored) : null;
        } catch (GeneralSecurityException | ClassCastException e) {
            Log.w(TAG, "Unreadable encrypted value: " + e);
            return null;
        }
    }

    private void writeEncrypted(String key, @Nullable String value) {
        try {
            String storedKey = crypto.encrypt(key);
            if (value == null) {
                prefs.edit().remove(storedKey).apply();
            } else {
                prefs.edit().putString(storedKey, crypto.encrypt(value)).apply();
            }
        } catch (GeneralSecurityException e) {
            Log.w(TAG, "Could not encrypt a value: " + e);
        }
    }
}
