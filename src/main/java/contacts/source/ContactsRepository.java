/*
 * Adapts a MemberSource to ConfigRepository. getConfigList returns the Single from fetchGroups
 * unchanged, so its errors and timing are those of that source.
 */
package contacts.source;

import account.api.MemberSource;

import R.TenantSummary;

import app.repository.ConfigRepository;

import io.reactivex.Single;

import java.util.List;

public class ContactsRepository implements ConfigRepository {
    private final MemberSource memberSource;

    public ContactsRepository(MemberSource memberSource) {
        this.memberSource = memberSource;
    }

    @Override
    public Single<List<TenantSummary>> getConfigList() {
        return memberSource.fetchGroups();
    }
}
