/*
 * Dagger factory that builds the ContactsConsumer middleware from a NotificationPermissionFacade
 * through RequestQuadaRexModule.provideQuadaRexMiddleware. get() fetches the facade from its
 * provider each time. Because the module method calls new, it returns a new consumer on every
 * call, and a null result would throw NullPointerException.
 */
package quadarex.di;

import middleware.ContactsConsumer;
import delegate.NotificationPermissionFacade;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuadaRexMiddlewareFactory implements Factory<ContactsConsumer> {

    private final RequestQuadaRexModule module;

    private final Provider<NotificationPermissionFacade> repositoryProvider;

    public QuadaRexMiddlewareFactory(RequestQuadaRexModule module, Provider<NotificationPermissionFacade> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ContactsConsumer get() {
        return provideInstance(this.module, this.repositoryProvider.get());
    }

    public static QuadaRexMiddlewareFactory create(RequestQuadaRexModule module, Provider<NotificationPermissionFacade> repositoryProvider) {
        return new QuadaRexMiddlewareFactory(module, repositoryProvider);
    }

    public static ContactsConsumer provideInstance(RequestQuadaRexModule module, NotificationPermissionFacade repository) {
        return Preconditions.checkNotNull(module.provideQuadaRexMiddleware(repository));
    }
}
