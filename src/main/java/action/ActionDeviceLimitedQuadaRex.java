/*
 * Immutable action carrying one int, deviceLimited; equality and hash depend only on that value,
 * so two instances with the same number compare equal.
 */
package action;

public final class ActionDeviceLimitedQuadaRex implements Action {

    private final int deviceLimited;
    public ActionDeviceLimitedQuadaRex(int deviceLimited) {
        this.deviceLimited = deviceLimited;
    }

    public final int getDeviceLimited() {
        return deviceLimited;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionDeviceLimitedQuadaRex)) return false;
        ActionDeviceLimitedQuadaRex that = (ActionDeviceLimitedQuadaRex) o;
        return deviceLimited == that.deviceLimited;
    }

    @Override
    public int hashCode() {
        // The int itself serves as the hash, which matches equals: two instances holding 3 both
        // hash to 3.
        return deviceLimited;
    }

    @Override
    public String toString() {
        return "ActionDeviceLimitedQuadaRex(deviceLimited=" + this.getDeviceLimited() + ")";
    }
}
