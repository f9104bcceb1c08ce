/*
 * Names the settings used by the collaboration portlets as shared constant instances, each
 * wrapping the text used as a property name. Profile keys, such as the four in GeneralPreferences'
 * COMMON_PREFS, are given to AbstractPreferences, which reads and writes them in the
 * "EvtavelCollaborationPropertySet" profile set under the key text plus "_" and the instance
 * label; for example PREFERENCE_TIME_ZONE with label "mail" becomes
 * "portlets.collaboration.preference.time_zone_mail". The Portlet constants are instead read by
 * CollaborationPortletPreferences straight from PortletPreferences, with no suffix. Keys carry no
 * value; values live in the preference maps and stores.
 */
package portlets.collaboration.common.pref;

import java.io.Serializable;

/**
 * Key of a collaboration preference.
 */
public class PreferenceKey implements Serializable
{
    /**
     * Keys compare by reference, so a key read back through serialization is a separate object
     * from the constant with the same text.
     */
    static final long serialVersionUID = 1;

    // General
    public static final PreferenceKey PREFERENCE_LOCALE_COUNTRY = new PreferenceKey("portlets.collaboration.preference.locale.country");
    public static final PreferenceKey PREFERENCE_LOCALE_LANGUAGE = new PreferenceKey("portlets.collaboration.preference.locale.language");
    /**
     * Stored as an empty string when a locale set through GeneralPreferences.setLocale has no
     * variant, and read back as an empty variant.
     */
    public static final PreferenceKey PREFERENCE_LOCALE_VARIANT = new PreferenceKey("portlets.collaboration.preference.locale.variant");
    /**
     * Holds a TimeZone ID string written by GeneralPreferences.setTimeZone.
     */
    public static final PreferenceKey PREFERENCE_TIME_ZONE = new PreferenceKey("portlets.collaboration.preference.time_zone");
    // Mail
    public static final PreferenceKey PREFERENCE_MESSAGE_ORDERING = new PreferenceKey("portlets.collaboration.preference.mail.message_ordering");
    /**
     * Every preference value is kept as a string; AbstractPreferences' int setter writes numbers
     * with String.valueOf, e.g. 25 as "25".
     */
    public static final PreferenceKey PREFERENCE_MESSAGES_PER_PAGE = new PreferenceKey("portlets.collaboration.preference.mail.messages_per_page");
    public static final PreferenceKey PREFERENCE_REPLYING = new PreferenceKey("portlets.collaboration.preference.mail.replying");
    public static final PreferenceKey PREFERENCE_SAVE_IN_SENT = new PreferenceKey("portlets.collaboration.preference.mail.save_in_sent");
    public static final PreferenceKey PREFERENCE_SIGNATURE_TEXT = new PreferenceKey("portlets.collaboration.preference.mail.signature.text");
    /**
     * The mail signature text and the flag for adding it are separate keys, with a separate pair
     * for discussion below, so the two signatures are stored independently.
     */
    public static final PreferenceKey PREFERENCE_SIGNATURE_ADD = new PreferenceKey("portlets.collaboration.preference.mail.signature.add");
    public static final PreferenceKey PREFERENCE_SHOW_FOLDER_NAVIGATION_TREE = new PreferenceKey("portlets.collaboration.preference.mail.show_folder_navigation_tree");
    public static final PreferenceKey PREFERENCE_UNREAD_STYLE = new PreferenceKey("portlets.collaboration.preference.mail.unread_style");
    public static final PreferenceKey PREFERENCE_WARNINGS_EMPTY_BODY = new PreferenceKey("portlets.collaboration.preference.mail.warnings.empty_body");
    public static final PreferenceKey PREFERENCE_WARNINGS_EMPTY_SUBJECT = new PreferenceKey("portlets.collaboration.preference.mail.warnings.empty_subject");
    public static final PreferenceKey PREFERENCE_EMAIL_COMMA_SEPARATOR = new PreferenceKey("portlets.collaboration.preference.mail.email_comma_separator");
    // Calendar
    public static final PreferenceKey PREFERENCE_WORKING_HOURS_START_DAY_HOUR = new PreferenceKey("portlets.collaboration.preference.calendar.working_hours.start_day_hour");
    public static final PreferenceKey PREFERENCE_WORKING_HOURS_END_DAY_HOUR = new PreferenceKey("portlets.collaboration.preference.calendar.working_hours.end_day_hour");
    public static final PreferenceKey PREFERENCE_CALENDAR_VIEW = new PreferenceKey("portlets.collaboration.preference.calendar.calendar_view");
    public static final PreferenceKey PREFERENCE_WEEK_STARTING_DAY = new PreferenceKey("portlets.collaboration.preference.calendar.week_starting_day");
    public static final PreferenceKey PREFERENCE_TIME_INTERVAL = new PreferenceKey("portlets.collaboration.preference.calendar.time_interval");
    public static final PreferenceKey PREFERENCE_EVENTS_PER_PAGE = new PreferenceKey("portlets.collaboration.preference.calendar.events_per_page");
    // Address book
    public static final PreferenceKey PREFERENCE_CONTACTS_PER_PAGE = new PreferenceKey("portlets.collaboration.preference.address_book.contacts_per_page");
    // Tasks
    public static final PreferenceKey PREFERENCE_TASKS_PER_PAGE = new PreferenceKey("portlets.collaboration.preference.tasks.tasks_per_page");
    public static final PreferenceKey PREFERENCE_TASK_ORDERING_ORDER = new PreferenceKey("portlets.collaboration.preference.tasks.task_ordering.order");
    public static final PreferenceKey PREFERENCE_TASK_ORDERING_COLUMN = new PreferenceKey("portlets.collaboration.preference.tasks.task_ordering.column");
    public static final PreferenceKey PREFERENCE_OVERDUE_STYLE = new PreferenceKey("portlets.collaboration.preference.tasks.overdue_style");
    public static final PreferenceKey PREFERENCE_TASK_FILTERING = new PreferenceKey("portlets.collaboration.preference.tasks.filtering");
    // Discussion
    public static final PreferenceKey PREFERENCE_DISCUSSION_ITEMS_PER_PAGE = new PreferenceKey("portlets.collaboration.preference.discussion.items_per_page");
    public static final PreferenceKey PREFERENCE_DISCUSSION_REPLYING_TO_POST = new PreferenceKey("portlets.collaboration.preference.discussion.replying_to_post");
    public static final PreferenceKey PREFERENCE_DISCUSSION_SIGNATURE_TEXT = new PreferenceKey("portlets.collaboration.preference.discussion.signature.text");
    public static final PreferenceKey PREFERENCE_DISCUSSION_SIGNATURE_ADD = new PreferenceKey("portlets.collaboration.preference.discussion.signature.add");

    // Portlet (PortletPreferences)
    public static final PreferenceKey PORTLET_PREFERENCE_PORTLET_TYPE = new PreferenceKey("collaboration.portlet.type");
    /**
     * Read through PortletPreferences.getValue with the bare key text: this one by
     * isRichTextEditingAvailable, the two repository keys by the repository accessors, and the
     * portlet type key by getPortletType.
     */
    public static final PreferenceKey PORTLET_PREFERENCE_RICH_TEXT_AVAILABLE = new PreferenceKey("collaboration.rich_text.enabled");
    public static final PreferenceKey PORTLET_PREFERENCE_PERSONAL_REPOSITORY_NAME = new PreferenceKey("collaboration.personal_repository.name");
    public static final PreferenceKey PORTLET_PREFERENCE_PERSONAL_REPOSITORY_PATH = new PreferenceKey("collaboration.personal_repository.path");
    public static final PreferenceKey PORTLET_PREFERENCE_MAX_ATTACHMENT_SIZE = new PreferenceKey("collaboration.max.attachment.size");

    /**
     * The key text is the only state and is set once, in the constructor.
     */
    private String m_sKey;

    /**
     * Package-private, so new keys can be created only inside this package; other code uses the
     * constants.
     */
    PreferenceKey(String sKey)
    {
        m_sKey = sKey;
    }

    /**
     * Gets the key of the preference (equals the preference name).
     */
    public String getKey()
    {
        // PreferenceKey does not override equals or hashCode, so the HashSet in
        // AbstractPreferences.combineKeys removes a constant that appears in both arrays, but
        // keeps two separately built keys with the same text.
        return m_sKey;
    }
}
