/*
 * Holds disposables so they can be disposed together. add, delete and remove change the list only
 * under the object's monitor. dispose sets the volatile flag, detaches the list and then disposes
 * its items. After dispose, every add disposes its argument at once, and delete and remove always
 * answer false. Because the list is cleared during dispose, disposing a second time does nothing.
 */
package rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class DisposableBag implements Disposable, DisposableContainer {

    /**
     * The pending disposables.
     */
    List<Disposable> disposables;

    /**
     * The state of the container.
     */
    volatile boolean disposed;

    public DisposableBag() {
    }

    /**
     * Disposes every Disposable in the list and rethrows the exceptions collected on the way.
     *
     * @param set the set to dispose
     */
    void disposeAll(List<Disposable> set) {
        // dispose() passes null when nothing was ever added.
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every element is disposed even when an earlier one throws. Their errors are collected
        // and thrown at the end.
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                // A fatal error is thrown at once, and the remaining elements are not disposed.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // A single failure is rethrown on its own. Several failures are combined into one
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean add(Disposable d) {
        // A null argument throws NullPointerException with this message before any state is read.
        ObjectHelper.requireNonNull(d, "d is null");
        // The volatile read skips the lock once disposed. It is checked again under the lock
        // because dispose() may run in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    // The list is created lazily on the first successful add, so a container that
                    // never receives an item stays null until dispose.
                    if (set == null) {
                        set = new LinkedList<Disposable>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // An item added after disposal is disposed at once and false is returned, so it is never
        // left running.
        d.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        // This fast check skips the lock once the container is disposed. A false answer means d
        // was not held, and the caller keeps ownership of it.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List<Disposable> set = disposables;
            // Removal alone does not dispose d. remove() is the variant that also disposes it.
            if (set == null || !set.remove(d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean remove(Disposable d) {
        // d is disposed only when it was actually taken out, so an item that is missing or comes
        // after disposal is left as it was.
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        // Only the first call does the work. Later calls return at this volatile read or at the
        // second check under the lock.
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the list detached under the lock. Disposal then runs outside the
            // lock, so callbacks never run while this monitor is held.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // May throw, but the container stays disposed either way.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
