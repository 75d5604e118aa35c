/*
 * Both methods take the same failure, so a caller may ask for either or both.
 */
package app.error.mapper;

import com.dorvitro.common.main.error.Error;

/**
 * Turns a failure into the message a screen shows and into its error kind.
 */
public interface ErrorMapper {
    String toMessage(Throwable throwable);

    Error toError(Throwable throwable);
}
