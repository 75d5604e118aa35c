/*
 * Gives every screen middleware a default of raising no actions of its own. A subclass then writes
 * only process and ends each branch with one of the two final helpers, empty() or just().
 */
package middleware;

import io.reactivex.Observable;

/**
 * Base class of the screens' middlewares: no actions of its own unless a subclass overrides
 * {@link #getActionObservable()}, plus the two result streams that handlers end with.
 */
public abstract class BaseMiddleware<A, R, S> implements Middleware<A, R, S> {

    @Override
    public Observable<A> getActionObservable() {
        // An empty source completes at once, so when it is merged into the view model's action
        // stream it adds nothing and leaves the other sources running.
        return Observable.empty();
    }

    @Override
    public abstract Observable<R> process(A action, S viewState);

    /**
     * No result: the action is not handled here, or it only has side effects.
     */
    protected final Observable<R> empty() {
        return Observable.empty();
    }

    /**
     * A single result for the reducer.
     */
    protected final Observable<R> just(R result) {
        return Observable.just(result);
    }
}
