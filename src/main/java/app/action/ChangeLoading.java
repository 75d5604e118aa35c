/*
 * Immutable view action that carries one flag telling the view to show or hide its loading state;
 * two instances compare equal exactly when their flags match.
 */
package app.action;

public final class ChangeLoading implements ViewAction {
    private final boolean isShowLoading;

    public ChangeLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public final boolean isShowLoading() {
        return isShowLoading;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ChangeLoading)) {
            return false;
        } else {
            ChangeLoading other = (ChangeLoading) o;
            // Equality rests only on the flag, so new ChangeLoading(true) equals any other
            // ChangeLoading(true), and a null argument fails the instanceof test and gives false.
            return this.isShowLoading == other.isShowLoading;
        }
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isShowLoading);
    }

    @Override
    public String toString() {
        return "ChangeLoading(isShowLoading=" + this.isShowLoading + ')';
    }

}
