/*
 * Answers a tenant selection by reading the tenant URL from the resolver and emitting a
 * ChangeAlreadyLoggedIn that pairs the selected tenant id with that URL. process passes only
 * TenantSelectedAction to fetchRemoteString, and every other item produces empty().
 */
package interactor;

import middleware.BaseMiddleware;

import tenant.InfoItem;
import tenant.TenantSelectedAction;

import app.login.ChangeAlreadyLoggedIn;
import app.login.ErrorAction;
import app.login.ItemParams;

import tenant.resolver.TenantResolver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import result.ActionResult;

/**
 * Turns a TenantSelectedAction into a ChangeAlreadyLoggedIn carrying the tenant URL. Every other
 * action produces nothing.
 */
public class StringSourceInteractor extends BaseMiddleware<InfoItem, ItemParams, ActionResult> {

    private final Subject<InfoItem> subject = PublishSubject.create();

    private final TenantResolver source;

    public StringSourceInteractor(TenantResolver source) {
        this.source = source;
    }

    @Override
    public Observable<InfoItem> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<ItemParams> process(InfoItem action, ActionResult result) {
        if (action instanceof TenantSelectedAction) {
            return fetchRemoteString((TenantSelectedAction) action);
        }
        return empty();
    }

    private Observable<ItemParams> fetchRemoteString(TenantSelectedAction action) {
        // Each URL the resolver emits is wrapped by wrapResult into a one-item stream. Because
        // wrapResult returns a raw ObservableSource, cast(ItemParams.class) restores the element
        // type, and any error from the resolver becomes one ErrorAction.
        return source
                .observeTenantUrl()
                .flatMapObservable(url -> (ObservableSource<ItemParams>) wrapResult(action, url))
                .cast(ItemParams.class)
                .onErrorReturn(ErrorAction::new);
    }

    /**
     * Static and keeps no state: the result depends only on the action's tenant id and the given
     * URL, with the third constructor argument fixed to true.
     */
    private static ObservableSource wrapResult(TenantSelectedAction action, String url) {
        return Observable.just(new ChangeAlreadyLoggedIn(
                action.getTenantId(),
                url,
                true
        ));
    }
}
