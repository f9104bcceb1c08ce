/*
 * Defines a fixed set of log entry prototypes for the collaboration portlets. Each public static
 * final constant pairs a resource key from PortletResourceBundle with a LogLevel and hands both to
 * LogEntryPrototype, so logging code refers to a shared constant instead of choosing a key and
 * level at each call site. The constants are built once, in declaration order, when the class is
 * initialized, and they are grouped under headings that name the class each one belongs to. Both
 * constructors only forward to the superclass, and the two-argument form passes null for the
 * exception class.
 */
package portlets.collaboration.common.log;

import com.evtavel.collab.log.LogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.LogResourceKey;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * <code>LogEntryPrototype</code> class for the
 * Collaboration Portlet package.
 */
public class PortletLogPrototype extends LogEntryPrototype {

  /**
   * These four general developer entries use one LOGLEVEL_* key per level, each matched to the
   * LogLevel of the same name. Keep the key and level paired if one is changed. Reading any
   * constant here first initializes PortletResourceBundle, because its keys are objects rather
   * than compile-time constants.
   */
  public static final PortletLogPrototype DEV_INFO = new PortletLogPrototype(PortletResourceBundle.LOGLEVEL_INFO, LogLevel.INFO);
  /**
   * Warning counterpart of DEV_INFO. It is the only general entry at WARN, so code that wants a
   * level-tagged message without a dedicated key picks its level by picking the constant.
   */
  public static final PortletLogPrototype DEV_WARN = new PortletLogPrototype(PortletResourceBundle.LOGLEVEL_WARN, LogLevel.WARN);
  /**
   * DEBUG entry with the LOGLEVEL_DEBUG key. Its level is fixed here, so callers cannot raise or
   * lower it per call.
   */
  public static final PortletLogPrototype DEV_DEBUG = new PortletLogPrototype(PortletResourceBundle.LOGLEVEL_DEBUG, LogLevel.DEBUG);
  /**
   * ERROR entry with the LOGLEVEL_ERROR key. It closes the group of general entries, one for each
   * of INFO, WARN, DEBUG and ERROR.
   */
  public static final PortletLogPrototype DEV_ERROR = new PortletLogPrototype(PortletResourceBundle.LOGLEVEL_ERROR, LogLevel.ERROR);

  /**
   * Records method entry at DEBUG. It has its own METHOD_ENTRY key rather than reusing DEV_DEBUG's
   * key, so its message text is kept separate from general debug output.
   */
  public static final PortletLogPrototype METHOD_ENTRY = new PortletLogPrototype(PortletResourceBundle.METHOD_ENTRY, LogLevel.DEBUG);

  //////////////////////////////////////////////////////////////////////////////
  // BEGIN: Portlet Log Entry Prototypes

  ////////////////////////////////////////////////////////////////////////
  // Version.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype VERSION_GET_PORTLET_VERSION_NO_VERSION = new PortletLogPrototype(PortletResourceBundle.VERSION_GET_PORTLET_VERSION_NO_VERSION, LogLevel.INFO);

  ////////////////////////////////////////////////////////////////////////
  // GroupwareSessionManager.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype GROUPWARE_SESSION_GET_PROVIDER_TYPE_LOG = new PortletLogPrototype(PortletResourceBundle.GROUPWARE_SESSION_GET_PROVIDER_TYPE_LOG, LogLevel.INFO);
  /**
   * Shares INFO with the provider-type entry above, but each has its own key, so the bundle can
   * word the two messages apart.
   */
  public static final PortletLogPrototype GROUPWARE_SESSION_GET_PROVIDER_CAPABILITIES_LOG = new PortletLogPrototype(PortletResourceBundle.GROUPWARE_SESSION_GET_PROVIDER_CAPABILITIES_LOG, LogLevel.INFO);

  ////////////////////////////////////////////////////////////////////////
  // PortletItem.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype PORTLET_ITEM_GET_BODY_TEXT_AS_HTML_LOG = new PortletLogPrototype(PortletResourceBundle.PORTLET_ITEM_GET_BODY_TEXT_AS_HTML_LOG, LogLevel.INFO);

  ////////////////////////////////////////////////////////////////////////
  // RecipientInfo.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype RECIPIENT_INFO_PARSE_RECIPIENT_LOG = new PortletLogPrototype(PortletResourceBundle.RECIPIENT_INFO_PARSE_RECIPIENT_LOG, LogLevel.INFO);

  ////////////////////////////////////////////////////////////////////////
  // AddressBookPreferences.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype ADDRESS_BOOK_PREFERENCES_GET_NUMBER_OF_CONTACTS_PER_PAGE = new PortletLogPrototype(PortletResourceBundle.ADDRESS_BOOK_PREFERENCES_GET_NUMBER_OF_CONTACTS_PER_PAGE, LogLevel.INFO);
  /**
   * The two address-book entries have similar names but differ in key and level. The
   * NUMBER_OF_CONTACTS entry above is INFO and this one is DEBUG, so the two must not be swapped.
   */
  public static final PortletLogPrototype ADDRESS_BOOK_PREFERENCES_GET_CONTACTS_PER_PAGE_LOG = new PortletLogPrototype(PortletResourceBundle.ADDRESS_BOOK_PREFERENCES_GET_CONTACTS_PER_PAGE_LOG, LogLevel.DEBUG);

  ////////////////////////////////////////////////////////////////////////
  // CalendarPreferences.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype CALENDAR_PREFERENCES_GET_TIME_INTERVAL_LOG = new PortletLogPrototype(PortletResourceBundle.CALENDAR_PREFERENCES_GET_TIME_INTERVAL_LOG, LogLevel.DEBUG);
  /**
   * Every calendar preference entry in this group is at DEBUG, and each has a distinct key named
   * after the preference it reports.
   */
  public static final PortletLogPrototype CALENDAR_PREFERENCES_GET_WORKING_HOURS_LOG = new PortletLogPrototype(PortletResourceBundle.CALENDAR_PREFERENCES_GET_WORKING_HOURS_LOG, LogLevel.DEBUG);
  public static final PortletLogPrototype CALENDAR_PREFERENCES_GET_CALENDAR_VIEW_LOG = new PortletLogPrototype(PortletResourceBundle.CALENDAR_PREFERENCES_GET_CALENDAR_VIEW_LOG, LogLevel.DEBUG);
  public static final PortletLogPrototype CALENDAR_PREFERENCES_GET_WEEK_STARTING_DAY_LOG = new PortletLogPrototype(PortletResourceBundle.CALENDAR_PREFERENCES_GET_WEEK_STARTING_DAY_LOG, LogLevel.DEBUG);
  /**
   * The last of the five calendar entries. A new calendar preference would get its own key in
   * PortletResourceBundle and a matching constant here.
   */
  public static final PortletLogPrototype CALENDAR_PREFERENCES_GET_EVENTS_PER_PAGE_LOG = new PortletLogPrototype(PortletResourceBundle.CALENDAR_PREFERENCES_GET_EVENTS_PER_PAGE_LOG, LogLevel.DEBUG);

  ////////////////////////////////////////////////////////////////////////
  // DiscussionPreferences.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype DISCUSSION_PREFERENCES_GET_NUMBER_OF_ITEMS_PER_PAGE_LOG = new PortletLogPrototype(PortletResourceBundle.DISCUSSION_PREFERENCES_GET_NUMBER_OF_ITEMS_PER_PAGE_LOG, LogLevel.DEBUG);

  ////////////////////////////////////////////////////////////////////////
  // DiscussionController.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype DISCUSSION_CONTROLLER_BEGIN_LOG = new PortletLogPrototype(PortletResourceBundle.DISCUSSION_CONTROLLER_BEGIN_LOG, LogLevel.DEBUG);

  ////////////////////////////////////////////////////////////////////////
  // Encryptor.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype ENCRYPTOR_LOG = new PortletLogPrototype(PortletResourceBundle.ENCRYPTOR_LOG, LogLevel.INFO);
  /**
   * The only ERROR entry in the Encryptor group. ENCRYPTOR_LOG above logs at INFO, so a key
   * failure stands out from routine encryptor messages.
   */
  public static final PortletLogPrototype ENCRYPTOR_KEY_FAILURE_LOG = new PortletLogPrototype(PortletResourceBundle.ENCRYPTOR_KEY_FAILURE_LOG, LogLevel.ERROR);

  ////////////////////////////////////////////////////////////////////////
  // AttachmentServlet.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype ATTACHMENT_SERVLET_DOGET_MESSAGEID_LOG = new PortletLogPrototype(PortletResourceBundle.ATTACHMENT_SERVLET_DOGET_MESSAGEID_LOG, LogLevel.DEBUG);
  /**
   * The attachment servlet's request-handling entries are all DEBUG, one each for the message id,
   * the attachment index and the attachment info.
   */
  public static final PortletLogPrototype ATTACHMENT_SERVLET_DOGET_ATTACHMENT_INDEX_LOG = new PortletLogPrototype(PortletResourceBundle.ATTACHMENT_SERVLET_DOGET_ATTACHMENT_INDEX_LOG, LogLevel.DEBUG);
  /**
   * Final attachment-servlet entry, again at DEBUG, with a key distinct from the index entry
   * above.
   */
  public static final PortletLogPrototype ATTACHMENT_SERVLET_DOGET_ATTACHMENT_INFO_LOG = new PortletLogPrototype(PortletResourceBundle.ATTACHMENT_SERVLET_DOGET_ATTACHMENT_INFO_LOG, LogLevel.DEBUG);

  ////////////////////////////////////////////////////////////////////////
  // Account.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype ACCOUNT_SET_CONNECTION_PROPERTY_VALUES_LOG = new PortletLogPrototype(PortletResourceBundle.ACCOUNT_SET_CONNECTION_PROPERTY_VALUES_LOG, LogLevel.DEBUG);
  /**
   * Pairs with the setter entry above. Both are DEBUG with separate keys, so reads and writes of
   * connection property values can be told apart in the output.
   */
  public static final PortletLogPrototype ACCOUNT_GET_CONNECTION_PROPERTY_VALUES_LOG = new PortletLogPrototype(PortletResourceBundle.ACCOUNT_GET_CONNECTION_PROPERTY_VALUES_LOG, LogLevel.DEBUG);

  ////////////////////////////////////////////////////////////////////////
  // GroupwarePreferences.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype GROUPWARE_PREFERENCES_GET_LOCALE_LOG = new PortletLogPrototype(PortletResourceBundle.GROUPWARE_PREFERENCES_GET_LOCALE_LOG, LogLevel.DEBUG);
  /**
   * The time zone entry matches the locale entry in level and has its own key.
   */
  public static final PortletLogPrototype GROUPWARE_PREFERENCES_GET_TIMEZONE_LOG = new PortletLogPrototype(PortletResourceBundle.GROUPWARE_PREFERENCES_GET_TIMEZONE_LOG, LogLevel.DEBUG);

  ////////////////////////////////////////////////////////////////////////
  // AddressInfo.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype ADDRESSINFO_GET_ADDRESS_LINE_1_HTML_LOG = new PortletLogPrototype(PortletResourceBundle.ADDRESSINFO_GET_ADDRESS_LINE_1_HTML_LOG, LogLevel.ERROR);

  ////////////////////////////////////////////////////////////////////////
  // ErrorController.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_LOG = new PortletLogPrototype(PortletResourceBundle.ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_LOG, LogLevel.ERROR);
  /**
   * Both ErrorController entries are at ERROR. This one carries a separate key for the
   * preferences-related case.
   */
  public static final PortletLogPrototype ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_PREFS_LOG = new PortletLogPrototype(PortletResourceBundle.ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_PREFS_LOG, LogLevel.ERROR);

  ////////////////////////////////////////////////////////////////////////
  // AbstractPreferences.java
  ////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype COLLABORATION_PORTLET_PREFERENCES_RICH_TEXT_EDITING_LOG = new PortletLogPrototype(PortletResourceBundle.COLLABORATION_PORTLET_PREFERENCES_RICH_TEXT_EDITING_LOG, LogLevel.WARN);
  /**
   * The rich-text and personal-repository entries are WARN, while the portlet-type entry on the
   * next line uses ERROR.
   */
  public static final PortletLogPrototype COLLABORATION_PORTLET_PREFERENCES_PERSONAL_REPOSITORY_LOG = new PortletLogPrototype(PortletResourceBundle.COLLABORATION_PORTLET_PREFERENCES_PERSONAL_REPOSITORY_LOG, LogLevel.WARN);
  /**
   * The only ERROR in this preferences group. Its key is named the same as the constant.
   */
  public static final PortletLogPrototype COLLABORATION_PORTLET_PREFERENCES_PORTLET_TYPE = new PortletLogPrototype(PortletResourceBundle.COLLABORATION_PORTLET_PREFERENCES_PORTLET_TYPE, LogLevel.ERROR);
  public static final PortletLogPrototype ABSTRACT_PREFERENCES_UPDATE_LOG = new PortletLogPrototype(PortletResourceBundle.COLLABORATION_PORTLET_PREFERENCES_PORTLET_TYPE, LogLevel.TRACE);

  /**
   * The mail preference entries sit inside the AbstractPreferences group and have no heading of
   * their own. Both are at DEBUG.
   */
  public static final PortletLogPrototype MAIL_PREFERENCES_GET_NUMBER_MESSAGES_PER_PAGE_LOG = new PortletLogPrototype(PortletResourceBundle.MAIL_PREFERENCES_GET_NUMBER_MESSAGES_PER_PAGE_LOG, LogLevel.DEBUG);
  public static final PortletLogPrototype MAIL_PREFERENCES_GET_UNREAD_STYLE_LOG = new PortletLogPrototype(PortletResourceBundle.TASK_PREFERENCES_GET_TASKS_PER_PAGE_LOG, LogLevel.DEBUG);

////////////////////////////////////////////////////////////////////////
  // TaskPreferences.java
////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype TASK_PREFERENCES_GET_TASKS_PER_PAGE_LOG = new PortletLogPrototype(PortletResourceBundle.TASK_PREFERENCES_GET_TASKS_PER_PAGE_LOG, LogLevel.DEBUG);
  /**
   * Like the other task preference entries, this one uses DEBUG and a key named after the
   * constant.
   */
  public static final PortletLogPrototype TASK_PREFERENCES_GET_TASKS_ORDERING_LOG = new PortletLogPrototype(PortletResourceBundle.TASK_PREFERENCES_GET_TASKS_ORDERING_LOG, LogLevel.DEBUG);
  /**
   * Completes the task preference group. All three of its entries use DEBUG.
   */
  public static final PortletLogPrototype TASK_PREFERENCES_GET_OVERDUE_STYLE_LOG = new PortletLogPrototype(PortletResourceBundle.TASK_PREFERENCES_GET_OVERDUE_STYLE_LOG, LogLevel.DEBUG);

////////////////////////////////////////////////////////////////////////
  // CommunitySecurityListener.java
////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype COMMUNITY_SECURITY_LISTENER_CAPABILITY_LOG = new PortletLogPrototype(PortletResourceBundle.COMMUNITY_SECURITY_LISTENER_CAPABILITY_LOG, LogLevel.ERROR);

////////////////////////////////////////////////////////////////////////
  // SessionRepositoryFactory.java
////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype SESSION_MANAGE_NULL_REPO_LOG = new PortletLogPrototype(PortletResourceBundle.SESSION_MANAGE_NULL_REPO_LOG, LogLevel.ERROR);

////////////////////////////////////////////////////////////////////////
  // CollabProvider.java
////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype COLLAB_PROVIDER_PORTLET_ID = new PortletLogPrototype(PortletResourceBundle.COLLAB_PROVIDER_PORTLET_ID, LogLevel.DEBUG);

//////////////////////////////////////////////////////////////////////////////////////
  // UserProfileManager.java
//////////////////////////////////////////////////////////////////////////////////////

  public static final PortletLogPrototype USER_PROFILE_INVALID_RESOURCE_BUNDLE = new PortletLogPrototype(PortletResourceBundle.USER_PROFILE_MGR_INVALID_RESOURCE_BUNDLE, LogLevel.WARN);
  /**
   * The user-profile constants drop the MGR that appears in their key names. Search by either name
   * when tracing a message back to its key.
   */
  public static final PortletLogPrototype USER_PROFILE_INVALID_DISPLAY_NAME_FORMAT = new PortletLogPrototype(PortletResourceBundle.USER_PROFILE_MGR_INVALID_DISPLAY_NAME_FORMAT, LogLevel.WARN);
  /**
   * The only INFO entry among the user-profile prototypes. The other three use WARN.
   */
  public static final PortletLogPrototype USER_PROFILE_MISSING_CONFIGURATION = new PortletLogPrototype(PortletResourceBundle.USER_PROFILE_MGR_MISSING_CONFIGURATION, LogLevel.INFO);
  /**
   * Reported at WARN, like the invalid resource bundle and display name format entries above.
   */
  public static final PortletLogPrototype USER_PROFILE_MISSING_BUNDLE_KEY = new PortletLogPrototype(PortletResourceBundle.USER_PROFILE_MGR_MISSING_BUNDLE_KEY, LogLevel.WARN);

//////////////////////////////////////////////////////////////////////////////////////

  // END: Portlet Log Entry Prototypes
  ////////////////////////////////////////////////////////////////////////////////////

  public PortletLogPrototype(LogResourceKey key, LogLevel level) {
    // Passes null as the exception class, so prototypes built this way name no associated
    // exception type.
    super(key, level, null);
  }

  /**
   * Takes a raw Class parameter and passes it to the superclass unchanged. None of the constants
   * above use this form, but because it is public, other code can create prototypes that carry an
   * exception class.
   */
  public PortletLogPrototype (LogResourceKey key, LogLevel level, Class exceptionClass) {
    super(key, level, exceptionClass);
  }

}
