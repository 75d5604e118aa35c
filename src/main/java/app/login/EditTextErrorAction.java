/*
 * Carries a failure just as ErrorAction does; the class alone decides where it is shown.
 */
package app.login;

/**
 * The code matches no tenant (shown on the field).
 */
public class EditTextErrorAction implements ItemParams {
    private final Throwable error;

    public EditTextErrorAction(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
