/*
 * Wires the tenant selection screen: it picks the ordered middleware list, builds the mapper that
 * supplies title and subtitle strings, and creates the view model from an INITIAL state plus that
 * list. The choice of list depends on a flag read from the LoginActivity intent; both lists start
 * with the same two processors and differ in their last two entries. The view model comes from a
 * ViewModelProvider scoped to the fragment, so the list and the initial state take effect only
 * when no view model exists there yet.
 */
package app.di4;

import delegate.CalendarUseCase;
import delegate.ContactsUseCase;
import delegate.DataUseCase;
import delegate.PersonUseCase;
import delegate.TenantInfo;
import quadarex.usecase.QuadaRexInteractor;
import app.approval.view.QuadaRexView;
import app.action.ViewAction;
import app.session.action.LoginActionProcessor;
import app.session.action.TenantSelectionProcessor;
import app.auth.middleware.ActionMiddleware;
import app.auth.middleware.QuadaRexMiddleware;
import app.login.session.LoginSession;
import app.resources.ids.ResIdsGroup7;
import app.tenant.middleware.TenantAccountMiddleware;
import app.tenant.middleware.TenantApprovalMiddleware;
import app.util.TextUtil2;
import tenant.mapper.TenantModelMapper;
import tenant.mapper.TenantModelMapper.TenantLabels;
import tenant.selection.TenantSelectionViewState;
import selection.ContactsConsumer;
import tenant.selection.view.TenantSelectionFragment;
import tenant.selection.viewmodel.TenantSelectionViewModel;
import tenant.selection.viewmodel.TenantSelectionViewModelFactory;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.presentation.tenant.selection.viewstate.ViewStateType;
import middleware.Middleware;

import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.List;

public class LoginActionsModule {
    /**
     * Arrays.asList gives a fixed-size list, so callers can read or replace entries but not add or
     * remove them; the order written here is the order handed to the view model factory.
     */
    List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> createLoginActions(LoginActivity activity,
                                                                                                    TenantInfo tenantInfo,
                                                                                                    ContactsUseCase checkUseCase,
                                                                                                    CalendarUseCase loginUseCase,
                                                                                                    PersonUseCase accountService,
                                                                                                    DataUseCase tenantUseCase,
                                                                                                    QuadaRexInteractor resourceUseCase,
                                                                                                    QuadaRexView navigator,
                                                                                                    TenantModelMapper stringProvider,
                                                                                                    LoginSession eventLogger) {
        // With the flag set, the last two entries are QuadaRexMiddleware and ActionMiddleware, and
        // accountService, resourceUseCase and eventLogger go unused; without it,
        // TenantAccountMiddleware and TenantApprovalMiddleware use them instead.
        if (LoginActivity.isFlagEnabled(activity.getIntent())) {
            return Arrays.asList(
                    new LoginActionProcessor(tenantInfo, checkUseCase, loginUseCase, tenantUseCase, stringProvider),
                    new TenantSelectionProcessor(navigator, stringProvider),
                    new QuadaRexMiddleware(stringProvider),
                    new ActionMiddleware(navigator)
            );
        } else {
            return Arrays.asList(
                    new LoginActionProcessor(tenantInfo, checkUseCase, loginUseCase, tenantUseCase, stringProvider),
                    new TenantSelectionProcessor(navigator, stringProvider),
                    new TenantAccountMiddleware(accountService, stringProvider),
                    new TenantApprovalMiddleware(navigator, resourceUseCase, eventLogger)
            );
        }

    }

    TenantModelMapper createStringProvider() {
        // The labels are read from resources on each getTitle or getSubtitle call, not once when
        // the mapper is built.
        return new TenantModelMapper(new TenantLabels() {
            @Override
            public String getTitle() {
                return TextUtil2.getString(ResIdsGroup7.resIdB);
            }

            @Override
            public String getSubtitle() {
                return TextUtil2.getString(ResIdsGroup7.resIdA);
            }
        });
    }

    TenantSelectionViewModel createLoginViewModel(TenantSelectionFragment fragment,
                                                  List<Middleware<ContactsConsumer, ViewAction, TenantSelectionViewState>> actions) {
        // Every new view model starts in the INITIAL state, with no other field set here.
        TenantSelectionViewState state = TenantSelectionViewState.newBuilder()
                .setType(ViewStateType.INITIAL)
                .build();

        // ViewModelProvider returns the view model already stored for this fragment if there is
        // one and ignores the factory, so after a configuration change the earlier state is kept
        // and the newly built list is not used.
        return new ViewModelProvider(fragment, new TenantSelectionViewModelFactory(state, actions))
                .get(TenantSelectionViewModel.class);
    }
}
