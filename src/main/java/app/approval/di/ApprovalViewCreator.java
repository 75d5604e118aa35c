/*
 * Inflates the approval layout and links it to the store in both directions: user events go from
 * the view into store.dispatch, and view states come back from the store into view.render.
 */
package app.approval.di;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import app.approval.store.DeviceLimitedQuadaRexStore;
import app.screen.injection.ApprovalViewImpl;
import app.screen.injection.QuadaRexFragment;
import app.screen.injection.ScreenView;
import app.view.binding.ApprovalViewBinding;

/**
 * 기기 제한 로그인 화면을 Inflate 하는 클래스이다.
 */
public class ApprovalViewCreator {

    ScreenView createApprovalView(@NonNull QuadaRexFragment fragment,
                                  DeviceLimitedQuadaRexStore store) {
        final ApprovalViewBinding binding =
                ApprovalViewBinding.inflate(LayoutInflater.from(fragment.getContext()));

        final ApprovalViewImpl view = new ApprovalViewImpl(fragment, binding, store::dispatch);
        // Observing with the fragment as lifecycle owner stops render calls once the fragment is
        // destroyed.
        store.getViewState().observe(fragment, view::render);
        return view;
    }
}
