/*
 * Immutable state of the main connector screen: a state type, two account lists and a Throwable.
 * Lombok generates the getters and a builder, and toBuilder copies an instance so a single field
 * can be changed.
 */
package app.connector.viewstate;

import presentation.ViewState;

import com.dorvitro.connector.presentation.main.viewstate.ViewStateType;
import com.dorvitro.login.ui.fragment.account.model.AccountItem;

import java.util.List;

import account.AccountSyncItem;
import lombok.Builder;
import lombok.Getter;

/**
 * 메인 화면 View 상태
 */
@Getter
@Builder(builderMethodName = "builder", buildMethodName = "build", toBuilder = true)
public class ConnectorMainViewState implements ViewState {

  private final ViewStateType type;
  private final List<AccountSyncItem> mainViewAccountItemList;
  private final List<AccountItem> accountItemList;
  private final Throwable throwable;
}
