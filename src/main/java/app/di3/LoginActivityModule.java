/*
 * Assembles the tenant-input screen: a view bound to a TenantInputFragment, a view model obtained
 * from ViewModelProvider, the ordered middleware list it runs, and the TenantDataSource.
 * provideLoginPresenter registers a lifecycle observer that builds the fragment and list
 * navigators at ON_CREATE, and the view reads them from shared AtomicReferences. provideUseCases
 * picks one of two four-step chains by LoginActivity.isFlagEnabled on the activity's intent.
 */
package app.di3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.dorvitro.common.account.domain.entities.QuadaRexStatus;
import com.dorvitro.common.account.main.login.approval.QuadaRexActivity;
import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.common.account.presentation.tenant.input.viewstate.ViewStateType;

import app.account.approval.ApprovalTenantView;
import app.login.session.LoginSession;
import app.util.IntentUtil;
import delegate.AccountUseCase;
import delegate.CalendarUseCase;
import delegate.ContactsUseCase;
import delegate.DataUseCase;
import delegate.PersonUseCase;
import delegate.SyncUseCase;
import app.tenant.selection.TenantSelectionProcessor;
import app.tenant.selection.TenantWriteProcessor;
import tenant.InfoItem;
import login.webview.FragmentNavigator;
import quadarex.usecase.QuadaRexInteractor;
import interactor.ActionInteractor;
import interactor.StringSourceInteractor;
import app.login.mapper.TenantTypeMapper;
import middleware.Middleware;
import app.login.ItemParams;
import result.ActionResult;
import tenant.input.TenantInputFragment;
import tenant.list.TenantListNavigator;
import tenant.resolver.TenantResolver;
import tenant.resolver.TenantResolver.TenantDataSource;
import validation.TenantValidationMiddleware;
import validation.TenantValidationRouterMiddleware;
import viewmodel.TenantViewModelFactory;
import viewmodel.TenantViewStateReducer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoginActivityModule {

  /**
   * The view can be returned before the fragment is created; until ON_CREATE fills the two
   * references, calls that need a navigator return without doing anything.
   */
  ApprovalTenantView provideLoginPresenter(TenantInputFragment fragment) {
    // AtomicReference gives the observer and the anonymous view a shared, settable holder that
    // final locals can capture.
    final AtomicReference<FragmentNavigator> fragmentNavigator = new AtomicReference<>();
    final AtomicReference<TenantListNavigator> listNavigator = new AtomicReference<>();
    // A newly added lifecycle observer is brought up to the current state, so ON_CREATE is still
    // delivered if the fragment was already created when this ran.
    fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
      @Override
      public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (Lifecycle.Event.ON_CREATE.equals(event)) {
          if (fragmentNavigator.get() == null) {
            // Both navigators use the parent fragment manager and the same container, which is
            // null when the host is not a LoginActivity.
            fragmentNavigator.set(new FragmentNavigator(findFragmentContainer(), fragment.getParentFragmentManager()));
          }

          if (listNavigator.get() == null) {
            listNavigator.set(new TenantListNavigator(findFragmentContainer(), fragment.getParentFragmentManager()));
          }
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
          // Unregisters at ON_DESTROY; navigators already set stay in the references.
          fragment.getLifecycle().removeObserver(this);
        }
      }

      @Nullable
      private FragmentContainerView findFragmentContainer() {
        // getActivity() is null when the fragment is not attached, and instanceof on null is
        // false, so that case also yields null.
        return (fragment.getActivity() instanceof LoginActivity)
            ? ((LoginActivity) fragment.getActivity()).getFragmentContainer() : null;
      }
    });
    return new ApprovalTenantView() {
      @Override
      public void showProgress() {
        IntentUtil.openUrl(fragment.getActivity());
      }

      @Override
      public void showEmptyState() {
        /* no-op */
      }

      @Override
      public void hideProgress() {
        // The null check covers a fragment that is detached from its activity.
        if (fragment.getActivity() != null) {
          fragment.getActivity().finish();
        }
      }

      @Override
      public void showTenantList(String tenantName, List<Tenant> tenantList) {
        // Returns early if ON_CREATE has not yet built the list navigator, so the list is not
        // shown.
        if (listNavigator.get() == null) {
          return;
        }

        listNavigator.get().showTenantList(tenantName, tenantList);
      }

      @Override
      public void showTenantSelection(String userId, String password, TenantType tenantType, String requestedAt) {
        if (fragmentNavigator.get() == null) {
          return;
        }

        // TenantTypeMapper turns the domain TenantType into the navigator's model type; the
        // trailing true is always passed as a fixed argument.
        fragmentNavigator.get().launchWithTransition(
            userId, password, TenantTypeMapper.toModel(tenantType), requestedAt, true);
      }

      @Override
      public void showApprovalTenant(ApprovalTenant tenant) {
        startRequiredApproval(tenant);
      }

      @Override
      public void showApprovalTenantWithMessage(ApprovalTenant tenant, String requestedAt) {
        startApprovalInProgress(tenant, requestedAt);
      }

      @Override
      public void showError() {
        // Sets RESULT_OK before finishing, so the activity's caller receives OK when this path
        // closes the screen.
        if (fragment.getActivity() != null) {
          fragment.getActivity().setResult(Activity.RESULT_OK);
          fragment.getActivity().finish();
        }
      }

      // REQUIRED status launches without a request time; the IN_PROGRESS path below passes the
      // token request time as well.
      private void startRequiredApproval(ApprovalTenant tenant) {
        Intent intent = QuadaRexActivity.createIntent(tenant, QuadaRexStatus.REQUIRED);
        startApprovalActivity(intent);
      }

      private void startApprovalActivity(Intent intent) {
        final Activity activity = fragment.getActivity();
        // With no attached activity nothing can be started, so the approval screen is not shown.
        if (activity == null) {
          return;
        }

        // setComponent makes the intent explicit and points it at QuadaRexActivity, whatever
        // target createIntent set.
        intent.setComponent(new ComponentName(activity, QuadaRexActivity.class));
        activity.startActivity(intent);
        // Finishing after starting the approval activity removes this one from the back stack, so
        // Back does not return to it.
        activity.finish();
      }

      private void startApprovalInProgress(ApprovalTenant approvalTenant, String tokenRequestedAt) {
        Intent intent = QuadaRexActivity.createIntentWithRequestedAt(
            approvalTenant, QuadaRexStatus.IN_PROGRESS, tokenRequestedAt);
        startApprovalActivity(intent);
      }
    };
  }

  /**
   * ViewModelProvider keyed on the fragment returns an already retained TenantViewStateReducer if
   * one exists, so the factory, with its INITIAL state and middleware list, is used only when none
   * exists yet.
   */
  TenantViewStateReducer provideViewModel(
      TenantInputFragment fragment, List<Middleware<InfoItem, ItemParams, ActionResult>> useCases) {
    final ActionResult viewState = ActionResult.builder().viewStateType(ViewStateType.INITIAL).build();
    return new ViewModelProvider(fragment, new TenantViewModelFactory(viewState, useCases)).get(TenantViewStateReducer.class);
  }

  /**
   * Arrays.asList returns a fixed-size list in the order given, which is the order the view model
   * receives; adding or removing entries later throws UnsupportedOperationException.
   */
  List<Middleware<InfoItem, ItemParams, ActionResult>> provideUseCases(
      LoginActivity activity,
      SyncUseCase settingRouter,
      AccountUseCase menuRouter,
      ContactsUseCase listener,
      CalendarUseCase provider,
      PersonUseCase settingUseCase,
      DataUseCase menuUseCase,
      QuadaRexInteractor approvalInteractor,
      ApprovalTenantView approvalTenantView,
      TenantDataSource callback,
      LoginSession loginSession
  ) {
    // One TenantResolver is shared by the selection processor and the third middleware of either
    // chain.
    TenantResolver tenantResolver = new TenantResolver(callback);
    // Both chains start with the same selection and write processors; with the flag on the last
    // two are StringSourceInteractor and ActionInteractor, otherwise the validation middlewares,
    // which alone use settingUseCase, approvalInteractor and loginSession.
    return LoginActivity.isFlagEnabled(activity.getIntent()) ? Arrays.asList(
        new TenantSelectionProcessor(settingRouter, menuRouter, listener, provider, menuUseCase, tenantResolver),
        new TenantWriteProcessor(approvalTenantView),
        new StringSourceInteractor(tenantResolver),
        new ActionInteractor(approvalTenantView)
    ) : Arrays.asList(
        new TenantSelectionProcessor(settingRouter, menuRouter, listener, provider, menuUseCase, tenantResolver),
        new TenantWriteProcessor(approvalTenantView),
        new TenantValidationMiddleware(tenantResolver, settingUseCase),
        new TenantValidationRouterMiddleware(approvalTenantView, approvalInteractor, loginSession)
    );
  }

  /**
   * The callback keeps the activity to read its intent and application when login types are
   * requested.
   */
  TenantDataSource provideLoginCallback(LoginActivity activity) {
    return new LoginCallbackImpl(this, activity);
  }
}
