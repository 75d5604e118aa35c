/*
 * One-method contract for objects that take an ErrorReporter through inject.
 */
package app.ui.inject;

import contract.ErrorReporter;

public interface Injectable {
    void inject(ErrorReporter errorReporter);
}
