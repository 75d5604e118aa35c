// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.crypto.BaseCrypto (missing from the
// project), written from its callers: ServiceInitializer.kt and AccountPreferenceStore.kt (init),
// ImageLoaderUtil.kt (get().encrypt(url), which relies on the same input giving the same output) and
// BasePreferences.getCrypto.
package com.pridalio.android.toastappbase.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM whose 12-byte IV is derived from the text (HMAC-SHA256 under a second key), so equal
 * texts encrypt to equal strings, as the callers expect of cache keys and preference keys. Both keys
 * are random, made once and kept in the app's private preferences (the Android KeyStore is not used,
 * so this also runs under Robolectric). Output is Base64 (no wrap, URL-safe) of IV followed by
 * ciphertext and tag.
 */
public final class BaseCrypto {
    private static final String KEY_STORE = "com.pridalio.android.toastappbase.crypto.keys";
    private static final String KEY_ENCRYPTION = "aes";
    private static final String KEY_MAC = "mac";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final int BASE64_FLAGS = Base64.NO_WRAP | Base64.URL_SAFE;

    private static BaseCrypto instance;

    private final SecretKeySpec encryptionKey;
    private final SecretKeySpec macKey;

    private BaseCrypto(byte[] encryptionKey, byte[] macKey) {
        this.encryptionKey = new SecretKeySpec(encryptionKey, "AES");
        this.macKey = new SecretKeySpec(macKey, "HmacSHA256");
    }

    /**
     * Loads the keys, making them on first use. Later calls do nothing.
     */
    public static synchronized void init(@NonNull Context context) {
        if (instance != null) {
            return;
        }
        SharedPreferences store = context.getApplicationContext()
                .getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE);
        byte[] encryption = loadOrCreateKey(store, KEY_ENCRYPTION);
        byte[] mac = loadOrCreateKey(store, KEY_MAC);
        instance = new BaseCrypto(encryption, mac);
    }

    /**
     * @throws ProviderException when {@link #init(Context)} has not run yet (the callers fall back
     *                           to plain storage on it)
     */
    @NonNull
    public static synchronized BaseCrypto get() {
        if (instance == null) {
            throw new ProviderException("BaseCrypto.init(context) has not been called");
        }
        return instance;
    }

    private static byte[] loadOrCreateKey(SharedPreferences store, String name) {
        String stored = store.getString(name, null);
        if (stored != null) {
            byte[] key = Base64.decode(stored, Base64.NO_WRAP);
            if (key.length == 32) {
                return key;
            }
        }
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        store.edit().putString(name, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    @NonNull
    public String encrypt(@NonNull String plainText) throws GeneralSecurityException {
        byte[] plain = plainText.getBytes(StandardCharsets.UTF_8);

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(macKey);
        byte[] iv = Arrays.copyOf(mac.doFinal(plain), IV_LENGTH);

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plain);

        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, BASE64_FLAGS);
    }

    /**
     * @throws GeneralSecurityException when the text was not made by {@link #encrypt} with these
     *                                  keys, or was altered
     */
    @NonNull
    public String decrypt(@NonNull String encryptedText) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.decode(encryptedText, BASE64_FLAGS);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        if (in.length < IV_LENGTH + TAG_BITS / 8) {
            throw new GeneralSecurityException("too short");
        }

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
