package app.time;

/**
 * <p>Specifies a type filter for a class. </p>
 */
public interface ClassFilter {

    /**
     * <p>Checks if given type is accepted by this filter. </p>
     *
     * @param   type    examined type
     * @return  {@code true} if the given type is accepted else {@code false}
     */
    boolean accepts(Class<?> type);

}
