/*
 * Static-only helper, with a private constructor, that turns each signer of an installed package
 * into a colon-separated hex fingerprint.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class PackageSignatureUtil {

    private PackageSignatureUtil() {
    }

    /**
     * SHA-1 fingerprints of the package's signing certificates, as upper-case hex pairs joined
     * by ':'. Empty when the package or its signatures cannot be read.
     */
    public static List<String> getSigningKeys(PackageManager packageManager, String packageName) {
        List<String> keys = new ArrayList<>();
        try {
            // GET_SIGNING_CERTIFICATES fills signingInfo; an unknown package throws
            // NameNotFoundException and ends in the empty list.
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            if (signatures == null) {
                return keys;
            }
            for (Signature signature : signatures) {
                // A fresh digest per signature; SHA-1 gives 20 bytes, so each key is 59
                // characters: 20 pairs and 19 colons.
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    // The colon goes before every pair except the first, so there is no trailing
                    // separator.
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // %02X prints a byte as unsigned upper-case hex, so 10 becomes 0A and -1
                    // becomes FF.
                    builder.append(String.format("%02X", b));
                }
                keys.add(builder.toString());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return keys;
        }
        return keys;
    }
}
