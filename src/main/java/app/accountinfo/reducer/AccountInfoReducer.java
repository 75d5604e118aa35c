/*
 * Turns the results produced for the account info screen into view states. reduce picks a private
 * handler by the runtime type of each result. Every handler copies the previous state with
 * toBuilder, tags it with a ViewStateType naming what happened and sets only the fields that
 * result concerns, so everything else carries over. Handlers read flags from the old state and
 * never from the builder being filled, so the order of the builder calls does not change the
 * outcome.
 */
package app.accountinfo.reducer;

import reducer.BaseReducer;

import androidx.annotation.NonNull;

import com.dorvitro.connector.presentation.accountinfo.viewstate.ViewStateType;

import intents.AccountInfoIntent;

import app.state.result.ClearResult;
import app.state.result.ContentResult;
import app.state.result.DismissResult;
import app.state.result.EnabledResult;
import app.state.result.ErrorResult;
import app.state.result.FailureResult;
import app.state.result.FilterResult;
import app.state.result.LoadingResult;
import app.state.result.NotificationSettingResult;
import app.state.result.OptionsResult;
import app.state.result.RefreshResult;
import app.state.result.ReloadResult;
import app.state.result.SelectionResult;
import app.state.result.UiResult;
import app.state.result.VisibilityResult;
import app.state.result.AccountInfoResult;

import app.infoview.InfoViewState;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import middleware.Middleware;

/**
 * Maps each UiResult onto a copy of the previous InfoViewState. The sync* and autoSync fields hold
 * what the switches and the calendar list show (and what apply saves); their current*
 * counterparts hold what the account has stored.
 */
public class AccountInfoReducer extends BaseReducer<AccountInfoIntent, UiResult, InfoViewState> {

    /**
     * Initial state and middleware list go straight to BaseReducer; this class keeps no fields of
     * its own.
     */
    public AccountInfoReducer(@NonNull InfoViewState initialState, @NonNull List<Middleware<AccountInfoIntent, UiResult, InfoViewState>> reducers) {
        super(initialState, reducers);
    }

    /**
     * The first matching branch wins, so if one result type extends another, the earlier check
     * takes it. DismissResult maps to LOGOUT, ClearResult to ALREADY_LOGGED_OUT, and RefreshResult
     * and ReloadResult reach handlers with identical bodies.
     */
    @Override
    protected InfoViewState reduce(UiResult result, InfoViewState state) {
        if (result instanceof AccountInfoResult) {
            return reduceLoadAccountInfo((AccountInfoResult) result, state);
        } else if (result instanceof EnabledResult) {
            return reduceCheckContactsMemberResult((EnabledResult) result, state);
        } else if (result instanceof VisibilityResult) {
            return reduceCheckContactsPersonResult((VisibilityResult) result, state);
        } else if (result instanceof ContentResult) {
            return reduceLoadCalendarList((ContentResult) result, state);
        } else if (result instanceof OptionsResult) {
            return reduceLoadChangeSyncState((OptionsResult) result, state);
        } else if (result instanceof FilterResult) {
            return reduceUpdateSyncCalendars((FilterResult) result, state);
        } else if (result instanceof RefreshResult) {
            return reduceUpdateSyncStateAfterApplyResult(state);
        } else if (result instanceof ReloadResult) {
            return reduceUpdateSyncStateAfterApply(state);
        } else if (result instanceof DismissResult) {
            return reduceLogout(state);
        } else if (result instanceof ClearResult) {
            return reduceAlreadyLoggedOut(state);
        } else if (result instanceof ErrorResult) {
            return reduceAuthError((ErrorResult) result, state);
        } else if (result instanceof NotificationSettingResult) {
            return reduceNotification((NotificationSettingResult) result, state);
        } else if (result instanceof SelectionResult) {
            return reduceCheckContactsMember((SelectionResult) result, state);
        } else if (result instanceof LoadingResult) {
            return reduceCheckContactsPerson((LoadingResult) result, state);
        } else if (result instanceof FailureResult) {
            return reduceError((FailureResult) result, state);
        } else {
            // Unknown result types keep every field and only switch the tag to SKIP.
            return state.toBuilder().viewStateType(ViewStateType.SKIP).build();
        }
    }

    /**
     * Each current* field and its counterpart start from the same loaded value.
     */
    private InfoViewState reduceLoadAccountInfo(AccountInfoResult result, InfoViewState state) {
        // syncCalendars, currentSyncCalendars, throwable and the calendar list are not touched, so
        // values from an earlier calendar load or error survive a fresh account load.
        return state.toBuilder()
                .viewStateType(ViewStateType.LOAD_ACCOUNT_INFO)
                .sessionKey(result.getSessionKey())
                .sessionValue(result.getSessionValue())
                .tenantName(result.getTenantName())
                .name(result.getAccountName())
                .profileUrl(result.getProfileUrl())
                .currentAutoSync(result.getAutoSync())
                .autoSync(result.getAutoSync())
                .currentMemberContacts(result.getSyncMemberContacts())
                .syncMemberContacts(result.getSyncMemberContacts())
                .currentPersonContacts(result.getSyncPersonContacts())
                .syncPersonContacts(result.getSyncPersonContacts())
                .syncStatus(result.getSyncStatus())
                .currentCalendar(result.getSyncCalendar())
                .syncCalendar(result.getSyncCalendar())
                .build();
    }

    /**
     * Only the tag changes; account and sync fields stay as they were.
     */
    private InfoViewState reduceLogout(InfoViewState state) {
        return state.toBuilder()
                .viewStateType(ViewStateType.LOGOUT)
                .build();
    }

    /**
     * Like logout, only the tag differs.
     */
    private InfoViewState reduceAlreadyLoggedOut(InfoViewState state) {
        return state.toBuilder()
                .viewStateType(ViewStateType.ALREADY_LOGGED_OUT)
                .build();
    }

    /**
     * No handler here clears throwable, so this error stays in later states until another error
     * replaces it.
     */
    private InfoViewState reduceAuthError(ErrorResult result, InfoViewState state) {
        return state.toBuilder()
                .viewStateType(ViewStateType.AUTH_ERROR)
                .throwable(result.getError())
                .build();
    }

    /**
     * showType and notificationType are copied as given; nothing else changes.
     */
    private InfoViewState reduceNotification(NotificationSettingResult result, InfoViewState state) {
        return state.toBuilder()
                .viewStateType(ViewStateType.NOTIFICATION)
                .showType(result.getShowType())
                .notificationType(result.getNotificationType())
                .build();
    }

    /**
     * Both flags come from the old state and cross over. When enabled, the shown flag takes the
     * old stored value and the stored flag takes the old shown value; when disabled, both become
     * false. Example: enabled, stored false, shown true gives shown false and stored true.
     */
    private InfoViewState reduceCheckContactsMemberResult(EnabledResult result, InfoViewState state) {
        return state.toBuilder()
                .viewStateType(ViewStateType.CHECK_CONTACTS_MEMBER)
                .syncMemberContacts(result.isEnabled() && state.isCurrentMemberContacts())
                .currentMemberContacts(result.isEnabled() && state.isSyncMemberContacts())
                .build();
    }

    /**
     * Same view type as the EnabledResult case, but only the shown member flag changes: the person
     * turned it on and the server allows it.
     */
    private InfoViewState reduceCheckContactsMember(SelectionResult result, InfoViewState state) {
        // The stored member flag keeps its old value, so the change stays pending until an apply
        // result copies it.
        return state.toBuilder()
                .viewStateType(ViewStateType.CHECK_CONTACTS_MEMBER)
                .syncMemberContacts(result.isSelected())
                .build();
    }

    /**
     * Same crossing as the member case: each of the two person flags takes visible AND the other
     * flag's old value, so both end up false when not visible.
     */
    private InfoViewState reduceCheckContactsPersonResult(VisibilityResult result, InfoViewState state) {
        return state.toBuilder()
                .viewStateType(ViewStateType.CHECK_CONTACTS_PERSON)
                .syncPersonContacts(result.isVisible() && state.isCurrentPersonContacts())
                .currentPersonContacts(result.isVisible() && state.isSyncPersonContacts())
                .build();
    }

    /**
     * Only the shown person flag changes, taken from isLoading.
     */
    private InfoViewState reduceCheckContactsPerson(LoadingResult result, InfoViewState state) {
        // The stored person flag is untouched, so the new value is only shown until an apply
        // copies it.
        return state.toBuilder()
                .viewStateType(ViewStateType.CHECK_CONTACTS_PERSON)
                .syncPersonContacts(result.isLoading())
                .build();
    }

    /**
     * A goes to autoSync, B to syncCalendar, C to member contacts and D to person contacts, all on
     * the shown side only. Tags are copied into a new HashSet; null tags become
     * Collections.emptySet(), which is immutable, so later code must replace that set rather than
     * add to it.
     */
    private InfoViewState reduceLoadChangeSyncState(OptionsResult result, InfoViewState state) {
        return state.toBuilder()
                .viewStateType(ViewStateType.LOAD_CHANGE_SYNC_STATE)
                .autoSync(result.isOptionA())
                .syncMemberContacts(result.isOptionC())
                .syncPersonContacts(result.isOptionD())
                .syncCalendar(result.isOptionB())
                .syncCalendars(result.getTags() == null ? Collections.emptySet() : new HashSet<>(result.getTags()))
                .build();
    }

    /**
     * The shown values are now stored: the current* fields take them. The calendar set is
     * replaced by a copy, with null becoming empty.
     */
    private InfoViewState reduceUpdateSyncStateAfterApplyResult(InfoViewState state) {
        // Shown fields stay as they are; only the stored side is overwritten. Example: shown
        // autoSync true and stored false gives stored true.
        return state.toBuilder()
                .viewStateType(ViewStateType.UPDATE_SYNC_STATE_AFTER_APPLY)
                .currentAutoSync(state.isAutoSync())
                .currentMemberContacts(state.isSyncMemberContacts())
                .currentPersonContacts(state.isSyncPersonContacts())
                .currentCalendar(state.isSyncCalendar())
                .currentSyncCalendars(state.getSyncCalendars() == null ? Collections.emptySet() : new HashSet<>(state.getSyncCalendars()))
                .build();
    }

    /**
     * Same as above, after a save with the calendars off.
     */
    private InfoViewState reduceUpdateSyncStateAfterApply(InfoViewState state) {
        // Field for field, including the view type, this matches the RefreshResult handler, so the
        // view cannot tell the two results apart.
        return state.toBuilder()
                .viewStateType(ViewStateType.UPDATE_SYNC_STATE_AFTER_APPLY)
                .currentAutoSync(state.isAutoSync())
                .currentMemberContacts(state.isSyncMemberContacts())
                .currentPersonContacts(state.isSyncPersonContacts())
                .currentCalendar(state.isSyncCalendar())
                .currentSyncCalendars(state.getSyncCalendars() == null ? Collections.emptySet() : new HashSet<>(state.getSyncCalendars()))
                .build();
    }

    /**
     * The page is stored as the calendar result code, and 400 clears both calendar flags unless
     * refreshing (the person turned the calendars on: shown on, with the preselected calendars,
     * while nothing is stored yet).
     */
    private InfoViewState reduceLoadCalendarList(ContentResult result, InfoViewState state) {
        // Trace: with page 400 and not refreshing, both syncCalendar and currentCalendar become
        // false. With page 200, not refreshing, stored true and shown false, the result is shown
        // true and stored false, because each flag takes the other's old value. When refreshing,
        // syncCalendar is true whatever the page, yet currentCalendar still follows the page-400
        // rule. In that case currentSyncCalendars becomes empty while syncCalendars takes the
        // tags.
        return state.toBuilder()
                .viewStateType(ViewStateType.LOAD_CALENDAR_LIST)
                .calendarItemList(result.getItems())
                .calendarResultCode(result.getPage())
                .syncCalendar(result.isRefreshing() ? result.isRefreshing() : result.getPage() != 400 && state.isCurrentCalendar())
                .currentCalendar(result.getPage() != 400 && state.isSyncCalendar())
                .syncCalendars(result.getTags() == null ? Collections.emptySet() : new HashSet<>(result.getTags()))
                .currentSyncCalendars(result.isRefreshing() ? Collections.emptySet() : (result.getTags() == null ? Collections.emptySet() : new HashSet<>(result.getTags())))
                .build();
    }

    /**
     * getSelected() must not be null, because new HashSet(null) throws NullPointerException. Only
     * shown (sync*) fields change here.
     */
    private InfoViewState reduceUpdateSyncCalendars(FilterResult result, InfoViewState state) {
        // searchable drives syncCalendar and expanded drives autoSync. No stored field changes, so
        // the selection stays pending until an apply result commits it.
        return state.toBuilder()
                .viewStateType(ViewStateType.UPDATE_SYNC_CALENDARS)
                .syncCalendars(new HashSet<>(result.getSelected()))
                .syncCalendar(result.isSearchable())
                .autoSync(result.isExpanded())
                .build();
    }

    /**
     * Matches the auth error handler except for the ERROR tag.
     */
    private InfoViewState reduceError(FailureResult result, InfoViewState oldState) {
        return oldState.toBuilder()
                .viewStateType(ViewStateType.ERROR)
                .throwable(result.getError())
                .build();
    }
}
