/*
 * Dagger factory for the screen's view, drawing on RequestQuadaRexViewModule rather than
 * RequestQuadaRexModule. get() fetches the fragment and the view model and calls createView, which
 * inflates a binding and subscribes the view to the view model's state. Every call therefore
 * inflates a new layout and registers one more state observer on the fragment.
 */
package quadarex.di;

import request.RequestLoginApprovalFragment;
import request.RequestLoginApprovalView;
import viewmodel.RequestQuadaRexViewModel;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestQuadaRexViewFactory implements Factory<RequestLoginApprovalView> {

    private final RequestQuadaRexViewModule module;

    private final Provider<RequestLoginApprovalFragment> fragmentProvider;

    private final Provider<RequestQuadaRexViewModel> viewModelProvider;

    public RequestQuadaRexViewFactory(RequestQuadaRexViewModule module, Provider<RequestLoginApprovalFragment> fragmentProvider, Provider<RequestQuadaRexViewModel> viewModelProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public RequestLoginApprovalView get() {
        return provideInstance(this.module, this.fragmentProvider.get(), this.viewModelProvider.get());
    }

    public static RequestQuadaRexViewFactory create(RequestQuadaRexViewModule module, Provider<RequestLoginApprovalFragment> fragmentProvider, Provider<RequestQuadaRexViewModel> viewModelProvider) {
        return new RequestQuadaRexViewFactory(module, fragmentProvider, viewModelProvider);
    }

    public static RequestLoginApprovalView provideInstance(RequestQuadaRexViewModule module, RequestLoginApprovalFragment fragment, RequestQuadaRexViewModel viewModel) {
        // A null view from the module throws NullPointerException rather than being returned.
        return Preconditions.checkNotNull(module.createView(fragment, viewModel));
    }
}
