package middleware;

import io.reactivex.Observable;

/**
 * One step of a screen's MVI loop. The screen's view model (a {@link reducer.BaseReducer}) hands
 * every action to every middleware together with the view state of that moment; whatever the
 * middleware emits goes to the reducer, which folds each result into the next view state.
 *
 * <p>A middleware can also start actions of its own (follow-ups of a finished call, push or timer
 * events). The view model subscribes to {@link #getActionObservable()} once, when it is built,
 * and treats what arrives there exactly like an action the view dispatched: every middleware of
 * the screen, this one included, gets it.
 *
 * @param <A> action (intent) type of the screen
 * @param <R> result (change) type that the reducer folds into the view state
 * @param <S> view state type
 */
public interface Middleware<A, R, S> {

    /**
     * Actions that this middleware raises by itself. Read once, when the view model is built;
     * anything emitted before that is lost, so a hot source (a subject) is the usual choice.
     */
    Observable<A> getActionObservable();

    /**
     * Handles one action. Returns the results for the reducer, or an empty stream when the action
     * is not this middleware's. The stream should turn its own failures into results.
     */
    Observable<R> process(A action, S viewState);
}
