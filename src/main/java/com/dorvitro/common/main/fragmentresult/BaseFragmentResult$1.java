package com.dorvitro.common.main.fragmentresult;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer for a fragment result; on ON_DESTROY it detaches itself from the owner's
 * lifecycle so it receives no further events.
 */
class BaseFragmentResult$1 implements LifecycleEventObserver {

    /** Called when a state transition event happens.
     *
     * @param source The source of the event
     * @param event The event  */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (Lifecycle.Event.ON_RESUME.equals(event)) {
            throw null;
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            source.getLifecycle().removeObserver(this);
        }
    }
}
