/*
 * Creates a new QuadaRexInteractor on every call, passing the store first and the device info
 * repository second.
 */
package login.approval.di;

import app.repository.DeviceInfoRepository;
import app.repository.LocalAccountStore;

import quadarex.usecase.QuadaRexInteractor;

public class UseCaseModule {

    QuadaRexInteractor provideUseCase(LocalAccountStore repository, DeviceInfoRepository sessionStore) {
        return new QuadaRexInteractor(repository, sessionStore);
    }
}
