package portlets.collaboration.common;

import com.evtavel.collab.SessionOption;

import java.util.HashMap;
import java.util.Map;

import portlets.collaboration.common.c11n.IAccountListener;

/**
 * Extension to ConnectionPropertyValue to support List-type properties
 */
public class ConnectionPropertyValueList extends ConnectionPropertyValue
{
    /**
     * Options that are valid for this property
     */
    private SessionOption [] m_options;

    /**
     * Public constructor
     * 
     * @param connectionProperty
     *        The connection property definition for the property instance to be
     *        created
     * @param listener
     *        Listener notified of account changes
     */
    public ConnectionPropertyValueList (ConnectionProperty connectionProperty,
            IAccountListener listener)
    {
        // Options are not loaded here, so setOptions must be called before getOptions reads
        // m_options.
        super(connectionProperty, listener);
    } // end public constructor

    /**
     * Public constructor
     * 
     * @param connectionProperty
     *        The connection property definition for the property instance to be
     *        created
     * @param value
     *        String value for the property instance
     * @param listener
     *        Listener notified of account changes
     */
    public ConnectionPropertyValueList (ConnectionProperty connectionProperty,
            String value, IAccountListener listener)
    {
        super(connectionProperty, value, listener);
        // Only option properties take their list from the definition; otherwise m_options stays
        // unset until setOptions is called.
        if (connectionProperty.isOptionProperty())
        {
            m_options = connectionProperty.getOptions();
        }
    } // end public constructor

    /**
     * This method overrides the isList() method of ConnectionPropertyValue,
     * since this class is the List kind.
     * 
     * @return true (this is a list instance)
     */
    @Override
    public boolean isList ()
    {
        return true;
    } // end public boolean isList

    /**
     * Set the options that are valid for this property
     * 
     * @param options
     *        Array of option values
     */
    public void setOptions (SessionOption [] options)
    {
        m_options = options;
    } // end public void setOptions

    /**
     * Get the options that are valid for this property
     * 
     * @return Map of internal option names mapped to user-level readable
     *         descriptions
     */
    @SuppressWarnings ("unchecked")
    public Map getOptions ()
    {
        // Keys are internal names and values are the names for m_locale. If two options share an
        // internal name, the later one wins.
        Map map = new HashMap();
        for (int i = 0; i < m_options.length; i++)
        {
            map.put(m_options [i].getInternalName(), m_options [i]
                    .getUserName(m_locale));
        } // end for all m_options

        return map;
    } // end public Map getOptions
} // end public class ConnectionPropertyValueList
