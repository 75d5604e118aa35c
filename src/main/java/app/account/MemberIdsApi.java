/*
 * Reactively fetches the set of member ids belonging to a tenant.
 */
package app.account;

import io.reactivex.Single;

import java.util.Set;

public interface MemberIdsApi {

	Single<Set<String> > getMemberIds(String tenantId);
}
