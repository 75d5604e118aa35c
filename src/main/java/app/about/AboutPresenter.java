/*
 * Connects the about screen's preferences to their host and turns clicks into actions.
 * bindPreferences must run after the host's preference tree exists: it looks up each fixed key,
 * fills in the version summary, and registers this presenter as the click listener. A click
 * becomes a PreferenceClickAction built from the preference's key and title, which is passed to
 * the host's callback. render handles view states from the other direction, showing a toast with
 * the mapped message for ERROR states.
 */
package app.about;

import aboutaction.AccountInfoAction;
import aboutaction.PreferenceClickAction;
import about.state.AboutViewState;
import app.error.mapper.ErrorMapper;
import app.ui.PreferenceController;
import app.ui.PreferenceHost;
import app.util.ToastUtils;
import resource.PushKeys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.dorvitro.connector.presentation.about.viewstate.AboutViewStateType;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.ArrayList;
import java.util.List;

public class AboutPresenter implements PreferenceController, Preference.OnPreferenceClickListener {
    /**
     * Fixed keys that bindPreferences visits in this order; any key the host does not contain is
     * skipped.
     */
    private static final List<String> PREF_KEYS = new ArrayList<>();
    static {
        PREF_KEYS.add("version");
        PREF_KEYS.add("terms_and_condition");
        PREF_KEYS.add("privacy_policy");
        PREF_KEYS.add("open_source_licenses");
        PREF_KEYS.add("system_account_info");
        PREF_KEYS.add("ask_or_report");
    }

    @NonNull
    private final ErrorMapper errorMapper;

    @NonNull
    private final PreferenceHost aboutView;

    public AboutPresenter(@NonNull ErrorMapper errorMapper,
                          @NonNull PreferenceHost aboutView) {
        this.errorMapper = errorMapper;
        this.aboutView = aboutView;
    }

    /**
     * A null action is dropped, so the host callback only ever receives real actions.
     */
    private void sendAction(AccountInfoAction action) {
        if (action == null) {
            return;
        }

        this.aboutView.setCallback(action);
    }

    @Nullable
    private <T extends Preference> T findPreferenceByKey(@NonNull final CharSequence key) {
        return aboutView.findPreference(key);
    }

    /**
     * A null throwable is ignored; otherwise it is logged as a warning and the mapper turns it
     * into a user message for a short toast.
     */
    private void showError(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        BaseLog.w(throwable);

        final String message = this.errorMapper.toMessage(throwable);
        showToast(message);
    }

    private void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void bindPreferences() {
        for (String prefKey : PREF_KEYS) {
            final Preference preference = findPreferenceByKey(prefKey);
            if (preference == null) {
                continue;
            }

            if ("version".equals(prefKey)) {
                // Only the version entry gets a summary, taken from PushKeys.getVersionName().
                preference.setSummary(PushKeys.getVersionName());
            }

            preference.setOnPreferenceClickListener(this);
        }
    }

    public void render(AboutViewState viewState) {
        if (viewState == null) {
            return;
        }

        // A state with no type is ignored, and every type other than ERROR is also a no-op here.
        if (viewState.getType() == null) {
            return;
        }

        final AboutViewStateType viewStateType = viewState.getType();
        if (viewStateType == AboutViewStateType.ERROR) {
            showError(viewState.getThrowable());
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final String key = preference.getKey();
        final String title = preference.getTitle().toString();

        sendAction(new PreferenceClickAction(key, title));

        // Returning false reports the click as unhandled, so the preference's own default click
        // handling still runs after the action is sent.
        return false;
    }
}
