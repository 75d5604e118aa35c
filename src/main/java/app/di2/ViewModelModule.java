/*
 * Builds the objects behind an AccountSelectionFragment's view model. Each factory in this package
 * calls exactly one of its methods. isParentFragment tests whether the fragment is hosted in a
 * HostDialogFragment. createItemViewModel and createAdapters each take a parentFragment flag.
 * createViewModel ties the ViewStateReducer to the fragment through ViewModelProvider.
 */
package app.di2;

import app.account.selection.AccountSelectionFragment;
import account.selection.AccountSelectionViewState;
import app.account.headers.ApiRequestMapper;
import app.login.presenter.AccountActionPresenter;
import app.login.presenter.LoginFlowPresenter;
import result.LoginResult;
import app.session.intent.SessionIntent;
import ui.dialog.HostDialogFragment;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewStateReducer;
import approval.callback.ApprovalCallback;
import delegate.CalendarUseCase;
import delegate.DomainRepository;
import delegate.DriveLegacyFacade;
import delegate.PersonUseCase;
import delegate.UseCase;
import quadarex.usecase.QuadaRexFacade;
import quadarex.usecase.QuadaRexInteractor;
import middleware.Middleware;
import resource.AccountUtils;

import androidx.lifecycle.ViewModelProvider;

import com.dorvitro.common.account.presentation.account.selection.viewstate.ViewStateType;

import java.util.Arrays;
import java.util.List;

public class ViewModelModule {

    boolean isParentFragment(final AccountSelectionFragment accountSelectionFragment) {
        // A fragment with no parent gives false, since instanceof on null is false.
        return accountSelectionFragment.getParentFragment() instanceof HostDialogFragment;
    }

    ViewStateReducer createViewModel(
            final AccountSelectionFragment fragment,
            final AccountSelectionViewState state,
            final List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> adapters
    ) {
        final ViewModelFactory factory = new ViewModelFactory(state, adapters);
        // ViewModelProvider returns any ViewStateReducer already stored for this fragment, so
        // factory, state and adapters take effect only on first creation.
        return new ViewModelProvider(fragment, factory).get(ViewStateReducer.class);
    }

    AccountSelectionViewState createInitialViewState() {
        // Only the type is set. All other fields keep the builder's defaults, and each call builds
        // a new object.
        return AccountSelectionViewState.newBuilder()
                .setType(ViewStateType.INITIAL)
                .build();
    }

    ApiRequestMapper createItemViewModel(
            final String activityRequestCode,
            final boolean parentFragment
    ) {
        // AccountUtils.getBuildInfo() is read once per mapper, at construction.
        return new ApiRequestMapper(
                activityRequestCode,
                AccountUtils.getBuildInfo(),
                parentFragment
        );
    }

    List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> createAdapters(
            final UseCase useCase,
            final CalendarUseCase calendarUseCase,
            final PersonUseCase personUseCase,
            final DriveLegacyFacade driveLegacyFacade,
            final DomainRepository domainRepository,
            final QuadaRexInteractor quadaRexInteractor,
            final QuadaRexFacade quadaRexFacade,
            final ApiRequestMapper apiRequestMapper,
            final ApprovalCallback approvalCallback,
            final boolean parentFragment
    ) {
        // LoginFlowPresenter is first and AccountActionPresenter second. Arrays.asList makes the
        // list fixed-size.
        return Arrays.asList(
                new LoginFlowPresenter(
                        useCase,
                        calendarUseCase,
                        personUseCase,
                        driveLegacyFacade,
                        domainRepository,
                        quadaRexInteractor,
                        quadaRexFacade,
                        apiRequestMapper,
                        parentFragment),
                new AccountActionPresenter(approvalCallback));
    }
}
