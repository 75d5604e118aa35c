package loginstate;

/**
 * The user asked to reload the sign-in page (toolbar button).
 */
public class TenantPolicyAction implements Action {
}
