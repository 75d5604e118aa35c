package app.channel.model;

/**
 * An event that a channel hands to its ChannelListener with the channel's id.
 */
public class ChannelEvent {
}
