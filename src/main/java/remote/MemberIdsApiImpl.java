/*
 * Fetches a tenant domain's mobile general setting through the Retrofit service and reduces it to
 * the set of allowed app names, a new mutable set on each call.
 */
package remote;

import com.dorvitro.common.account.data.model.response.ResponseMobileGeneralSetting;

import java.util.HashSet;
import java.util.Set;

import app.account.MemberIdsApi;
import app.login.session.UrlUtil;
import io.reactivex.Single;

/**
 * The apps (client types) that a tenant domain lets in, from its mobile settings.
 */
public class MemberIdsApiImpl implements MemberIdsApi {
    private final MemberIdsRetrofitService service;

    public MemberIdsApiImpl(MemberIdsRetrofitService service) {
        this.service = service;
    }

    @Override
    public Single<Set<String>> getMemberIds(String tenantDomain) {
        // The path is appended to UrlUtil.toHttpsUrl of the domain, and the service's @Url takes
        // the result as the whole URL.
        return service.getMobileGeneralSetting(UrlUtil.toHttpsUrl(tenantDomain) + "/v2/mapi/mobile-general-setting")
                .map(MemberIdsApiImpl::toApps);
    }

    private static Set<String> toApps(ResponseMobileGeneralSetting setting) {
        Set<String> apps = new HashSet<>();
        // A missing value or a missing app list gives an empty set, not an error; duplicates in
        // the list collapse.
        if (setting.getValue() != null && setting.getValue().getApps() != null) {
            apps.addAll(setting.getValue().getApps());
        }
        return apps;
    }
}
