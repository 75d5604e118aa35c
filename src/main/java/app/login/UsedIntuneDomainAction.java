package app.login;

/**
 * The tenant's domain is for the Intune app: this app may not sign in to it.
 */
public class UsedIntuneDomainAction implements ItemParams {
}
