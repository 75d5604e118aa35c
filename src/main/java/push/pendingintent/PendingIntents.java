/*
 * Builds PendingIntents for activities, broadcasts and services, plus plain launch and view
 * Intents. Each PendingIntent takes its request code from NotificationUtils.a(). The activity,
 * service and default broadcast variants use FLAG_UPDATE_CURRENT, so an existing matching
 * PendingIntent has its extras replaced. On Android 12 and higher they also add FLAG_IMMUTABLE.
 * Only createBroadcastIntent passes caller flags through unchanged.
 */
package push.pendingintent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.notification.util.NotificationUtils;

/**
 * {@link PendingIntent} 관련 메서드를 제공합니다.
 */
public class PendingIntents {

    private static int nextRequestCode() {
        // The request code is one of the fields Android uses to decide whether an existing
        // PendingIntent matches.
        return NotificationUtils.a();
    }

    private static int withImmutableFlag(int flags) {
        // From API 31 an app targeting it must state mutability or creation throws. For example,
        // FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE on API 31 and is
        // unchanged on API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 12
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    /**
     * Activity 가 동작하는 PendingIntent 를 생성하여 반환합니다.
     *
     * @param context Context
     * @param intent  Intent
     * @return PendingIntent
     */
    @NonNull
    public static PendingIntent createActivityIntent(@NonNull Context context, @NonNull Intent intent) {
        return PendingIntent.getActivity(
                context,
                nextRequestCode(),
                intent,
                withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Broadcast 가 동작하는 PendingIntent 를 생성하여 반환합니다.
     *
     * @param context Context
     * @param intent  Intent
     * @param flags   Pending Intent Flag
     * @return PendingIntent
     */
    @NonNull
    public static PendingIntent createBroadcastIntent(@NonNull Context context, @NonNull Intent intent, int flags) {
        // Flags are used as given, so on Android 12 and higher the caller must include a
        // mutability flag; createDefaultBroadcastIntent does this.
        return PendingIntent.getBroadcast(context, nextRequestCode(), intent, flags);
    }

    /**
     * 설정된 런처 액티비티의 Default 액션이 동작하는 {@link Intent}를 반환합니다.
     *
     * @param context Context
     * @return Intent
     */
    @Nullable
    public static Intent getLaunchIntent(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        // Null without a package manager; getLaunchIntentForPackage can also return null when the
        // package has no launcher activity.
        if (pm == null) {
            return null;
        }
        return pm.getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * 액션이 ACTION_VIEW 로 설정된 {@link Intent}를 반환합니다.
     *
     * @param data Data
     * @return Intent
     */
    @NonNull
    public static Intent createViewIntent(@NonNull String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate, so any string yields an Intent, even one no activity can
        // handle.
        intent.setData(Uri.parse(data));
        return intent;
    }

    /**
     * Broadcast 가 동작하는 PendingIntent 를 생성하여 반환합니다.
     *
     * @param context Context
     * @param intent  Intent
     * @return PendingIntent
     */
    @NonNull
    public static PendingIntent createDefaultBroadcastIntent(@NonNull Context context, @NonNull Intent intent) {
        // This adds FLAG_IMMUTABLE on Android 12 and higher before delegating.
        return createBroadcastIntent(context, intent, withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Service 가 동작하는 PendingIntent 를 생성하여 반환합니다.
     *
     * @param context Context
     * @param intent  Intent
     * @return PendingIntent
     */
    @NonNull
    public static PendingIntent createServiceIntent(@NonNull Context context, @NonNull Intent intent) {
        return PendingIntent.getService(
                context,
                nextRequestCode(),
                intent,
                withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
