/*
 * Factory that forwards to ConnectorPushModule.provideAuthInfo on every get, without caching of
 * its own; the component's DoubleCheck wrapper adds the caching.
 */
package app.push.inject;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.login.session.LoginSession;

public final class ProvideAuthInfoFactory implements Factory<LoginSession> {
    private final ConnectorPushModule module;

    public ProvideAuthInfoFactory(ConnectorPushModule module) {
        this.module = module;
    }

    @Override
    public LoginSession get() {
        return provideAuthInfo(module);
    }

    public static ProvideAuthInfoFactory create(ConnectorPushModule module) {
        return new ProvideAuthInfoFactory(module);
    }

    public static LoginSession provideAuthInfo(ConnectorPushModule instance) {
        // A null session from the module raises an exception instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthInfo());
    }
}
