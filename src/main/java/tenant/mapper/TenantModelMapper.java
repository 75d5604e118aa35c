/*
 * Maps domain Tenant records into TenantModel rows for tenant selection and converts tenant types
 * in both directions. It also exposes the title and subtitle from an injected TenantLabels as lazy
 * Singles.
 */
package tenant.mapper;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class TenantModelMapper {

    private final TenantLabels labels;

    public TenantModelMapper(TenantLabels labels) {
        this.labels = labels;
    }

    public interface TenantLabels {
        String getSubtitle();
        String getTitle();
    }

    /**
     * fromCallable defers getTitle until subscription and repeats it for each subscriber. An
     * exception or a null title ends the Single in error, and observeSubtitle behaves the same
     * way.
     */
    public Single<String> observeTitle() {
        return Single.fromCallable(labels::getTitle);
    }

    public Single<String> observeSubtitle() {
        return Single.fromCallable(labels::getSubtitle);
    }

    /**
     * Produces one model per tenant, in input order, each stamped with the same accountId; an
     * empty list gives an empty list. Example: two tenants for account A give two models that both
     * carry A.
     */
    public List<TenantModel> toModels(final String accountId, final List<Tenant> tenants) {
        final List<TenantModel> result = new ArrayList<>();

        for (Tenant tenant : tenants) {
            result.add(new TenantModel(
                    tenant.getTenantId(),
                    tenant.getTenantName(),
                    tenant.getTenantDomain(),
                    accountId,
                    toModelTenantType(tenant.getTenantType())));
        }
        return result;
    }

    /**
     * FINANCE, GOV and SERVER map by name, while CLOUD and any other constant fall to CLOUD. A
     * null type throws NullPointerException at the switch.
     */
    public TenantType toDomainTenantType(TenantModel.TenantType type) {
        switch (type) {
            case FINANCE:
                return TenantType.FINANCE;

            case GOV:
                return TenantType.GOV;

            case SERVER:
                return TenantType.SERVER;

            case CLOUD:
            default:
                return TenantType.CLOUD;
        }
    }

    private TenantModel.TenantType toModelTenantType(TenantType type) {
        switch (type) {
            case FINANCE:
                return TenantModel.TenantType.FINANCE;

            case GOV:
                return TenantModel.TenantType.GOV;

            case SERVER:
                return TenantModel.TenantType.SERVER;

            case CLOUD:
            default:
                return TenantModel.TenantType.CLOUD;
        }
    }
}
