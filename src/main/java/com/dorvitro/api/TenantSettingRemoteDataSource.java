/*
 * Declares the remote reads of tenant and member settings, each returned as an rx Single that
 * emits one value: conferencing, video chat, translator and messenger settings, per-domain service
 * blocks, previewable and forbidden file extensions, free-trial state and subscriptions.
 */
package com.dorvitro.api;

import com.dorvitro.entity.ACL;
import com.dorvitro.common.domain.entities.DorvitroService;
import com.dorvitro.entity.ForbiddenFileExtension;
import com.dorvitro.entity.FreeTrialInfo;
import com.dorvitro.entity.MessengerSetting;
import com.dorvitro.entity.Subscription;
import com.dorvitro.entity.VideoChatSetting;

import java.util.Map;
import java.util.Set;

import rx.Single;

public interface TenantSettingRemoteDataSource {

    Single<Boolean> isConferencingEnabled();

    /**
     * The result is keyed by service, each value being that service's ACL for the given domain.
     */
    Single<Map<DorvitroService, ACL>> getBlockedService(String domain);

    Single<Set<DorvitroService>> getUploadBlockedService(String domain);

    Single<Set<DorvitroService>> getDownloadBlockedService(String domain);

    Single<Set<String>> fetchPreviewExtension();

    Single<Map<String, ForbiddenFileExtension>> fetchForbiddenFileExtension(String domain);

    Single<MessengerSetting> getMessengerSettings();

    Single<VideoChatSetting> isVideoChatEnabled();

    Single<FreeTrialInfo> getFreeTrialInfo(String domain);

    Single<Map<DorvitroService, Subscription>> getSubscription();

    Single<Boolean> isTranslatorEnabled();
}
