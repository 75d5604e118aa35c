/*
 * Holds no members, and being final it cannot be subclassed.
 */
package com.dorvitro.repository.multitenant;

public final class MultiTenantConstants {

}
