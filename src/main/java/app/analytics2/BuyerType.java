package app.analytics2;

/**
 * Holds the two buyer type labels as static string fields.
 */
public final class BuyerType {

    // The End User has bought before
    public static String returningBuyer = "returning_buyer";
    // This there first purchase that user make
    public static String newBuyer = "new_buyer";

}
