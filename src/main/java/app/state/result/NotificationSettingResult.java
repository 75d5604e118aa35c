/*
 * UiResult pairing a ShowType with a NotificationType, both set once in the constructor with
 * showType as the first argument. No null check is made, so either getter can return null.
 */
package app.state.result;

import com.dorvitro.connector.presentation.accountinfo.model.NotificationType;
import com.dorvitro.connector.presentation.accountinfo.model.ShowType;

public class NotificationSettingResult implements UiResult {
    private final ShowType showType;
    private final NotificationType notificationType;

    public NotificationSettingResult(
            final ShowType showType,
            final NotificationType notificationType
    ) {
        this.showType = showType;
        this.notificationType = notificationType;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public ShowType getShowType() {
        return showType;
    }
}
