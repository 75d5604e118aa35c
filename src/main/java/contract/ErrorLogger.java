package contract;

/**
 * Adds nothing to base.DelegateBase.
 */
public interface ErrorLogger extends base.DelegateBase {
}
