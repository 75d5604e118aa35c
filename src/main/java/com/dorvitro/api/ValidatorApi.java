/*
 * Declares per-domain account calls: the member's services, profile, subscription and tenant data,
 * plus sign-out. Three calls also take request headers, sign-out takes a session, and tenants
 * takes the domain alone.
 */
package com.dorvitro.api;

import com.dorvitro.api.response.ResponseMe;
import com.dorvitro.api.response.ResponseMyServices;
import com.dorvitro.api.response.ResponseSubscription;
import com.dorvitro.api.response.ResponseTenants;
import com.dorvitro.entity.Session;

import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Single;

public interface ValidatorApi {
    Single<List<ResponseMyServices>> getMyServices(String domain, Map<String, String> headers);

    Single<ResponseMe> me(String domain, Map<String, String> headers);

    Completable signOut(String domain, Session session);

    Single<ResponseSubscription> subscription(String domain, Map<String, String> headers);

    Single<ResponseTenants> tenants(String domain);
}
