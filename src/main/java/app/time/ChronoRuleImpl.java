/*
 * Holds an ordinal code, a required ChronoElement and an optional value, as a ChronoRule for types
 * T bound to d_2<T>. Static factories fix the ordinal. Ordinals 1, 2, 3, 4, 6 and 7 carry no
 * value, while 0 and 5 also store a value typed by the element. Every path ends in the
 * three-argument constructor.
 */
package app.time;

import net.time4j.engine.d_2;

public final class ChronoRuleImpl<T extends d_2<T>>
    implements ChronoRule<T> {

    private final int ordinal;
    private final ChronoElement<?> element;
    private final Object value;

    /**
     * Value-less form: delegates with a null value, so value stays null for ordinals 1 to 4, 6 and
     * 7.
     */
    private ChronoRuleImpl(
        int ordinal,
        ChronoElement<?> element
    ) {
        this(ordinal, element, null);
    }

    public static <T extends d_2<T>> ChronoRule<T> ofOrdinalFour(ChronoElement<?> element) {
        return new ChronoRuleImpl<>(
            4,
            element);
    }

    public static <T extends d_2<T>> ChronoRule<T> ofOrdinalThree(ChronoElement<?> element) {
        return new ChronoRuleImpl<>(
            3,
            element);
    }

    public static <T extends d_2<T>> ChronoRule<T> ofOrdinalSix(ChronoElement<?> element) {
        return new ChronoRuleImpl<>(
            6,
            element);
    }

    public static <T extends d_2<T>> ChronoRule<T> ofOrdinalSeven(ChronoElement<?> element) {
        return new ChronoRuleImpl<>(
            7,
            element);
    }

    public static <T extends d_2<T>> ChronoRule<T> ofOrdinalTwo(ChronoElement<?> element) {
        return new ChronoRuleImpl<>(
            2,
            element);
    }

    public static <T extends d_2<T>> ChronoRule<T> ofOrdinalOne(ChronoElement<?> element) {
        return new ChronoRuleImpl<>(
            1,
            element);
    }

    /**
     * V ties the value's type to the element's value type at compile time; a null value is
     * accepted.
     */
    public static <T extends d_2<T>, V> ChronoRule<T> ofValueZero(
        V value,
        ChronoElement<V> element
    ) {
        return new ChronoRuleImpl<>(
            0,
            element,
            value);
    }

    public static <T extends d_2<T>, V> ChronoRule<T> ofValueFive(
        V value,
        ChronoElement<V> element
    ) {
        return new ChronoRuleImpl<>(
            5,
            element,
            value);
    }

    private ChronoRuleImpl(
        int ordinal,
        ChronoElement<?> element,
        Object value
    ) {

        super();

        // The single check: a null element throws from every factory, e.g. ofOrdinalThree(null),
        // while ofValueFive(v, e) stores 5, e and v.
        if (element == null) {
            throw new NullPointerException("Missing chronological element.");
        }

        this.ordinal = ordinal;
        this.element = element;
        this.value = value;

    }
}
