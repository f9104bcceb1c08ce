package portlets.collaboration.common;

import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.spi.ExceptionResourceKey;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

public class PortletExceptionInfo implements Serializable
{

    /**
     * The bundle is fetched when the object is created.
     */
    private PortletResourceBundle m_bundle = PortletResourceBundle.i();

    private String m_sBaseKey;

    private ExceptionResourceKey m_key;

    private Object [] m_args;

    private final static int USER_MESSAGE = 0;

    private final static int ADMIN_MESSAGE = 1;

    /**
     * key must be non-null, since its key string is read here to form the suffixed lookup keys.
     */
    public PortletExceptionInfo(ExceptionResourceKey key, Object[] args) {
    m_sBaseKey = key.getKey();
    m_key = key;
    m_args = args;
    } // end public constructor PortletExceptionInfo

    /**
     * @param locale
     * @return localized message
     */
    public String getMessage(Locale locale) 
    {
    return getExceptionMessage(USER_MESSAGE, locale, null);
    } // end public String getMessage

    /**
     * @param locale
     * @return localized user message
     */
    public String getUserMessage(Locale locale) 
    {
    return getExceptionMessage(USER_MESSAGE, locale, "user");
    } // end public String getUserMessage

    /**
     * @param locale
     * @return localized admin message
     */
    public String getAdminMessage(Locale locale) 
    {
    return getExceptionMessage(ADMIN_MESSAGE, locale, "admin");
    } // end public String getAdminMessage

    /**
     * @param locale
     * @return localized user resolution
     */
    public String getUserResolution(Locale locale) 
    {
    return getExceptionMessage(USER_MESSAGE, locale, "user.resolution");
    } // end public String getUserResolution

    /**
     * @param locale
     * @return localized admin resolution
     */
    public String getAdminResolution(Locale locale) 
    {
    return getExceptionMessage(ADMIN_MESSAGE, locale, "admin.resolution");
    } // end public String getAdminResolution

    /**
     * @param iType
     * @param locale
     * @param sAppend
     * @return localized message, formated
     */
    private synchronized String getExceptionMessage(
            int iType,
            Locale locale, 
            String sAppend)
    {
    String sMessage;
    // A null suffix reads the base key directly. A missing key gives an empty message.
    if (null == sAppend) {

        try {
        sMessage = getString(locale, m_key);
        } // end try

        catch (MissingResourceException mre) {
        mre.printStackTrace();
        sMessage = "";
        } // end catch
    } // end if get key directly

    else {

        try {
        // get message
        StringBuffer sFinalKey = new StringBuffer(m_sBaseKey.length() + 10);
        sFinalKey.append(m_sBaseKey);
        sFinalKey.append(".");
        sFinalKey.append(sAppend);

        sMessage = getString(locale, new ResourceKey(sFinalKey.toString()));
        } // end try

        catch (MissingResourceException mre) {
        mre.printStackTrace();

        // try to get basic message
        try {
            sMessage = getString(locale, m_key);
        } // end try

        catch (MissingResourceException mre2) {
            mre2.printStackTrace();
            sMessage = "";
        } // end catch
        } // end catch exception getting message

    } // end else find specific message; get message

    // format message
    StringBuffer buffer = new StringBuffer(sMessage.length() + (null != m_args ? 20 : 10));
    // Without arguments the text is copied unchanged, so MessageFormat quoting is not processed.
    if (null == m_args) {
        buffer.append(sMessage);
    } // end if

    else {
        // getString has already substituted the arguments, so the text is copied as is.
        buffer.append(sMessage);
    } // end else

    return buffer.toString();
    } // end private synchronized String getExceptionMessage

    /**
     * Get the textual message associated with a particular key.
     * Formatting is done based upon resource definition and
     * argument values.
     *
     * @return String
     * @param  locale   Locale
     * @param  key      ResourceKey
     */
    public String getString(Locale locale, ResourceKey key)
    {
    // A missing key reaches the caller as MissingResourceException, and getExceptionMessage relies
    // on this to fall back.
    try 
    {
        if (null != m_args)
        {
        return MessageFormat.format(m_bundle.getString(locale, key.getKey()), m_args);
        } // end if message to be constructed
        else
        {
        return m_bundle.getString(locale, key.getKey());
        } // end else no message arguments; let ResourceBundle get it
    } // end try

    catch (MissingResourceException mre) 
    {
        throw mre;
    } // end catch
    } // end public String getString

    /**
     * Accessor for the resource key associated with this exception info.
     *
     * @return ExceptionResourceKey
     */
    public ExceptionResourceKey getKey()
    {
    return m_key;
    } // end public ExceptionResourceKey getKey 

} // end public class PortletExceptionInfo
