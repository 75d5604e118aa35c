/*
 * Static converters from settings responses to domain settings objects.
 */
package com.dorvitro.api;

import com.dorvitro.api.response.ResponseMessengerSetting;
import com.dorvitro.api.response.ResponseSystemCommand;
import com.dorvitro.entity.MessengerSetting;
import com.dorvitro.entity.VideoChatSetting;
import com.dorvitro.entity.VideoChatType;

import java.util.HashSet;
import java.util.Set;

public class SettingMapper {

    private SettingMapper() {
    }

    /**
     * Copies the five fields of the response value in constructor order. A null value would throw
     * here.
     */
    public static MessengerSetting convert(ResponseMessengerSetting response) {
        ResponseMessengerSetting.Value value = response.getValue();
        return new MessengerSetting(
                value.getFileSizeLimit(),
                value.getFileRetentionPeriodDays(),
                value.getImageRetentionPeriodDays(),
                value.isCanDeleteMessage(),
                value.getMessageDeletablePeriodMinutes()
        );
    }

    /**
     * Adds ROUNDEE and/or WEBEX only when the setting exists and is enabled. A null or disabled
     * setting gives an empty set, and the set never holds duplicates.
     */
    public static VideoChatSetting convert(ResponseSystemCommand response) {
        ResponseSystemCommand.Value systemCommandSetting = response.getSystemCommandSetting();
        Set<VideoChatType> videoChatTypes = new HashSet<>();

        if (systemCommandSetting != null) {
            if (systemCommandSetting.isEnabled()) {
                if (systemCommandSetting.isRoundee()) {
                    videoChatTypes.add(VideoChatType.ROUNDEE);
                }
                if (systemCommandSetting.isWebex()) {
                    videoChatTypes.add(VideoChatType.WEBEX);
                }
            }
        }

        return new VideoChatSetting(videoChatTypes);
    }
}
