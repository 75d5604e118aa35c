/*
 * Adapts the tenant-hosted groupware calls to AccountRemoteApi. Each method builds the full URL
 * from the domain, joins the session key and value into one Cookie header, and sends the fixed app
 * key with it.
 */
package network;

import R.LoginEntity;
import app.account.AccountRemoteApi;
import app.login.session.UrlUtil;
import app.mapper.MemberProfileMapper;
import app.response.ResponseErrors;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The member of a web session, read from the tenant's groupware API
 * ({@code GET /v2/mapi/members/me} with the session cookie).
 */
public class ApiServiceImpl implements AccountRemoteApi {
    private final ApiService2 apiService;
    private final String appKey;

    public ApiServiceImpl(ApiService2 apiService, String appKey) {
        this.apiService = apiService;
        this.appKey = appKey;
    }

    @Override
    public Single<LoginEntity> getAccount(String domain, String sessionKey, String sessionValue) {
        // A key of "SID" and a value of "abc" give the Cookie header "SID=abc". ResponseErrors
        // unwraps the payload before a new mapper turns it into a LoginEntity that carries the
        // same domain and session.
        return apiService.getMe(UrlUtil.toHttpsUrl(domain) + "/v2/mapi/members/me", sessionKey + "=" + sessionValue, appKey)
                .map(ResponseErrors::unwrap)
                .map(result -> new MemberProfileMapper().buildProfile(result, domain, sessionKey, sessionValue));
    }

    /**
     * Signs the session out ({@code GET /auth/signout}).
     */
    @Override
    public Completable updateAccount(String domain, String sessionKey, String sessionValue) {
        // Completes when the sign-out request succeeds and fails with the request's error
        // otherwise.
        return apiService.signOut(UrlUtil.toHttpsUrl(domain) + "/auth/signout", sessionKey + "=" + sessionValue, appKey);
    }
}
