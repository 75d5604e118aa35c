package selection;

/**
 * The user asked for help (the help link): open the help page.
 */
public class ShowLoadingEvent implements ContactsConsumer {
}
