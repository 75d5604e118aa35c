package error;

import errorhandling.ErrorHandler;

/**
 * Adds no methods to ErrorHandler.
 */
public interface ErrorMessageResolver extends ErrorHandler {
}
