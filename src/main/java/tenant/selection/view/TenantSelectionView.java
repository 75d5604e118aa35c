package tenant.selection.view;

import android.view.View;

/**
 * 테넌트 선택용 뷰
 */
public interface TenantSelectionView {
    /**
     * Returned as the fragment's content view.
     */
    View getView();

    /**
     * Called from the fragment's onViewCreated.
     */
    void initialize();
}
