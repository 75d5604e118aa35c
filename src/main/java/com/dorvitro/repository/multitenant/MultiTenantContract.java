/*
 * An empty interface, implemented by MultiTenantStore and held by MultiTenantRepository.
 */
package com.dorvitro.repository.multitenant;

public interface MultiTenantContract {

}
