package contract;

/**
 * Adds nothing to DelegateBase.
 */
public interface ErrorLogger extends app.account.base.DelegateBase {
}
