/*
 * Dagger factory for RequestQuadaRexViewModel: it takes the fragment and the ordered middleware
 * list from their providers and calls RequestQuadaRexModule.provideViewModel. That module method
 * goes through the fragment's ViewModelStore. Repeated get() calls for the same fragment therefore
 * return the view model already stored there rather than new ones, and the list fetched on a later
 * call is not used. A null result throws NullPointerException.
 */
package quadarex.di;

import viewmodel.RequestQuadaRexViewModel;
import middleware.Middleware;
import contacts.action.ContactsAction;
import sync.contract.SyncContract;
import request.RequestLoginApprovalFragment;
import quadarex.viewstate.RequestQuadaRexViewState;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class QuadaRexViewModelFactory implements Factory<RequestQuadaRexViewModel> {

    private final RequestQuadaRexModule module;

    private final Provider<RequestLoginApprovalFragment> fragmentProvider;

    private final Provider<List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>>> middlewaresProvider;

    public QuadaRexViewModelFactory(RequestQuadaRexModule module, Provider<RequestLoginApprovalFragment> fragmentProvider, Provider<List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>>> middlewaresProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.middlewaresProvider = middlewaresProvider;
    }

    @Override
    public RequestQuadaRexViewModel get() {
        // The middleware provider is still asked on each call, even when the store already holds a
        // view model, so a list may be built and then discarded.
        return provideInstance(module, fragmentProvider.get(), middlewaresProvider.get());
    }

    public static QuadaRexViewModelFactory create(
            RequestQuadaRexModule module,
            Provider<RequestLoginApprovalFragment> fragmentProvider,
            Provider<List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>>> middlewaresProvider) {
        return new QuadaRexViewModelFactory(
                module,
                fragmentProvider,
                middlewaresProvider);
    }

    public static RequestQuadaRexViewModel provideInstance(
            RequestQuadaRexModule module,
            RequestLoginApprovalFragment fragment,
            List<Middleware<ContactsAction, SyncContract, RequestQuadaRexViewState>> middlewares) {
        return Preconditions.checkNotNull(module.provideViewModel(fragment, middlewares));
    }
}
