package com.dorvitro.common.account.main.system;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.account.authenticator.DorvitroAccountAuthenticator;

public class AuthenticatorService extends Service {

    /**
     * Each bind builds a new DorvitroAccountAuthenticator and hands back its binder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DorvitroAccountAuthenticator(this).getIBinder();
    }

}
