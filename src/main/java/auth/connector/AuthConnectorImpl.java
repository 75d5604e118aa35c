/*
 * Adapts AuthApi and MeApi to the AuthConnector contract. Each token request is sent, its payload
 * is unwrapped, and the content becomes an entry whose key is the access token and whose value is
 * the refresh token. Sign-out and the session check go straight to MeApi.
 */
package auth.connector;

import app.response.ResponseErrors;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.connector.data.datasource.model.request.RequestGenerate;
import com.dorvitro.connector.data.datasource.model.request.RequestRefresh;
import com.dorvitro.connector.data.datasource.model.response.ResponseGenerate;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.AbstractMap;
import java.util.Map;

public class AuthConnectorImpl implements AuthConnector
{

    private final AuthApi api;
    private final MeApi sessionApi;
    /**
     * Sent in every generate request and fixed for the life of this object.
     */
    private final String authCode;

    public AuthConnectorImpl(
            AuthApi api,
            MeApi sessionApi,
            String authCode
    )
    {
        this.api = api;
        this.sessionApi = sessionApi;
        this.authCode = authCode;
    }

    @Override
    public Completable signOut()
    {
        return sessionApi.signOutRequest();
    }

    @Override
    public Single<Map.Entry<String, String>> generateToken()
    {
        // Each subscription sends a fresh request with the stored code; nothing is cached.
        return api.generateTokens(new RequestGenerate(authCode))
                .map(ResponseErrors::unwrap)
                .map(this::toTokenEntry);
    }

    @Override
    public Single<Map.Entry<String, String>> refreshToken(String refreshToken)
    {
        return api.refreshTokens(new RequestRefresh(refreshToken))
                .map(ResponseErrors::unwrap)
                .map(this::toTokenEntry);
    }

    @Override
    public Completable syncMe()
    {
        // Only the outcome of the call matters, because the Completable discards any body from the
        // member endpoint.
        return sessionApi.ping();
    }

    /**
     * The content must be present, or reading its tokens throws.
     */
    private Map.Entry<String, String> toTokenEntry(JsonResult<ResponseGenerate> response)
    {
        ResponseGenerate content = response.getContent();
        return new AbstractMap.SimpleEntry<>(
                content.getAccessToken(),
                content.getRefreshToken()
        );
    }

}
