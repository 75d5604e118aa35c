/*
 * Signature that combines the app version signature with the current night-mode setting, so a
 * change in either gives a different digest and an unequal key.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import H.l_2;

import app.image.load.b_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements b_2 {
    private final int uiMode;
    private final b_2 key;

    private UiModeSignature(int uiMode, b_2 key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static @NonNull b_2 create(@NonNull Context context) {
        b_2 currentVersionSignature = AppVersionSignature.get(context);
        // The mask keeps only the night bits: a uiMode of 0x21 (normal type, night yes) becomes
        // 0x20, and the type bits are dropped.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, currentVersionSignature);
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        key.a(messageDigest);
        // The version digest goes in first, then the night value as four big-endian bytes; for
        // example, 0x20 becomes 00 00 00 20.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return l_2.o(key, uiMode);
    }
}
