package tenant;

/**
 * The user asked for help (the help link): open the help page.
 */
public class ShowProgressAction implements InfoItem {
}
