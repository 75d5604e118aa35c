/*
 * Callback contract that receives a ChannelEvent together with its non-null string id.
 */
package app.channel;

import app.channel.model.ChannelEvent;

import androidx.annotation.NonNull;

public interface ChannelListener {
    void onEvent(@NonNull String id, @NonNull ChannelEvent event);
}
