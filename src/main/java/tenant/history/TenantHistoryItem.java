/*
 * Keeps an immutable code and name pair; getDisplayText and getValue both return the code, so the
 * text shown and the value picked are identical.
 */
package tenant.history;

/**
 * A tenant signed in to before, shown by its code; picking it searches the code again.
 */
public class TenantHistoryItem {
    private final String code;
    private final String name;

    public TenantHistoryItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getDisplayText() {
        return code;
    }

    public String getValue() {
        return code;
    }
}
