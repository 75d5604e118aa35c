/*
 * Hands tenant checks to the ValidatorCallback given at construction and returns its Single; the
 * observe variant defers the same check.
 */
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

    /**
     * Whether an account of the device belongs to this tenant.
     */
    public Single<Boolean> isTenantEnabled(String tenant) {
        return validatorCallback.isValidTenantName(tenant);
    }

    /**
     * Whether an account of the device still belongs to this tenant, read when asked.
     */
    public Single<Boolean> observeTenantEnabled(String tenant) {
        // defer calls isTenantEnabled anew on each subscription, so every subscriber gets a Single
        // fetched from the callback at that moment.
        return Single.defer(() -> isTenantEnabled(tenant));
    }

    public interface ValidatorCallback {
        Single<Boolean> isValidTenantCode(String tenantCode);

        Single<Boolean> isValidTenantName(String tenantName);
    }
}
