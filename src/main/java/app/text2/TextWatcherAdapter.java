package app.text2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * This class exists to avoid having to override unwanted interface callbacks.
 */
public abstract class TextWatcherAdapter implements TextWatcher {
    /**
     * No-op, so subclasses only have to implement onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
