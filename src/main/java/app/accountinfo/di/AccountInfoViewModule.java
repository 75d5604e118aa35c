/*
 * Builds the sync status view and connects it to the reducer in both directions: user intents go
 * into dispatch, and each state the reducer emits is rendered.
 */
package app.accountinfo.di;

import android.view.LayoutInflater;

import app.accountinfo.reducer.AccountInfoReducer;
import app.sync.account.AccountSyncFragment;
import app.sync.account.SyncFinishListener;
import app.sync.account.SyncIntentSink;
import app.sync.account.SyncStatusView;
import app.sync.account.SyncStatusViewImpl;
import app.ui.binding.SettingsBinding;

public class AccountInfoViewModule {

    private static void finishActivity(AccountSyncFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    SyncStatusView createView(AccountSyncFragment fragment, AccountInfoReducer viewModel) {
        SettingsBinding viewBinding = SettingsBinding.inflate(LayoutInflater.from(fragment.getContext()));
        SyncIntentSink intentSink = viewModel::dispatch;
        // Finishing is skipped when the fragment is no longer attached to an activity.
        SyncFinishListener finishListener = () -> finishActivity(fragment);
        SyncStatusViewImpl view = new SyncStatusViewImpl(fragment.getContext(), viewBinding, intentSink, finishListener);
        // The fragment is passed as the owner of this observer. Each call of createView adds one
        // more observer.
        viewModel.getViewState().observe(fragment, view::render);
        return view;
    }
}
