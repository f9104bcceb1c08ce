/*
 * Declares the named keys that the collaboration portlets use to look up text in one resource
 * bundle, and gives them a shared object for reaching that bundle. The constructor passes a fixed
 * base name, this class's own class loader and a fixed number to the inherited wrapper. i() builds
 * that object on its first call and returns the same object on every later call. The keys are
 * static final constants, so they exist as soon as the class initializes and callers can name them
 * without any instance. The constants are split by declared type into LogResourceKey, ResourceKey
 * and ExceptionResourceKey.
 */
package portlets.collaboration.common;

import com.evtavel.collab.log.LogResourceKey;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Access to the portlet resource bundle. A shared, lazily created
 *  instance is available through {@link #i()}.
 */
public class PortletResourceBundle extends ResourceBundleWrapper {
  
    /**
     * Holds the object that i() returns. It stays null until the first successful i() call. The
     * only assignment sits behind a null check, so once it is set nothing in this class replaces
     * it, and later i() calls see the same object.
     */
    private static PortletResourceBundle s_instance;
    
    /**
     * Public, so code may still build its own instances next to the one i() keeps; such instances
     * are separate objects and never touch s_instance. Every instance passes identical arguments,
     * so all of them name the same bundle base name and class loader.
     */
    public PortletResourceBundle() {
        // The base name repeats this class's package, portlets.collaboration.common, with
        // portlet_resources added. It is a literal string, so moving or renaming the class does
        // not change it. The loader passed is the one that loaded PortletResourceBundle, not the
        // calling thread's. The trailing number goes to the wrapper unchanged.
        super("portlets.collaboration.common.portlet_resources",
              PortletResourceBundle.class.getClassLoader(),
                6);
    }
    
    public static PortletResourceBundle i() {
        // This is the lazy step. For example, the first call finds null, runs the constructor and
        // stores the result. A second call finds the stored object and goes straight to the
        // return, so the constructor runs at most once per successful first call.
        if (null == s_instance) {
            // If the constructor throws, the exception leaves i() before this assignment
            // completes. s_instance then stays null and the next i() call tries to build the
            // object again.
            s_instance = new PortletResourceBundle();
        }
        // When control reaches here normally, the object returned is non-null, because the branch
        // above fills s_instance whenever it was null.
        return s_instance;
    }
    
    // Logging keys follow.

    // Logging level keys
    public static final LogResourceKey LOGLEVEL_INFO =
            new LogResourceKey("LogLevel.info");
    
    /**
     * The LogLevel keys put the level name in lower case after the dot. The string, not the
     * upper-case constant name, is the text that gets matched, so any entry for it has to use the
     * same spelling.
     */
    public static final LogResourceKey LOGLEVEL_WARN =
            new LogResourceKey("LogLevel.warn");
    
    public static final LogResourceKey LOGLEVEL_DEBUG =
            new LogResourceKey("LogLevel.debug");
    
    public static final LogResourceKey LOGLEVEL_ERROR =
            new LogResourceKey("LogLevel.error");
    
    /**
     * This key uses a "common." prefix rather than a class and method name, so its string is not
     * tied to any single method, unlike most of the keys that follow.
     */
    public static final LogResourceKey METHOD_ENTRY =
        new LogResourceKey("common.method.entry");
    
    /**
     * Most log strings in this block follow ClassName.methodName and then a suffix, and the
     * constant name spells the same parts in upper case joined by underscores. This one ends in
     * no_version instead of .log, and its constant has no _LOG ending.
     */
    public static final LogResourceKey
        VERSION_GET_PORTLET_VERSION_NO_VERSION =
            new LogResourceKey("Version.getPortletVersion.no_version");
    
    /**
     * The two GroupwareSession keys differ only in the method part of the string, getProviderType
     * versus getProviderCapabilities. Both end in .log.
     */
    public static final LogResourceKey
        GROUPWARE_SESSION_GET_PROVIDER_TYPE_LOG =
        new LogResourceKey("GroupwareSession.getProviderType.log");
    
    public static final LogResourceKey
        GROUPWARE_SESSION_GET_PROVIDER_CAPABILITIES_LOG =
        new LogResourceKey("GroupwareSession.getProviderCapabilities.log");
    
    public static final LogResourceKey
        PORTLET_ITEM_GET_BODY_TEXT_AS_HTML_LOG =
        new LogResourceKey("PortletItem.getBodyTextAsHtml.log");
    
    public static final LogResourceKey
        RECIPIENT_INFO_PARSE_RECIPIENT_LOG =
        new LogResourceKey("RecipientInfo.parseRecipient.log");
    
    /**
     * This constant and the next one both belong to AddressBookPreferences but carry different
     * method parts, getContactsPerPage and getNumberOfContactsPerPage. They are therefore two
     * separate keys, not aliases for one entry.
     */
    public static final LogResourceKey
        ADDRESS_BOOK_PREFERENCES_GET_CONTACTS_PER_PAGE_LOG =
        new LogResourceKey("AddressBookPreferences.getContactsPerPage.log");
    
    /**
     * The constant name drops the _LOG ending its neighbours carry, but the string still ends in
     * .log. A search by the _LOG naming pattern will not find this constant.
     */
    public static final LogResourceKey
        ADDRESS_BOOK_PREFERENCES_GET_NUMBER_OF_CONTACTS_PER_PAGE =
            new LogResourceKey(
                    "AddressBookPreferences.getNumberOfContactsPerPage.log");
    
    /**
     * The five CalendarPreferences strings share the prefix CalendarPreferences. and are told
     * apart only by the getter name before .log.
     */
    public static final LogResourceKey CALENDAR_PREFERENCES_GET_TIME_INTERVAL_LOG =
            new LogResourceKey("CalendarPreferences.getTimeInterval.log");
    
    public static final LogResourceKey CALENDAR_PREFERENCES_GET_WORKING_HOURS_LOG =
            new LogResourceKey("CalendarPreferences.getWorkingHours.log");
    
    public static final LogResourceKey CALENDAR_PREFERENCES_GET_CALENDAR_VIEW_LOG =
            new LogResourceKey("CalendarPreferences.getCalendarView.log");
    
    public static final LogResourceKey CALENDAR_PREFERENCES_GET_WEEK_STARTING_DAY_LOG =
            new LogResourceKey("CalendarPreferences.getWeekStartingDay.log");
    
    public static final LogResourceKey CALENDAR_PREFERENCES_GET_EVENTS_PER_PAGE_LOG =
            new LogResourceKey("CalendarPreferences.getEventsPerPage.log");
    
    public static final LogResourceKey
        DISCUSSION_PREFERENCES_GET_NUMBER_OF_ITEMS_PER_PAGE_LOG =
            new LogResourceKey(
                    "DiscussionPreferences.getNumberOfItemsPerPage.log");
    
    public static final LogResourceKey DISCUSSION_CONTROLLER_BEGIN_LOG =
            new LogResourceKey("DiscussionController.begin.log");
    
    /**
     * The three TaskPreferences keys share the prefix TaskPreferences. and split on
     * getTasksPerPage, getTaskOrdering and getOverdueStyle.
     */
    public static final LogResourceKey
        TASK_PREFERENCES_GET_TASKS_PER_PAGE_LOG =
            new LogResourceKey(
                    "TaskPreferences.getTasksPerPage.log");
    
    /**
     * The constant says TASKS_ORDERING, but the string says getTaskOrdering without the plural.
     * The string is the lookup text, so a search for getTasksOrdering in bundle entries will not
     * find it.
     */
    public static final LogResourceKey
        TASK_PREFERENCES_GET_TASKS_ORDERING_LOG =
            new LogResourceKey(
                    "TaskPreferences.getTaskOrdering.log");
    
    public static final LogResourceKey
        TASK_PREFERENCES_GET_OVERDUE_STYLE_LOG =
            new LogResourceKey(
                    "TaskPreferences.getOverdueStyle.log");
    
    public static final LogResourceKey MAIL_PREFERENCES_GET_NUMBER_MESSAGES_PER_PAGE_LOG =
            new LogResourceKey("MailPreferences.getNumberMessagesPerPage.log");
    
    public static final LogResourceKey MAIL_PREFERENCES_GET_UNREAD_STYLE_LOG =
            new LogResourceKey("MailPreferences.getUnreadStyle.log");
    
    /**
     * The string has no method part. ENCRYPTOR_EXCEPTION further down uses the different string
     * Encryptor_exception, so the two keys do not share a lookup text.
     */
    public static final LogResourceKey
        ENCRYPTOR_LOG =
            new LogResourceKey(
                    "Encryptor.log");
    
    public static final LogResourceKey
        ENCRYPTOR_KEY_FAILURE_LOG =
            new LogResourceKey(
                    "Encryptor.key_failure.log");
    
    /**
     * The three AttachmentServlet keys share the prefix AttachmentServlet.doGet. and end in
     * messageID, attachmentIndex and attachmentInfo, keeping the mixed-case spelling exactly as
     * written.
     */
    public static final LogResourceKey
        ATTACHMENT_SERVLET_DOGET_MESSAGEID_LOG =
            new LogResourceKey(
                    "AttachmentServlet.doGet.messageID.log");
    
    public static final LogResourceKey
        ATTACHMENT_SERVLET_DOGET_ATTACHMENT_INDEX_LOG =
            new LogResourceKey(
                    "AttachmentServlet.doGet.attachmentIndex.log");
    
    public static final LogResourceKey
        ATTACHMENT_SERVLET_DOGET_ATTACHMENT_INFO_LOG =
            new LogResourceKey(
                    "AttachmentServlet.doGet.attachmentInfo.log");
    
    /**
     * This setter key and the getter key on the next constant differ only in set versus get in the
     * method part, Account.setConnectionPropertyValues versus Account.getConnectionPropertyValues.
     */
    public static final LogResourceKey
        ACCOUNT_SET_CONNECTION_PROPERTY_VALUES_LOG =
            new LogResourceKey(
                    "Account.setConnectionPropertyValues.log");
    
    public static final LogResourceKey
        ACCOUNT_GET_CONNECTION_PROPERTY_VALUES_LOG =
            new LogResourceKey(
                    "Account.getConnectionPropertyValues.log");
    
    public static final LogResourceKey
        GROUPWARE_PREFERENCES_GET_LOCALE_LOG =
            new LogResourceKey(
                    "GroupwarePreferences.getLocale.log");
    
    public static final LogResourceKey
        GROUPWARE_PREFERENCES_GET_TIMEZONE_LOG =
            new LogResourceKey(
                    "GroupwarePreferences.getTimeZone.log");
    
    /**
     * The middle part, using_default, is an underscore word rather than a method name, which sets
     * this key apart from the other MailPreferences log keys above.
     */
    public static final LogResourceKey
        MAIL_PREFERENCES_USING_DEFAULT_LOG =
            new LogResourceKey(
                    "MailPreferences.using_default.log");
    
    public static final LogResourceKey
        ADDRESSINFO_GET_ADDRESS_LINE_1_HTML_LOG =
            new LogResourceKey(
                    "AddressInfo.getAddressLine1Html.log");
    
    /**
     * The string starts with a lower-case errorController. Java string comparison is
     * case-sensitive, so an entry written as ErrorController would not match this key.
     */
    public static final LogResourceKey
        ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_LOG =
            new LogResourceKey(
                    "errorController.handlePortletException.log");
    
    /**
     * This key is the same string as the one above with _prefs added before .log, which gives a
     * second, separate key for the same handler.
     */
    public static final LogResourceKey
        ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_PREFS_LOG =
            new LogResourceKey(
                    "errorController.handlePortletException_prefs.log");
    
    public static final LogResourceKey
        COLLABORATION_PORTLET_PREFERENCES_RICH_TEXT_EDITING_LOG =
            new LogResourceKey(
                    "CollaborationPortletPreferences.isRichTextEditingAvailable.log");
    
    public static final LogResourceKey
        COLLABORATION_PORTLET_PREFERENCES_PERSONAL_REPOSITORY_LOG    =
            new LogResourceKey(
                    "CollaborationPortletPreferences.isPersonalRepository.log");
    
    /**
     * This constant ends in PORTLET_TYPE without _LOG, while its string still ends in .log. It is
     * declared as a LogResourceKey like the two keys before it.
     */
    public static final LogResourceKey
        COLLABORATION_PORTLET_PREFERENCES_PORTLET_TYPE =
        new LogResourceKey(
            "CollaborationPortletPreferences.getPortletType.log");
    
    public static final LogResourceKey ABSTRACT_PREFERENCES_UPDATE_LOG = 
        new LogResourceKey("AbstractPreferences.update.log");
    
    public static final LogResourceKey COMMUNITY_SECURITY_LISTENER_CAPABILITY_LOG = 
        new LogResourceKey("CommunitySecurityListener.capability.log");
    
    /**
     * The constant is spelled SESSION_MANAGE, but the string uses SessionManager. Go by the string
     * when matching entries.
     */
    public static final LogResourceKey SESSION_MANAGE_NULL_REPO_LOG =
        new LogResourceKey("SessionManager.null_repo.log");
    
    /**
     * This constant has no _LOG suffix, but it is declared as a LogResourceKey and its string ends
     * in .log.
     */
    public static final LogResourceKey COLLAB_PROVIDER_PORTLET_ID =
        new LogResourceKey("CollabProvider.portlet_id.log");
    
    /**
     * The four UserProfileManager keys abbreviate the class as MGR in the constant names but spell
     * it out in the strings. After the class name they use camelCase words, such as
     * invalidResourceBundle, rather than method names.
     */
    public static final LogResourceKey USER_PROFILE_MGR_INVALID_RESOURCE_BUNDLE =
        new LogResourceKey("UserProfileManager.invalidResourceBundle.log");

    public static final LogResourceKey USER_PROFILE_MGR_INVALID_DISPLAY_NAME_FORMAT =
        new LogResourceKey("UserProfileManager.invalidDisplayNameFormat.log");

    public static final LogResourceKey USER_PROFILE_MGR_MISSING_CONFIGURATION =
        new LogResourceKey("UserProfileManager.missingConfiguration.log");

    public static final LogResourceKey USER_PROFILE_MGR_MISSING_BUNDLE_KEY =
        new LogResourceKey("UserProfileManager.missingBundleKey.log");

    
    
    // Resource keys follow.
    
    /** Keys for person title values. */
    public static final ResourceKey TITLE_MR = new ResourceKey("Title.mr");
    
    /**
     * Each title string shares the Title. prefix and is followed by a lower-case abbreviation. The
     * constant names repeat that abbreviation in upper case.
     */
    public static final ResourceKey TITLE_MS = new ResourceKey("Title.ms");
    
    public static final ResourceKey TITLE_MISS = new ResourceKey("Title.miss");
    
    public static final ResourceKey TITLE_MRS = new ResourceKey("Title.mrs");
    
    public static final ResourceKey TITLE_DR = new ResourceKey("Title.dr");
    
    public static final ResourceKey TITLE_PROF = new ResourceKey("Title.prof");
    
    /** Keys for person name suffix values. */
    public static final ResourceKey SUFFIX_I = new ResourceKey("Suffix.i");
    
    /**
     * The Suffix strings keep roman numerals and abbreviations in lower case after the dot, for
     * example Suffix.ii for SUFFIX_II.
     */
    public static final ResourceKey SUFFIX_II = new ResourceKey("Suffix.ii");
    
    public static final ResourceKey SUFFIX_III = new ResourceKey("Suffix.iii");
    
    public static final ResourceKey SUFFIX_JR = new ResourceKey("Suffix.jr");
    
    public static final ResourceKey SUFFIX_SR = new ResourceKey("Suffix.sr");
    
    /** Keys for address types. */
    public static final ResourceKey ADDRESSTYPE_HOME =
        new ResourceKey("AddressType.home");
    
    public static final ResourceKey ADDRESSTYPE_BUSINESS =
        new ResourceKey("AddressType.business");
    
    /**
     * AddressType.none gives a separate key for the case where no address type applies, next to
     * the home and business keys.
     */
    public static final ResourceKey ADDRESSTYPE_NONE =
        new ResourceKey("AddressType.none");
    
    /** Keys for phone types. */
    public static final ResourceKey PHONETYPE_BUSINESS =
        new ResourceKey("PhoneType.business");
    
    /**
     * The PhoneType strings join two words with an underscore, as in business_fax and home_fax,
     * matching the underscore in the constant name.
     */
    public static final ResourceKey PHONETYPE_BUSINESS_FAX =
        new ResourceKey("PhoneType.business_fax");
    
    public static final ResourceKey PHONETYPE_BUSINESS_PAGER =
        new ResourceKey("PhoneType.business_pager");
    
    public static final ResourceKey PHONETYPE_HOME =
        new ResourceKey("PhoneType.home");
    
    public static final ResourceKey PHONETYPE_HOME_FAX =
        new ResourceKey("PhoneType.home_fax");
    
    public static final ResourceKey PHONETYPE_MOBILE =
        new ResourceKey("PhoneType.mobile");
    
    /** Keys for repeat intervals. */
    public static final ResourceKey REPEATINTERVAL_EVERY =
        new ResourceKey("RepeatInterval.every");
    
    /**
     * The RepeatInterval strings end in every, other, third and fourth, four keys in all under one
     * prefix.
     */
    public static final ResourceKey REPEATINTERVAL_OTHER =
        new ResourceKey("RepeatInterval.other");
    
    public static final ResourceKey REPEATINTERVAL_THIRD =
        new ResourceKey("RepeatInterval.third");
    
    public static final ResourceKey REPEATINTERVAL_FOURTH =
        new ResourceKey("RepeatInterval.fourth");
    
    /** Keys for repeat end-after types. */
    public static final ResourceKey REPEATENDAFTERTYPE_DAY =
        new ResourceKey("RepeatEndAfterType.day");
    
    /**
     * The RepeatEndAfterType strings name the units day, week, month and year, one key for each.
     */
    public static final ResourceKey REPEATENDAFTERTYPE_WEEK =
        new ResourceKey("RepeatEndAfterType.week");
    
    public static final ResourceKey REPEATENDAFTERTYPE_MONTH =
        new ResourceKey("RepeatEndAfterType.month");
    
    public static final ResourceKey REPEATENDAFTERTYPE_YEAR =
        new ResourceKey("RepeatEndAfterType.year");
    
    /** Keys for repeat types. */
    public static final ResourceKey REPEATTYPE_NONE =
        new ResourceKey("RepeatType.none");
    
    /**
     * The RepeatType group has five keys, none plus daily, weekly, monthly and yearly, all under
     * the RepeatType. prefix.
     */
    public static final ResourceKey REPEATTYPE_DAILY =
        new ResourceKey("RepeatType.daily");
    
    public static final ResourceKey REPEATTYPE_WEEKLY =
        new ResourceKey("RepeatType.weekly");
    
    public static final ResourceKey REPEATTYPE_MONTHLY =
        new ResourceKey("RepeatType.monthly");
    
    public static final ResourceKey REPEATTYPE_YEARLY =
        new ResourceKey("RepeatType.yearly");
    
    /** Keys for repeat end types. */
    public static final ResourceKey REPEATENDTYPE_N_OCCUR =
        new ResourceKey("RepeatEndType.n_occur");
    
    /**
     * The RepeatEndType group has just two keys, n_occur and date.
     */
    public static final ResourceKey REPEATENDTYPE_DATE =
        new ResourceKey("RepeatEndType.date");
    
    /** Keys for capabilities. */
    public static final ResourceKey CAPABILITY_CREATE =
    	new ResourceKey("Capability.create");
    
    public static final ResourceKey CAPABILITY_EDIT =
    	new ResourceKey("Capability.edit");

    /**
     * The Capability strings are create, edit, delete and view, four keys with no further parts
     * after the dot.
     */
    public static final ResourceKey CAPABILITY_DELETE =
    	new ResourceKey("Capability.delete");

    public static final ResourceKey CAPABILITY_VIEW =
    	new ResourceKey("Capability.view");

    /**
     * The CalendarView keys are plain ResourceKey constants. CALENDAR_VIEW_NULL_EXCEPTION further
     * down shares the CalendarView prefix but is declared as an ExceptionResourceKey with the
     * string CalendarView.null.exception.
     */
    public static final ResourceKey CALENDAR_VIEW_DAY =
        new ResourceKey("CalendarView.day");
    
    public static final ResourceKey CALENDAR_VIEW_WEEK =
        new ResourceKey("CalendarView.week");
    
    public static final ResourceKey CALENDAR_VIEW_MONTH =
        new ResourceKey("CalendarView.month");
    
    public static final ResourceKey CALENDAR_VIEW_UPCOMING =
        new ResourceKey("CalendarView.upcoming");
    
    /**
     * The TimeInterval strings start with a digit after the dot, as in 15_mins, and the constant
     * names keep the same digits after TIME_INTERVAL_.
     */
    public static final ResourceKey TIME_INTERVAL_15_MINS =
        new ResourceKey("TimeInterval.15_mins");
    
    public static final ResourceKey TIME_INTERVAL_30_MINS =
        new ResourceKey("TimeInterval.30_mins");
    
    public static final ResourceKey TIME_INTERVAL_1_HOUR =
        new ResourceKey("TimeInterval.1_hour");

    /**
     * This starts the ExceptionResourceKey constants. The first several strings are a single
     * capitalized name with no dot, unlike the dotted Class.method form used later in the block.
     */
    public static final ExceptionResourceKey ADD_ACCOUNT_EXCEPTION =
        new ExceptionResourceKey("AddAccountException");

    public static final ExceptionResourceKey CONNECTION_EXCEPTION =
        new ExceptionResourceKey("ConnectionException");
    
    public static final ExceptionResourceKey INVALID_PATTERN_EXCEPTION =
        new ExceptionResourceKey("InvalidPatternException");

    public static final ExceptionResourceKey NO_ACCOUNTS_EXCEPTION =
        new ExceptionResourceKey("NoAccountsException");

    public static final ExceptionResourceKey NOT_LOGGED_IN_EXCEPTION =
        new ExceptionResourceKey("NotLoggedInException");

    public static final ExceptionResourceKey PORTLET_CONFIGURATION_EXCEPTION =
        new ExceptionResourceKey("PortletConfigurationException");
    
    /**
     * The string puts a method-style part after DefaultAccountListener and ends in _exception
     * joined by an underscore, not by a dot.
     */
    public static final ExceptionResourceKey
        DEFAULT_ACCOUNT_LISTENER_ENCODE_EXCEPTION =
            new ExceptionResourceKey(
                    "DefaultAccountListener.encode_exception");

    public static final ExceptionResourceKey CANNOT_DELETE_ACCOUNT_EXCEPTION =
        new ExceptionResourceKey("CannotDeleteAccountException");

    /**
     * The string starts with a lower-case generic. prefix rather than a class name, so it is not
     * tied to one class's method.
     */
    public static final ExceptionResourceKey
        GENERIC_NESTED_EXCEPTION =
            new ExceptionResourceKey(
                    "generic.nested_exception");

    public static final ExceptionResourceKey
        ABSTRACT_PREFERENCES_PROPERTY_EXCEPTION =
            new ExceptionResourceKey(
                    "AbstractPreferences.property_exception");
    
    /**
     * The update keys for AbstractPreferences have three parts, update, then profile_exception or
     * prop_exception. The update log key higher up uses AbstractPreferences.update.log.
     */
    public static final ExceptionResourceKey
        ABSTRACT_PREFERENCES_UPDATE_PROFILE_EXCEPTION =
            new ExceptionResourceKey(
                    "AbstractPreferences.update.profile_exception");
    
    public static final ExceptionResourceKey
        ABSTRACT_PREFERENCES_UPDATE_PROP_EXCEPTION =
            new ExceptionResourceKey(
                    "AbstractPreferences.update.prop_exception");
    
    public static final ExceptionResourceKey
        PROVIDER_SESSION_GET_SESSION_EXCEPTION =
            new ExceptionResourceKey(
                    "ProviderSession.getSession_exception");
    
    public static final ExceptionResourceKey
        ENCRYPTOR_EXCEPTION =
            new ExceptionResourceKey(
                    "Encryptor_exception");
    
    public static final ExceptionResourceKey
        COLLAB_PROVIDER_GET_ATTACHMENT_AS_STREAM_EXCEPTION =
            new ExceptionResourceKey(
                    "CollabProvider.getAttachmentAsStream_exception");
    
    public static final ExceptionResourceKey
        DISCUSSION_PROVIDER_CREATE_CATEGORY_EXCEPTION =
            new ExceptionResourceKey(
                    "DiscussionProvider.createCategory_exception");
    
    public static final ExceptionResourceKey
        DISCUSSION_PROVIDER_CREATE_FORUM_EXCEPTION =
            new ExceptionResourceKey(
                    "DiscussionProvider.createForum_exception");
    
    public static final ExceptionResourceKey
        DISCUSSION_PROVIDER_CREATE_TOPIC_EXCEPTION =
            new ExceptionResourceKey(
                    "DiscussionProvider.createTopic_exception");
    
    public static final ExceptionResourceKey
        ACCOUNTS_GET_DEFAULT_ACCOUNT_EXCEPTION =
            new ExceptionResourceKey(
                    "Accounts.getDefaultAccount_exception");
    
    public static final ExceptionResourceKey
        ACCOUNTS_GET_PROPERTY_EXCEPTION =
            new ExceptionResourceKey(
                    "Accounts.getProperty_exception");
    
    public static final ExceptionResourceKey
        ACCOUNTS_REMOVE_PROPERTY_EXCEPTION =
            new ExceptionResourceKey(
                    "Accounts.removeProperty_exception");
    
    public static final ExceptionResourceKey
        ACCOUNTS_SET_PROPERTY_EXCEPTION =
            new ExceptionResourceKey(
                    "Accounts.setProperty_exception");
    
    public static final ExceptionResourceKey
        ACCOUNTS_SET_PROPERTY_VALIDATE_EXCEPTION =
            new ExceptionResourceKey(
                    "Accounts.setProperty.validate_exception");
    
    /**
     * The strings from here on mostly end in .exception joined by a dot. The keys above mostly end
     * in _exception joined by an underscore, so copy the ending exactly.
     */
    public static final ExceptionResourceKey
        CALENDAR_VIEW_NULL_EXCEPTION =
            new ExceptionResourceKey(
                    "CalendarView.null.exception");
    
    public static final ExceptionResourceKey
        TIME_INTERVAL_NULL_EXCEPTION =
            new ExceptionResourceKey(
                    "TimeInterval.null.exception");
    
    public static final ExceptionResourceKey
        CALENDAR_PREFERENCES_EVENTS_NULL_EXCEPTION =
            new ExceptionResourceKey(
                    "CalendarPreferences.events.null.exception");
    
    public static final ExceptionResourceKey
        EDIT_ACCOUNT_CONTROLLER_ILLEGAL_ARG_EXCEPTION =
            new ExceptionResourceKey(
                    "EditAccountController.illegal_arg.exception");
    
    public static final ExceptionResourceKey
        ACCOUNT_LISTENER_FACTORY_REGISTER_EXCEPTION =
            new ExceptionResourceKey(
                    "AccountListenerFactory.register.exception");
    
    /**
     * The constant abbreviates CNF, but the string spells out classNotFound. The neighbouring keys
     * spell INVALID_GETTER and CLASSCAST in their constant names.
     */
    public static final ExceptionResourceKey
        ABSTRACT_LISTENER_FACTORY_CNF_EXCEPTION =
            new ExceptionResourceKey(
                    "AbstractListenerFactory.classNotFound.exception");
    
    public static final ExceptionResourceKey
        ABSTRACT_LISTENER_FACTORY_INVALID_GETTER_EXCEPTION =
            new ExceptionResourceKey(
                    "AbstractListenerFactory.invalidGetter.exception");
    
    public static final ExceptionResourceKey
        ABSTRACT_LISTENER_FACTORY_CLASSCAST_EXCEPTION =
            new ExceptionResourceKey(
                    "AbstractListenerFactory.classCast.exception");
    
    public static final ExceptionResourceKey
        ABSTRACT_LISTENER_FACTORY_PERSONAL_LISTENER_IS_COMMUNITY_EXCEPTION =
            new ExceptionResourceKey(
                    "AbstractListenerFactory.personalListenerIsCommunity.exception");
    
    public static final ExceptionResourceKey
        MAIL_PROVIDER_GET_NON_MAIL_SESSION_EXCEPTION = 
            new ExceptionResourceKey(
                    "MailProvider.getNonMailSession.exception");
    
    /**
     * The Cm and Gs listener keys come in matching pairs, cannotCreateFolder and nullFolder under
     * each prefix, four keys in all.
     */
    public static final ExceptionResourceKey
        CM_ACCOUNT_LISTENER_CANNOT_CREATE_FOLDER_EXCEPTION =
            new ExceptionResourceKey("CmAccountListener.cannotCreateFolder.exception");

    public static final ExceptionResourceKey
        CM_ACCOUNT_LISTENER_NULL_FOLDER_EXCEPTION =
        new ExceptionResourceKey("CmAccountListener.nullFolder.exception");

    public static final ExceptionResourceKey
        PORTLET_BACKING_CONTEXT_NULL_EXCEPTION =
        new ExceptionResourceKey("PortletBackingContext.null.exception");
    
    public static final ExceptionResourceKey
        GS_ACCOUNT_LISTENER_CANNOT_CREATE_FOLDER_EXCEPTION =
            new ExceptionResourceKey("GsAccountListener.cannotCreateFolder.exception");

    public static final ExceptionResourceKey
        GS_ACCOUNT_LISTENER_NULL_FOLDER_EXCEPTION =
        new ExceptionResourceKey("GsAccountListener.nullFolder.exception");

    
    /**
     * Keys for the text of replies and forwarded messages.
     */
    public static final ResourceKey
        MAILPROVIDER_GET_REPLY_SUBJECT_PREFIX = new ResourceKey(
                "MailProvider.reply.subject_prefix");
    
    /**
     * The reply keys all sit under MailProvider.reply., although the constant names say GET_REPLY.
     * Every string after the prefix begins with reply_orig_ except the subject_prefix key above.
     */
    public static final ResourceKey
        MAILPROVIDER_GET_REPLY_ORIG_MESSAGE = new ResourceKey(
                "MailProvider.reply.reply_orig_message");
    
    public static final ResourceKey
        MAILPROVIDER_GET_REPLY_ORIG_SENT = new ResourceKey(
                "MailProvider.reply.reply_orig_sent");
    
    public static final ResourceKey
        MAILPROVIDER_GET_REPLY_ORIG_FROM = new ResourceKey(
                "MailProvider.reply.reply_orig_from");
    
    public static final ResourceKey
        MAILPROVIDER_GET_REPLY_ORIG_TO = new ResourceKey(
                "MailProvider.reply.reply_orig_to");
    
    public static final ResourceKey
        MAILPROVIDER_GET_REPLY_ORIG_SUBJECT = new ResourceKey(
                "MailProvider.reply.reply_orig_subject");
    
    /**
     * The forward key uses MailProvider.forward.subject_prefix, parallel to the reply subject
     * prefix but under its own middle part.
     */
    public static final ResourceKey
        MAILPROVIDER_GET_FORWARD_SUBJECT_PREFIX = new ResourceKey(
                "MailProvider.forward.subject_prefix");
    
    /**
     * The read prefix key sits under MailProvider.getMessage., the same middle part used by the
     * four report keys that follow.
     */
    public static final ResourceKey
        MAILPROVIDER_GET_MESSAGE_READ_PREFIX = new ResourceKey(
                "MailProvider.getMessage.read_prefix");
    
    /**
     * The report keys have four parts, MailProvider.getMessage.report and then one of
     * your_message, to, subject, sent or was_read_on.
     */
    public static final ResourceKey
        MAILPROVIDER_GET_MESSAGE_REPORT_YOUR_MESSAGE = new ResourceKey(
                "MailProvider.getMessage.report.your_message");
    
    public static final ResourceKey
        MAILPROVIDER_GET_MESSAGE_REPORT_TO = new ResourceKey(
                "MailProvider.getMessage.report.to");
    
    public static final ResourceKey
        MAILPROVIDER_GET_MESSAGE_REPORT_SUBJECT = new ResourceKey(
                "MailProvider.getMessage.report.subject");
    
    public static final ResourceKey
        MAILPROVIDER_GET_MESSAGE_REPORT_SENT = new ResourceKey(
                "MailProvider.getMessage.report.sent");
    
    /**
     * This is the last of the report keys. Its final part, was_read_on, joins three words with
     * underscores, and the constant name mirrors it as WAS_READ_ON.
     */
    public static final ResourceKey
        MAILPROVIDER_GET_MESSAGE_REPORT_WAS_READ_ON = new ResourceKey(
                "MailProvider.getMessage.report.was_read_on");

    /** localized String for five seconds */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_5_SECONDS =
        new ResourceKey("CmMailAccountListener.timeout_5_seconds");

    /** localized String for fifteen seconds */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_15_SECONDS =
        new ResourceKey("CmMailAccountListener.timeout_15_seconds");

    /** localized String for thirty seconds */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_30_SECONDS =
        new ResourceKey("CmMailAccountListener.timeout_30_seconds");

    /** localized String for one minute */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_1_MIN =
        new ResourceKey("CmMailAccountListener.timeout_1_min");

    /** localized String for two minutes */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_2_MIN =
        new ResourceKey("CmMailAccountListener.timeout_2_min");

    /** localized String for five minutes */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_5_MIN =
        new ResourceKey("CmMailAccountListener.timeout_5_min");

    /** localized String for ten minutes */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_10_MIN =
        new ResourceKey("CmMailAccountListener.timeout_10_min");

    /** localized String for fifteen minutes */
    public static final ResourceKey CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_15_MIN =
        new ResourceKey("CmMailAccountListener.timeout_15_min");

    /** localized String for default repo path */
    public static final ResourceKey CM_ACCOUNT_LISTENER_DEFAULT_REPO_PATH =
    new ResourceKey("CmAccountListener.default.repo.path");
    
    /** localized String for default repo name */
    public static final ResourceKey CM_ACCOUNT_LISTENER_DEFAULT_REPO_NAME =
    new ResourceKey("CmAccountListener.default.repo.name");
}

// End of PortletResourceBundle.java
