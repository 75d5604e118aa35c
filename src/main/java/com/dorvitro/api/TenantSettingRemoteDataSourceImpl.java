/*
 * Serves tenant settings from TenantSettingApi, unwrapping each Payload and JsonResult to its
 * content and converting it to an entity. The three service-block queries share one fetch,
 * getMyServices, whose result saveBlockedService sorts into three per-domain caches of service,
 * download-feature and upload-feature ACLs. Cached domains are answered from memory. Only
 * getBlockedService also starts a background refresh; the other two fetch only when nothing is
 * cached. Private helpers convert free-trial dates and forbidden-extension settings.
 */
package com.dorvitro.api;

import com.dorvitro.common.data.model.response.JsonResults;
import com.dorvitro.common.data.model.response.JsonResult;
import android.text.TextUtils;

import com.dorvitro.api.response.ResponseCalendarConferencingSetting;
import com.dorvitro.api.response.ResponseForbiddenExtensionFile;
import com.dorvitro.api.response.ResponseMyServices;
import com.dorvitro.api.response.ResponsePreviewExtension;
import com.dorvitro.api.response.ResponseSubscription;
import com.dorvitro.api.response.ResponseTenants;
import com.dorvitro.api.response.ResponseTranslatorSetting;
import com.dorvitro.entity.ACL;
import com.dorvitro.common.domain.entities.DorvitroService;
import com.dorvitro.entity.ForbiddenFileExtension;
import com.dorvitro.entity.FreeTrialInfo;
import com.dorvitro.entity.MessengerSetting;
import com.dorvitro.entity.Subscription;
import com.dorvitro.entity.VideoChatSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.Completable;
import rx.Single;

class TenantSettingRemoteDataSourceImpl implements TenantSettingRemoteDataSource {

    /**
     * 60 × 60 × 24 × 1000 = 86,400,000 ms, subtracted to move a parsed date back one day.
     */
    private static final long ONE_DAY_IN_MILLS = 60 * 60 * 24 * 1000L;
    private final TenantSettingApi api;
    /**
     * Filled only by saveBlockedService, which creates, clears or refills a domain's three maps
     * together, so if one exists for a domain the others do too.
     */
    private final Map<String, Map<DorvitroService, ACL>> blockedServices = new HashMap<>();
    private final Map<String, Map<DorvitroService, ACL>> fileUploadBlockedServices = new HashMap<>();
    private final Map<String, Map<DorvitroService, ACL>> fileDownloadBlockedServices = new HashMap<>();

    TenantSettingRemoteDataSourceImpl(TenantSettingApi service) {
        this.api = service;
    }

    @Override
    public Single<Boolean> isConferencingEnabled() {
        // Unwraps the Payload to its JsonResult, then to the content object, then reads the flag;
        // the other single-object reads below follow the same chain.
        return api.calendarConferencingEnabled()
                  .map(Payload::getResult)
                  .map(JsonResult::getContent)
                  .map(ResponseCalendarConferencingSetting::isConferencingEnabled);
    }

    @Override
    public Single<Map<DorvitroService, ACL>> getBlockedService(String domain) {
        // With a cached map, a refresh is subscribed with its errors swallowed and the cached map
        // is returned at once; the caller holds the same map object, which the refresh clears and
        // refills in place.
        if (blockedServices.get(domain) != null) {
            // refresh the cache in the background and answer with the cached value
            getMyServices(domain).onErrorComplete().subscribe();
            return Single.just(blockedServices.get(domain));
        }
        // No cache yet: doOnSuccess stores this domain's maps before completion, so the supplier
        // reads a non-null map even for an empty response; a fetch error reaches the subscriber
        // instead.
        return getMyServices(domain).toSingle(() -> blockedServices.get(domain));
    }

    @Override
    public Single<Set<DorvitroService>> getUploadBlockedService(String domain) {
        // A cached answer here starts no refresh, so the set reflects the last fetch for this
        // domain by any of the three queries; it is a key-set view of the cached map.
        if (fileUploadBlockedServices.get(domain) != null) {
            return Single.just(
                    fileUploadBlockedServices.get(domain))
                                     .map(Map::keySet);
        }
        return getMyServices(domain).toSingle(() -> fileUploadBlockedServices.get(domain)
                                                                             .keySet());
    }

    @Override
    public Single<Set<DorvitroService>> getDownloadBlockedService(
            String domain) {
        if (fileDownloadBlockedServices.get(domain) != null) {
            return Single.just(
                    fileDownloadBlockedServices.get(domain))
                                     .map(Map::keySet);
        }
        return getMyServices(domain).toSingle(() -> fileDownloadBlockedServices.get(domain)
                                                                               .keySet());
    }

    private Completable getMyServices(String domain) {
        // The request itself carries no domain; the domain only chooses the cache slot the list is
        // stored under, and toCompletable drops the list so callers read the caches.
        return api.getMyServices()
                  .map(Payload::getResult)
                  .map(JsonResults::getContents)
                  .doOnSuccess(contents -> saveBlockedService(domain, contents))
                  .toCompletable();
    }

    /**
     * Replaces this domain's three cached maps with the contents of the fresh list.
     */
    private void saveBlockedService(String domain, List<ResponseMyServices> contents) {
        Map<DorvitroService, ACL> services = blockedServices.get(domain);
        Map<DorvitroService, ACL> uploadBlockedServices = fileUploadBlockedServices.get(domain);
        Map<DorvitroService, ACL> downloadBlockedServices = fileDownloadBlockedServices.get(domain);
        // A missing map means the first fetch for this domain; otherwise the existing maps are
        // cleared and refilled in place.
        if (services == null || uploadBlockedServices == null || downloadBlockedServices == null) {
            services = new HashMap<>();
            uploadBlockedServices = new HashMap<>();
            downloadBlockedServices = new HashMap<>();
            blockedServices.put(domain, services);
            fileUploadBlockedServices.put(domain, uploadBlockedServices);
            fileDownloadBlockedServices.put(domain, downloadBlockedServices);
        } else {
            services.clear();
            uploadBlockedServices.clear();
            downloadBlockedServices.clear();
        }

        // Each entry lands in at most one map, checked in order: service map, else download map,
        // else upload map, so an entry flagged both download and upload is stored only as
        // download. Entries with no ACL or an unrecognized name are dropped, and a repeated
        // service keeps the last ACL.
        for (ResponseMyServices myService : contents) {
            DorvitroService dorvitroService = ResponseMyServices.findServiceByName(myService.getName());
            ACL serviceACL = myService.getACL();
            if (serviceACL == null || dorvitroService == null) {
                continue;
            }
            if (myService.isDorvitroService()) {
                services.put(dorvitroService, serviceACL);
                continue;
            }
            if (myService.isDownloadFeature()) {
                downloadBlockedServices.put(dorvitroService, serviceACL);
                continue;
            }
            if (myService.isUploadFeature()) {
                uploadBlockedServices.put(dorvitroService, serviceACL);
            }
        }

    }

    @Override
    public Single<Set<String>> fetchPreviewExtension() {
        return api.fetchFileExtension().map(Payload::getResult)
                         .map(JsonResult::getContent)
                         .map(ResponsePreviewExtension::getExtensions);
    }

    @Override
    public Single<Map<String, ForbiddenFileExtension>> fetchForbiddenFileExtension(
            String organizationId) {
        // The argument is sent as the organization id; the result is keyed by the organization id
        // read back from the response.
        return   api.fetchForbiddenFileExtension(organizationId)
                    .map(Payload::getResult)
                    .map(JsonResult::getContent)
                    .map(this::convertForbiddenFileExtension);
    }

    @Override
    public Single<MessengerSetting> getMessengerSettings() {
        return api.getMessengerSetting()
                  .map(Payload::getResult)
                  .map(JsonResult::getContent)
                  .map(SettingMapper::convert);
    }

    @Override
    public Single<VideoChatSetting> isVideoChatEnabled() {
        return api.fetchSystemCommand().map(Payload::getResult)
                .map(JsonResult::getContent)
                .map(SettingMapper::convert);
    }

    @Override
    public Single<FreeTrialInfo> getFreeTrialInfo(String domain) {
        return api.tenants(domain)
                  .map(Payload::getResult)
                  .map(JsonResult::getContent)
                  .map(this::convert);
    }

    @Override
    public Single<Map<DorvitroService, Subscription>> getSubscription() {
        return api.subscription()
                  .map(Payload::getResult)
                  .map(JsonResult::getContent)
                  .map(ResponseSubscription::getSubscriptionMap);
    }

    @Override
    public Single<Boolean> isTranslatorEnabled() {
        return api.fetchTranslatorSetting()
                .map(Payload::getResult)
                .map(JsonResult::getContent)
                .map(ResponseTranslatorSetting::isTranslatorEnabled);
    }

    /**
     * The trial flag comes from the conversion-notice flag, and the start date is one day before
     * the second-expiry date, parsed as year-month-day in the default time zone.
     */
    private FreeTrialInfo convert(ResponseTenants responseTenants) {
        boolean isFreeTrial = responseTenants.isConversionNoticeFlag();
        Date freeTrialStartAt = null;
        try {
            // A null or empty expiry leaves the start date null and keeps the flag as received.
            if (!TextUtils.isEmpty(responseTenants.getSecondExpiredAt())) {
                freeTrialStartAt = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).parse(
                        responseTenants.getSecondExpiredAt());
                // Midnight of day 15 becomes midnight of day 14, given no clock change in between.
                freeTrialStartAt.setTime(freeTrialStartAt.getTime() - ONE_DAY_IN_MILLS);
            }
        } catch (ParseException ignored) {
            // An unparseable expiry turns the trial flag off; the start date stays null because
            // parse threw before the assignment.
            isFreeTrial = false;
        }
        return new FreeTrialInfo(freeTrialStartAt, isFreeTrial);
    }

    /**
     * Returns at most one entry, mapping an organization id to its forbidden extensions and target
     * services; a null response or null value yields an empty map.
     */
    private Map<String, ForbiddenFileExtension> convertForbiddenFileExtension(
            ResponseForbiddenExtensionFile responseForbiddenExtensionFile) {
        Map<String, ForbiddenFileExtension> map = new HashMap<>();
        if (responseForbiddenExtensionFile == null) {
            return map;
        }

        String organizationId = responseForbiddenExtensionFile.getOrganizationId();
        if (responseForbiddenExtensionFile.getValue() != null) {
            Set<String> exts =
                    responseForbiddenExtensionFile.getValue().getExtensions();
            Set<DorvitroService> targetServices =
                    createForbiddenTargetServices(responseForbiddenExtensionFile.getValue().getServices());
            ForbiddenFileExtension forbiddenFileExtension =
                    new ForbiddenFileExtension(targetServices, exts);
            map.put(organizationId, forbiddenFileExtension);
        }
        return map;
    }

    /**
     * Turns the six per-service flags into a set; null flags give an immutable empty set,
     * otherwise a new set that is empty when every flag is false.
     */
    private Set<DorvitroService> createForbiddenTargetServices(ResponseForbiddenExtensionFile
                                                                     .Services services) {
        if (services == null) {
            return Collections.emptySet();
        }
        Set<DorvitroService> dorvitroServices = new HashSet<>();
        if (services.isProject()) {
            dorvitroServices.add(DorvitroService.PROJECT);
        }
        if (services.isMail()) {
            dorvitroServices.add(DorvitroService.MAIL);
        }
        if (services.isCalendar()) {
            dorvitroServices.add(DorvitroService.CALENDAR);
        }
        if (services.isDrive()) {
            dorvitroServices.add(DorvitroService.DRIVE);
        }
        if (services.isWiki()) {
            dorvitroServices.add(DorvitroService.WIKI);
        }
        if (services.isMessenger()) {
            dorvitroServices.add(DorvitroService.MESSENGER);
        }
        return dorvitroServices;
    }

}
