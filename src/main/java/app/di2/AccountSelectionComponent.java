/*
 * Each inject builds AccountSelectionFragment's graph afresh from the parent
 * LoginActivityComponent: a mapper keyed by the session's member id, use cases over the parent's
 * member repository and account service, a login-state store over the fragment, and a navigator.
 * createAdapters turns these, with the parent's calendar and quadaRex members, into the middleware
 * list, which createViewModel pairs with an initial view state. The fragment then receives an
 * empty child injector and, last, the presenter built over the view model. Only the parent is
 * kept, so nothing made here is shared between injections.
 */
package app.di2;

import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import account.selection.AccountSelectionViewState;
import app.account.headers.ApiRequestMapper;
import app.account.selection.AccountSelectionFragment;
import app.account.selection.AccountSelectionFragmentInjector;
import app.di.LoginActivityComponent;
import app.session.intent.SessionIntent;
import app.viewmodel.ViewStateReducer;
import approval.callback.ApprovalCallback;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import delegate.PersonUseCase;
import delegate.UseCase;
import middleware.Middleware;
import result.LoginResult;

/**
 * AccountSelectionFragment's subcomponent (the stored accounts on the login screen): its view
 * model with LoginFlowPresenter and AccountActionPresenter, the navigator that its picks go on
 * through, and the view that renders it, built from this package's modules over what the login
 * activity's component shares.
 */
public final class AccountSelectionComponent implements ApprovalComponent {
    private final LoginActivityComponent parent;

    private AccountSelectionComponent(LoginActivityComponent parent) {
        this.parent = parent;
    }

    public static final class Factory implements ApprovalComponent.Builder {
        private final LoginActivityComponent parent;

        public Factory(LoginActivityComponent parent) {
            this.parent = parent;
        }

        @Override
        public AndroidInjector<AccountSelectionFragment> create(AccountSelectionFragment instance) {
            // The fragment instance is not kept; every dependency is created in inject.
            return new AccountSelectionComponent(parent);
        }
    }

    @Override
    public void inject(AccountSelectionFragment fragment) {
        ViewModelModule module = new ViewModelModule();
        // Computed once and passed both to the mapper and as createAdapters' last argument, so
        // both see the same answer.
        boolean parentFragment = module.isParentFragment(fragment);
        ApiRequestMapper mapper = module.createItemViewModel(parent.loginSession().getMemberId(), parentFragment);
        ServiceModule serviceModule = new ServiceModule();
        UseCase useCase = serviceModule.createUseCase(
                serviceModule.createService(parent.memberRepository(), null));
        ValidatorModule validatorModule = new ValidatorModule();
        PersonUseCase personUseCase = validatorModule.createChecker(
                validatorModule.createValidator(parent.accountService()));
        LoginStateModule loginStateModule = new LoginStateModule();
        ApprovalCallback navigator = new ApprovalNavigator().createNavigator(fragment);
        // The domain check and the approval registration serve LoginCompleteIntent only, which
        // nothing on this screen sends.
        List<Middleware<SessionIntent, LoginResult, AccountSelectionViewState>> middlewares = module.createAdapters(
                useCase, parent.calendarUseCase(), personUseCase,
                loginStateModule.createLoginStateStore(loginStateModule.createLoginState(fragment)),
                null, parent.quadaRexInteractor(), null, mapper, navigator, parentFragment);
        // The view model needs the finished middleware list, so every middleware input has to be
        // built above.
        ViewStateReducer viewModel = module.createViewModel(fragment, module.createInitialViewState(), middlewares);
        // With both maps empty, no child of this fragment can find a factory through this
        // injector.
        AccountSelectionFragmentInjector.injectAndroidInjector(fragment, DispatchingAndroidInjector_Factory.newInstance(
                Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
        // Set last, because ViewCreator needs the view model built above.
        AccountSelectionFragmentInjector.injectPresenter(fragment, new ViewCreator().createView(fragment, viewModel));
    }
}
