package app.time;

/**
 * <p>Specifies an accessor for calendrical domain objects. </p>
 *
 * @param   <T> generic chronological type
 * @param   <V> generic value type of element which will be accessed
 */
public interface ElementAccessor<T, V> {

    /**
     * <p>Queries the actual value of an element of {@code context}. </p>
     *
     * @param   context object which calendrical value will be accessed
     * @return  element value
     */
    V getValue(T context);

    /**
     * <p>Creates a modified copy of {@code context}. </p>
     *
     * @param   context object which calendrical value will be modified
     * @param   newValue the new element value
     * @param   lenient {@code true} if out-of-range-values should be preprocessed else {@code false}
     * @return  modified copy
     */
    T withValue(
            T context,
            V newValue,
            boolean lenient);

    /**
     * <p>Queries the lower limit of valid element values. </p>
     *
     * @param   context calendrical object which may be used to get the valid limit
     * @return  the lowest value which can be set for the element
     */
    V getMinimumValue(T context);

}
