/*
 * Pairs a ConnectionProperty with a string value for one connection, and with a locale for that
 * property's descriptive text. Each description getter hands the stored locale to the matching
 * ConnectionProperty method. setValue stores null as an empty string, so getValue never returns
 * null. getCopy and copyValues build new wrappers around the same property and listener objects.
 * isModifiable asks the listener supplied at construction.
 */
package portlets.collaboration.common;

import java.util.Locale;

import portlets.collaboration.common.c11n.IAccountListener;

public class ConnectionPropertyValue implements IConnectionPropertyValue
{

    static final long serialVersionUID = 1L;

    protected ConnectionProperty m_property = null;
    protected String m_sValue = "";
    /**
     * Starts as the JVM default locale until setLocale replaces it.
     */
    protected java.util.Locale m_locale = Locale.getDefault();
    protected IAccountListener m_accountListener = null;

    /**
     * Constructor.
     *
     * @param  property  the cp being set as a value
     */
    public ConnectionPropertyValue(ConnectionProperty property, IAccountListener listener)
    {
        m_property = property;
        m_accountListener = listener;
    }

    /**
     * @param  property  The cp being set as a value
     * @param  sValue    The value being set
     */
    public ConnectionPropertyValue(ConnectionProperty property, String sValue, IAccountListener listener)
    {
        this(property, listener);
        // Goes through setValue so that a null argument is stored as an empty string.
        setValue(sValue);
    }


    /**
     * Gets the actual value for this connection instance.
     */
    @Override
    public String getValue()
    {
        return( m_sValue );
    }


    /**
     * Sets the actual value for this connection instance.
     * Sets <code>sValue</code> to an empty string if <code>sValue</code> is <code>null</code>.
     */
    @Override
    public void setValue(String sValue)
    {
        if (sValue == null)
        {
            sValue = "";
        }

        m_sValue = sValue;
    }


    @Override
    public ConnectionProperty getConnectionProperty()
    {
        return( m_property );
    }


    @Override
    public IConnectionPropertyValue getCopy()
    {
        // Only the wrapper is new: the copy holds the same ConnectionProperty and listener objects
        // and the same value string.
        return( new ConnectionPropertyValue(m_property, m_sValue, m_accountListener) );
    }

    @Override
    public String getAdminDescription()
    {
        return m_property.getAdminDescription(m_locale);
    }

    @Override
    public String getInternalName()
    {
        return m_property.getInternalName();
    }

    @Override
    public String getSampleValue()
    {
        return m_property.getSampleValue(m_locale);
    }

    @Override
    public String getShortUserDescription()
    {
        return m_property.getShortUserDescription(m_locale);
    }

    @Override
    public String getUserDescription()
    {
        return m_property.getUserDescription(m_locale);
    }

    @Override
    public String getUserName()
    {
        return m_property.getUserName(m_locale);
    }

    @Override
    public boolean isOptional()
    {
        return m_property.isOptional();
    }

    @Override
    public boolean isSensitive()
    {
        return m_property.isSensitive();
    }


    @Override
    public void setLocale(Locale locale)
    {
        //store this for later
        m_locale = locale;
    }

    /**
     * Fills a new array of the same length through each element's own getCopy, so each copy keeps
     * its runtime type. For example, a ConnectionPropertyValueCheck keeps its checked flag. An
     * empty array gives an empty array, and a null array or element throws NullPointerException.
     */
    public static IConnectionPropertyValue[] copyValues(IConnectionPropertyValue[] values)
    {
        IConnectionPropertyValue[] newValues = new IConnectionPropertyValue[values.length];
        for (int i = 0; i < values.length; i++)
        {
            newValues[i] = values[i].getCopy();
        }
        return newValues;
    }

    /**
     * @see IConnectionPropertyValue#isBoolean()
     */
    @Override
    public boolean isBoolean()
    {
        // ConnectionPropertyValueCheck overrides this to return true for checkbox-style
        // properties.
        return false;
    }

    /**
     * @see IConnectionPropertyValue#isList()
     */
    @Override
    public boolean isList()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isModifiable()
    {
        // Needs the non-null listener given at construction, or this throws NullPointerException.
        return m_accountListener.isPropertyModifiable(m_property);
    }

}//~End of ConnectionPropertyValue
