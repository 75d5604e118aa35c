/*
 * A one-method callback that receives events of the given type; the presenter sends its Action
 * objects through it.
 */
package login.webview;

public interface ViewEventListener<PRESENTER_VIEW_EVENT> {
    void onViewEvent(PRESENTER_VIEW_EVENT event);
}
