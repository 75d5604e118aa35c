package com.dorvitro.login.ui.fragment.account.viewholder;

/**
 * Optional behaviours of an account row (AccountViewHolder).
 */
public enum AccountViewHolderStyleSet {
    /** The active account's row is shown selected, with its check mark. */
    SHOW_CHECKED,
    /** The active account's delete button is disabled and dimmed. */
    DIM_DELETE_BUTTON_OF_ACTIVATED_ITEM,
    /** The active account's row takes no clicks. */
    ACTIVE_ITEM_NOT_CLICKABLE
}
