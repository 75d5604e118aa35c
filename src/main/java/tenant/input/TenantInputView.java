package tenant.input;

import android.view.View;

/**
 * 테넌트 입력용 뷰
 */

public interface TenantInputView {
    /**
     * Returned as the fragment's content view.
     */
    View getView();

    /**
     * Called from the fragment's onViewCreated.
     */
    void initialize();
}
