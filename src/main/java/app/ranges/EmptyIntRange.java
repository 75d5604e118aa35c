/*
 * Declares a final range type that adds nothing to BaseRange and cannot be subclassed.
 */
package app.ranges;

public final class EmptyIntRange extends BaseRange {
}
