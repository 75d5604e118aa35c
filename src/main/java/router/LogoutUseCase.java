/*
 * Has one method the device-limit screen calls to move to the login.
 */
package router;

/**
 * Leaves the device-limit screen for the login.
 */
public interface LogoutUseCase {
    void navigate();
}
