/*
 * Builds the request screen's view: it inflates the layout binding from the fragment's context and
 * gives the view the view model's dispatch as its action sink. It then subscribes the view's
 * render to the view model's state, with the fragment as lifecycle owner.
 */
package quadarex.di;

import android.view.LayoutInflater;

import app.view.binding.CommonAppBarEditorBinding;
import viewmodel.RequestQuadaRexViewModel;
import request.RequestLoginApprovalFragment;
import request.RequestLoginApprovalView;

import com.dorvitro.common.account.main.login.approval.request.RequestQuadaRexViewImpl;

public class RequestQuadaRexViewModule {

    RequestLoginApprovalView createView(
            RequestLoginApprovalFragment fragment,
            RequestQuadaRexViewModel viewModel) {
        CommonAppBarEditorBinding binding = CommonAppBarEditorBinding
                .inflate(LayoutInflater.from(fragment.getContext()));
        RequestQuadaRexViewImpl requestQuadaRexView = new RequestQuadaRexViewImpl(
                fragment, binding, viewModel::dispatch);
        viewModel.getViewState().observe(fragment, requestQuadaRexView::render);
        return requestQuadaRexView;
    }
}
