/*
 * Reads and writes one user's Mail portlet settings through the key-value store inherited from
 * AbstractPreferences, keyed by a profile wrapper and a portlet instance label. Each getter
 * fetches the stored string for its key and converts it to an int, a boolean or a small value
 * object. When the text is missing or cannot be parsed, the getter returns a default instead of
 * failing. Each setter checks its argument and writes the value back under the same key. The
 * nested value classes carry those grouped settings between the portlet and this class, and
 * UnreadStyle keeps a fixed registry of eight styles that is looked up by number or by key.
 */
package portlets.collaboration.groupware.pref;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.AbstractPreferences;
import portlets.collaboration.common.pref.PreferenceKey;

/**
 * Class to make it easy to manage and persist the user's Mail portlet preferences.
 */
public class MailPreferences extends AbstractPreferences implements
        Serializable {
    static final long serialVersionUID = 1L;

    //////////////////////  CONSTANTS  //////////////////////

    private final static int NUMBER_OF_MESSAGES_PER_PAGE_10 = 10;
    private final static int NUMBER_OF_MESSAGES_PER_PAGE_25 = 25;
    private final static int NUMBER_OF_MESSAGES_PER_PAGE_50 = 50;
    /**
     * The fallback page size when the stored value is missing or is not a number.
     */
    public final static int DEFAULT_NUMBER_OF_MESSAGES_PER_PAGE =
            NUMBER_OF_MESSAGES_PER_PAGE_25;
    /**
     * The page sizes offered to the user, in ascending order. The setter does not limit stored
     * values to this list.
     */
    public final static int[] NUMBER_OF_MESSAGES_PER_PAGE_CHOICES = {NUMBER_OF_MESSAGES_PER_PAGE_10,
            NUMBER_OF_MESSAGES_PER_PAGE_25, NUMBER_OF_MESSAGES_PER_PAGE_50};

    private static final UnreadStyle DEFAULT_UNREAD_STYLE = UnreadStyle.FIRST;

    private static final boolean DEFAULT_SHOW_FOLDER_NAVIGATION_TREE = true;

    private static final boolean DEFAULT_SAVE_IN_SENT = true;

    private static final boolean DEFAULT_EMAIL_COMMA_SEPARATOR = true;

    /**
     * Every key this class reads or writes. The constructor hands this list to the base class, so
     * a new preference needs its key added here as well as its own getter and setter.
     */
    private static final PreferenceKey[] ALL_PREFS =
            {PreferenceKey.PREFERENCE_MESSAGE_ORDERING,
                    PreferenceKey.PREFERENCE_MESSAGES_PER_PAGE,
                    PreferenceKey.PREFERENCE_REPLYING, PreferenceKey.PREFERENCE_SAVE_IN_SENT,
                    PreferenceKey.PREFERENCE_SIGNATURE_TEXT,
                    PreferenceKey.PREFERENCE_SIGNATURE_ADD,
                    PreferenceKey.PREFERENCE_SHOW_FOLDER_NAVIGATION_TREE,
                    PreferenceKey.PREFERENCE_UNREAD_STYLE,
                    PreferenceKey.PREFERENCE_WARNINGS_EMPTY_BODY, PreferenceKey.PREFERENCE_WARNINGS_EMPTY_SUBJECT,
                    PreferenceKey.PREFERENCE_EMAIL_COMMA_SEPARATOR};


    /////////////////// CONSTRUCTORS //////////////////////

    /**
     * Initializes object with data from the given profile wrapper.
     *
     * @param userProfileWrapper the user's profile wrapper
     * @param sInstanceLabel     identifier for user's portlet instance
     * @throws PortletException if loading the preferences fails
     */
    public MailPreferences(ProfileWrapper userProfileWrapper, String sInstanceLabel)
            throws PortletException {
        // The base class gets the profile, this key list and the instance label. Its
        // PortletException is passed on to the caller.
        super(userProfileWrapper, ALL_PREFS, sInstanceLabel);
    }

    ////////////////  GETTERS/SETTERS FOR PREFERENCE KEYS  ///////////////

    public int[] getNumMessagesPerPageChoicesArray() {
        // Returns the shared static array itself, not a copy.
        return NUMBER_OF_MESSAGES_PER_PAGE_CHOICES;
    }

    /**
     * Returns 'number of messages per page' preference value.
     *
     * @return preference value
     */
    public int getNumberOfMessagesPerPage() {
        int iNum = DEFAULT_NUMBER_OF_MESSAGES_PER_PAGE;
        String sNum = getPreference(PreferenceKey.PREFERENCE_MESSAGES_PER_PAGE);
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so an unset preference also keeps the default of 25. For example, "50" gives
            // 50 and "abc" gives 25.
            iNum = Integer.parseInt(sNum);
        }
        catch (NumberFormatException ne) {
            Log.getLogger().log(PortletLogPrototype.MAIL_PREFERENCES_GET_NUMBER_MESSAGES_PER_PAGE_LOG);
        }
        return iNum;
    }

    /**
     * Static helper that needs no preference state. A null date gives an empty string; otherwise
     * the date is formatted with a full date part and a short time part, using the given locale's
     * conventions.
     */
    public static String getMessageDateString(Date messageDate, TimeZone timeZone, Locale locale) {
        if (messageDate == null) {
            return "";
        }
        DateFormat messageDateFormat = DateFormat
                .getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, locale);
        // The formatter's zone decides which wall-clock time is printed for the instant. The same
        // Date shows a different hour in different zones.
        messageDateFormat.setTimeZone(timeZone);
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(messageDate);
        return messageDateFormat.format(cal.getTime());
    }

    /**
     * Sets 'number of messages per page' preference value.
     *
     * @param iNum number of messages per page; must be greater than '0'
     */
    public void setNumberOfMessagesPerPage(int iNum) {
        // Only zero and negative values are rejected. A positive count outside the offered
        // choices, such as 30, is stored as given.
        if (iNum <= 0) {
            throw new IllegalArgumentException(
                    "'number of messages per page' must be greater than zero");
        }
        setPreference(PreferenceKey.PREFERENCE_MESSAGES_PER_PAGE, iNum);
    }


    public UnreadStyle getUnreadStyle() {
        UnreadStyle style = DEFAULT_UNREAD_STYLE;
        String sStyle = getPreference(PreferenceKey.PREFERENCE_UNREAD_STYLE);
        try {
            // The number is mapped back to a style through the registry. A number that matches no
            // style, such as 9, gives the default style FIRST.
            int iStyle = Integer.parseInt(sStyle);
            UnreadStyle tmpStyle = UnreadStyle.get(iStyle);
            if (tmpStyle != null) {
                style = tmpStyle;
            }
        }
        catch (NumberFormatException ne) {
            Log.getLogger().log(PortletLogPrototype.MAIL_PREFERENCES_GET_UNREAD_STYLE_LOG);
        }
        return style;
    }

    public void setUnreadStyle(UnreadStyle unreadStyle) {
        if (unreadStyle == null)
            throw new IllegalArgumentException("'unread style' may not be null");
        // Stores the style's number, not its key, so getUnreadStyle must parse it back with
        // Integer.parseInt.
        setPreference(PreferenceKey.PREFERENCE_UNREAD_STYLE, unreadStyle.getValue());
    }


    public boolean getSaveInSent() {
        boolean bSaveInSent = DEFAULT_SAVE_IN_SENT;
        String sSave = getPreference(PreferenceKey.PREFERENCE_SAVE_IN_SENT);
        try {
            // A null or empty value is turned into an exception on purpose, so the catch block
            // below keeps the default of true.
            if (sSave == null || sSave.length() <= 0) {
                throw new Exception();
            }
            // Boolean's string constructor gives true only for "true" in any letter case. Any
            // other non-empty text, such as "yes" or "1", gives false rather than the default.
            bSaveInSent = new Boolean(sSave).booleanValue();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bSaveInSent;
    }

    public void setSaveInSent(boolean bFlag) {
        setPreference(PreferenceKey.PREFERENCE_SAVE_IN_SENT, bFlag);
    }


    public boolean getEmailCommaSeparator() {
        boolean bEmailCommaSeparator = DEFAULT_EMAIL_COMMA_SEPARATOR;
        String sEmailCommaSeparator = getPreference(PreferenceKey.PREFERENCE_EMAIL_COMMA_SEPARATOR);
        try {
            // Same scheme as getSaveInSent: empty or missing text keeps the default of true,
            // "TRUE" gives true and any other text gives false.
            if (sEmailCommaSeparator == null || sEmailCommaSeparator.length() <= 0) {
                throw new Exception();
            }
            bEmailCommaSeparator = new Boolean(sEmailCommaSeparator).booleanValue();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bEmailCommaSeparator;
    }

    public void setEmailCommaSeparator(boolean bFlag) {
        setPreference(PreferenceKey.PREFERENCE_EMAIL_COMMA_SEPARATOR, bFlag);
    }


    /**
     * Returns 'show folder navigation tree' preference value.
     *
     * @return preference value
     */
    public boolean getShowFolderNavigationTree() {
        boolean bShow = DEFAULT_SHOW_FOLDER_NAVIGATION_TREE;
        String sShow = getPreference(PreferenceKey.PREFERENCE_SHOW_FOLDER_NAVIGATION_TREE);
        try {
            // Same scheme again: an unset value keeps the default of true, and only text equal to
            // "true" in any case counts as true.
            if (sShow == null || sShow.length() <= 0) {
                throw new Exception();
            }
            bShow = new Boolean(sShow).booleanValue();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bShow;
    }

    /**
     * Sets 'show folder navigation tree' preference value.
     *
     * @param bFlag 'show folder navigation tree' value
     */
    public void setShowFolderNavigationTree(boolean bFlag) {
        setPreference(PreferenceKey.PREFERENCE_SHOW_FOLDER_NAVIGATION_TREE, bFlag);
    }


    public Signature getSignature() {
        Signature sig = new Signature();
        String sText = getPreference(PreferenceKey.PREFERENCE_SIGNATURE_TEXT);
        String sAdd = getPreference(PreferenceKey.PREFERENCE_SIGNATURE_ADD);
        try {
            // The string Boolean constructor turns null into false, so an unset add flag gives
            // false.
            sig.setAddToMessage(new Boolean(sAdd).booleanValue());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // set anyway
        sig.setText(sText);

        return sig;
    }

    public void setSignature(Signature sig) {
        if (sig == null) {
            throw new IllegalArgumentException("'signature' may not be null");
        }
        setPreference(PreferenceKey.PREFERENCE_SIGNATURE_TEXT, sig.getText());
        // The text and the flag are written as two separate keys, and getSignature reads them back
        // separately.
        setPreference(PreferenceKey.PREFERENCE_SIGNATURE_ADD, sig.getAddToMessage());
    }


    public Replying getReplying() {
        String sRule = null;
        Replying replyRule = new Replying();
        try {
            sRule = getPreference(PreferenceKey.PREFERENCE_REPLYING);
            // When the value is missing or not a number, parseInt fails and the Replying keeps its
            // constructor default, RULE_FULL_INCLUDE. Any integer that parses is kept as is, even
            // one that matches no rule constant.
            replyRule.setIncludeRule(Integer.parseInt(sRule));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return replyRule;
    }

    public void setReplying(Replying replyRule) {
        if (replyRule == null)
            throw new IllegalArgumentException("'reply rule' may not be null");
        setPreference(PreferenceKey.PREFERENCE_REPLYING, replyRule.getIncludeRule());
    }


    public Warnings getWarnings() {
        String sWarn = null;
        Warnings warnings = new Warnings();
        // Each flag is read in its own try block, so a problem with one flag does not stop the
        // other from being read. An unset flag gives false through the Boolean string constructor.
        try {
            sWarn = getPreference(PreferenceKey.PREFERENCE_WARNINGS_EMPTY_SUBJECT);
            warnings.setEmptySubject(new Boolean(sWarn).booleanValue());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sWarn = getPreference(PreferenceKey.PREFERENCE_WARNINGS_EMPTY_BODY);
            warnings.setEmptyBody(new Boolean(sWarn).booleanValue());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return warnings;
    }

    public void setWarnings(Warnings warn) {
        if (warn == null)
            throw new IllegalArgumentException("'warnings' may not be null");
        setPreference(PreferenceKey.PREFERENCE_WARNINGS_EMPTY_BODY, warn.getEmptyBody());
        setPreference(PreferenceKey.PREFERENCE_WARNINGS_EMPTY_SUBJECT, warn.getEmptySubject());
    }


    public MessageOrdering getMessageOrdering() {
        String sMsg = null;
        MessageOrdering msg = new MessageOrdering();
        try {
            sMsg = getPreference(PreferenceKey.PREFERENCE_MESSAGE_ORDERING);
            // When the value is missing or not a number, the ordering stays
            // RULE_DESCENDING_BY_DATE, the no-argument constructor's default.
            msg.setOrderingRule(Integer.parseInt(sMsg));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public void setMessageOrdering(MessageOrdering msg) {
        if (msg == null) {
            throw new IllegalArgumentException("'message ordering' may not be null");
        }
        setPreference(PreferenceKey.PREFERENCE_MESSAGE_ORDERING, msg.getOrderingRule());
    }


    /////////////////////  PREFERENCE VALUE CLASSES  ////////////////////

    public static class UnreadStyle implements Serializable {
        /**
         * The CSS-like key and the number are fixed when the style is built. The number is the
         * form saved in preferences.
         */
        private String m_sKey;
        private int m_iValue;

        // registry of all styles, filled by the constructor
        private static List s_values = Collections.synchronizedList(new LinkedList());
        /**
         * These numbers are what gets persisted, so changing one breaks the mapping for values
         * already stored.
         */
        public static final int VALUE_FIRST = 0;
        public static final int VALUE_SECOND = 1;
        public static final int VALUE_THIRD = 2;
        public static final int VALUE_FOURTH = 3;
        public static final int VALUE_FIFTH = 4;
        public static final int VALUE_SIXTH = 5;
        public static final int VALUE_SEVENTH = 6;
        public static final int VALUE_EIGHTH = 7;

        public static final UnreadStyle FIRST =
                new UnreadStyle("evtavel_messagetable_row_unread_first", VALUE_FIRST);
        public static final UnreadStyle SECOND =
                new UnreadStyle("evtavel_messagetable_row_unread_second", VALUE_SECOND);
        public static final UnreadStyle THIRD =
                new UnreadStyle("evtavel_messagetable_row_unread_third", VALUE_THIRD);
        public static final UnreadStyle FOURTH =
                new UnreadStyle("evtavel_messagetable_row_unread_fourth", VALUE_FOURTH);
        public static final UnreadStyle FIFTH =
                new UnreadStyle("evtavel_messagetable_row_unread_fifth", VALUE_FIFTH);
        public static final UnreadStyle SIXTH =
                new UnreadStyle("evtavel_messagetable_row_unread_sixth", VALUE_SIXTH);
        public static final UnreadStyle SEVENTH =
                new UnreadStyle("evtavel_messagetable_row_unread_seventh", VALUE_SEVENTH);
        public static final UnreadStyle EIGHTH =
                new UnreadStyle("evtavel_messagetable_row_unread_eighth", VALUE_EIGHTH);

        private UnreadStyle(String sKey, int iValue) {
            m_sKey = sKey;
            m_iValue = iValue;

            // Each constant adds itself to the registry while the class initializes, so the list
            // holds the eight styles in declaration order. Creating any new instance would also
            // add it.
            s_values.add(this);
        }

        public String getKey() {
            return m_sKey;
        }

        public int getValue() {
            return m_iValue;
        }

        /**
         * Linear search through the registry that returns the first style with a matching number.
         * A number that matches nothing returns the outer class's default style, FIRST, rather
         * than null.
         */
        public static UnreadStyle get(int iValue) {
            UnreadStyle im;
            for (Iterator it = s_values.iterator(); it.hasNext();) {
                im = (UnreadStyle) it.next();
                if (iValue == im.getValue()) {
                    return im;
                }
            }
            return DEFAULT_UNREAD_STYLE;
        }

        /**
         * Looks up a style by key, ignoring case, with the same fallback to FIRST. sKey must not
         * be null, because equalsIgnoreCase is called on it.
         */
        public static UnreadStyle get(String sKey) {
            UnreadStyle im;
            for (Iterator it = s_values.iterator(); it.hasNext();) {
                im = (UnreadStyle) it.next();
                if (sKey.equalsIgnoreCase(im.getKey())) {
                    return im;
                }
            }
            return DEFAULT_UNREAD_STYLE;
        }

        public static List getStyles() {
            // Read-only view over the live registry list, so it reflects whatever styles have been
            // constructed.
            return Collections.unmodifiableList(s_values);
        }


        @Override
        public boolean equals(Object o) {
            // Two styles are equal when their numbers match; the key is not compared.
            if (o instanceof UnreadStyle) {
                UnreadStyle i = (UnreadStyle) o;
                if (i.getValue() == this.getValue()) {
                    return true;
                }
            }
            return false;
        }

    }


    public static class Signature implements Serializable {
        /**
         * Starts empty rather than null, so getText gives an empty string for a new signature.
         */
        private String m_sText = new String();
        private boolean m_bAddToMessage = false;

        /**
         * The upper limit in characters that setText enforces by cutting the text.
         */
        public final static int SIGNATURE_MAX_LENGTH = 250;


        public Signature() {
        }

        public boolean getAddToMessage() {
            return m_bAddToMessage;
        }

        public void setAddToMessage(boolean bAddToMessage) {
            m_bAddToMessage = bAddToMessage;
        }

        public String getText() {
            return m_sText;
        }

        /**
         * Converts the plain-text signature into an HTML fragment: three line breaks first, then
         * each source line, followed by its own break. Spaces become &nbsp; and angle brackets
         * become entities; every other character is copied as is. For example, "a <b>" gives
         * "<br><br><br>a&nbsp;&lt;b&gt;<br>".
         */
        public String getTextHtml() {
            String sLine = null;
            String sText = getText();
            if (sText == null) {
                sText = "";
            }
            try {
                StringWriter writer = new StringWriter();
                BufferedReader reader = new BufferedReader(new StringReader(sText));

                //write new lines
                writer.write("<br>");
                writer.write("<br>");
                writer.write("<br>");

                // readLine splits on \n, \r or \r\n and drops the terminator, so every style of
                // line ending becomes one <br>.
                while (null != (sLine = reader.readLine())) {
                    StringBuffer buf = new StringBuffer();

                    for (int i = 0; i < sLine.length(); i++) {
                        String str = sLine.substring(i, i + 1);
                        if (str.equalsIgnoreCase(" ")) {
                            str = "&nbsp;";
                        }
                        else if (str.equalsIgnoreCase("<")) {
                            str = "&lt;";
                        }
                        else if (str.equalsIgnoreCase(">")) {
                            str = "&gt;";
                        }

                        buf.append(str);
                    }

                    sLine = buf.toString();
                    writer.write(sLine);
                    writer.write("<br>");
                }
                reader.close();
                sText = writer.toString();
            }
            catch (IOException io) {
                // On an IOException the method returns whatever sText held at that point, which is
                // the raw text if the writer output was not yet assigned.
                io.printStackTrace();
            }
            return sText;
        }

        public void setText(String sText) {
            if (sText == null)
                sText = "";
            // Text over the limit keeps only its first 250 characters. For example, a
            // 300-character signature loses its last 50 characters, with no error raised.
            if (sText.length() > SIGNATURE_MAX_LENGTH) {
                sText = sText.substring(0, SIGNATURE_MAX_LENGTH);
            }
            m_sText = sText;
        }

        public String getMaxLength() {
            // The same limit as text, ready to use as a form attribute value.
            return Integer.toString(SIGNATURE_MAX_LENGTH);
        }
    }


    public static class Warnings implements Serializable {
        /**
         * Both flags start false. getWarnings also leaves a flag false when its stored value is
         * unset or is not "true".
         */
        private boolean m_bEmptySubject = false;
        private boolean m_bEmptyBody = false;


        public Warnings() {
        }

        public boolean getEmptySubject() {
            return m_bEmptySubject;
        }

        public void setEmptySubject(boolean bFlag) {
            m_bEmptySubject = bFlag;
        }

        public boolean getEmptyBody() {
            return m_bEmptyBody;
        }

        public void setEmptyBody(boolean bFlag) {
            m_bEmptyBody = bFlag;
        }
    }


    public static class Replying implements Serializable {

        //  Rules when replying to mail...
        public final static int RULE_DONT_INCLUDE = 0;
        /**
         * The default for a new Replying. The setter accepts any integer, not only these two
         * rules.
         */
        public final static int RULE_FULL_INCLUDE = 1;

        // include rule value
        private int m_iIncludeRule;

        public Replying(int iIncludeRule) {
            m_iIncludeRule = iIncludeRule;
        }

        public Replying() {
            this(RULE_FULL_INCLUDE);
        }

        public int getIncludeRule() {
            return m_iIncludeRule;
        }

        public void setIncludeRule(int iIncludeRule) {
            m_iIncludeRule = iIncludeRule;
        }
    }


    public static class MessageOrdering implements Serializable {
        //  Ordering rules...
        public final static int RULE_DESCENDING_BY_DATE = 0;
        /**
         * Only two values are defined. getMessageOrdering stores whatever integer it parses,
         * without mapping it to one of these.
         */
        public final static int RULE_ASCENDING_BY_DATE = 1;

        // ordering rule value
        private int m_iOrderingRule;

        public MessageOrdering(int iOrderingRule) {
            m_iOrderingRule = iOrderingRule;
        }

        public MessageOrdering() {
            // Newest-first is the default when no stored ordering can be parsed.
            this(RULE_DESCENDING_BY_DATE);
        }

        public int getOrderingRule() {
            return m_iOrderingRule;
        }

        public void setOrderingRule(int iOrderingRule) {
            m_iOrderingRule = iOrderingRule;
        }

    }


}
