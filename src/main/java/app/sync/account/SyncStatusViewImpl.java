/*
 * Drives a settings layout with four sync switches, a selectable calendar list and two warning
 * icons, turning user input into intent objects passed to a SyncIntentSink. State arrives through
 * render(InfoViewState), which switches on the view-state type and updates switches, the list
 * adapter, the done button and dialogs. Each switch's tag holds the value last written by render,
 * so the change listeners dispatch only when the user's choice differs from the model, not when
 * render itself sets the switch. initialize must run once before use: it wires toolbar, list,
 * listeners and icons, then dispatches the first AccountChangeAction.
 */
package app.sync.account;

import app.calendar.mapper.CalendarData;
import app.infoview.InfoViewState;
import app.ui.binding.SettingsBinding;
import app.util.AppInfo;
import app.util.DisplayUtil;
import app.util.TextUtil2;
import app.util.ToastUtils;
import dialog.MessageDialogs;

import resource.AccountUtils;
import resource.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorvitro.common.ui.view.ProfileIcon;
import com.dorvitro.connector.presentation.accountinfo.model.NotificationType;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility;
import com.pridalio.android.toastappbase.log.BaseLog;

import intents.AccountChangeAction;
import intents.AccountNameAction;
import intents.AccountPairAction;
import intents.ItemToggled;
import intents.ItemsLoaded;
import intents.LocationStatus;
import intents.LogoutAction;
import intents.NotificationStatus;
import intents.StatusCheck;
import intents.SyncAllAction;
import intents.SyncDoneAction;
import intents.SyncOffCalendarAction;
import intents.SyncOffMemberAction;
import intents.SyncOffPersonAction;
import intents.SyncSettingsAction;
import intents.SyncStateRequest;
import intents.TenantAction;
import intents.TokenRequestAction;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import retrofit2.HttpException;

public class SyncStatusViewImpl implements SyncStatusView  {
    private final Context context;
    private final SettingsBinding binding;
    private final SyncIntentSink intentSink;
    private final SyncFinishListener finishListener;
    /**
     * Inner adapter that dispatches its toggles through intentSink; it receives data only from the
     * render methods.
     */
    private final CalendarAdapter calendarAdapter = new CalendarAdapter();

    /**
     * Kept so a newer notification dialog can replace one that is still open.
     */
    private AlertDialog notificationDialog;
    /**
     * The "need login" dialog for ALREADY_LOGGED_OUT; held to prevent duplicates and so
     * closeAllDialogs can dismiss it.
     */
    private Dialog sessionDialog;
    /**
     * The "need login" dialog shown for 401 errors; its dismissal dispatches LogoutAction.
     */
    private Dialog authErrorDialog;

    /**
     * Created in the constructor but attached to the layout only in setupWarningIcons; visibility
     * changes before that affect detached views.
     */
    private final ImageView leftIcon;
    private final ImageView rightIcon;

    public SyncStatusViewImpl(Context context, SettingsBinding binding, SyncIntentSink sink, SyncFinishListener finishListener) {
        this.context = context;
        this.binding = binding;
        this.intentSink = sink;
        this.finishListener = finishListener;
        this.leftIcon = new ImageView(binding.getRoot().getContext());
        this.rightIcon = new ImageView(binding.getRoot().getContext());
    }

    /**
     * Places each warning icon just after its switch's label: the left margin is the measured text
     * width plus DisplayUtil.dpToPx(5.0F). For example, a label 120 px wide and a 10 px gap give a
     * 130 px margin. Both icons start hidden.
     */
    private void setupWarningIcons() {
        // setup LeftIcon
        ConstraintLayout.LayoutParams leftLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        leftLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        leftLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        leftLayoutParams.leftToRight = binding.imageView.getId();

        Paint paint = binding.thirdSwitch.getPaint();
        String text = binding.thirdSwitch.getText().toString();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Uses the text bounds rather than the switch width so the icon sits right after the
        // words, however long the label is.
        leftLayoutParams.leftMargin = rect.width() + DisplayUtil.dpToPx(5.0F);
        leftIcon.setLayoutParams(leftLayoutParams);
        leftIcon.setImageResource(R.drawable.icon_sync_warn);
        leftIcon.setOnClickListener(SyncStatusViewImpl::showLeftHint);
        binding.firstLayout.addView(leftIcon);

        // setup RightIcon
        ConstraintLayout.LayoutParams rightLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        rightLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        rightLayoutParams.leftToRight = binding.imageView2.getId();

        Paint paint2 = binding.fourthSwitch.getPaint();
        String text2 = binding.fourthSwitch.getText().toString();
        Rect rect2 = new Rect();
        paint2.getTextBounds(text2, 0, text2.length(), rect2);
        rightLayoutParams.leftMargin = rect2.width() + DisplayUtil.dpToPx(5.0F);
        rightIcon.setLayoutParams(rightLayoutParams);
        rightIcon.setImageResource(R.drawable.icon_sync_warn);
        rightIcon.setOnClickListener(SyncStatusViewImpl::showRightHint);
        binding.secondLayout.addView(rightIcon);

        // Hidden until renderAccountInfo sees a failed sync for the matching contact type.
        hideLeftIcon();
        hideRightIcon();
    }

    /**
     * The menu action view is installed before the listeners so the done item already carries its
     * custom view.
     */
    private void setupToolbar() {
        setupMenuAction();
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    /**
     * Replaces the action_done item with a TextView labelled detail; since the item gets its own
     * action view, its taps go to onDetailClick, which dispatches SyncStateRequest.
     */
    private void setupMenuAction() {
        if (binding.toolbar.getMenu() == null) {
            return;
        }
        MenuItem menuDoneItem = binding.toolbar.getMenu().findItem(R.id.action_done);
        if (menuDoneItem != null && getView() != null) {
            final Context context = getView().getContext();
            if (context == null) {
                return;
            }
            TextView tvAction = new TextView(context);
            tvAction.setText(R.string.detail);
            tvAction.setTextColor(ContextCompat.getColorStateList(context, R.color.color_selector_toolbar_action_done));
            tvAction.setOnClickListener(this::onDetailClick);
            menuDoneItem.setActionView(tvAction);
        }
    }

    /**
     * Maps firstSwitch to ItemsLoaded, thirdSwitch to NotificationStatus, fourthSwitch to
     * LocationStatus and secondSwitch to StatusCheck; tapping the container opens the disable-sync
     * confirmation.
     */
    private void setupCheckListeners() {
        binding.firstSwitch.setOnCheckedChangeListener(this::onAutoSyncChanged);
        binding.thirdSwitch.setOnCheckedChangeListener(this::onSyncMemberChanged);
        binding.fourthSwitch.setOnCheckedChangeListener(this::onSyncPersonChanged);
        binding.secondSwitch.setOnCheckedChangeListener(this::onSyncCalendarChanged);
        binding.container.setOnClickListener(this::onSyncInfoClick);
    }

    private static void showLeftHint(View v) {
        ToastUtils.showToast(R.string.sync_need_reset);
    }

    private static void showRightHint(View v) {
        ToastUtils.showToast(R.string.sync_need_reset_black);
    }

    /**
     * Only action_sync_all acts, dispatching SyncAllAction; returning false leaves the event
     * unconsumed.
     */
    private boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_sync_all) {
            sendSyncSettings();
        }
        return false;
    }

    private void onNavigationClick(View v) {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private void onDetailClick(View v) {
        sendDetailAction();
    }

    /**
     * A missing tag counts as false. Example: render sets tag true and checks the switch, so the
     * listener sees true equal to the tag and sends nothing; the user then unchecks it, false
     * differs from true, and ItemsLoaded(false) is dispatched. The tag changes only on the next
     * render.
     */
    private void onAutoSyncChanged(CompoundButton button, boolean isChecked) {
        boolean tag = button.getTag() != null ? (Boolean) button.getTag() : false;
        if (tag != isChecked) {
            intentSink.dispatch(new ItemsLoaded(isChecked));
        }
    }

    private void onSyncMemberChanged(CompoundButton button, boolean isChecked) {
        boolean tag = button.getTag() != null ? (Boolean) button.getTag() : false;
        if (tag != isChecked) {
            intentSink.dispatch(new NotificationStatus(isChecked));
        }
    }

    private void onSyncPersonChanged(CompoundButton button, boolean isChecked) {
        boolean tag = button.getTag() != null ? (Boolean) button.getTag() : false;
        if (tag != isChecked) {
            intentSink.dispatch(new LocationStatus(isChecked));
        }
    }

    private void onSyncCalendarChanged(CompoundButton button, boolean isChecked) {
        boolean tag = button.getTag() != null ? (Boolean) button.getTag() : false;
        if (tag != isChecked) {
            intentSink.dispatch(new StatusCheck(isChecked));
        }
    }

    private void onSyncInfoClick(View v) {
        showDisableSyncDialog();
    }

    /**
     * Cancel does nothing beyond AlertDialog's automatic dismissal.
     */
    private static void ignoreClick(DialogInterface dialog, int which) {
    }

    /**
     * Confirming the disable-sync dialog sends SyncDoneAction; no state changes here.
     */
    private void onConfirmDisable(DialogInterface dialog, int which) {
        intentSink.dispatch(new SyncDoneAction());
    }

    /**
     * Dismissing the logged-out dialog by any means closes the remaining dialogs and finishes the
     * screen.
     */
    private void onSyncDialogDismissed(DialogInterface dialog) {
        closeAllDialogs();
    }

    private void onAuthErrorDismiss(DialogInterface dialog, int which) {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The OK button needs no handler logic; AlertDialog dismisses itself on the press.
     */
    private static void onNotificationOk(DialogInterface dialog, int which) {
    }

    /**
     * Any dismissal of the 401 dialog, including from closeAllDialogs, logs the user out.
     */
    private void onSessionDismissed(DialogInterface dialog) {
        intentSink.dispatch(new LogoutAction());
    }

    /**
     * Not stored in a field, so closeAllDialogs cannot dismiss it.
     */
    private void showDisableSyncDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.disable_sync_title)
                .setMessage(TextUtil2.getString(R.string.disable_sync_description))
                .setNegativeButton(R.string.cancel, SyncStatusViewImpl::ignoreClick)
                .setPositiveButton(R.string.confirm, this::onConfirmDisable)
                .show();
    }

    /**
     * Each dismiss fires that dialog's dismiss listener: closing authErrorDialog dispatches
     * LogoutAction, and closing sessionDialog re-enters this method, where the isShowing checks
     * skip dialogs that are already closed.
     */
    private void closeAllDialogs() {
        if (sessionDialog != null && sessionDialog.isShowing()) {
            sessionDialog.dismiss();
        }
        if (authErrorDialog != null && authErrorDialog.isShowing()) {
            authErrorDialog.dismiss();
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /**
     * Full refresh for LOAD_ACCOUNT_INFO: profile, tenant subtitle, all four switches, done button
     * and warning icons; it also dispatches AccountNameAction on every call.
     */
    private void renderAccountInfo(InfoViewState viewState) {
        bindProfile(viewState);
        if (!TextUtils.isEmpty(viewState.getTenantName())) {
            binding.subtitleView.setText(String.format("(%s)", viewState.getTenantName()));
        } else {
            binding.subtitleView.setVisibility(View.GONE);
        }

        // The tag is set before setChecked because setChecked fires the change listener, which
        // compares against the tag; the reverse order would dispatch a spurious intent for a
        // model-driven change.
        binding.firstSwitch.setTag(viewState.isAutoSync());
        binding.firstSwitch.setChecked(viewState.isAutoSync());

        binding.thirdSwitch.setTag(viewState.isSyncMemberContacts());
        binding.thirdSwitch.setChecked(viewState.isSyncMemberContacts());

        binding.fourthSwitch.setTag(viewState.isSyncPersonContacts());
        binding.fourthSwitch.setChecked(viewState.isSyncPersonContacts());

        binding.secondSwitch.setTag(viewState.isSyncCalendar());
        binding.secondSwitch.setChecked(viewState.isSyncCalendar());

        updateSaveButton(viewState);
        intentSink.dispatch(new AccountNameAction());

        // Calling equals on the constant makes a null sync status count as not failed. Example:
        // member contacts on with SYNC_FAIL shows the left icon, while person contacts off keeps
        // the right icon hidden even on failure.
        if (viewState.isSyncMemberContacts() && SyncStatusUtility.SyncStatus.SYNC_FAIL.equals(viewState.getSyncStatus())) {
            showLeftIcon();
        } else {
            hideLeftIcon();
        }

        if (viewState.isSyncPersonContacts() && SyncStatusUtility.SyncStatus.SYNC_FAIL.equals(viewState.getSyncStatus())) {
            showRightIcon();
        } else {
            hideRightIcon();
        }
    }

    /**
     * The guard prevents stacking a second dialog; touches outside cannot close it, so it ends
     * only through its button, and its dismissal finishes the screen.
     */
    private void showLoggedOutDialog() {
        if (sessionDialog != null && sessionDialog.isShowing()) {
            return;
        }
        String messageText = TextUtil2.getString(R.string.need_login);
        sessionDialog = MessageDialogs.createOkDialog(context, messageText, null);
        sessionDialog.setCanceledOnTouchOutside(false);
        sessionDialog.setOnDismissListener(this::onSyncDialogDismissed);
        sessionDialog.show();
    }

    /**
     * Stops the progress bar first, because this state ends loading; pressing OK finishes the
     * screen.
     */
    private void showAuthErrorDialog(InfoViewState viewState) {
        binding.progressBar.setVisibility(View.GONE);
        new AlertDialog.Builder(context)
                .setTitle(R.string.sncc_community_auth_fail_title)
                .setMessage(R.string.sncc_community_auth_fail_desc)
                .setNegativeButton(R.string.ok, this::onAuthErrorDismiss)
                .create().show();
    }

    /**
     * Used for both LOAD_CALENDAR_LIST and UPDATE_SYNC_CALENDARS. It updates only the auto-sync
     * and calendar switches, then replaces the adapter's checked set and list before
     * notifyDataSetChanged redraws them.
     */
    private void renderCalendarList(InfoViewState viewState) {
        binding.firstSwitch.setTag(viewState.isAutoSync());
        binding.firstSwitch.setChecked(viewState.isAutoSync());

        binding.secondSwitch.setTag(viewState.isSyncCalendar());
        binding.secondSwitch.setChecked(viewState.isSyncCalendar());

        binding.progressBar.setVisibility(View.GONE);
        calendarAdapter.setCheckedIds(viewState.getSyncCalendars());
        calendarAdapter.setCalendars(viewState.getCalendarItemList());
        calendarAdapter.notifyDataSetChanged();
        updateSaveButton(viewState);

        // A 401 or 500 calendar result asks for a new token, a 400 turns calendar sync off, and
        // any other code triggers nothing.
        if (viewState.getCalendarResultCode() == 401 || viewState.getCalendarResultCode() == 500) {
            intentSink.dispatch(new TokenRequestAction());
        } else if (viewState.getCalendarResultCode() == 400) {
            intentSink.dispatch(new SyncOffCalendarAction());
        }
    }

    /**
     * When the model reports member contacts off, SyncOffMemberAction is dispatched on every such
     * render.
     */
    private void renderContactsMember(InfoViewState viewState) {
        binding.thirdSwitch.setTag(viewState.isSyncMemberContacts());
        binding.thirdSwitch.setChecked(viewState.isSyncMemberContacts());
        if (!viewState.isSyncMemberContacts()) {
            intentSink.dispatch(new SyncOffMemberAction());
        }
        updateSaveButton(viewState);
    }

    /**
     * Same pattern as renderContactsMember, for fourthSwitch and SyncOffPersonAction.
     */
    private void renderContactsPerson(InfoViewState viewState) {
        binding.fourthSwitch.setTag(viewState.isSyncPersonContacts());
        binding.fourthSwitch.setChecked(viewState.isSyncPersonContacts());
        if (!viewState.isSyncPersonContacts()) {
            intentSink.dispatch(new SyncOffPersonAction());
        }
        updateSaveButton(viewState);
    }

    /**
     * Both the Retrofit HttpException (code()) and the app's own HttpException (getCode()) are
     * checked. A 401 from either shows the session dialog and returns without logging; any other
     * code or throwable is logged, and a null throwable does nothing.
     */
    private void handleError(InfoViewState viewState) {
        Throwable throwable = viewState.getThrowable();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            if (httpException.code() == 401) {
                showSessionDialog();
                return;
            }
        } else if (throwable instanceof com.dorvitro.error.HttpException) {
            com.dorvitro.error.HttpException httpException = (com.dorvitro.error.HttpException) throwable;
            if (httpException.getCode() == 401) {
                showSessionDialog();
                return;
            }
        }

        if (viewState.getThrowable() != null) {
            BaseLog.e(viewState.getThrowable());
            Log.e("D! Connector", "User Info get Error", viewState.getThrowable());
        }
    }

    /**
     * Only toast and dialog show types are handled; any other type is ignored.
     */
    private void handleNotification(InfoViewState viewState) {
        switch (viewState.getShowType()) {
            case TYPE_TOAST:
                showToast(viewState.getNotificationType());
                break;
            case TYPE_DIALOG:
                showNotificationDialog(viewState.getNotificationType());
                break;
        }
    }

    /**
     * The name label is updated on every call, but the profile image is requested only until the
     * icon reports it is loaded, which avoids reloading on each render. A failed load is logged
     * with its inputs, and success needs no action.
     */
    private void bindProfile(InfoViewState viewState) {
        binding.label.setVisibility(View.VISIBLE);
        binding.label.setText(viewState.getName());
        if (binding.profileIcon.isImageLoaded()) {
            return;
        }
        Context context = binding.getRoot().getContext();
        int baseSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_default);
        String profileUrl = viewState.getProfileUrl();
        int placeholderId = R.drawable.default_profile_image;
        int backgroundId = R.color.background_profile_icon;
        String firstText = viewState.getSessionKey();
        String secondText = viewState.getSessionValue();
        binding.profileIcon.setProfile(profileUrl,
                baseSize,
                placeholderId,
                backgroundId,
                firstText,
                secondText,
                AccountUtils.getBuildInfo(),
                new ProfileIcon.ProfileLoadListener() {
                    @Override
                    public void onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource) {
                    }

                    @Override
                    public void onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        BaseLog.w(String.format("InfoView ivProfileIcon  onLoadFailed(%s, %s, %s)", profileUrl, firstText, secondText), e);
                    }
                });
    }

    /**
     * For LOAD_CHANGE_SYNC_STATE: resyncs all four switches and the checked calendar ids but keeps
     * the current calendar list.
     */
    private void renderSyncState(InfoViewState viewState) {
        binding.firstSwitch.setTag(viewState.isAutoSync());
        binding.firstSwitch.setChecked(viewState.isAutoSync());

        binding.thirdSwitch.setTag(viewState.isSyncMemberContacts());
        binding.thirdSwitch.setChecked(viewState.isSyncMemberContacts());

        binding.fourthSwitch.setTag(viewState.isSyncPersonContacts());
        binding.fourthSwitch.setChecked(viewState.isSyncPersonContacts());

        binding.secondSwitch.setTag(viewState.isSyncCalendar());
        binding.secondSwitch.setChecked(viewState.isSyncCalendar());

        calendarAdapter.setCheckedIds(viewState.getSyncCalendars());
        calendarAdapter.notifyDataSetChanged();
        updateSaveButton(viewState);
    }

    /**
     * Same refresh as renderSyncState, then a confirmation dialog when contacts or calendar sync
     * is on. Auto sync alone does not trigger it.
     */
    private void renderSyncApplied(InfoViewState viewState) {
        binding.firstSwitch.setTag(viewState.isAutoSync());
        binding.firstSwitch.setChecked(viewState.isAutoSync());

        binding.thirdSwitch.setTag(viewState.isSyncMemberContacts());
        binding.thirdSwitch.setChecked(viewState.isSyncMemberContacts());

        binding.fourthSwitch.setTag(viewState.isSyncPersonContacts());
        binding.fourthSwitch.setChecked(viewState.isSyncPersonContacts());

        binding.secondSwitch.setTag(viewState.isSyncCalendar());
        binding.secondSwitch.setChecked(viewState.isSyncCalendar());
        calendarAdapter.setCheckedIds(viewState.getSyncCalendars());
        calendarAdapter.notifyDataSetChanged();
        updateSaveButton(viewState);
        if (viewState.isSyncPersonContacts() || viewState.isSyncMemberContacts() || viewState.isSyncCalendar()) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.sncc_settings_message)
                    .setPositiveButton(R.string.confirm, SyncStatusViewImpl::dismissDialog)
                    .create().show();
        }
    }

    /**
     * An empty message skips the dialog, which is every type except TYPE_SERVICE_FORBIDDEN;
     * otherwise any open notification dialog is replaced.
     */
    private void showNotificationDialog(NotificationType notificationType) {
        String message = getNotificationMessage(notificationType);
        if (!TextUtils.isEmpty(message)) {
            if (notificationDialog != null && notificationDialog.isShowing()) {
                notificationDialog.dismiss();
            }
            notificationDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.sncc_notice)
                    .setMessage(message)
                    .setNegativeButton(R.string.ok, SyncStatusViewImpl::onNotificationOk)
                    .create();
            notificationDialog.show();
        }
    }

    private void showLeftIcon() {
        leftIcon.setVisibility(View.VISIBLE);
    }

    private void showRightIcon() {
        rightIcon.setVisibility(View.VISIBLE);
    }

    private void showToast(NotificationType notificationType) {
        ToastUtils.showLongToast(getNotificationMessage(notificationType));
    }

    /**
     * Guarded like showLoggedOutDialog, but dismissing this dialog dispatches LogoutAction instead
     * of finishing the screen.
     */
    private void showSessionDialog() {
        if (authErrorDialog != null && authErrorDialog.isShowing()) {
            return;
        }
        String messageText = TextUtil2.getString(R.string.need_login);
        authErrorDialog = MessageDialogs.createOkDialog(context, messageText, null);
        authErrorDialog.setCanceledOnTouchOutside(false);
        authErrorDialog.setOnDismissListener(this::onSessionDismissed);
        authErrorDialog.show();
    }

    private void sendDetailAction() {
        intentSink.dispatch(new SyncStateRequest());
    }

    private void sendSyncSettings() {
        intentSink.dispatch(new SyncAllAction());
    }

    /**
     * Enables done when any edited value differs from its applied counterpart. Example: all four
     * flags match, but the applied calendars are {a} and the edited set is {a, b}, so
     * calendarChanged is true and done is enabled. A null applied set skips the calendar
     * comparison.
     */
    private void updateSaveButton(InfoViewState viewState) {
        boolean enabled = viewState.isAutoSync() != viewState.isCurrentAutoSync();
        enabled |= viewState.isSyncMemberContacts() != viewState.isCurrentMemberContacts();
        enabled |= viewState.isSyncPersonContacts() != viewState.isCurrentPersonContacts();
        enabled |= viewState.isSyncCalendar() != viewState.isCurrentCalendar();

        boolean calendarChanged = false;
        if (viewState.getCurrentSyncCalendars() != null) {
            calendarChanged = !viewState.getCurrentSyncCalendars().equals(viewState.getSyncCalendars());
        }

        enabled |= calendarChanged;

        // If the toolbar has no view with this id, the enabled state is simply not applied.
        View doneMenu = binding.toolbar.findViewById(R.id.action_done);
        if (doneMenu != null) {
            doneMenu.setEnabled(enabled);
        }
    }

    /**
     * Only TYPE_SERVICE_FORBIDDEN has text; every other type returns an empty string, which
     * callers treat as nothing to show.
     */
    private String getNotificationMessage(NotificationType notificationType) {
        switch (notificationType) {
            case TYPE_SERVICE_FORBIDDEN:
                return TextUtil2.getString(R.string.sncc_service_forbidden);
        }
        return "";
    }

    private void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    private void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(calendarAdapter);
    }

    /**
     * Dispatch table for incoming state; unlisted types fall through to default and change
     * nothing.
     */
    public void render(InfoViewState viewState) {
        switch (viewState.getViewStateType()) {
            case LOAD_ACCOUNT_INFO:
                renderAccountInfo(viewState);
                break;
            case LOAD_CALENDAR_LIST:
                renderCalendarList(viewState);
                break;
            case CHECK_CONTACTS_MEMBER:
                renderContactsMember(viewState);
                break;
            case CHECK_CONTACTS_PERSON:
                renderContactsPerson(viewState);
                break;
            case LOAD_CHANGE_SYNC_STATE:
                renderSyncState(viewState);
                break;
            case UPDATE_SYNC_CALENDARS:
                renderCalendarList(viewState);
                break;
            case UPDATE_SYNC_STATE_AFTER_APPLY:
                renderSyncApplied(viewState);
                break;
            case LOGOUT:
                closeAllDialogs();
                break;
            case ERROR:
                handleError(viewState);
                break;
            case NOTIFICATION:
                handleNotification(viewState);
                break;
            case ALREADY_LOGGED_OUT:
                showLoggedOutDialog();
                break;
            case AUTH_ERROR:
                showAuthErrorDialog(viewState);
                break;
            default:
                break;
        }
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    /**
     * Does not display the text; it forwards it as a TenantAction, and drops it if no sink is set.
     */
    @Override
    public void showMessage(String message) {
        if (intentSink != null) {
            intentSink.dispatch(new TenantAction(message));
        }
    }

    /**
     * Only whether the status is non-null matters; the value itself is not passed on.
     */
    @Override
    public void showSyncStatus(SyncStatusUtility.SyncStatus syncStatus) {
        if (intentSink != null && syncStatus != null) {
            intentSink.dispatch(new SyncSettingsAction());
        }
    }

    /**
     * Setup order matters: listeners and icons must exist before the AccountChangeAction is
     * dispatched, so any state it produces finds the view fully wired.
     */
    @Override
    public void initialize(boolean isExceptedTenant) {
        setupToolbar();
        setupRecyclerView();
        setupCheckListeners();
        setupWarningIcons();
        intentSink.dispatch(new AccountChangeAction(isExceptedTenant, AppInfo.getVersionName()));
    }

    /**
     * Dispatches AccountPairAction on every resume, not only the first.
     */
    @Override
    public void onResume() {
        intentSink.dispatch(new AccountPairAction());
    }

    /**
     * Both fields start as empty collections, so before the first render the list shows zero rows
     * and lookups never see null.
     */
    private class CalendarAdapter extends RecyclerView.Adapter {
        List<CalendarData> calendars = Collections.emptyList();
        Set<String> checkedIds = Collections.emptySet();

        private class CalendarViewHolder extends RecyclerView.ViewHolder {
            private final CheckBox checkBox;
            private final ImageView colorIcon;

            public CalendarViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.check);
                colorIcon = itemView.findViewById(R.id.color_icon);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sync_calendar, parent, false);
            return new CalendarViewHolder(view);
        }

        /**
         * The tag is the position stored in onBindViewHolder. The toggle sends the opposite of
         * current membership: a URL already in checkedIds sends false. The checkbox's own state is
         * ignored, and the row shows the new value only after a render supplies a new checked set.
         */
        private void onItemClick(View view) {
            int id = (int) view.getTag();
            CalendarData calendarData = calendars.get(id);
            intentSink.dispatch(new ItemToggled(calendarData.getUrl(), !checkedIds.contains(calendarData.getUrl())));
        }

        /**
         * Keeps the given list reference; callers must call notifyDataSetChanged afterward.
         */
        public void setCalendars(List<CalendarData> calendars) {
            this.calendars = calendars;
        }

        public void setCheckedIds(Set<String> checkedIds) {
            this.checkedIds = checkedIds;
        }

        /**
         * The click listener and tag are reset on every bind because holders are reused for other
         * positions. Read-only calendars show the extra icon, and the checkbox tint takes each
         * calendar's color.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CalendarViewHolder itemHolder = (CalendarViewHolder) holder;
            CalendarData calendar = calendars.get(position);
            itemHolder.checkBox.setChecked(checkedIds.contains(calendar.getUrl()));
            itemHolder.checkBox.setTag(position);
            itemHolder.checkBox.setOnClickListener(this::onItemClick);
            itemHolder.checkBox.setText(calendar.getDisplayName());
            itemHolder.checkBox.setButtonTintList(ColorStateList.valueOf(calendar.getColor()));

            if (calendar.isReadOnly()) {
                itemHolder.colorIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.colorIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Item ids are simply positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return calendars.size();
        }
    }
}
