/*
 * Maps tenant display actions to calls on an ApprovalTenantView: showProgress, showTenantList,
 * showEmptyState and showTenantSelection. Each call runs through runInBackground as a Completable,
 * so the returned streams carry no item on success. Update and select actions also get a leading
 * LoadingAction(false), and any failure yields an ErrorAction.
 */
package app.tenant.selection;

import app.account.approval.ApprovalTenantView;
import middleware.BaseMiddleware;
import result.ActionResult;
import app.login.ErrorAction;
import app.login.ItemParams;
import app.login.LoadingAction;
import tenant.ClearTenantsAction;
import tenant.InfoItem;
import tenant.SaveTenantsAction;
import tenant.SelectTenantAction;
import tenant.ShowProgressAction;
import tenant.UpdateTenantAction;
import app.thread.scheduler.MainThreadScheduler;

import com.dorvitro.common.account.domain.entities.TenantType;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class TenantWriteProcessor extends BaseMiddleware<InfoItem, ItemParams, ActionResult> {

    private final ApprovalTenantView tenantRepository;
    /**
     * Exposed through getActionObservable; hide() stops callers from pushing into it.
     */
    private final Subject<InfoItem> stateSubject = PublishSubject.create();

    public TenantWriteProcessor(ApprovalTenantView tenantRepository) {
        this.tenantRepository = tenantRepository;
    }

    @Override
    public Observable<InfoItem> getActionObservable() {
        return stateSubject.hide();
    }

    @Override
    public Observable<ItemParams> process(InfoItem action, ActionResult reducedState) {
        // Update and select actions share runTenantUpdate and differ only in which action supplies
        // the tenant and code. Any other action yields empty().
        if (action instanceof ShowProgressAction) {
            return runInBackground(tenantRepository::showProgress);
        } else if (action instanceof SaveTenantsAction) {
            return saveTenantsAction((SaveTenantsAction) action);
        } else if (action instanceof UpdateTenantAction) {
            return updateTenantAction((UpdateTenantAction) action);
        } else if (action instanceof SelectTenantAction) {
            return selectTenantAction((SelectTenantAction) action);
        } else if (action instanceof ClearTenantsAction) {
            return clearTenantsAction();
        } else {
            return empty();
        }
    }

    private Observable<ItemParams> saveTenantsAction(SaveTenantsAction action) {
        return runInBackground(() -> persistTenants(action));
    }

    private void persistTenants(SaveTenantsAction action) {
        tenantRepository.showTenantList(action.getTenantCode(), action.getTenants());
    }

    private Observable<ItemParams> clearTenantsAction() {
        return runInBackground(tenantRepository::showEmptyState);
    }

    private Observable<ItemParams> updateTenantAction(UpdateTenantAction action) {
        return runTenantUpdate(action.getTenant().getTenantId(), action.getTenantCode(), action.getTenant().getTenantType(), action.getTenant().getTenantName());
    }

    private Observable<ItemParams> selectTenantAction(SelectTenantAction action) {
        return runTenantUpdate(action.getTenant().getTenantId(), action.getTenantCode(), action.getTenant().getTenantType(), action.getTenant().getTenantName());
    }

    private Observable<ItemParams> runTenantUpdate(String tenantId, String tenantCode, TenantType tenantType, String tenantName) {
        // startWith emits LoadingAction(false) before the job is subscribed, so the loading flag
        // clears before the view call runs.
        return runInBackground(() -> writeTenant(tenantId, tenantCode, tenantType, tenantName))
                .startWith(new LoadingAction(false));
    }

    private void writeTenant(String tenantId, String tenantCode, TenantType tenantType, String tenantName) {
        tenantRepository.showTenantSelection(tenantId, tenantCode, tenantType, tenantName);
    }

    /**
     * The job is scheduled with MainThreadScheduler.mainThread(). Completion yields empty(),
     * and an exception thrown by the job becomes ErrorAction rather than ending the stream.
     */
    private Observable<ItemParams> runInBackground(Action job) {
        // Because of subscribeOn, nothing runs when this stream is returned; the job starts only
        // on subscription.
        return Completable.fromAction(job)
                .subscribeOn(MainThreadScheduler.mainThread())
                .andThen(empty())
                .onErrorReturn(ErrorAction::new);
    }
}
