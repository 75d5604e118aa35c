/*
 * Wraps another ErrorMapper. An ActivityNotFoundException gets a fixed string-resource message,
 * while every other throwable, and every toError call, goes to the delegate unchanged.
 */
package app.about;

import app.error.mapper.ErrorMapper;
import app.util.TextUtil2;
import resource.StringRes2;

import android.content.ActivityNotFoundException;

public class ErrorMapperWrapper implements ErrorMapper {

    private final ErrorMapper delegate;

    public ErrorMapperWrapper(ErrorMapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toMessage(Throwable throwable) {
        // instanceof also matches subclasses and is false for null, so a null throwable reaches
        // the delegate.
        if (throwable instanceof ActivityNotFoundException) {
            return TextUtil2.getString(StringRes2.activityNotFoundMessage);
        }
        return delegate.toMessage(throwable);
    }

    @Override
    public com.dorvitro.common.main.error.Error toError(Throwable throwable) {
        return delegate.toError(throwable);
    }
}
