/*
 * Returns the DeviceInfoRepository's device id on every call with no caching of its own;
 * DeviceInfoRepositoryImpl keeps that id the same across calls.
 */
package delegate;

import app.repository.DeviceInfoRepository;

/**
 * Hands out this installation's device id, sent with push registrations and login approvals.
 */
public class TokenProvider {
    private final DeviceInfoRepository deviceInfoRepository;

    public TokenProvider(DeviceInfoRepository deviceInfoRepository) {
        this.deviceInfoRepository = deviceInfoRepository;
    }

    public String getToken() {
        return deviceInfoRepository.getDeviceId();
    }
}
