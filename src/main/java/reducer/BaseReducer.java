/*
 * Merges the view's actions with every middleware's own actions into one stream, fans each action
 * out to all middlewares, and folds their results into the state on the main thread. The state is
 * kept twice: a volatile field that middlewares read from their threads, and LiveData for the
 * view. applyResult updates both, the field first.
 */
package reducer;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.thread.scheduler.MainThreadScheduler;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import middleware.Middleware;

/**
 * The view model of an MVI screen. The view sends actions with {@link #dispatch}; each action,
 * and each action a middleware raises by itself, goes to every middleware together with the
 * current view state. The results are reduced one after another on the main thread, and every
 * new view state is published through {@link #getViewState()}.
 *
 * @param <A> action (intent) type of the screen
 * @param <R> result (change) type that {@link #reduce} folds into the view state
 * @param <S> view state type
 */
public abstract class BaseReducer<A, R, S> extends ViewModel {
    /**
     * toSerialized lets dispatch be called from several threads; the calls are handed on one at a
     * time.
     */
    private final Subject<A> viewActions = PublishSubject.<A>create().toSerialized();
    private final MutableLiveData<S> viewState;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Written only on the main thread in applyResult, but read in process on whatever thread the
     * action arrives on, hence volatile.
     */
    private volatile S currentState;

    protected BaseReducer(@NonNull S initialState,
                          @NonNull List<? extends Middleware<A, R, S>> middlewares) {
        this.currentState = initialState;
        this.viewState = new MutableLiveData<>(initialState);

        // Subscribed here, before any view exists, so no action a middleware raises early is lost.
        final List<Observable<A>> actionSources = new ArrayList<>();
        // The view's subject goes first, but the order of the merge does not order actions across
        // sources.
        actionSources.add(viewActions);
        for (Middleware<A, R, S> middleware : middlewares) {
            actionSources.add(middleware.getActionObservable());
        }
        // flatMap runs the result streams of several actions at once, so the results of a later
        // action may reach the reducer before those of an earlier one. An error from an action
        // source ends the whole loop and goes to RxJavaPlugins.
        disposables.add(Observable.merge(actionSources)
                .flatMap(action -> process(middlewares, action))
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::applyResult, RxJavaPlugins::onError));
    }

    /**
     * Runs one action through every middleware with the state of this moment. A middleware whose
     * stream fails is reported and yields nothing; the others and the loop go on.
     */
    private Observable<R> process(List<? extends Middleware<A, R, S>> middlewares, A action) {
        // Read once, so every middleware sees the same state for this action even if results
        // arrive in the meantime.
        final S state = currentState;
        final List<Observable<R>> results = new ArrayList<>(middlewares.size());
        for (Middleware<A, R, S> middleware : middlewares) {
            // defer turns an exception thrown by process itself into a stream error, so
            // onErrorResumeNext catches it too. Each middleware starts only when the merge
            // subscribes.
            results.add(Observable.defer(() -> middleware.process(action, state))
                    .onErrorResumeNext((Throwable throwable) -> {
                        RxJavaPlugins.onError(throwable);
                        return Observable.empty();
                    }));
        }
        return Observable.merge(results);
    }

    private void applyResult(R result) {
        // Each result is reduced against the state the previous result produced, not against the
        // state the action was processed with.
        final S newState = reduce(result, currentState);
        currentState = newState;
        viewState.setValue(newState);
    }

    /**
     * Returns the view state that follows {@code state} once {@code result} is applied.
     */
    protected abstract S reduce(R result, S state);

    /**
     * Sends an action from the view; null actions are dropped.
     */
    public void dispatch(A action) {
        if (action != null) {
            viewActions.onNext(action);
        }
    }

    /**
     * The initial state first, then every reduced state, each one even when equal to the last.
     */
    public LiveData<S> getViewState() {
        return viewState;
    }

    @Override
    protected void onCleared() {
        // Ends the loop: results still in flight are dropped, and the middlewares' action sources
        // are unsubscribed.
        disposables.dispose();
    }
}
