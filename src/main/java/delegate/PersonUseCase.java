package delegate;

import io.reactivex.Single;

/**
 * Checks of tenant codes and names against the accounts of the device.
 */
public class PersonUseCase {
    private final ValidatorCallback validatorCallback;

    public PersonUseCase(ValidatorCallback validatorCallback) {
        this.validatorCallback = validatorCallback;
    }

    public interface ValidatorCallback {
        Single<Boolean> isValidTenantCode(String tenantCode);

        Single<Boolean> isValidTenantName(String tenantName);
    }
}
