/*
 * Turns a Throwable raised while entering a tenant domain into a user-facing message. toMessage
 * first runs classify, which checks the throwable and its direct cause and returns a
 * TenantInputError or null, then maps the three known kinds to string resources. Any other result
 * goes to ErrorClassifier.isNetworkError and otherwise to a generic text; both of these end with a
 * detail line. toError skips all of this and returns originResolver's result.
 */
package error;

import app.error.mapper.ErrorMapper;

import resources.StringRes;

import app.util.NetworkMonitor;
import app.util.TextUtil2;

import android.content.ActivityNotFoundException;

import com.dorvitro.common.account.main.tenant.input.util.TenantInputError;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Picks messages for errors raised while entering a tenant domain. toError is delegated unchanged
 * to originResolver.
 */
public class TenantInputErrorResolver implements ErrorMessageResolver {
    private final ErrorClassifier errorClassifier;
    private final ErrorMapper originResolver;

    public TenantInputErrorResolver(ErrorClassifier errorClassifier, ErrorMapper originResolver) {
        this.errorClassifier = errorClassifier;
        this.originResolver = originResolver;
    }

    @Override
    public String toMessage(Throwable throwable) {
        final TenantInputError error = classify(throwable);
        // A null result from classify matches none of the constants, so it falls through to the
        // network check.
        if (TenantInputError.SEND_MAIL_ACTIVITY_NOT_FOUND.equals(error)) {
            return TextUtil2.getString(StringRes.mailAppNotFound);
        } else if (TenantInputError.INVALID_DOMAIN.equals(error)) {
            return TextUtil2.getString(StringRes.invalidDomain);
        } else if (TenantInputError.SSL_EXCEPTION.equals(error)) {
            return TextUtil2.getString(StringRes.sslError);
        } else if (errorClassifier.isNetworkError(throwable)) {
            return getNetworkErrorMessage();
        } else {
            return getGenericErrorMessage();
        }
    }

    @Override
    public com.dorvitro.common.main.error.Error toError(Throwable throwable) {
        return originResolver.toError(throwable);
    }

    private String getGenericErrorMessage() {
        return TextUtil2.getString(StringRes.genericError)
                + "\n"
                + TextUtil2.getString(StringRes.errorDetail);
    }

    private String getNetworkErrorMessage() {
        return TextUtil2.getString(StringRes.networkError)
                + "\n"
                + TextUtil2.getString(StringRes.errorDetail);
    }

    private TenantInputError classify(Throwable throwable) {
        // Only the immediate cause is checked; deeper causes in the chain are ignored.
        final Throwable cause = throwable.getCause();

        if (throwable instanceof ActivityNotFoundException) {
            return TenantInputError.SEND_MAIL_ACTIVITY_NOT_FOUND;
        } else if (errorClassifier.isDomainError(throwable)) {
            // Any other code ends the chain here and yields null, because the later checks are
            // else-if branches of the same statement.
            if (errorClassifier.getErrorCode(throwable) == -100201) {
                return TenantInputError.INVALID_DOMAIN;
            }
        } else if (NetworkMonitor.isConnected() && cause instanceof UnknownHostException) {
            return TenantInputError.INVALID_DOMAIN;
        } else if (throwable instanceof IllegalArgumentException
                && throwable.getMessage() != null
                && throwable.getMessage().contains("Malformed")) {
            return TenantInputError.INVALID_DOMAIN;
        } else if (cause instanceof SSLPeerUnverifiedException) {
            return TenantInputError.INVALID_DOMAIN;
        } else if (NetworkMonitor.isConnected() && cause instanceof SSLException) {
            return TenantInputError.SSL_EXCEPTION;
        }

        return null;
    }

    public interface ErrorClassifier {
        int getErrorCode(Throwable throwable);
        boolean isNetworkError(Throwable throwable);
        boolean isDomainError(Throwable throwable);
    }
}
