/*
 * Tracks contact sync progress in AccountManager user data and announces each change with a
 * broadcast. notifySyncStatus is the single writer: it sets the contact_syncing flag, sends the
 * broadcast, then stores the status and counts. getSyncStatus, getSyncProgress and
 * isContactSyncing read those keys back.
 */
package com.dorvitro.connector.presentation.sync;

import app.util.AppInfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

public class SyncStatusUtility {
    public enum SyncStatus {
        SYNC_START, // 동기화 시작
        SYNC_DOWNLOAD, // 다운로드 진행 중
        SYNC_CONTACTS, // 연락처 동기화 중
        SYNC_COMPLETE, // 연락처 동기화 완료
        SYNC_FAIL; // 연락처 동기화 실패

        /**
         * 이름으로 SyncStatus 를 찾음. 없으면 null.
         *
         * @param name 상태 이름
         * @return SyncStatus
         */
        public static SyncStatus fromName(String name) {
            // Null or empty returns null. The match is exact and case-sensitive, and unlike
            // valueOf an unknown name returns null instead of throwing.
            if (name == null || name.length() == 0) {
                return null;
            }

            for (SyncStatus status : SyncStatus.values()) {
                if (status.name().equals(name)) {
                    return status;
                }
            }
            return null;
        }
    }

    private void setSyncStatusUserData(AccountManager am, Account a, SyncStatus status, int downloaded, int total) {
        // COMPLETE clears all three keys, so readers then get a null status and progress (0, 0).
        // Counts are written only for DOWNLOAD, so a later CONTACTS or FAIL keeps the last counts.
        if (status == SyncStatus.SYNC_COMPLETE) {
            am.setUserData(a, "syncstatus", null);
            am.setUserData(a, "downloaded", null);
            am.setUserData(a, "total", null);
        } else {
            am.setUserData(a, "syncstatus", status.name());
            if (status == SyncStatus.SYNC_DOWNLOAD) {
                am.setUserData(a, "downloaded", String.valueOf(downloaded));
                am.setUserData(a, "total", String.valueOf(total));
            }
        }
    }

    public boolean isContactSyncing(AccountManager am, Account a) {
        String isSyncing = am.getUserData(a, "contact_syncing");
        // True only when the stored value is exactly "true". A missing key reads as false.
        return Boolean.TRUE.toString().equals(isSyncing);
    }

    public Pair<Integer, Integer> getSyncProgress(Context context, Account a) {
        AccountManager am = AccountManager.get(context);
        String downloadedStr = am.getUserData(a, "downloaded");
        String totalStr = am.getUserData(a, "total");
        // A missing or empty count reads as 0. A non-numeric stored value throws
        // NumberFormatException.
        int downloaded = TextUtils.isEmpty(downloadedStr) ? 0 : Integer.valueOf(downloadedStr);
        int total = TextUtils.isEmpty(totalStr) ? 0 : Integer.valueOf(totalStr);
        return new Pair<>(downloaded, total);
    }

    public SyncStatus getSyncStatus(Context context, Account a) {
        AccountManager am = AccountManager.get(context);
        return SyncStatus.fromName(am.getUserData(a, "syncstatus"));
    }

    public void notifySyncStatus(Context context, AccountManager am, Account a, SyncStatus status, int downloaded, int total) {
        // START, DOWNLOAD and CONTACTS mark the account as syncing. COMPLETE and FAIL clear that
        // mark.
        switch (status) {
            case SYNC_START:
            case SYNC_DOWNLOAD:
            case SYNC_CONTACTS:
                am.setUserData(a, "contact_syncing", Boolean.TRUE.toString());
                break;
            case SYNC_COMPLETE:
            case SYNC_FAIL:
                am.setUserData(a, "contact_syncing", Boolean.FALSE.toString());
        }

        Intent i = new Intent("connector_sync_status");
        // Limits delivery to receivers in this app's own package.
        i.setPackage(AppInfo.getPackageName());
        i.putExtra("sync_account", a);
        i.putExtra("sync_status", status);
        i.putExtra("sync_downloaded", downloaded);
        i.putExtra("sync_total", total);
        // The broadcast carries the status and counts itself, while the status keys are written
        // only after it is sent.
        context.sendBroadcast(i);

        setSyncStatusUserData(am, a, status, downloaded, total);
    }
}
