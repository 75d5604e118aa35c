/*
 * Builds a one-off MeApi client for a tenant's domain and session, asks it for the signed-in
 * member, and maps the reply into a LoginInfo. fetchLoginInfo runs the client creation and request
 * on the background scheduler and can store the result in the shared LoginSession before emitting
 * it. toLoginInfo with nullToEmpty keeps every reply string in LoginInfo non-null except the
 * profile URL.
 */
package interactor;

import com.dorvitro.common.account.data.model.response.ResponseMe;
import com.dorvitro.entity.LoginInfo;
import com.dorvitro.entity.LoginStatus;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.Session;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

import app.login.session.LoginService;
import app.login.session.LoginSession;
import app.response.ResponseErrors;
import auth.connector.MeApi;
import io.reactivex.Single;
import network.retrofit.SessionServiceFactory;
import scheduler.SchedulerProvider;

/**
 * Checks saved logins against the groupware API: the member that a stored session belongs to
 * ({@code GET https://<domain>/v2/mapi/members/me}).
 */
public class AccountInteractor {
    private final LoginService loginService;
    private final LoginSession loginSession;

    public AccountInteractor(LoginService loginService, LoginSession loginSession) {
        this.loginService = loginService;
        this.loginSession = loginSession;
    }

    /**
     * The login info of the session on the tenant's domain; fails when the session is no longer
     * valid or the tenant is paused. With {@code saveSession} the session becomes the current login.
     */
    public Single<Map.Entry<LoginInfo, Map<String, String>>> fetchLoginInfo(String domain, String tenantName,
                                                                          String sessionKey, String sessionValue,
                                                                          LoginType loginType, boolean saveSession) {
        Session session = new Session(sessionKey, sessionValue);
        // fromCallable defers building the client to subscription and subscribeOn moves it and the
        // request off the caller's thread; any error, including one raised by
        // ResponseErrors.unwrap, ends the Single and skips doOnSuccess, so a failed check stores
        // nothing.
        return Single.fromCallable(() -> SessionServiceFactory.createServiceWithOption(domain, MeApi.class, session, true))
                .subscribeOn(SchedulerProvider.background())
                .flatMap(MeApi::fetchMe)
                .map(ResponseErrors::unwrap)
                .map(result -> toLoginInfo(result.getContent(), domain, session, loginType))
                .doOnSuccess(loginInfo -> {
                    // Storing happens only after the reply is mapped, so saveLogin receives the
                    // member id the server returned.
                    if (saveSession) {
                        loginSession.saveLogin(domain, sessionKey, sessionValue, loginInfo.getMemberId(), loginType);
                        // The info is set after saveLogin; the pair emitted afterwards always has
                        // an empty map as its value.
                        loginSession.setLoginInfo(loginInfo);
                    }
                })
                .map(loginInfo -> new AbstractMap.SimpleEntry<>(loginInfo, Collections.<String, String>emptyMap()));
    }

    /**
     * The status is always LOGIN, and the domain, session and login type come from the request
     * rather than the reply.
     */
    private static LoginInfo toLoginInfo(ResponseMe me, String domain, Session session, LoginType loginType) {
        return LoginInfo.builder()
                .status(LoginStatus.LOGIN)
                .memberId(nullToEmpty(me.getMemberId()))
                .memberName(nullToEmpty(me.getName()))
                .memberNickname(nullToEmpty(me.getNickname()))
                .memberEmail(nullToEmpty(me.getEmailAddress()))
                .memberRole(nullToEmpty(me.getMemberRole()))
                .memberProfileUrl(me.getProfileUrl())
                .defaultOrgId(nullToEmpty(me.getOrganizationId()))
                .enableNewFeature(me.isEnableNewFeature())
                .userCode(nullToEmpty(me.getUserCode()))
                .tenantId(nullToEmpty(me.getTenantId()))
                .tenantDomain(domain)
                .session(session)
                .loginType(loginType)
                .build();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
