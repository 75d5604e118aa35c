/*
 * On each sync status change, walks the accounts held by the list's adapter and updates the
 * matching row's sync indicator. Accounts with no "account_email" or "access_token" user data are
 * skipped. An active-type change shows SYNCING when a contacts or calendar sync is active for the
 * account, otherwise DONE; a pending-type change can only set SYNCING. Each update is posted to
 * the RecyclerView, so the view change runs on the UI thread.
 */
package com.dorvitro.connector.main.ui.main;

import adapter.AccountAdapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.SyncStatusObserver;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 계정 동기화 상태 변경을 감지하고 이를 UI에 반영하는 옵저버 클래스.
 * <p>
 * {@link SyncStatusObserver}를 구현하여 계정의 동기화 상태 변경을 감지하고,
 * 해당 계정의 동기화 상태를 {@link RecyclerView} 내 리스트 아이템에 반영한다.
 * </p>
 *
 * <p><b>동작 방식:</b></p>
 * <ul>
 *     <li>동기화 상태가 변경되면 감지하여 해당 계정을 찾음</li>
 *     <li>계정에 따라 UI 상태를 조정 (SyncState.DONE / SyncState.SYNCING)</li>
 * </ul>
 *
 * <p><b>예외 사항:</b></p>
 * <ul>
 *     <li>이메일 또는 액세스 토큰이 없는 계정은 무시</li>
 * </ul>
 */
@SuppressLint("MissingPermission")
public class AccountSyncObserver implements SyncStatusObserver {

    private final AccountManager accountManager;
    private final RecyclerView recyclerView;

    public AccountSyncObserver(AccountManager accountManager, RecyclerView recyclerView) {

        this.accountManager = accountManager;
        this.recyclerView = recyclerView;
    }

    /**
     * Looks up the row currently laid out at this adapter position. It gets null when that row is
     * off screen, and then nothing changes. DONE shows the done icon only after AccountItemView's
     * one-second delay.
     */
    private void markSyncDone(int index) {
        AccountItemView itemView =
                (AccountItemView) recyclerView.getLayoutManager().findViewByPosition(index);

        if (itemView != null) {
            itemView.setSyncState(AccountItemView.SyncState.DONE);
        }
    }

    /**
     * Same lookup as markSyncDone, but starts the rotating sync icon. A row that is already
     * spinning keeps its running animation.
     */
    private void markSyncing(int index) {
        AccountItemView itemView =
                (AccountItemView) recyclerView.getLayoutManager().findViewByPosition(index);

        if (itemView != null) {
            itemView.setSyncState(AccountItemView.SyncState.SYNCING);
        }
    }


    @Override
    public void onStatusChanged(int which) {
        // An empty list returns before the adapter is cast or iterated.
        if (recyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        final AccountAdapter adapter = (AccountAdapter) recyclerView.getAdapter();

        for (Account account : adapter.getAccounts()) {

            // Both user-data values must be non-empty, or the account's row is left unchanged.
            if (TextUtils.isEmpty(this.accountManager.getUserData(account
                    , "account_email"))
                    || TextUtils.isEmpty(this.accountManager.getUserData(account
                    , "access_token"))) {
                continue;
            }

            // Change types other than active and pending fall through and are ignored.
            if (which == ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE) {

                if (ContentResolver.isSyncActive(account,
                        ContactsContract.AUTHORITY) || ContentResolver.isSyncActive(account,
                        CalendarContract.AUTHORITY)) {
                    // The position is read now, before posting, so the posted update targets the
                    // row the account held at callback time.
                    final int index = adapter.getPosition(account);
                    recyclerView.post(() -> {
                        markSyncing(index);
                    });
                } else {
                    final int index = adapter.getPosition(account);
                    recyclerView.post(() -> {
                        markSyncDone(index);
                    });
                }
            } else if (which == ContentResolver.SYNC_OBSERVER_TYPE_PENDING) {
                // A pending change with nothing pending for either authority leaves the row as it
                // was. It does not reset the row to DONE.
                if (ContentResolver.isSyncPending(account,
                        ContactsContract.AUTHORITY) || ContentResolver.isSyncPending(account,
                        CalendarContract.AUTHORITY)) {
                    final int index = adapter.getPosition(account);
                    recyclerView.post(() -> {
                        markSyncing(index);
                    });
                }
            }
        }


    }
}
