/*
 * Adds auth and client headers from a shared session object to each request. In renewable mode it
 * retries while the session flag is false, or while a 401 response carries one particular result
 * code. Each retry goes through proceed, which rebuilds the headers from the session. Two fields
 * kept across calls count repeats of the same URL: a new URL resets the count, five repeats throw,
 * and any response that ends the loop clears both fields.
 */
package auth.connector;

import app.common.callback.ItemActions;
import app.util.TextUtil2;

import androidx.annotation.NonNull;

import com.dorvitro.connector.data.datasource.remote.dorvitro.SyncAdapterAuthInvalidException;
import com.pridalio.android.toastappbase.log.BaseLog;

import resource.AccountUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAuthInterceptor implements Interceptor {

    private final ItemActions session;

    private final boolean renewable;
    private String lastToken;
    private int retryCount;

    public RetryAuthInterceptor(ItemActions session, boolean renewable) {
        this.session = session;
        this.renewable = renewable;
    }

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = applyAuthHeaders(chain);
        if (renewable) {
            return proceedUntilValidTokenOrRetryCountOver(chain, request);
        } else {
            return chain.proceed(request);
        }
    }

    private Request applyAuthHeaders(Interceptor.Chain chain) {
        return chain.request().newBuilder()
                .header("Authorization", session.getLabel())
                .header("App-key", AccountUtils.getBuildInfo())
                .header("User-Agent", AccountUtils.getUserAgent())
                .header("Dorvitro-User-Agent", AccountUtils.getAppUserAgent())
                .build();
    }

    private String bodyString(Request request) {
        return request != null ? request.url().toString() : "";
    }

    private Response proceed(Interceptor.Chain chain) throws IOException {
        // Passes false on the first retry of a URL and true on later ones.
        session.setExpanded(this.retryCount > 0);
        return proceedUntilValidTokenOrRetryCountOver(chain, applyAuthHeaders(chain));
    }

    private Response proceedUntilValidTokenOrRetryCountOver(Interceptor.Chain chain, Request request) throws IOException {
        final String requestBodyString = bodyString(request);
        // Trace: a new URL gives 0 and each retry of it adds one, so the fifth retry reaches 5 and
        // throws.
        retryCount = TextUtil2.contentEquals(requestBodyString, lastToken) ? retryCount + 1 : 0;
        lastToken = requestBodyString;
        // A null flag is not FALSE, so the request is sent as usual.
        if (Boolean.FALSE.equals(session.getChecked())) {
            if (retryCount >= 5) {
                throw new SyncAdapterAuthInvalidException(requestBodyString, "request - checkValidUserToken, retry count exceeded");
            }
            return proceed(chain);
        }

        Response response = chain.proceed(request);
        // This check runs after sending, so the fifth retry still reaches the server before this
        // throws.
        if (retryCount >= 5) {
            throw new SyncAdapterAuthInvalidException(requestBodyString, "request - renewAccessTokenAndRetry, retry count exceeded");
        }
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Headers responseBody = response.headers();
            String dorvitroHeader;
            if (responseBody.names().contains("dorvitro-result-code")) {
                dorvitroHeader = responseBody.get("dorvitro-result-code");
            } else {
                dorvitroHeader = "";
            }
            // Any other 401 is logged and passed to dismiss, and that response is still returned.
            if (TextUtil2.contentEquals(dorvitroHeader, "-10400101")) {
                response.close();
                return proceed(chain);
            } else {
                BaseLog.w("DorvitroDavInterceptor" +
                        " - responseCode: 401" +
                        ", dorvitroResultCode: " + dorvitroHeader +
                        ", requestUrl: " + requestBodyString);
                session.dismiss();
            }
        }
        // Only the innermost call of a retry chain gets here; outer calls return its response
        // unchanged.
        lastToken = "";
        retryCount = 0;

        return response;
    }
    
}
