package com.dorvitro.connector.data.datasource.model;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class RemoteEventConsumer implements Consumer {
    public final RemoteEvent remoteEvent;

    /**
     * An argument that is not a RemoteEvent throws ClassCastException before handleEvent runs.
     */
    @Override
    public final void accept(Object obj) {
        RemoteEvent.handleEvent(this.remoteEvent, (RemoteEvent) obj);
    }

    /**
     * Runs this consumer first, then the given one.
     */
    public final Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    public RemoteEventConsumer(RemoteEvent remoteEvent) {
        this.remoteEvent = remoteEvent;
    }
}
