/*
 * Supplies one value, read through getDeviceId, and it has no setter.
 */
package app.repository;

/**
 * This installation's device id, sent as the "dorvitro-device-id" header of login-approval and push
 * requests.
 */
public interface DeviceInfoRepository {
    String getDeviceId();
}
