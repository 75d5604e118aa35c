/*
 * Lombok generates a getter per field and a builder. Because toBuilder is on, a reducer can copy
 * the current state and change only the fields it needs. All fields are final, so a state never
 * changes after build.
 */
package result;

import com.dorvitro.common.account.presentation.tenant.input.viewstate.ViewStateType;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import presentation.ViewState;
import tenant.history.TenantHistoryItem;

/**
 * 테넌트 입력 화면 View 상태
 */
@Getter
@Builder(toBuilder = true)
public class ActionResult implements ViewState {
    private final ViewStateType viewStateType;
    private final List<TenantHistoryItem> historyItems;
    private final boolean loading;
    private final String tenantCode;
    private final Throwable throwable;
    /** The tenant of the already-signed-in notice. */
    private final String email;
    private final String message;
    /** The notice only confirms (one OK button). */
    private final boolean deepLink;
}
