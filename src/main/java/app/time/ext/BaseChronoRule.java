/*
 * Abstract base with no members of its own that implements TemporalOperator.
 */
package app.time.ext;

import time.adjust.TemporalOperator;

public abstract class BaseChronoRule implements TemporalOperator {

}
