/*
 * Fetches the tenant for a host using the master session.
 */
package com.dorvitro.api;

import com.dorvitro.entity.Session;
import com.dorvitro.entity.Tenant;

import rx.Single;

public interface MultiTenantSettingRemoteDataSource {
    Single<Tenant> fetchTenant(Session masterSession, String baseHost);
}
