package portlets.collaboration.common;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.IProvider;
import com.evtavel.collab.SessionOption;
import com.evtavel.collab.SessionProperty;

import java.io.Serializable;
import java.util.Locale;

public class ConnectionProperty implements Serializable
{

    /**
     * Keeping this fixed lets serialized instances stay readable after compatible changes to the
     * class.
     */
    static final long serialVersionUID = 1L;

    protected String m_sKey = null;
    protected String m_sProperty = null;
    protected String m_sProvider = null;
    protected SessionProperty m_sessionProp = null;

    /**
     * When providers return <code>null</code> values for String returns from
     * com.evtavel.collab.SessionProperty instances, use this
     * String instead.  It is intended to ensure that rendering follows a
     * "safe" path no matter the state of the core API.
     */
    private static final String SAFE_EMPTY = "";


    /**
     * Construction for this class.
     */
    public ConnectionProperty(ConnectionProperty connProp)
    {
        // Copies only key, property and provider, then resolves the session property again through
        // the provider.
        this(connProp.getKey(), connProp.getProperty(), connProp.getProvider());
    }

    /**
     * Construction for this class.
     */
    public ConnectionProperty(String sKey, String sProperty, String sProvider)
    {
        // The session property looked up below may be null; every method that delegates to
        // m_sessionProp then throws NullPointerException.
        m_sKey = sKey;
        m_sProperty = sProperty;
        m_sProvider = sProvider;

        //May be <code>null</code>.
        m_sessionProp = getProviderInterface().getSessionProperty(sProperty);
    }

    public String getProvider()
    {
        return( m_sProvider );
    }


    String getKey()
    {
        return( m_sKey );
    }


    /**
     * The value that is used for provider core API access.
     * Considered internal to the provider.
     */
    public String getProperty()
    {
        return( m_sProperty );
    }

    public boolean isRequired()
    {
        // Always the negation of isOptional.
        return( !m_sessionProp.isOptional() );
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ConnectionProperty)
        {
            ConnectionProperty other = (ConnectionProperty) o;
            // Equality goes by property name only, ignoring case, e.g. "Password" equals
            // "password"; key and provider are not compared, and a null property name here throws.
            if (other.getProperty().equalsIgnoreCase(getProperty()))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(" [property=");
        buf.append(m_sProperty);
        buf.append(";key=");
        buf.append(m_sKey);
        buf.append("]");

        return buf.toString();
    }


    /**
     * Get the property description for administrators,
     * appropriate for the <code>output</code> Locale.
     */
    public String getAdminDescription(java.util.Locale output)
    {
        // Null strings from the provider are rendered as SAFE_EMPTY, and the same applies to the
        // other description getters below.
        return getSafeString(m_sessionProp.getAdminDescription(output));
    }

    /**
     * Returns the internal name of this property.
     */
    public String getInternalName()
    {
        return getSafeString(m_sessionProp.getInternalName());
    }

    /**
     * Get a sample value for this property,
     * appropriate for the <code>output</code> Locale.
     */
    public String getSampleValue(java.util.Locale output)
    {
        return getSafeString(m_sessionProp.getSampleValue(output));
    }

    /**
     * Get a descriptive but shortened version of this property for
     * the user, appropriate for the <code>output</code> Locale.
     * For example instead of "Enter your big huge name here (first, middle, last name)"
     * it returns "Enter name".
     */
    public String getShortUserDescription(java.util.Locale output)
    {
        return getSafeString(m_sessionProp.getShortUserDescription(output));
    }

    /**
     * Returns this property description for the user,
     * appropriate for the <code>output</code> Locale.
     */
    public String getUserDescription(java.util.Locale output)
    {
        return getSafeString(m_sessionProp.getUserDescription(output));
    }

    /**
     * Returns the descriptive name for this property
     * suitable for end user viewing, appropriate for the <code>output</code> Locale.
     */
    public String getUserName(java.util.Locale output)
    {
        return getSafeString(m_sessionProp.getUserName(output));
    }


    /**
     * Returns whether this property is optional to connections
     * requiring authentication (<code>true</code>) or is a
     * required property (<code>false</code>).
     */
    public boolean isOptional()
    {
        return m_sessionProp.isOptional();
    }

    /**
     * Returns whether this property description should be thought of as
     * sensitive information and not displayed to the user (<code>true</code>) or
     * not sensitive and is OK to display if desired (<code>false</code>).
     */
    public boolean isSensitive()
    {
        return m_sessionProp.isSensitive();
    }


    protected IProvider getProviderInterface()
    {
        try
        {
            // On CollaborationException the trace is printed and null is returned, which the
            // constructor then dereferences.
            return CollaborationManager.i().getProvider(m_sProvider);
        }
        catch (CollaborationException ce)
        {
            ce.printStackTrace();
            return null;
        }
    }

    /**
     * Checks if this property is a option property.
     * An option property can be selected from a list of options.
     * If true use the options returned by {@link #getOptions()}.
     *
     * @return boolean
     */
    public boolean isOptionProperty()
    {
        return m_sessionProp.isOptionProperty();
    }

    /**
     * Returns the options for the property, or an empty array if this
     * is not an option property.
     */
    public SessionOption[] getOptions()
    {
        // Non-option properties get a new empty array rather than null, so callers can iterate
        // without a check.
        if (isOptionProperty())
        {
            return m_sessionProp.getOptions();
        }
        else
        {
            return new SessionOption[0];
        }
    }

    /**
     * If <code>sValue</code> is <code>null</code> then returns an empty
     * String. Otherwise it returns <code>sValue</code>.
     */
    protected String getSafeString(String sValue)
    {
        return null == sValue ? SAFE_EMPTY : sValue;
    }


}//~End of ConnectionProperty
