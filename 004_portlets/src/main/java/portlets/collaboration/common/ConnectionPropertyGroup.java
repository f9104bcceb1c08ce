package portlets.collaboration.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle grouping of account connection properties as based on provider resource names.
 */
public class ConnectionPropertyGroup implements Serializable
{
    /** unique name of resource */
    private String m_sResourceName;

    /** list of connection property values */
    private List<IConnectionPropertyValue> m_properties;

    /**
     * Constructor
     */
    public ConnectionPropertyGroup(String sResourceName)
    {
        m_sResourceName = sResourceName;
        // Starts empty and keeps insertion order; getProperties returns this same list, so changes
        // made by callers show up here.
        m_properties = new ArrayList<IConnectionPropertyValue>();
    }

    /**
     * Get the group name which is resource name of this set of properties.
     */
    public String getName()
    {
        // Returns the same value as getResourceName.
        return m_sResourceName;
    }

    /**
     * Add a connection property.
     */
    public void add(IConnectionPropertyValue value)
    {
        m_properties.add(value);
    }

    /**
     * Get connection properties for this group.
     */
    public List<IConnectionPropertyValue> getProperties()
    {
        return m_properties;
    }

    /** Get the resource name for this group of properties. */
    public String getResourceName()
    {
        return m_sResourceName;
    }

}
