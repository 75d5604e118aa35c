/*
 * UiResult with four boolean options and a tag set. The constructor takes the options in the order
 * A, C, D, B, so B's value must be passed fourth. The tag set is kept by reference.
 */
package app.state.result;

import java.util.Set;

public class OptionsResult implements UiResult {
    private final boolean optionA;
    private final boolean optionC;
    private final boolean optionD;
    private final boolean optionB;
    private final Set<String> tags;

    public OptionsResult(boolean optionA, boolean optionC, boolean optionD, boolean optionB, Set<String> tags) {
        this.optionA = optionA;
        this.optionC = optionC;
        this.optionD = optionD;
        this.optionB = optionB;
        this.tags = tags;
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean isOptionA() {
        return optionA;
    }

    public boolean isOptionB() {
        return optionB;
    }

    public boolean isOptionC() {
        return optionC;
    }

    public boolean isOptionD() {
        return optionD;
    }
}
