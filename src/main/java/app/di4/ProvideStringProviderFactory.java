/*
 * Dagger factory for TenantModelMapper with no dependencies; each get calls
 * LoginActionsModule.createStringProvider and so returns a new mapper whose labels are read from
 * resources on demand.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tenant.mapper.TenantModelMapper;

public final class ProvideStringProviderFactory implements Factory<TenantModelMapper> {
    private final LoginActionsModule module;

    public ProvideStringProviderFactory(LoginActionsModule module) {
        this.module = module;
    }

    @Override
    public TenantModelMapper get() {
        return provideStringProvider(module);
    }

    public static ProvideStringProviderFactory create(LoginActionsModule module) {
        return new ProvideStringProviderFactory(module);
    }

    public static TenantModelMapper provideStringProvider(LoginActionsModule instance) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.createStringProvider());
    }
}
