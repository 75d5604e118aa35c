/*
 * Reads values from a LoginSession for the providers. The session, member id and base URL lookups
 * fall back to fixed literals when the session reports it is not logged in. footPrints returns the
 * session's list whatever the login state.
 */
package app.session.provider;

import com.dorvitro.entity.LoginFootPrint;
import com.dorvitro.entity.Session;

import java.util.List;

import app.login.session.LoginSession;

/**
 * LoginSession에서 값을 추출하는 매퍼
 *
 * - 로그인 상태에 따라 적절한 값 반환
 */
public class AccountMapper {

    public Session session(LoginSession credentials) {
        return credentials.isLoggedIn()
                ? credentials.getSession()
                : new Session("SESSION", "");
    }

    public String memberId(LoginSession credentials) {
        return credentials.isLoggedIn()
                ? credentials.getMemberId()
                : "";
    }

    public List<LoginFootPrint> footPrints(LoginSession credentials) {
        return credentials.getLoginFootPrints();
    }

    public String baseUrl(LoginSession credentials) {
        return credentials.isLoggedIn()
                ? credentials.getAccessToken()
                : "https://localhost";
    }

}
