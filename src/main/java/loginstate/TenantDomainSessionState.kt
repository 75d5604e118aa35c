/*
 * Action with a tenant domain and session; both fields are private, so nothing outside the class
 * can read them.
 */
package loginstate

class TenantDomainSessionState(private val tenantDomain: String, private val session: String): Action
