/*
 * An immutable action pairing a calendar URL with its new checked state, both fixed at
 * construction.
 */
package intents;

/**
 * A calendar of the list (by its URL) checked or unchecked by the person.
 */
public class ItemToggled implements AccountInfoIntent {
    private final String url;
    private final boolean checked;

    public ItemToggled(String url, boolean checked) {
        this.url = url;
        this.checked = checked;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }
}
