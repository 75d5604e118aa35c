package interactor;

import middleware.BaseMiddleware;

import loginaction.InfoItem;
import loginaction.TenantUrlRequest;

import app.login.ChangeAlreadyLoggedIn;
import app.login.ErrorAction;
import app.login.ItemParams;

import tenant.resolver.TenantResolver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import loginstate.ActionResult;

/**
 * Turns a TenantUrlRequest into a ChangeAlreadyLoggedIn carrying the tenant URL. Every other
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
        // hide() stops callers from casting back to the Subject and pushing actions into it.
        return subject.hide();
    }

    @Override
    public Observable<ItemParams> process(InfoItem action, ActionResult result) {
        if (action instanceof TenantUrlRequest) {
            return fetchRemoteString((TenantUrlRequest) action);
        }
        return empty();
    }

    private Observable<ItemParams> fetchRemoteString(TenantUrlRequest action) {
        // If the result is not an ItemParams, the cast fails. onErrorReturn turns that failure,
        // like any source error, into an ErrorAction.
        return source
                .observeTenantUrl()
                .flatMapObservable(url -> wrapResult(action, url))
                .cast(ItemParams.class)
                .onErrorReturn(ErrorAction::new);
    }

    /**
     * The payload comes from the request, and the third argument is always true here.
     */
    private static ObservableSource wrapResult(TenantUrlRequest action, String url) {
        return Observable.just(new ChangeAlreadyLoggedIn(
                action.getPayload(),
                url,
                true
        ));
    }
}
