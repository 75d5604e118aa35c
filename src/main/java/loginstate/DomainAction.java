package loginstate;

/**
 * The screen starts: load the tenant's sign-in page.
 */
public class DomainAction implements Action {
}
