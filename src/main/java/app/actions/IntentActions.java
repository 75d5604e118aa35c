/*
 * Holds the action and extra-key strings that the app's intents use, each built by joining the
 * package name from AppInfo to a fixed suffix. The values are computed once, when this class
 * initializes and reads AppInfo.packageName, so a later change to that field leaves them as they
 * were. Because packageName is not a compile-time constant, none of these fields is a constant
 * expression, and none can serve as a switch case label. Several keys look alike but differ in
 * dots, underscores or case, so the sender and the receiver must use the same field.
 */
package app.actions;

public class IntentActions {
    /**
     * For a package name p this value is p followed by ".action.MAIN"; most actions below follow
     * the same dotted pattern.
     */
    public final static String ACTION_MAIN = AppInfo.packageName + ".action.MAIN";
    public final static String ACTION_WRITE = AppInfo.packageName + ".action.WRITE";
    public final static String ACTION_LAUNCH = AppInfo.packageName + ".action.LAUNCH";
    public final static String ACTION_PUSH_RECEIVED = AppInfo.packageName + ".action.PUSH_RECEIVED";

    public final static String ACTION_SETTING = AppInfo.packageName + ".action.SETTING";
    public static final String ACTION_LOGIN = AppInfo.packageName + ".action.LOGIN";

    public static final String ACTION_INTUNE_LOGIN = AppInfo.packageName + ".action.INTUNE_LOGIN";

    /**
     * The login extras use a ".extra." segment, so EXTRA_ADD_ACCOUNT is p followed by
     * ".extra.ADD_ACCOUNT".
     */
    public static final String EXTRA_SHOW_ACCOUNT_SELECT = AppInfo.packageName + ".extra.SHOW_ACCOUNT_SELECT";
    public static final String EXTRA_ADD_ACCOUNT = AppInfo.packageName + ".extra.ADD_ACCOUNT";
    public static final String EXTRA_RENEW_ACCOUNT = AppInfo.packageName + ".extra.RENEW_ACCOUNT";
    public static final String EXTRA_IS_SYSTEM_LOGIN = AppInfo.packageName + ".extra.IS_SYSTEM_LOGIN";

    public static final String ACTION_PROFILE_SETTING = AppInfo.packageName + ".action.PROFILE_SETTING";
    public static final String ACTION_PROFILE_CROP = AppInfo.packageName + ".action.PROFILE_CROP";
    public static final String ACTION_PROFILE = AppInfo.packageName + ".action.PROFILE";

    /**
     * This key nests "action" after "extra" and differs from EXTRA_PROJECT_CODE and
     * EXTRA_WRITE_PROJECT_CODE, so a project code put under one of them is not found under the
     * others.
     */
    public final static String EXTRA_SEARCHED_PROJECT_CODE = AppInfo.packageName + ".extra.action.search_project.searched_project_code";

    // 업무
    public final static String ACTION_TASK_READ = AppInfo.packageName + ".action.TASK_READ";
    /**
     * No dot is inserted between the package name and "extra", so for a package name p the key is
     * p immediately followed by "extra.project.code"; the same holds for each extra down to
     * EXTRA_FROM_TASK.
     */
    public final static String EXTRA_PROJECT_CODE = AppInfo.packageName + "extra.project.code";
    public final static String EXTRA_PROJECT_ID = AppInfo.packageName + "extra.project.id";
    public final static String EXTRA_PROJECT_ORGANIZATION_ID = AppInfo.packageName + "extra.project.organizationid";
    public final static String EXTRA_POST_ID = AppInfo.packageName + "extra.post.id";
    public final static String EXTRA_POST_NUMBER = AppInfo.packageName + "extra.post.number";
    public final static String EXTRA_DRAFT_ID = AppInfo.packageName + "extra.draft.id";
    public final static String EXTRA_EVENT_ID = AppInfo.packageName + "extra.event.id";
    public final static String EXTRA_FROM_TASK = AppInfo.packageName + "extra.from_task";

    public final static String ACTION_TASK_COMMENT_READ = AppInfo.packageName + ".action.TASK_COMMENT_READ";
    public final static String ACTION_TASK_COMMENT_WRITE = AppInfo.packageName + ".action.TASK_COMMENT_WRITE";
    /**
     * These two comment extras carry a ".extra." segment, while EXTRA_NEW_EDIT_COMMENT_ID below is
     * joined to the package name without a dot.
     */
    public final static String EXTRA_NEW_TASK_COMMENT_PROJECT_CODE = AppInfo.packageName + ".extra.EXTRA_NEW_TASK_COMMENT_PROJECT_CODE";
    public final static String EXTRA_NEW_TASK_COMMENT_TASK_NUMBER = AppInfo.packageName + ".extra.EXTRA_NEW_TASK_COMMENT_TASK_NUMBER";
    public final static String EXTRA_NEW_EDIT_COMMENT_ID = AppInfo.packageName + "extra.EXTRA_NEW_EDIT_COMMENT_ID";

    public final static String ACTION_TASK_EDIT = AppInfo.packageName + ".action.TASK_EDIT";
    /**
     * Both task version keys are appended to the package name with no separating dot, so they must
     * be read through these fields rather than rebuilt from text.
     */
    public final static String EXTRA_TASK_VERSION = AppInfo.packageName + "extra.task.version";
    public final static String EXTRA_TASK_RESTORE = AppInfo.packageName + "extra.task.restore";

    public final static String ACTION_TASK_WRITE = AppInfo.packageName + ".action.TASK_WRITE";
    /**
     * The write screen's extras use an underscore form such as ".extra_subject"; EXTRA_BODY is the
     * same string as EXTRA_MAIL_BODY, so a body stored under either one is read back by the other.
     */
    public final static String EXTRA_SUBJECT = AppInfo.packageName + ".extra_subject";
    public final static String EXTRA_BODY = AppInfo.packageName + ".extra_body";
    /**
     * Distinct from EXTRA_PROJECT_CODE, ".extra_project_code" against "extra.project.code", so the
     * two keys hold separate values in one intent.
     */
    public final static String EXTRA_WRITE_PROJECT_CODE = AppInfo.packageName + ".extra_project_code";
    /**
     * Likewise distinct from EXTRA_DRAFT_ID, whose suffix is "extra.draft.id".
     */
    public final static String EXTRA_MAIL_DRAFT_ID = AppInfo.packageName + ".extra_draft_id";
    public final static String EXTRA_TO_USER_ID = AppInfo.packageName + ".extra.to_user_id";
    /**
     * Three different keys name a mail id: this one, ACTION_MAIL_READ_EXTRA_MAIL_ID and
     * EXTRA_MAILREAD_ID; an intent must be read with the same key it was filled with.
     */
    public final static String EXTRA_MAIL_ID = AppInfo.packageName + ".extra_mail_id";

    /**
     * TASK_SEARCH and SEARCH_TASK below are two separate actions with the words in reverse order,
     * and action strings match only when they are equal.
     */
    public final static String ACTION_TASK_SEARCH = AppInfo.packageName + ".action.TASK_SEARCH";

    public final static String ACTION_SEARCH_TASK = AppInfo.packageName + ".action.SEARCH_TASK";

    /**
     * NEW_PROJECT_MEMBER_SELECT and PROJECT_MEMBER_SELECT are separate actions, while most of the
     * extras that follow share one ".extra.project_member_select_" prefix.
     */
    public final static String ACTION_NEW_PROJECT_MEMBER_SELECT = AppInfo.packageName + ".action.NEW_PROJECT_MEMBER_SELECT";
    public final static String ACTION_PROJECT_MEMBER_SELECT = AppInfo.packageName + ".action.PROJECT_MEMBER_SELECT";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_TO = AppInfo.packageName + ".extra.project_member_select_to";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_DATA = AppInfo.packageName + ".extra.project_member_select_data";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_FROM_DATA = AppInfo.packageName + ".extra.project_member_select_from_data";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_TO_DATA = AppInfo.packageName + ".extra.project_member_select_to_data";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_CC_DATA = AppInfo.packageName + ".extra.project_member_select_cc_data";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_FROM_READ = AppInfo.packageName + ".extra.project_member_select_from_read";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_POST_CREATOR = AppInfo.packageName + ".extra.project_member_select_post_creator";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_POST_PROJECT_EMAILS = AppInfo.packageName + ".extra.project_member_select_post_project_emails";
    public final static String EXTRA_PROJECT_MEMBER_SELECT_PROJECT_MEMBER = AppInfo.packageName + ".extra.project_member_select_project_member";
    /**
     * This key has two dots after the package name, giving p followed by
     * "..extra.project_member_select_excluded_me", unlike the other member-select extras.
     */
    public final static String EXTRA_PROJECT_MEMBER_SELECT_EXCLUDED_ME = AppInfo.packageName + "..extra.project_member_select_excluded_me";

    // all project 프로젝트 선택
    public final static String ACTION_ALL_PROJECT = AppInfo.packageName + ".action.ALL_PROJECT";
    /**
     * The wiki and drive project pickers each have their own action, separate from
     * ACTION_ALL_PROJECT.
     */
    public final static String ACTION_WIKI_ALL_PROJECT = AppInfo.packageName + ".action.WIKI_ALL_PROJECT";
    public final static String ACTION_DRIVE_ALL_PROJECT = AppInfo.packageName + ".action.DRIVE_ALL_PROJECT";
    public final static String EXTRA_AVAILABLE_PUBLIC = AppInfo.packageName + ".extra.action.extra_available_public";
    /**
     * The picker's result keys for the code and the type use a fully dotted
     * ".extra.all.project.selected." prefix.
     */
    public final static String EXTRA_ALL_PROJECT_SELECTED_PROJECT_CODE = AppInfo.packageName + ".extra.all.project.selected.project.code";
    public final static String EXTRA_ALL_PROJECT_SELECTED_PROJECT_TYPE = AppInfo.packageName + ".extra.all.project.selected.project.type";

    // mail
    public final static String ACTION_MAIL_READ = AppInfo.packageName + ".action.MAIL_READ";
    /**
     * The mail read extras embed the action name, as in ".action.MAIL_READ_extra_mail_id", so they
     * sit under the action's text rather than under ".extra".
     */
    public final static String ACTION_MAIL_READ_EXTRA_MAIL_ID = AppInfo.packageName + ".action.MAIL_READ_extra_mail_id";
    public final static String ACTION_MAIL_READ_EXTRA_MAIL_IDS = AppInfo.packageName + ".action.MAIL_READ_extra_mail_ids";

    public final static String ACTION_ATTACHMENT_COUNT_CHANGED = AppInfo.packageName + ".action.ATTACHMENT_COUNT_CHANGED";
    public final static String ACTION_ATTACHMENT_COUNT_CHANGED_EXTRA_COUNT = AppInfo.packageName + ".action.ATTACHMENT_COUNT_CHANGED_extra_attachment_count";

    /**
     * No dot precedes "action" here, so the value is p immediately followed by
     * "action.MAIL_READ_TRANSLATOR_ENABLED".
     */
    public final static String ACTION_MAIL_READ_TRANSLATOR_ENABLED = AppInfo.packageName + "action.MAIL_READ_TRANSLATOR_ENABLED";
    public final static String ACTION_MAIL_WRITE = AppInfo.packageName + ".action.MAIL_WRITE";
    /**
     * Names and emails for the to and cc recipients go under four separate keys.
     */
    public final static String ACTION_MAIL_WRITE_EXTRA_TO_NAMES = AppInfo.packageName + ".action.MAIL_WRITE_extra_to_names";
    public final static String ACTION_MAIL_WRITE_EXTRA_TO_EMAILS = AppInfo.packageName + ".action.MAIL_WRITE_extra_to_emails";
    public final static String ACTION_MAIL_WRITE_EXTRA_CC_NAMES = AppInfo.packageName + ".action.MAIL_WRITE_extra_cc_names";
    public final static String ACTION_MAIL_WRITE_EXTRA_CC_EMAILS = AppInfo.packageName + ".action.MAIL_WRITE_extra_cc_emails";
    /**
     * EXTRA_TITLE uses the underscore form ".extra_title" and is a different key from
     * EXTRA_SUBJECT.
     */
    public final static String EXTRA_TITLE = AppInfo.packageName + ".extra_title";
    public final static String EXTRA_MAIL_BODY = AppInfo.packageName + ".extra_body";

    public final static String ACTION_SCHEDULE_DETAIL = AppInfo.packageName + ".action.SCHEDULE_DETAIL";
    /**
     * The schedule detail extras embed the action name, like the mail read extras.
     */
    public final static String ACTION_SCHEDULE_DETAIL_EXTRA_SCHEDULE_ID = AppInfo.packageName + ".action.SCHEDULE_DETAIL_extra_schedule_id";
    public final static String ACTION_SCHEDULE_DETAIL_EXTRA_CALENDAR_ID = AppInfo.packageName + ".action.SCHEDULE_DETAIL_extra_calendar_id";

    public final static String ACTION_ADD_SCHEDULE = AppInfo.packageName + ".action.ADD_SCHEDULE";
    /**
     * The add and edit schedule extras use a lower-case ".action.add_schedule.extra." or
     * ".action.edit_schedule.extra." prefix with camel-case names such as startDate.
     */
    public final static String ACTION_ADD_SCHEDULE_EXTRA_START_DATE = AppInfo.packageName + ".action.add_schedule.extra.startDate";

    public final static String ACTION_EDIT_SCHEDULE = AppInfo.packageName + ".action.EDIT_SCHEDULE";
    public final static String ACTION_EDIT_SCHEDULE_EXTRA_ATTENDEE = AppInfo.packageName + ".action.edit_schedule.extra.attendee";
    public final static String ACTION_EDIT_SCHEDULE_EXTRA_UPDATE_TYPE = AppInfo.packageName + ".action.edit_schedule.extra.updateType";
    /**
     * These ids differ from the SCHEDULE_DETAIL ids above, so values put under one pair are not
     * found under the other.
     */
    public final static String ACTION_EDIT_SCHEDULE_EXTRA_SCHEDULE_ID = AppInfo.packageName + ".action.edit_schedule.extra.scheduleId";
    public final static String ACTION_EDIT_SCHEDULE_EXTRA_CALENDAR_ID = AppInfo.packageName + ".action.edit_schedule.extra.calendarId";

    public final static String ACTION_ADD_SCHEDULE_EXTRA_TO_USER_NAME = AppInfo.packageName + ".action.add_schedule.extra.to_user_name";
    public final static String ACTION_ADD_SCHEDULE_EXTRA_TO_USER_EMAIL = AppInfo.packageName + ".action.add_schedule.extra.to_user_email";

    /**
     * These prefill keys start with ".extra.add_schedule." rather than the
     * ".action.add_schedule.extra." prefix used just above, so the two families of add-schedule
     * keys cannot be swapped for each other.
     */
    public final static String EXTRA_ADD_SCHEDULE_TITLE = AppInfo.packageName + ".extra.add_schedule.title";
    public final static String EXTRA_ADD_SCHEDULE_BODY = AppInfo.packageName + ".extra.add_schedule.body";
    public final static String EXTRA_ADD_SCHEDULE_TO_MAILS = AppInfo.packageName + ".extra.add_schedule.to_mails";
    public final static String EXTRA_ADD_SCHEDULE_CC_MAILS = AppInfo.packageName + ".extra.add_schedule.cc_mails";

    public final static String ACTION_MAIL = AppInfo.packageName + ".action.MAIL";
    public final static String ACTION_CALENDAR = AppInfo.packageName + ".action.CALENDAR";
    // HTTP 401 error
    public final static String ACTION_COMMONERROR_HTTP_UNAUTHORIZED = AppInfo.packageName + ".action.COMMONERROR_HTTP_UNAUTHORIZED_ACTION";

    public final static String ACTION_WIKI_READ = AppInfo.packageName + ".action.WIKI_READ"; // WIKI 내용보기
    public final static String ACTION_WIKI_DRAFT = AppInfo.packageName + ".action.WIKI_DRAFT"; // WIKI 임시저장

    /**
     * The wiki extras, like the project extras, are joined to the package name without a dot.
     */
    public final static String EXTRA_WIKI_ID = AppInfo.packageName + "extra.wiki.wikiId";
    public final static String EXTRA_WIKI_PAGE_ID = AppInfo.packageName + "extra.wiki.pageId";
    public final static String EXTRA_WIKI_PARENT_PAGE_ID = AppInfo.packageName + "extra.wiki.parentPageId";
    public final static String EXTRA_WIKI_PARENT_SUBJECT = AppInfo.packageName + "extra.wiki.parentSubject";
    public final static String ACTION_WIKI_READ_COMMENTS = AppInfo.packageName + ".action.WIKI_READ_COMMENTS";
    public final static String EXTRA_WIKI_COMMENT_ID = AppInfo.packageName + "extra.wiki.commentId";

    public final static String ACTION_PROJECT = AppInfo.packageName + ".action.PROJECT";
    /**
     * The milestone and project type keys are also joined without a dot, under the
     * "extra.project." prefix shared with EXTRA_PROJECT_CODE.
     */
    public final static String EXTRA_PROJECT_MILESTONE_ID = AppInfo.packageName + "extra.project.milestoneId";
    public final static String EXTRA_PROJECT_TYPE = AppInfo.packageName + "extra.project.projectType";

    // mailread
    public final static String ACTION_MAILREAD = AppInfo.packageName + ".action.MAILREAD";
    public final static String EXTRA_MAILREAD_ID = AppInfo.packageName + ".extra.mailId";
    /**
     * EXTRA_MAIL_IDS differs from ACTION_MAIL_READ_EXTRA_MAIL_IDS, so a list of ids must be read
     * under the key it was written with.
     */
    public final static String EXTRA_MAIL_IDS = AppInfo.packageName + ".extra.mailIds";
    public final static String EXTRA_CHANNEL_ID = AppInfo.packageName + ".extra.channelId";
	
    // 메일 쓰기
    public final static String ACTION_MAILWRITE = AppInfo.packageName + ".action.MAILWRITE";
    public final static String ACTION_MAIL_WRITE_TYPE = AppInfo.packageName + ".action.MAIL_WRITE_TYPE";
    public final static String EXTRA_SHARED_MAIL_MEMBER_ID = AppInfo.packageName + ".extra.sharedMailMemberId";
    public final static String EXTRA_SHARED_MAILBOX_NAME = AppInfo.packageName + ".extra.sharedMailBoxName";
    public final static String EXTRA_SHARED_MAILBOX_EMAIL_ADDRESS = AppInfo.packageName + ".extra.sharedMailBoxEmailAddress";
    public final static String EXTRA_SENDER_MEMBER_ID = AppInfo.packageName + ".extra.senderMemberId";

    // folder selector
    public final static String ACTION_FOLDER_SELECTOR = AppInfo.packageName + ".action.FOLDER_SELECTOR";
    /**
     * The drive, file and trash-list keys for the folder selector use the ".extra." camel-case
     * form.
     */
    public final static String EXTRA_DRIVE_ID = AppInfo.packageName + ".extra.driveId";
    public final static String EXTRA_FILE_ID = AppInfo.packageName + ".extra.fileId";
    public final static String EXTRA_FROM_TRASH_LIST = AppInfo.packageName + ".extra.fromTrashList";

    // Upload List
    public final static String ACTION_UPLOAD_LIST = AppInfo.packageName + ".action.UPLOAD_LIST";

    public final static String ACTION_ATTACH_FILE = AppInfo.packageName + ".action.ATTACH_FILE";

    public final static String ACTION_NEW_ACCOUNT = AppInfo.packageName + ".action.NEW_ACCOUNT";

    // Intune Account Setup Service
    public final static String SERVICE_ACTION_INTUNE_ACCOUNT_SETUP = AppInfo.packageName + ".service.action.IntuneAccountSetupService";

    // Tenant Pause
    public final static String ACTION_TENANT_PAUSE = AppInfo.packageName + ".action.TENANT_PAUSE";
    /**
     * The tenant pause extras use the underscore form, as in ".extra_tenant_pause_base_url".
     */
    public final static String EXTRA_TENANT_PAUSE_BASE_URL = AppInfo.packageName + ".extra_tenant_pause_base_url";
    public final static String EXTRA_TENANT_PAUSE_SESSION_KEY = AppInfo.packageName + ".extra_tenant_pause_session_key";
    public final static String EXTRA_TENANT_PAUSE_SESSION_VALUE = AppInfo.packageName + ".extra_tenant_pause_session_value";
}
