/*
 * Maps a selected tenant to a ChangeAlreadyLoggedIn result whose message comes from the resolver's
 * observeTenantCode stream; the current state is not consulted.
 */
package validation;

import app.login.ChangeAlreadyLoggedIn;
import app.login.ErrorAction;
import app.login.ItemParams;
import delegate.PersonUseCase;
import io.reactivex.Observable;
import middleware.BaseMiddleware;
import result.ActionResult;
import tenant.InfoItem;
import tenant.TenantSelectedAction;
import tenant.resolver.TenantResolver;

/**
 * Turns a TenantSelectedAction (the tenant is signed in to already) into the notice that offers to
 * go to that account (OK / cancel). Every other action produces nothing.
 */
public class TenantValidationMiddleware extends BaseMiddleware<InfoItem, ItemParams, ActionResult> {

    private final TenantResolver resolver;
    private final PersonUseCase personUseCase;

    public TenantValidationMiddleware(TenantResolver resolver, PersonUseCase personUseCase) {
        this.resolver = resolver;
        this.personUseCase = personUseCase;
    }

    @Override
    public Observable<ItemParams> process(InfoItem action, ActionResult state) {
        if (action instanceof TenantSelectedAction) {
            String tenantId = ((TenantSelectedAction) action).getTenantId();
            // Each value the resolver emits becomes one result, paired with the tenant id taken
            // from the action.
            return resolver.observeTenantCode()
                    .map(message -> (ItemParams) new ChangeAlreadyLoggedIn(tenantId, message, false))
                    .toObservable()
                    .onErrorReturn(ErrorAction::new);
        }
        return empty();
    }
}
