/*
 * One call with no arguments and no result, and it cannot throw checked exceptions.
 */
package app.push.task;

/**
 * Registers this device's push token for the signed-in account; run by
 * ConnectorPushRegistrationJobService.
 */
public interface RegistrationTask {
    void registerToken();
}
