/*
 * Maps tenant-selection intents onto calls of a view. Each call runs through runAsync, so it
 * happens on the main thread and the returned stream carries no actions of its own, only an
 * ErrorAction if the call throws. ShowLoadingEvent calls showLoading. Switch and logout intents
 * both show tenant details taken from the event's tenant. LoadTenantsEvent calls showLoginFailed.
 */
package app.session.action;

import middleware.BaseMiddleware;

import app.action.ErrorAction;
import app.action.ViewAction;
import app.thread.scheduler.MainThreadScheduler;
import app.approval.view.QuadaRexView;

import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import selection.ContactsConsumer;
import selection.LoadTenantsEvent;
import selection.LogoutEvent;
import selection.ShowLoadingEvent;
import selection.SwitchTenantEvent;

import tenant.mapper.TenantModelMapper;

import tenant.selection.TenantSelectionViewState;

public class TenantSelectionProcessor extends BaseMiddleware<ContactsConsumer, ViewAction, TenantSelectionViewState> {

    private final QuadaRexView tenantRepository;
    private final TenantModelMapper tenantMapper;
    private final Subject<ContactsConsumer> actionSubject = PublishSubject.create();

    public TenantSelectionProcessor(QuadaRexView tenantRepository, TenantModelMapper tenantMapper) {
        this.tenantRepository = tenantRepository;
        this.tenantMapper = tenantMapper;
    }

    @Override
    public Observable<ContactsConsumer> getActionObservable() {
        return actionSubject.hide();
    }

    @Override
    public Observable<ViewAction> process(ContactsConsumer intent, TenantSelectionViewState state) {
        if (intent instanceof ShowLoadingEvent) {
            return runAsync(tenantRepository::showLoading);
        }
        // SwitchTenantEvent and LogoutEvent take the same path; only the event class they read the
        // tenant from differs.
        if (intent instanceof SwitchTenantEvent) {
            return switchFromEvent((SwitchTenantEvent) intent);
        }
        if (intent instanceof LogoutEvent) {
            return switchFromLogout((LogoutEvent) intent);
        }
        if (intent instanceof LoadTenantsEvent) {
            return loadTenants();
        }
        return empty();
    }

    private Observable<ViewAction> loadTenants() {
        return runAsync(tenantRepository::showLoginFailed);
    }

    private Observable<ViewAction> switchFromEvent(SwitchTenantEvent event) {
        return switchTenantAction(
                event.getTenant().getTenantId(),
                event.getTenant().getName(),
                event.getTenant().getTenantType(),
                event.getTenant().getDomain()
        );
    }

    private Observable<ViewAction> switchFromLogout(LogoutEvent event) {
        return switchTenantAction(
                event.getTenant().getTenantId(),
                event.getTenant().getName(),
                event.getTenant().getTenantType(),
                event.getTenant().getDomain()
        );
    }

    /**
     * Parameters arrive as id, name, type, domain, but saveTenant passes them to the view as id,
     * domain, mapped type, name, so both orders must be kept in step with showTenantDetails.
     */
    private Observable<ViewAction> switchTenantAction(final String tenantId, final String name, final TenantModel.TenantType type, final String domain) {
        return runAsync(
                () -> saveTenant(tenantId, name, type, domain)
        );
    }

    private void saveTenant(String tenantId, String name, TenantModel.TenantType type, String domain) {
        // The presentation tenant type is converted to the domain type by the mapper before it
        // reaches the view.
        tenantRepository.showTenantDetails(
                tenantId,
                domain,
                tenantMapper.toDomainTenantType(type),
                name
        );
    }

    private Observable<ViewAction> runAsync(io.reactivex.functions.Action block) {
        // subscribeOn places the view call on the main-thread scheduler. After it completes, the
        // inherited empty() follows, and a thrown exception becomes one ErrorAction.
        return Completable.fromAction(block)
                .subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn(ErrorAction::new);
    }

}
