/*
 * Builds a fresh client for baseHost with the master session on each call, then queries the tenant
 * for that same host. It reduces the payload to a Tenant holding the id and name.
 */
package com.dorvitro.api;

import com.dorvitro.common.data.model.response.JsonResult;
import com.dorvitro.api.response.ResponseTenants;
import com.dorvitro.entity.Session;
import com.dorvitro.entity.Tenant;

import rx.Single;

public class MultiTenantSettingRemoteDataSourceImpl implements MultiTenantSettingRemoteDataSource {
    @Override
    public Single<Tenant> fetchTenant(Session masterSession, String baseHost) {

        MultiTenantSettingApi multiTenantSettingApi = ApiClientFactory
                .create(baseHost, MultiTenantSettingApi.class, masterSession);

        // The host serves both as the server and as the domain path value.
        return multiTenantSettingApi
                .tenants(baseHost)
                .map(Payload::getResult)
                .map(JsonResult::getContent)
                .map((ResponseTenants responseTenants) -> {
                    String tenantId = responseTenants.getTenantId();
                    String tenantName = responseTenants.getTenantName();
                    return new Tenant(tenantId, tenantName);
                });
    }
}
