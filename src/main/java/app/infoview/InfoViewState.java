/*
 * Holds one immutable snapshot of screen state, from settings flags and calendar choices to sync
 * status, notification and error. Outside its package, instances come only from
 * InfoViewStateBuilder: builder() starts with every field at null, false or zero, and toBuilder()
 * copies all 25 fields of an existing state so a caller can change a few and build a new one. The
 * state keeps no rules between fields; pairs such as syncCalendar and currentCalendar are stored
 * side by side, and any meaning linking them lives in the code that sets them.
 */
package app.infoview;

import presentation.ViewState;

import com.dorvitro.connector.presentation.accountinfo.model.NotificationType;
import com.dorvitro.connector.presentation.accountinfo.model.ShowType;
import com.dorvitro.connector.presentation.accountinfo.viewstate.ViewStateType;
import com.dorvitro.connector.presentation.sync.SyncStatusUtility.SyncStatus;

import java.util.List;
import java.util.Set;

import app.calendar.mapper.CalendarData;

/**
 * Implements ViewState but overrides no equals or hashCode, so two states with the same values are
 * still unequal; only the same instance compares equal.
 */
public class InfoViewState implements ViewState {
    /**
     * All 25 fields are final and set once in the constructor, but final covers only the
     * references, not the objects they point to.
     */
    private final String accessToken;
    private final int calendarResultCode;
    private final NotificationType notificationType;
    private final String name;
    private final String emailAddress;
    private final boolean autoSync;
    private final String savedUserInfo;
    private final String sessionKey;
    private final String sessionValue;
    private final String profileUrl;
    /**
     * Every current* flag has a matching flag without the prefix, for auto sync, calendar, member
     * contacts and person contacts; nothing here checks or compares the two.
     */
    private final boolean currentCalendar;
    private final boolean currentAutoSync;
    private final boolean currentMemberContacts;
    private final boolean currentPersonContacts;
    private final boolean syncCalendar;
    private final boolean syncMemberContacts;
    private final boolean syncPersonContacts;
    private final String tenantName;
    private final Throwable throwable;
    /**
     * The list and both sets are stored as passed, with no copy, so a caller who later changes
     * them also changes this state and any state built from the same builder or via toBuilder.
     */
    private final List<CalendarData> calendarItemList;
    private final Set<String> currentSyncCalendars;
    private final Set<String> syncCalendars;
    private final ViewStateType viewStateType;
    private final ShowType showType;
    private final SyncStatus syncStatus;

    /**
     * Package-private with 25 positional parameters; several neighbours share a type, such as the
     * five Strings from name to sessionValue and the eight booleans after them, so swapping two
     * arguments compiles and silently mixes up fields.
     */
    InfoViewState(ViewStateType viewStateType, String name, String tenantName, String profileUrl, String sessionKey, String sessionValue, boolean autoSync, boolean currentAutoSync, boolean syncMemberContacts, boolean currentMemberContacts, boolean syncPersonContacts, boolean currentPersonContacts, boolean syncCalendar, boolean currentCalendar, Set<String> syncCalendars, Set<String> currentSyncCalendars, int calendarResultCode, List<CalendarData> calendarItemList, SyncStatus syncStatus, String savedUserInfo, String emailAddress, String accessToken, ShowType showType, NotificationType notificationType, Throwable throwable) {
        this.viewStateType = viewStateType;
        this.name = name;
        this.tenantName = tenantName;
        this.profileUrl = profileUrl;
        this.sessionKey = sessionKey;
        this.sessionValue = sessionValue;
        this.autoSync = autoSync;
        this.currentAutoSync = currentAutoSync;
        this.syncMemberContacts = syncMemberContacts;
        this.currentMemberContacts = currentMemberContacts;
        this.syncPersonContacts = syncPersonContacts;
        this.currentPersonContacts = currentPersonContacts;
        this.syncCalendar = syncCalendar;
        this.currentCalendar = currentCalendar;
        this.syncCalendars = syncCalendars;
        this.currentSyncCalendars = currentSyncCalendars;
        this.calendarResultCode = calendarResultCode;
        this.calendarItemList = calendarItemList;
        this.syncStatus = syncStatus;
        this.savedUserInfo = savedUserInfo;
        this.emailAddress = emailAddress;
        this.accessToken = accessToken;
        this.showType = showType;
        this.notificationType = notificationType;
        this.throwable = throwable;
    }

    /**
     * Starts an empty builder: calendarResultCode is 0, every boolean false and every object field
     * null until set.
     */
    public static InfoViewStateBuilder builder() {
        return new InfoViewStateBuilder();
    }

    /**
     * Returns the stored reference, not a copy; the two set getters do the same.
     */
    public List<CalendarData> getCalendarItemList() {
        return this.calendarItemList;
    }

    /**
     * Zero both when set to 0 and when never set, since the builder field is an int defaulting to
     * 0.
     */
    public int getCalendarResultCode() {
        return this.calendarResultCode;
    }

    public Set<String> getCurrentSyncCalendars() {
        return this.currentSyncCalendars;
    }


    public String getName() {
        return this.name;
    }

    public NotificationType getNotificationType() {
        return this.notificationType;
    }

    public String getProfileUrl() {
        return this.profileUrl;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public String getSessionValue() {
        return this.sessionValue;
    }

    public ShowType getShowType() {
        return this.showType;
    }

    public Set<String> getSyncCalendars() {
        return this.syncCalendars;
    }

    public SyncStatus getSyncStatus() {
        return this.syncStatus;
    }

    public String getTenantName() {
        return this.tenantName;
    }

    /**
     * Null unless a throwable was given to the builder; toBuilder carries it forward, so a derived
     * state keeps it until throwable(null) is called.
     */
    public Throwable getThrowable() {
        return this.throwable;
    }

    public ViewStateType getViewStateType() {
        return viewStateType;
    }

    /**
     * Both auto sync flags are independent booleans, and states built without autoSync or
     * currentAutoSync report false.
     */
    public boolean isAutoSync() {
        return this.autoSync;
    }

    public boolean isCurrentAutoSync() {
        return this.currentAutoSync;
    }

    public boolean isCurrentCalendar() {
        return this.currentCalendar;
    }

    public boolean isCurrentMemberContacts() {
        return this.currentMemberContacts;
    }

    public boolean isCurrentPersonContacts() {
        return this.currentPersonContacts;
    }

    public boolean isSyncCalendar() {
        return this.syncCalendar;
    }

    public boolean isSyncMemberContacts() {
        return this.syncMemberContacts;
    }

    public boolean isSyncPersonContacts() {
        return this.syncPersonContacts;
    }

    /**
     * Copies all 25 fields, in constructor order, into a new builder; scalars are copied by value,
     * while the list and sets are shared with this state. Example:
     * state.toBuilder().autoSync(true).build() returns a new state that differs only in autoSync
     * and shares calendarItemList with the old one.
     */
    public InfoViewStateBuilder toBuilder() {
        return new InfoViewStateBuilder().viewStateType(this.viewStateType).name(this.name).tenantName(this.tenantName).profileUrl(this.profileUrl).sessionKey(this.sessionKey).sessionValue(this.sessionValue).autoSync(this.autoSync).currentAutoSync(this.currentAutoSync).syncMemberContacts(this.syncMemberContacts).currentMemberContacts(this.currentMemberContacts).syncPersonContacts(this.syncPersonContacts).currentPersonContacts(this.currentPersonContacts).syncCalendar(this.syncCalendar).currentCalendar(this.currentCalendar).syncCalendars(this.syncCalendars).currentSyncCalendars(this.currentSyncCalendars).calendarResultCode(this.calendarResultCode).calendarItemList(this.calendarItemList).syncStatus(this.syncStatus).savedUserInfo(this.savedUserInfo).emailAddress(this.emailAddress).accessToken(this.accessToken).showType(this.showType).notificationType(this.notificationType).throwable(this.throwable);
    }

    /**
     * Mutable and not synchronized; each setter stores its argument as given, with no null or
     * range check, and returns this so calls chain. Calling the same setter twice keeps the last
     * value.
     */
    public static class InfoViewStateBuilder {
        /**
         * Field defaults are the Java ones, so any field left unset reaches the state as null,
         * false or 0.
         */
        private String accessToken;
        private int calendarResultCode;
        private NotificationType notificationType;
        private String name;
        private String emailAddress;
        private boolean autoSync;
        private String savedUserInfo;
        private String sessionKey;
        private String sessionValue;
        private String profileUrl;
        private boolean currentCalendar;
        private boolean currentAutoSync;
        private boolean currentMemberContacts;
        private boolean currentPersonContacts;
        private boolean syncCalendar;
        private boolean syncMemberContacts;
        private boolean syncPersonContacts;
        private String tenantName;
        private Throwable throwable;
        private List<CalendarData> calendarItemList;
        private Set<String> currentSyncCalendars;
        private Set<String> syncCalendars;
        private ViewStateType viewStateType;
        private ShowType showType;
        private SyncStatus syncStatus;

        /**
         * Package-private, so code outside app.infoview starts a builder through builder() or
         * toBuilder().
         */
        InfoViewStateBuilder() {
        }

        public InfoViewStateBuilder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * Reads the current fields on each call, so one builder can build several states; later
         * setter calls do not reach states already built, but changes made to a list or set object
         * already passed in still show in every state holding it.
         */
        public InfoViewState build() {
            return new InfoViewState(viewStateType,name, tenantName, profileUrl, sessionKey, sessionValue, autoSync, currentAutoSync, syncMemberContacts, currentMemberContacts, syncPersonContacts, currentPersonContacts, syncCalendar, currentCalendar, syncCalendars, currentSyncCalendars, calendarResultCode, calendarItemList, syncStatus, savedUserInfo, emailAddress, accessToken, showType, notificationType,throwable);
        }

        public InfoViewStateBuilder calendarItemList(List<CalendarData> list) {
            this.calendarItemList = list;
            return this;
        }

        /**
         * No range check; negative values are kept as given.
         */
        public InfoViewStateBuilder calendarResultCode(int calendarResultCode2) {
            this.calendarResultCode = calendarResultCode2;
            return this;
        }

        public InfoViewStateBuilder currentAutoSync(boolean currentAutoSync2) {
            this.currentAutoSync = currentAutoSync2;
            return this;
        }

        public InfoViewStateBuilder currentCalendar(boolean currentCalendar2) {
            this.currentCalendar = currentCalendar2;
            return this;
        }

        public InfoViewStateBuilder currentMemberContacts(boolean currentMemberContacts2) {
            this.currentMemberContacts = currentMemberContacts2;
            return this;
        }

        public InfoViewStateBuilder currentPersonContacts(boolean currentPersonContacts2) {
            this.currentPersonContacts = currentPersonContacts2;
            return this;
        }

        public InfoViewStateBuilder currentSyncCalendars(Set<String> currentSyncCalendars2) {
            this.currentSyncCalendars = currentSyncCalendars2;
            return this;
        }

        public InfoViewStateBuilder emailAddress(String emailAddress2) {
            this.emailAddress = emailAddress2;
            return this;
        }

        public InfoViewStateBuilder autoSync(boolean autoSync2) {
            this.autoSync = autoSync2;
            return this;
        }

        public InfoViewStateBuilder syncCalendar(boolean syncCalendar2) {
            this.syncCalendar = syncCalendar2;
            return this;
        }


        public InfoViewStateBuilder syncMemberContacts(boolean syncMemberContacts2) {
            this.syncMemberContacts = syncMemberContacts2;
            return this;
        }

        public InfoViewStateBuilder syncPersonContacts(boolean syncPersonContacts2) {
            this.syncPersonContacts = syncPersonContacts2;
            return this;
        }


        public InfoViewStateBuilder name(String name2) {
            this.name = name2;
            return this;
        }

        public InfoViewStateBuilder notificationType(NotificationType notificationType2) {
            this.notificationType = notificationType2;
            return this;
        }

        public InfoViewStateBuilder profileUrl(String profileUrl2) {
            this.profileUrl = profileUrl2;
            return this;
        }

        public InfoViewStateBuilder savedUserInfo(String savedUserInfo2) {
            this.savedUserInfo = savedUserInfo2;
            return this;
        }

        public InfoViewStateBuilder sessionKey(String sessionKey2) {
            this.sessionKey = sessionKey2;
            return this;
        }

        public InfoViewStateBuilder sessionValue(String sessionValue2) {
            this.sessionValue = sessionValue2;
            return this;
        }

        /**
         * Lists every field in constructor order, unset ones as null, false or 0; for example a
         * fresh builder prints viewStateType=null, autoSync=false and calendarResultCode=0. Only
         * the builder has a toString; InfoViewState itself uses Object's.
         */
        @Override
        public String toString() {
            return "InfoViewState.InfoViewStateBuilder(viewStateType=" + this.viewStateType + ", name=" + this.name + ", tenantName=" + this.tenantName + ", profileUrl=" + this.profileUrl + ", sessionKey=" + this.sessionKey + ", sessionValue=" + this.sessionValue + ", autoSync=" + this.autoSync + ", currentAutoSync=" + this.currentAutoSync + ", syncMemberContacts=" + this.syncMemberContacts + ", currentMemberContacts=" + this.currentMemberContacts + ", syncPersonContacts=" + this.syncPersonContacts + ", currentPersonContacts=" + this.currentPersonContacts + ", syncCalendar=" + this.syncCalendar + ", currentCalendar=" + this.currentCalendar + ", syncCalendars=" + this.syncCalendars + ", currentSyncCalendars=" + this.currentSyncCalendars + ", calendarResultCode=" + this.calendarResultCode + ", calendarItemList=" + this.calendarItemList + ", syncStatus=" + this.syncStatus + ", savedUserInfo=" + this.savedUserInfo + ", emailAddress=" + this.emailAddress + ", accessToken=" + this.accessToken + ", showType=" + this.showType + ", notificationType=" + this.notificationType + ", throwable=" + this.throwable +")";
        }

        public InfoViewStateBuilder showType(ShowType showType2) {
            this.showType = showType2;
            return this;
        }

        /**
         * Replacing the set here does not touch states already built, which keep the earlier
         * reference.
         */
        public InfoViewStateBuilder syncCalendars(Set<String> syncCalendars2) {
            this.syncCalendars = syncCalendars2;
            return this;
        }

        public InfoViewStateBuilder syncStatus(SyncStatus syncStatus2) {
            this.syncStatus = syncStatus2;
            return this;
        }

        public InfoViewStateBuilder tenantName(String tenantName2) {
            this.tenantName = tenantName2;
            return this;
        }

        public InfoViewStateBuilder throwable(Throwable error) {
            this.throwable = error;
            return this;
        }

        /**
         * Like every setter, null is accepted and stored; build does not require a viewStateType.
         */
        public InfoViewStateBuilder viewStateType(ViewStateType viewStateType2) {
            this.viewStateType = viewStateType2;
            return this;
        }
    }
}
