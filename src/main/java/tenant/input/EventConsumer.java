/*
 * Callback that accepts one event of its type parameter per call.
 */
package tenant.input;

public interface EventConsumer<PRESENTER_VIEW_EVENT> {
    void accept(PRESENTER_VIEW_EVENT e);
}
