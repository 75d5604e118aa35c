/*
 * Adapts a RemoteEvent to a raw java.util.function.Consumer. Each accepted object is cast to
 * RemoteEvent and passed, together with the wrapped instance, to RemoteEvent.handleEvent.
 */
package com.dorvitro.connector.data.datasource.model;


import java.util.function.Consumer;

public final class RemoteEventConsumer implements Consumer {
    public final RemoteEvent remoteEvent;

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException for any argument that is not a RemoteEvent.
        RemoteEvent.handleEvent(this.remoteEvent, (RemoteEvent) obj);
    }

    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public RemoteEventConsumer(RemoteEvent remoteEvent) {
        this.remoteEvent = remoteEvent;
    }
}
