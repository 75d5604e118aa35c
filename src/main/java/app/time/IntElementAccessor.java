package app.time;

/**
 * <p>Specifies an accessor which also yields the element value as a primitive int. </p>
 *
 * @param   <T> generic chronological type
 */
public interface IntElementAccessor<T>
    extends ElementAccessor<T, Integer> {

    /**
     * Returns the element value as a primitive int instead of a boxed Integer.
     */
    int getIntValue(T context);

}
