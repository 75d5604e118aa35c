/*
 * Static helpers for push notifications and sync, keyed by tenant. initialize must run before any
 * push is shown, since showPushNotification posts to CHANNEL_PUSH. Notifications are keyed by
 * notificationId(tenantId), so a tenant's new push replaces its previous one, and clearTenant
 * removes it by the same key. startSync picks the tenant's accounts from the CalDAV accounts by
 * their TENANT_ID user data and requests syncs for each.
 */
package app.account2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorvitro.connector.R;

import resource.AccountUtils;

/**
 * The app's notification channel, the per-tenant notifications shown from pushes, and sync
 * requests for a tenant's account.
 */
public final class AccountPreferences {

    static final String CHANNEL_PUSH = "connector_push";

    private AccountPreferences() {
    }

    /**
     * Creates the notification channel that pushes are shown in (Android O and above).
     */
    public static void initialize(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists only refreshes its name, so repeat calls do not
        // add channels.
        manager.createNotificationChannel(NotificationChannels.createChannel(CHANNEL_PUSH,
                context.getString(R.string.notification_channel_push), NotificationManager.IMPORTANCE_HIGH));
    }

    /**
     * Shows one notification per tenant; tapping it starts the app (its launcher activity) for that
     * tenant.
     */
    @SuppressLint("MissingPermission")
    public static void showPushNotification(Context context, String tenantId, String title) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("EXTRA_KEY_TENANT_ID", tenantId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tenant's id hash is the request code, so each tenant keeps its own PendingIntent,
        // and FLAG_UPDATE_CURRENT swaps in the latest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId(tenantId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_PUSH)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(title)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // With notifications turned off, the push is dropped, not queued.
        if (manager.areNotificationsEnabled()) {
            manager.notify(notificationId(tenantId), builder.build());
        }
    }

    /**
     * Removes what is shown for the tenant; true once done.
     */
    public static Boolean clearTenant(Context context, String tenantId) {
        NotificationManagerCompat.from(context).cancel(notificationId(tenantId));
        return Boolean.TRUE;
    }

    /**
     * Requests an immediate contacts and calendar sync of the tenant's account.
     */
    @SuppressLint("MissingPermission")
    public static void startSync(Context context, String tenantId) {
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : AccountUtils.getCaldavAccounts(accountManager)) {
            // TextUtils.equals treats two nulls as equal, so a null tenantId matches accounts that
            // have no TENANT_ID.
            if (TextUtils.equals(tenantId, accountManager.getUserData(account, "TENANT_ID"))) {
                Bundle extras = new Bundle();
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                // Manual plus expedited asks the framework to run the sync right away, ignoring
                // backoff and the user's sync settings.
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                ContentResolver.requestSync(account, ContactsContract.AUTHORITY, extras);
                ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras);
            }
        }
    }

    private static int notificationId(String tenantId) {
        // The same id serves the notification and its PendingIntent; e.g. "a" gives 97, and a null
        // tenant gives 0.
        return tenantId == null ? 0 : tenantId.hashCode();
    }
}
