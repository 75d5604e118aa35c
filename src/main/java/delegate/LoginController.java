/*
 * Turns a LoginEntity into a LoginInfo and stores it in LoginSession. All of this runs inside
 * fromCallable, so the writes happen on subscription and any failure arrives as an error on the
 * Single.
 */
package delegate;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.entity.LoginInfo;
import com.dorvitro.entity.LoginType;

import R.LoginEntity;
import app.login.mapper.LoginInfoMapper;
import app.login.mapper.TenantTypeMapper;
import app.login.session.LoginSession;
import io.reactivex.Single;

/**
 * Makes a finished web sign-in the current login (LoginSession), which also records it in the
 * tenant history.
 */
public class LoginController {
    private final LoginSession loginSession;

    public LoginController(LoginSession loginSession) {
        this.loginSession = loginSession;
    }

    public Single<LoginInfo> a(LoginEntity loginEntity, TenantType tenantType, String tenantName) {
        return Single.fromCallable(() -> {
            // The tenant type is mapped once to a LoginType, and that same value goes to both the
            // LoginInfo and the saved login, so the two always agree.
            LoginType loginType = TenantTypeMapper.toLoginType(tenantType);
            LoginInfo loginInfo = LoginInfoMapper.toLoginInfo(loginEntity, loginType);
            // The writes run in this order: tenant code as domain, then the session, then the
            // LoginInfo. A failure partway leaves the earlier writes in place.
            loginSession.setDomain(loginEntity.getTenantCode());
            loginSession.saveLogin(loginEntity.getDomain(), loginEntity.getSessionKey(), loginEntity.getSessionValue(),
                    loginEntity.getUserId(), loginType);
            loginSession.setLoginInfo(loginInfo);
            return loginInfo;
        });
    }
}
