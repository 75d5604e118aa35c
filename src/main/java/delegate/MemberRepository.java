/*
 * a builds an AuthConnector on the login's domain and session and asks it for a token pair. It
 * then registers the member as a system account and finally writes the settings of that account.
 * The pair is a Map.Entry whose key serves as the access token and whose value serves as the
 * refresh token. Steps run strictly in sequence, so a failure in token generation or account
 * registration skips every later write.
 */
package delegate;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.connector.domain.usecase.ConnectorMainUpdateUseCase;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.entity.Session;

import java.util.Collections;
import java.util.Map;

import R.LoginEntity;
import account.AccountSettingsImpl;
import app.login.mapper.TenantTypeMapper;
import auth.connector.AuthApi;
import auth.connector.AuthConnector;
import auth.connector.AuthConnectorImpl;
import auth.connector.MeApi;
import io.reactivex.Completable;
import network.retrofit.SessionServiceFactory;
import resource.AccountUtils;

/**
 * Writes the member of a finished web sign-in to the device as a system account of the app:
 * the login's user data and auth token (ConnectorMainUpdateUseCase), its e-mail address, and the
 * app tokens that the groupware API issues for the session.
 */
public class MemberRepository {
    private final Context context;
    private final String accountType;
    private final ConnectorMainUpdateUseCase updateUseCase;

    public MemberRepository(Context context, String accountType, ConnectorMainUpdateUseCase updateUseCase) {
        this.context = context;
        this.accountType = accountType;
        this.updateUseCase = updateUseCase;
    }

    public Completable a(LoginEntity loginEntity, TenantType tenantType, String tenantName) {
        // One Session object backs both the AuthApi and the MeApi services, so both authenticate
        // with this login's session key and value.
        Session session = new Session(loginEntity.getSessionKey(), loginEntity.getSessionValue());
        AuthConnector authConnector = new AuthConnectorImpl(
                SessionServiceFactory.createService(loginEntity.getDomain(), AuthApi.class, session),
                SessionServiceFactory.createService(loginEntity.getDomain(), MeApi.class, session),
                AccountUtils.getBuildInfo());
        // Nothing runs until subscription, and nothing is written to the device before
        // generateToken succeeds.
        return authConnector.generateToken()
                .flatMapCompletable(tokens -> updateUseCase
                        .putSystemAccountList(Collections.singletonList(toItem(loginEntity, tenantType, tenantName, tokens.getKey())))
                        .andThen(Completable.fromAction(() -> saveAccountData(loginEntity, tenantName, tokens))));
    }

    private static MultiTenantItem toItem(LoginEntity loginEntity, TenantType tenantType, String tenantName, String accessToken) {
        // Arguments follow MultiTenantItem's constructor order. The current time is read when the
        // item is built, which is after the tokens have arrived.
        return new MultiTenantItem(tenantName,
                loginEntity.getTenantId(),
                loginEntity.getUserName(),
                loginEntity.getDomain(),
                loginEntity.getProfileUrl(),
                loginEntity.getSessionKey(),
                loginEntity.getSessionValue(),
                TenantTypeMapper.toLoginType(tenantType),
                loginEntity.getDefaultOrgName(),
                System.currentTimeMillis(),
                loginEntity.getTenantCode(),
                loginEntity.getUserId(),
                accessToken,
                false,
                loginEntity.getNickname());
    }

    /**
     * The account that SystemAccountStore named after the member and the tenant.
     */
    private void saveAccountData(LoginEntity loginEntity, String tenantName, Map.Entry<String, String> tokens) {
        // The name joins the user name and the tenant name with one space: "user1" and "Main
        // Office" give "user1 Main Office". Account equality is by name and type, so this name has
        // to equal the one used at registration for the settings to reach that account.
        Account account = new Account(loginEntity.getUserName() + " " + tenantName, accountType);
        AccountSettingsImpl settings = new AccountSettingsImpl(account, AccountManager.get(context), context);
        settings.setAccountEmail(loginEntity.getEmail());
        settings.setAccessToken(tokens.getKey());
        settings.setRefreshToken(tokens.getValue());
    }
}
