/*
 * Chooses a Random implementation by platform SDK level: PlatformRandom at level 34 or higher,
 * otherwise whatever the SuppressionCompat superclass creates. The level is read once, when the
 * nested holder class is first initialised.
 */
package app.random;

import app.compat.SuppressionCompat;
import app.random.impl.PlatformRandom;

import kotlin.random.Random;

public class SdkAwareRandomProvider extends SuppressionCompat {

    @Override
    public Random createRandom() {
        // Example: SDK_INT 33 falls through to super.createRandom, while 34 or an unknown level
        // returns PlatformRandom.
        if (this.isSdkAtLeast(34)) {
            return new PlatformRandom();
        }
        return super.createRandom();
    }

    // An unknown SDK level counts as new enough.
    private boolean isSdkAtLeast(int level) {
        Integer sdkInt = SdkVersionHolder.sdkInt;
        return sdkInt == null || sdkInt >= level;
    }

    private static final class SdkVersionHolder {
        public static final SdkVersionHolder instance = new SdkVersionHolder();
        public static final Integer sdkInt;

        private SdkVersionHolder() {}

        static {
            // Build.VERSION is read reflectively, so the value stays null outside Android.
            Integer resolvedSdkInt = null;
            Integer buildSdkInt = null;

            try {
                Object value = Class.forName("android.os.Build$VERSION")
                    .getField("SDK_INT")
                    .get(null);
                if (value instanceof Integer) {
                    buildSdkInt = (Integer) value;
                }
            } catch (Throwable e) {
                buildSdkInt = null;
            }

            // Zero or negative values are treated like a failed read and leave the level unknown.
            if (buildSdkInt != null && buildSdkInt > 0) {
                resolvedSdkInt = buildSdkInt;
            }

            sdkInt = resolvedSdkInt;
        }
    }
}
