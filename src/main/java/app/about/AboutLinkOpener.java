/*
 * Opens the about screen's outside destinations from a preference fragment. Web pages are wrapped
 * in a WebActivity intent, and the store listing is a plain VIEW intent; each of these is started
 * only when the fragment activity's package manager can resolve it, so a target with no handler is
 * skipped instead of throwing. The website link is handed to IntentUtil, and sync settings are
 * fired through a PendingIntent instead of the fragment.
 */
package app.about;

import about.navigation.AccountInfoStore;
import app.util.IntentUtil;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceFragmentCompat;

import com.dorvitro.connector.main.ui.about.WebActivity;
import com.pridalio.android.toastappbase.log.BaseLog;

public class AboutLinkOpener implements AccountInfoStore {

    private final PreferenceFragmentCompat fragment;

    public AboutLinkOpener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    private Context getContext() {
        return fragment.getContext();
    }

    /**
     * The fragment must be attached: getActivity() is null while it is detached, and this call
     * would then fail.
     */
    private PackageManager getPackageManager2() {
        return fragment.getActivity().getPackageManager();
    }

    /**
     * resolveActivity returns null when no installed activity matches the intent; callers use this
     * check to decide whether to launch at all.
     */
    private boolean canResolve(@NonNull Intent intent) {
        return intent.resolveActivity(getPackageManager2()) != null;
    }

    private void launch(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void openWebsite() {
        IntentUtil.openUrl(fragment.getActivity());
    }

    @Override
    public void openOpenSourceLicense(String title) {
        final Intent intent =
                WebActivity.newIntent(getContext(), title,
                        "scheme://opensourcelicense");
        // When nothing resolves, the click does nothing and shows no message.
        if (canResolve(intent)) {
            launch(intent);
        }
    }

    @Override
    public void openPlayStore() {
        final Intent intent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
        if (canResolve(intent)) {
            launch(intent);
        }
    }

    @Override
    public void openPrivacyPolicy(String title) {
        final Intent intent =
                WebActivity.newIntent(getContext(), title,
                        "https://service.example/htmls/rules/privacy_policy.html?showTitle=false");
        if (canResolve(intent)) {
            launch(intent);
        }
    }

    @Override
    public void openSyncSettings() {
        final Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
        // Request code 0 and the flags from IntentUtil (called with false) decide how this
        // PendingIntent matches an existing one.
        final PendingIntent pendingIntent =
                PendingIntent.getActivity(getContext(), 0, intent, IntentUtil.getPendingIntentFlags(false));
        try {
            // Sending can fail if the PendingIntent was cancelled; that case is only logged at
            // debug level, and the user sees nothing.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            BaseLog.d(e);
        }
    }

    @Override
    public void openTermsOfService(String title) {
        final Intent intent =
                WebActivity.newIntent(getContext(), title,
                        "https://service.example/htmls/rules/use_policy.html?showTitle=false");
        if (canResolve(intent)) {
            launch(intent);
        }
    }
}
