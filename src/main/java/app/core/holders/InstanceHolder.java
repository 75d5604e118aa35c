package app.core.holders;

/**
 * <p>Holds the single instance of the implementation of the {@link ServiceContract} interface.</p>
 */
public final class InstanceHolder implements ServiceContract {

    /**
     * The only instance; the private constructor below prevents any other from being created.
     */
    public static final InstanceHolder INSTANCE = new InstanceHolder();

    private InstanceHolder() {

    }
}
