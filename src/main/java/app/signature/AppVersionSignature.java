/*
 * Produces a cache signature tied to the installed app's versionCode by wrapping that number's
 * text in an ObjectKey. The signature is built once per package name and kept in a static
 * concurrent map for the life of the process. get checks the map, builds a signature from the
 * package info on a miss, and stores it with putIfAbsent. When package info cannot be read, the
 * key wraps a random UUID instead, which stays fixed for the process because it is cached.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.load.b_2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * 앱 버전({@link PackageInfo#versionCode})을 서명으로 사용하며,
 * 패키지 이름별로 캐시합니다.
 */
public final class AppVersionSignature {
    private static final ConcurrentMap<String, b_2> cache = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo packageInfo(@NonNull Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is logged and swallowed, and the null return makes versionOf fall
            // back to a UUID.
            Log.e(
                    "AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }

        return packageInfo;
    }

    // 패키지 정보가 없으면 임의의 UUID를 버전 대신 사용한다.
    private static @NonNull
    String versionOf(@Nullable PackageInfo packageInfo) {
        return packageInfo != null
                ? String.valueOf(packageInfo.versionCode)
                : UUID.randomUUID()
                        .toString();
    }

    /**
     * Returns a {@link b_2} containing the app version as the signature.
     */
    public static @NonNull b_2 get(@NonNull Context context) {
        String packageName = context.getPackageName();
        b_2 result = cache.get(packageName);
        if (result == null) {
            result = create(context);
            // putIfAbsent settles races: if another thread stored a signature first, that one is
            // returned, so every caller for a package gets the same instance.
            b_2 existing = cache.putIfAbsent(packageName, result);
            if (existing != null) {
                result = existing;
            }
        }

        return result;
    }

    private static @NonNull
    b_2 create(@NonNull Context context) {
        PackageInfo packageInfo = packageInfo(context);
        String versionCode = versionOf(packageInfo);
        return new ObjectKey(versionCode);
    }
}
