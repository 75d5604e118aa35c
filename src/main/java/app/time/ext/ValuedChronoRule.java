/*
 * Combines DateAccessor and TemporalAdjuster and adds an int getValue.
 */
package app.time.ext;

import time.adjust.DateAccessor;
import time.adjust.TemporalAdjuster;

public interface ValuedChronoRule
    extends DateAccessor, TemporalAdjuster {

    int getValue();
    
}
