/*
 * Supplies the RepositoryProvider for login. get and the static provideRepository both call
 * LoginModule.provideRepository and null-check the result, so every get returns a new
 * RepositoryProvider. create only wraps the module.
 */
package login.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.dorvitro.repository.RepositoryProvider;

public final class LoginRepositoryFactory implements Factory<RepositoryProvider> {
    private final LoginModule module;

    public LoginRepositoryFactory(LoginModule module) {
        this.module = module;
    }

    @Override
    public RepositoryProvider get() {
        return provideRepository(module);
    }

    public static LoginRepositoryFactory create(LoginModule module) {
        return new LoginRepositoryFactory(module);
    }

    /**
     * Static path that needs no factory instance. The result goes through Preconditions.checkNotNull.
     */
    public static RepositoryProvider provideRepository(LoginModule module) {
        return Preconditions.checkNotNull(module.provideRepository());
    }
}
