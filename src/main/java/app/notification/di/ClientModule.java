/*
 * Builds the push registration client. It fetches the toast and approval push key lists and passes
 * them, with the application and the current token, into a LoginComponent. The auth repository
 * that component creates is then wrapped in a PushRegistrationManager.
 */
package app.notification.di;

import android.app.Application;
import android.util.Pair;

import com.dorvitro.entity.LoginType;

import app.push3.PushRegistrationManager;
import auth.login.LoginComponent;
import delegate.TokenProvider;
import resource.PushKeys;

import java.util.List;

public class ClientModule {

    PushRegistrationManager createClient(Application application, TokenProvider config) {
        List<Pair<LoginType, String>> toastPushKeys = PushKeys.getToastPushKeys();
        List<Pair<LoginType, String>> approvalPushKeys = PushKeys.getApprovalPushKeys();

        // getToken is called only once per createClient call, and the value it returns at that
        // moment is what LoginComponent receives.
        return new PushRegistrationManager(
                new LoginComponent(application, toastPushKeys, approvalPushKeys, config.getToken())
                        .createAuthRepository()
        );
    }
}
