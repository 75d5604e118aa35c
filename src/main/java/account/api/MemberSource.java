/*
 * Declares one asynchronous fetch returning a list of tenant summaries.
 */
package account.api;

import R.TenantSummary;

import io.reactivex.Single;

import java.util.List;

public interface MemberSource
{

    Single<List<TenantSummary>> fetchGroups();

}
