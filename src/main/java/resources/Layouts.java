/*
 * Holds one layout resource id, copied from R.layout when the class loads.
 */
package resources;

/**
 * Layouts of the login screens' shared views.
 */
public final class Layouts {
    private Layouts() {
    }

    public static int linearLayout = com.dorvitro.connector.R.layout.linear_layout;
}
