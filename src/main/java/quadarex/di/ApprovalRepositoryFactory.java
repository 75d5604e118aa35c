/*
 * Dagger factory that yields an AccountService by passing the current RequestLoginApprovalFragment
 * to RequestQuadaRexModule.provideApprovalRepository. get() pulls the fragment from its provider
 * on each call, and the module method calls new, so every call builds a new service.
 * provideInstance is the same path for callers that already hold the fragment, and it turns a null
 * module result into a NullPointerException.
 */
package quadarex.di;

import service.AccountService;
import request.RequestLoginApprovalFragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApprovalRepositoryFactory implements Factory<AccountService> {

    private final RequestQuadaRexModule module;

    private final Provider<RequestLoginApprovalFragment> argumentsProvider;

    public ApprovalRepositoryFactory(RequestQuadaRexModule module, Provider<RequestLoginApprovalFragment> argumentsProvider) {
        this.module = module;
        this.argumentsProvider = argumentsProvider;
    }

    @Override
    public AccountService get() {
        return provideInstance(this.module, this.argumentsProvider.get());
    }

    public static ApprovalRepositoryFactory create(RequestQuadaRexModule module, Provider<RequestLoginApprovalFragment> argumentsProvider) {
        return new ApprovalRepositoryFactory(module, argumentsProvider);
    }

    public static AccountService provideInstance(RequestQuadaRexModule module, RequestLoginApprovalFragment arguments) {
        return Preconditions.checkNotNull(module.provideApprovalRepository(arguments));
    }
}
