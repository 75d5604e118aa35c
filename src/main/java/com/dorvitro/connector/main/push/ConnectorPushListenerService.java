/*
 * Receives FCM messages and acts on their data payload. Messages without a tenantId are ignored,
 * login-approval messages show a notification for that tenant, and logout messages remove the
 * matching CalDAV account. A new token schedules ConnectorPushRegistrationJobService to register
 * it. pushHandler comes from Dagger injection in onCreate and must be set before logoutAccount
 * runs.
 */
package com.dorvitro.connector.main.push;

import app.account.auth.AccountRemover;
import app.account2.AccountPreferences;
import dagger.android.AndroidInjection;
import tenant.TenantComparer;
import resource.AccountUtils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.Map;

/**
 * FCM 으로부터 푸시를 수신한다.
 */
public class ConnectorPushListenerService extends FirebaseMessagingService {

    AccountRemover pushHandler;

    private void showNotification(String tenantId, String title) {
        AccountPreferences.showPushNotification(getApplicationContext(), tenantId, title);
    }

    /**
     * Takes the first CalDAV account whose TENANT_ID user data matches according to
     * TenantComparer. If none matches, nothing is removed.
     */
    private void logoutAccount(String tenantId) {
        Context context = getApplicationContext();
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = AccountUtils.getCaldavAccounts(manager);
        Account found = null;

        for (Account account : accounts) {
            String tenant = manager.getUserData(account, "TENANT_ID");
            if (TenantComparer.isSameTenant(tenantId, tenant)) {
                found = account;
                break;
            }
        }

        if (found != null) {
            pushHandler.removeAccount(context, found, manager);
        }
    }

    /**
     * The checks run in a fixed order. A login-approval type returns before the logout check, so
     * one message triggers at most one action.
     */
    private void handlePushData(Map<String, String> data) {
        PushMessageParser parser = PushMessageParser.INSTANCE;

        if (!parser.hasTenantId(data)) {
            return;
        }
        String tenantId = parser.getTenantId(data);

        if (parser.isQuadaRex(data)) {
            showNotification(tenantId, parser.getTitle(data));
            return;
        }

        if (parser.isLogout(data)) {
            logoutAccount(tenantId);
        }
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate so pushHandler is ready before any message is
        // delivered.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    /**
     * 서버에서 내려준 data 파싱하여 푸시 알람
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        handlePushData(remoteMessage.getData());
    }

    /**
     * 토큰 신규 생성 시 불리는 메서드다.
     *
     * @param s fcm token
     */
    @Override
    public void onNewToken(@NonNull String s) {
        BaseLog.w("onNewToken");
        try {
            // Job ID 0 identifies this work. An IllegalArgumentException from enqueueWork is only
            // logged, so no registration job runs for this token.
            JobIntentService.enqueueWork(this, ConnectorPushRegistrationJobService.class, 0,
                    new Intent(this, ConnectorPushRegistrationJobService.class));
        } catch (IllegalArgumentException ex) {
            BaseLog.w(ex);
        }
    }
}
