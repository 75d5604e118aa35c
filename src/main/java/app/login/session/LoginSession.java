/*
 * Contract for stored login state: session key and value, access and refresh tokens, member,
 * tenant id and domain, login type and footprints. It also saves, clears and refreshes a login and
 * exposes the LoginService.
 */
package app.login.session;

import com.dorvitro.entity.LoginFootPrint;
import com.dorvitro.entity.LoginInfo;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.Session;

import java.util.List;

public interface LoginSession {
    boolean isLoggedIn();

    Session getSession();

    String getAccessToken();

    String getRefreshToken();

    String getTenantId();

    void setTenantId(String tenantId);

    void setLoginType(LoginType loginType);

    LoginType getLoginType();

    List<LoginFootPrint> getLoginFootPrints();

    void clear();

    void saveLogin(String accessDomain, String sessionKey, String sessionValue, String memberId, LoginType loginType);

    void setDomain(String domain);

    LoginService getLoginService();

    void setLoginInfo(LoginInfo loginInfo);

    String getSessionKey();

    String getTenantDomain();

    String getMemberId();

    LoginInfo getLoginInfo();

    void setTenantDomain(String tenantDomain);

    void refresh();
}
