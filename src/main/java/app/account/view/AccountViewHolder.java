/*
 * Binds one AccountItem to an account row in a RecyclerView: thumbnail, name and tenant name,
 * validity badge, message count, stream icon, delete button, divider and check mark. create
 * inflates the row, and the constructor looks its views up once. bind then calls the bind helpers
 * in turn, and the holder's style flags decide whether the delete button is dimmed and whether the
 * active row shows as checked.
 */
package app.account.view;

import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.login.ui.AccountSelectionListener;
import app.member.mapping.RequestHeaders;
import app.util.AppInfo;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.dorvitro.common.utils.ImageLoaderUtil;
import com.dorvitro.login.ui.fragment.account.model.AccountItem;
import com.dorvitro.login.ui.fragment.account.viewholder.AccountViewHolderStyleSet;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestListener;

import java.util.Map;
import java.util.Set;

import res.DimenResources;
import res.DrawableResources;
import res.IdResources;
import res.LayoutResources;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbnailView;
    private final ImageView iconView;
    private final ImageView checkView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView badgeView;
    private final View divider;
    private final TextView countView;
    private final ImageView deleteButton;
    /**
     * Fixed for the holder's lifetime; only DIM_DELETE_BUTTON_OF_ACTIVATED_ITEM and SHOW_CHECKED
     * are checked here.
     */
    private final Set<AccountViewHolderStyleSet> styleSets;

    /**
     * The inflated layout must contain every id looked up here, because the bind methods use these
     * views without null checks.
     */
    public AccountViewHolder(@NonNull View view, Set<AccountViewHolderStyleSet> set) {
        super(view);
        this.styleSets = set;
        this.thumbnailView = (ImageView) view.findViewById(IdResources.thumbnail);
        this.checkView = (ImageView) view.findViewById(IdResources.check);
        this.titleView = (TextView) view.findViewById(IdResources.title);
        this.subtitleView = (TextView) view.findViewById(IdResources.subtitle);
        this.iconView = (ImageView) view.findViewById(IdResources.icon);
        this.badgeView = (TextView) view.findViewById(IdResources.badge);
        this.countView = (TextView) view.findViewById(IdResources.count);
        this.deleteButton = (ImageView) view.findViewById(IdResources.delete);
        this.divider = view.findViewById(IdResources.divider);
    }

    public static void onItemClick(AccountSelectionListener accountSelectionListener, AccountItem accountItem, View view) {
        invokeItemClick(accountSelectionListener, accountItem, view);
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    public static AccountViewHolder create(ViewGroup viewGroup, Set<AccountViewHolderStyleSet> set) {
        return new AccountViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.accountItem, viewGroup, false), set);
    }

    private Uri buildThumbnailUri(@Nullable String thumbnailUrl, int thumbnailSize) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return Uri.EMPTY;
        }
        return Uri.parse(thumbnailUrl)
                .buildUpon()
                .appendQueryParameter("size", String.valueOf(thumbnailSize))
                .build();
    }

    /**
     * The size comes from a dimension resource converted to whole pixels for the current device.
     */
    private Uri thumbnailUri(@Nullable String thumbnailUrl) {
        return buildThumbnailUri(thumbnailUrl, this.itemView.getContext().getResources().getDimensionPixelSize(DimenResources.thumbnailSize));
    }

    private static void invokeItemClick(AccountSelectionListener accountSelectionListener, AccountItem accountItem, View view) {
        accountSelectionListener.onAccountSelected(accountItem);
    }

    /**
     * GONE removes the check mark from the layout of an unselected row.
     */
    private void setSelectedState(boolean isSelected) {
        this.itemView.setSelected(isSelected);
        this.checkView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE keeps the thumbnail's space while loading. An empty URL returns early and leaves
     * it invisible. On failure the default drawable is set and shown, and on success the view is
     * only shown. Both callbacks return false, so Glide still updates the target as usual.
     */
    private void loadThumbnail(@NonNull String thumbnailUrl, Map<String, String> headers) {
        this.thumbnailView.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return;
        }
        ImageLoaderUtil.createDefault(this.itemView.getContext())
                .loadUrl(thumbnailUrl, headers)
                .placeholder(DrawableResources.defaultThumbnail)
                .transform(new CircleCrop())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        thumbnailView.setImageResource(DrawableResources.defaultThumbnail);
                        thumbnailView.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        thumbnailView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(this.thumbnailView);
    }

    /**
     * The background is cleared first. The URL gets the size parameter, and an empty result
     * reaches loadThumbnail as an empty string.
     */
    private void bindThumbnail(@Nullable String url, Map<String, String> map) {
        Uri thumbnailUri = thumbnailUri(url);
        this.thumbnailView.setBackground(null);
        loadThumbnail(thumbnailUri.toString(), map);
    }

    /**
     * Without the DIM flag the button is left untouched. With it, the active item's button is
     * disabled with the disabled drawable, and each other item's button is enabled with the normal
     * one.
     */
    private void bindDeleteButton(boolean isActive) {
        if (this.styleSets.contains(AccountViewHolderStyleSet.DIM_DELETE_BUTTON_OF_ACTIVATED_ITEM)) {
            this.deleteButton.setEnabled(!isActive);
            this.deleteButton.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), isActive ? DrawableResources.deleteDisabled : DrawableResources.delete));
        }
    }

    /**
     * The delete button's listener reports the item to onAccountSelected, the same callback used
     * for choosing an account. The divider is hidden only on the last row, and the checked state
     * changes only under SHOW_CHECKED.
     */
    public void bind(AccountItem accountItem, AccountSelectionListener accountSelectionListener, boolean isLastItem) {
        bindProfileImage(accountItem);
        bindTitle(accountItem);
        bindCount(accountItem.getHasMentionedMessage(), accountItem.getNewMessageCount());
        bindIcon(accountItem.getHasNewStream());
        bindDeleteButton(accountItem.isActive());
        this.deleteButton.setOnClickListener(new AccountItemClickListener(accountSelectionListener, accountItem));
        this.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        if (this.styleSets.contains(AccountViewHolderStyleSet.SHOW_CHECKED)) {
            setSelectedState(accountItem.isActive());
        }
    }

    /**
     * Items awaiting approval show the default thumbnail with no network load. Others load the
     * profile URL with headers made from the item's session key and value and the app key.
     */
    public void bindProfileImage(AccountItem accountItem) {
        if (accountItem.getNeedApproval()) {
            this.thumbnailView.setImageResource(DrawableResources.defaultThumbnail);
            this.thumbnailView.setVisibility(View.VISIBLE);
            return;
        }
        bindThumbnail(accountItem.getProfileUrl(),
                RequestHeaders.createHeaders(
                        accountItem.getSessionKey(),
                        accountItem.getSessionValue(),
                        AppInfo.getDorvitroAppKey())
        );
    }

    /**
     * Badge and enabled states change only once validation has completed, and until then they keep
     * what this view last had. After that, an invalid item shows the badge, and the texts are
     * enabled only for a valid item that needs no approval.
     */
    public void bindTitle(AccountItem accountItem) {
        if (accountItem.getValidationCheckCompleted()) {
            this.badgeView.setVisibility(accountItem.isValid() ? View.GONE : View.VISIBLE);
            this.titleView.setEnabled(accountItem.isValid() && !accountItem.getNeedApproval());
            this.subtitleView.setEnabled(accountItem.isValid() && !accountItem.getNeedApproval());
        }
        this.titleView.setText(accountItem.getName());
        this.subtitleView.setText(accountItem.getTenantName());
    }

    /**
     * The count shows only above zero: 0 hides it and 5 shows "5". Its text is set either way, and
     * a mention marks the count view selected.
     */
    public void bindCount(boolean hasMentionedMessage, int newMessageCount) {
        this.countView.setVisibility(newMessageCount > 0 ? View.VISIBLE : View.GONE);
        this.countView.setText(String.valueOf(newMessageCount));
        this.countView.setSelected(hasMentionedMessage);
    }

    public void bindIcon(boolean hasNewStream) {
        this.iconView.setVisibility(hasNewStream ? View.VISIBLE : View.GONE);
    }
}
