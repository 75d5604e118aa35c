package res;

/**
 * Layout of the message dialog.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static int dialog_message = com.dorvitro.connector.R.layout.dialog_message;
}
