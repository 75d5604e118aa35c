/*
 * Turns a throwable into a user-facing message with toMessage, and into an Error category with
 * toError. Each method checks types in a fixed order and returns the first match.
 */
package retry;

import app.error.mapper.ErrorMapper;
import app.util.TextUtil2;

import com.dorvitro.common.domain.error.DorvitroServerException;
import com.dorvitro.common.domain.error.DorvitroTenantPauseException;
import com.dorvitro.common.domain.error.NetworkException;
import com.dorvitro.common.main.error.Error;
import com.dorvitro.connector.R;

import retrofit2.HttpException;

/**
 * The app's base error mapper: the server's own message for a server error, a network message
 * for a network failure, otherwise a generic message.
 */
public class Backoff implements ErrorMapper {

    @Override
    public String toMessage(Throwable throwable) {
        // Only the server exception carries its own text. Any other failure, including an HTTP
        // error, gets the network or the generic message.
        if (throwable instanceof DorvitroServerException) {
            return ((DorvitroServerException) throwable).getErrorMessage();
        }
        if (throwable instanceof NetworkException) {
            return TextUtil2.getString(R.string.networkError);
        }
        return TextUtil2.getString(R.string.genericError);
    }

    @Override
    public Error toError(Throwable throwable) {
        // This check comes before the server exception check, so a throwable that matches both is
        // reported as a tenant pause.
        if (throwable instanceof DorvitroTenantPauseException) {
            return Error.TENANT_PAUSE;
        }
        if (throwable instanceof DorvitroServerException) {
            return Error.DORVITRO_SERVER_ERROR;
        }
        if (throwable instanceof HttpException) {
            // Only three HTTP codes have their own category. For example, code 500 reaches the
            // default branch, breaks out and ends as UNKNOWN, and so does any status other than
            // 401, 403 or 404.
            switch (((HttpException) throwable).code()) {
                case 401:
                    return Error.HTTP_UNAUTHORIZED;
                case 403:
                    return Error.HTTP_FORBIDDEN;
                case 404:
                    return Error.HTTP_NOT_FOUND;
                default:
                    break;
            }
        }
        return Error.UNKNOWN;
    }
}
