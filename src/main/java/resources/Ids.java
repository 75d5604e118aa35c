/*
 * Holds a label view id and the fragment container id that fragment transactions target.
 */
package resources;

/**
 * View ids of the login screens' shared views.
 */
public final class Ids {
    private Ids() {
    }

    public static int label = com.dorvitro.connector.R.id.label;
    public static int fragmentContainer = com.dorvitro.connector.R.id.fragmentContainer;
}
