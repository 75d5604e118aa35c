/*
 * Reacts to each LoginEntityState action by handing its login entity to the locale interactor's b
 * call, and answers every other action with the inherited empty() stream. The outcome never
 * becomes a Result. A failure is reported through BaseLog.w with the entity's domain, tenant and
 * user ids, and is then swallowed, so the stream only completes.
 */
package app.epics;

import app.error.Result;
import app.loginwebview.LoginWebViewViewState;
import middleware.BaseMiddleware;
import com.pridalio.android.toastappbase.log.BaseLog;
import delegate.LocaleInteractor;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import loginstate.Action;
import loginstate.LoginEntityState;

public class LocaleTimezoneUpdateEpic extends BaseMiddleware<Action, Result, LoginWebViewViewState> {
    /**
     * A PublishSubject hands values only to observers subscribed at the moment they are emitted;
     * hide() keeps callers from pushing into it.
     */
    private final Subject<Action> subject = PublishSubject.create();
    private final LocaleInteractor localeRepository;

    public LocaleTimezoneUpdateEpic(LocaleInteractor localeRepository) {
        this.localeRepository = localeRepository;
    }

    @Override
    public Observable<Action> getActionObservable() {
        return subject.hide();
    }

    @Override
    public Observable<Result> process(Action action, LoginWebViewViewState type) {
        if (action instanceof LoginEntityState) {
            return updateLocaleTimezone((LoginEntityState) action);
        }

        return empty();
    }

    private Observable<Result> updateLocaleTimezone(LoginEntityState action) {
        // doOnError is placed before onErrorComplete so the throwable is still seen for the
        // message. After that the chain ends through empty() and emits no Result.
        return localeRepository.b(action.getLoginEntity())
                .doOnError(throwable -> logUpdateError(action, throwable))
                .onErrorComplete()
                .andThen(empty());
    }

    private static void logUpdateError(LoginEntityState action, Throwable throwable) {
        // The throwable's message is joined to the user id with no separator, and a null message
        // becomes the text "null". For example, domain d, tenant 5, user 7 and message "x" give
        // "... d 5 7x".
        BaseLog.w("Failed to update Locale and Timezone. "
                + action.getLoginEntity().getDomain()
                + " " + action.getLoginEntity().getTenantId()
                + " " + action.getLoginEntity().getUserId() + throwable.getMessage());
    }
}
