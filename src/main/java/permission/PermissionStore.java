/*
 * Turns the account-info screen's switch intents into view-state results and into follow-up
 * intents that it raises through its own subject. Permission checks and requests come from
 * PermissionUtils as Singles. A positive outcome goes back into the screen's action loop as a new
 * intent, while a negative one becomes an OptionsResult that shows the switch off. Results are
 * built from the view state handed in with each intent, so they copy the other switches as they
 * were at that moment.
 */
package permission;

import android.content.Context;

import com.dorvitro.common.utils.PermissionUtils;

import java.util.HashSet;
import java.util.Set;

import app.infoview.InfoViewState;
import app.state.result.FilterResult;
import app.state.result.OptionsResult;
import app.state.result.UiResult;
import intents.AccountChangeAction;
import intents.AccountInfoIntent;
import intents.CalendarSyncAction;
import intents.ContactsMemberAction;
import intents.ContactsPersonAction;
import intents.ItemToggled;
import intents.ItemsLoaded;
import intents.LocationStatus;
import intents.NotificationStatus;
import intents.PermissionsChanged;
import intents.StatusCheck;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import middleware.BaseMiddleware;

/**
 * The account-info screen's switches, as far as they need the contacts and calendar permissions:
 * the screen starts with the permissions known (PermissionsChanged); a contacts or calendar switch
 * turned on asks for its permission when missing and then has the server checked (the user-action
 * steps of UserInfoApiMiddleware), and flips back off when it is refused; a switch turned off, the
 * auto-sync switch and the calendar check boxes only change what the screen shows until applied.
 */
public class PermissionStore extends BaseMiddleware<AccountInfoIntent, UiResult, InfoViewState> {

    /**
     * Hot source of the follow-up intents. Anything sent before the view model subscribes is lost,
     * and each intent sent here reaches every middleware of the screen, this one included.
     */
    private final PublishSubject<AccountInfoIntent> actionSubject = PublishSubject.create();
    private final Context context;

    public PermissionStore(Context context) {
        this.context = context;
    }

    @Override
    public Observable<AccountInfoIntent> getActionObservable() {
        // hide() keeps callers from casting the stream back to the subject and sending into it.
        return actionSubject.hide();
    }

    @Override
    public Observable<UiResult> process(AccountInfoIntent intent, InfoViewState viewState) {
        if (intent instanceof AccountChangeAction) {
            // Only starts the check; the granted state arrives later as a PermissionsChanged
            // intent.
            return checkPermissions(((AccountChangeAction) intent).isInitial());
        }
        if (intent instanceof ItemsLoaded) {
            // The intent's checked flag becomes the auto-sync value, and the three sync switches
            // and the calendar set are kept.
            return just(new OptionsResult(((ItemsLoaded) intent).isChecked(), viewState.isSyncMemberContacts(),
                    viewState.isSyncPersonContacts(), viewState.isSyncCalendar(), viewState.getSyncCalendars()));
        }
        if (intent instanceof NotificationStatus) {
            // NotificationStatus drives the member-contacts switch: its off result clears only the
            // second flag.
            return switchOn(((NotificationStatus) intent).isChecked(), requestContactsPermissions(), new ContactsMemberAction(true),
                    new OptionsResult(viewState.isAutoSync(), false, viewState.isSyncPersonContacts(),
                            viewState.isSyncCalendar(), viewState.getSyncCalendars()));
        }
        if (intent instanceof LocationStatus) {
            // LocationStatus drives the person-contacts switch, whose off result clears only the
            // third flag.
            return switchOn(((LocationStatus) intent).isChecked(), requestContactsPermissions(), new ContactsPersonAction(true),
                    new OptionsResult(viewState.isAutoSync(), viewState.isSyncMemberContacts(), false,
                            viewState.isSyncCalendar(), viewState.getSyncCalendars()));
        }
        if (intent instanceof StatusCheck) {
            // StatusCheck drives the calendar switch and asks for the calendar permission, not the
            // contacts one.
            return switchOn(((StatusCheck) intent).isChecked(), requestCalendarPermissions(), new CalendarSyncAction(true),
                    new OptionsResult(viewState.isAutoSync(), viewState.isSyncMemberContacts(),
                            viewState.isSyncPersonContacts(), false, viewState.getSyncCalendars()));
        }
        if (intent instanceof ItemToggled) {
            return just(toggleCalendar((ItemToggled) intent, viewState));
        }
        return empty();
    }

    /**
     * Granted when the contacts or the calendar permission is; the account's own sync settings
     * turn off what has no permission.
     */
    private Observable<UiResult> checkPermissions(boolean initial) {
        // zip waits for both checks. If either check fails, the stream fails, no
        // PermissionsChanged is raised, and the view model reports the error.
        return Single.zip(PermissionUtils.INSTANCE.checkContactsPermissions(context),
                        PermissionUtils.INSTANCE.checkCalendarPermissions(context),
                        (contacts, calendar) -> contacts || calendar)
                .doOnSuccess(granted -> actionSubject.onNext(new PermissionsChanged(initial, granted)))
                .ignoreElement()
                .andThen(empty());
    }

    /**
     * On with the permission: the server check follows. Off, or the permission refused: the switch
     * shows off.
     */
    private Observable<UiResult> switchOn(boolean on, Single<Boolean> permission, AccountInfoIntent check, UiResult off) {
        if (!on) {
            return just(off);
        }
        // A failed permission call counts as refused, so an error shows the switch off instead of
        // failing the stream.
        return permission.onErrorReturnItem(false)
                .flatMapObservable(granted -> {
                    if (!granted) {
                        return just(off);
                    }
                    // The check intent goes back through the loop. Emitting nothing here leaves
                    // the switch as the results of that check set it.
                    actionSubject.onNext(check);
                    return empty();
                });
    }

    private Single<Boolean> requestContactsPermissions() {
        // Asks only when the check says the permission is missing, so a granted permission brings
        // up no prompt.
        return PermissionUtils.INSTANCE.checkContactsPermissions(context)
                .flatMap(granted -> granted ? Single.just(true) : PermissionUtils.INSTANCE.requestContactsPermissions());
    }

    private Single<Boolean> requestCalendarPermissions() {
        return PermissionUtils.INSTANCE.checkCalendarPermissions(context)
                .flatMap(granted -> granted ? Single.just(true) : PermissionUtils.INSTANCE.requestCalendarPermissions());
    }

    private static FilterResult toggleCalendar(ItemToggled item, InfoViewState viewState) {
        // Copies the set so the view state's own set is never changed; a null set starts empty.
        Set<String> selected = viewState.getSyncCalendars() == null ? new HashSet<>() : new HashSet<>(viewState.getSyncCalendars());
        // Adding a URL that is present, or removing one that is absent, leaves the set as it was.
        // For example, {a} with b checked gives {a, b}, and {a} with a unchecked gives {}.
        if (item.isChecked()) {
            selected.add(item.getUrl());
        } else {
            selected.remove(item.getUrl());
        }
        return new FilterResult(selected, viewState.isSyncCalendar(), viewState.isAutoSync());
    }
}
