/*
 * Defines a fixed set of collaboration provider types, each with a name, action name, resource key
 * for its display name, integer value, capability set and connection property list. Every instance
 * adds itself to a shared registry as it is built, so the three constants below are the registry
 * in declaration order: UNKNOWN, BEA_CM, then BEA_CM_MAIL. The static get methods search that
 * registry by name or by value. Equality and hashing use only the integer value.
 */
package portlets.collaboration.common.provider;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.groupware.provider.CmConnectionProperty;

public class ProviderType implements Serializable
{
    static final long   serialVersionUID      = 1L;
    /**
     * Registry filled by the constructor; it must be declared before the constants, because static
     * fields are initialized in textual order and the constructors below call add on it.
     */
    private static List s_values              = Collections.synchronizedList(new LinkedList());

    /**
     * Every flag is true, and both BEA types share this one instance.
     */
    private static final ProviderCapabilities BEA_COLLAB_CM_CAPABILITIES =
        new ProviderCapabilities(true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true
        );

    public static final int VALUE_UNKNOWN     = -1;
    public static final int VALUE_BEA_CM      = 0;
    public static final int VALUE_BEA_CM_MAIL = 1;

    /**
     * Built with null capabilities and null connection properties, so callers get null from both
     * getters for this type.
     */
    public static final ProviderType UNKNOWN =
        new ProviderType("unknown",
            "unknown",
            "provider.unknown.name",
            VALUE_UNKNOWN,
            null,
            null
        );

    public static final ProviderType BEA_CM =
        new ProviderType("bea_cm_groupware",
            "collab_bea_cm",
            "provider.collab.beacm_groupware.name",
            VALUE_BEA_CM,
            BEA_COLLAB_CM_CAPABILITIES,
            CmConnectionProperty.CM_CONNECTION_PROPERTIES
        );

    /**
     * Shares the action name and name key with BEA_CM and differs only in value and connection
     * properties.
     */
    public static final ProviderType BEA_CM_MAIL =
        new ProviderType("bea_cm_mail",
            "collab_bea_cm",
            "provider.collab.beacm_groupware.name",
            VALUE_BEA_CM_MAIL,
            BEA_COLLAB_CM_CAPABILITIES,
            CmConnectionProperty.MAIL_CONNECTION_PROPERTIES
        );

    private String       m_sName;
    private int          m_iValue;
    private String       m_sActionName;
    private String       m_sNameKey;

    private ProviderCapabilities m_providerCapabilities;

    /**
     * The constructor always overwrites this, so the empty array never survives construction.
     */
    private ConnectionProperty[] m_connectionProperties = new ConnectionProperty[0];

    ProviderType(String sName, String sActionName, String sNameKey, int iValue, ProviderCapabilities providerCapabilities,
        ConnectionProperty[] connectionProperties)
    {
        m_sName       = sName;
        m_sActionName = sActionName;
        m_sNameKey    = sNameKey;
        m_iValue      = iValue;

        m_providerCapabilities = providerCapabilities;
        m_connectionProperties = connectionProperties;

        s_values.add(this);
    }

    public int getValue()
    {
        return m_iValue;
    }


    public ConnectionProperty[] getConnectionProperties()
    {
        return m_connectionProperties;
    }


    /**
     * Returns a container representing the true/false provider
     * capabilities.
     */
    public ProviderCapabilities getProviderCapabilities()
    {
        return m_providerCapabilities;
    }


    public String getName()
    {
        return m_sName;
    }


    public String getNameKey()
    {
        return m_sNameKey;
    }


    public String getActionName()
    {
        return m_sActionName;
    }


    /**
     * Trims the argument and compares case-insensitively, so " BEA_CM_Mail " matches BEA_CM_MAIL;
     * a null or unmatched name gives UNKNOWN, not null.
     */
    public static ProviderType get(String sName)
    {
        Iterator it = s_values.iterator();
        while (it.hasNext())
        {
            ProviderType im = (ProviderType)it.next();
            
            if ((sName != null) && sName.trim().equalsIgnoreCase(im.getName()))
                return im;
        }

        return UNKNOWN;
    }


    /**
     * Unlike the name lookup, this returns null when no value matches: get(-1) gives UNKNOWN, but
     * get(5) gives null.
     */
    public static ProviderType get(int iValue)
    {
        Iterator it = s_values.iterator();
        while (it.hasNext())
        {
            ProviderType im = (ProviderType)it.next();

            if (iValue == im.getValue())
                return im;
        }

        return null;
    }


    /**
     * Uses the value as the hash, which matches equals comparing only values.
     */
    public int hashCode()
    {
        return getValue();
    }


    public boolean equals(Object o)
    {
        if (o instanceof ProviderType)
        {
            ProviderType other = (ProviderType)o;

            if (other.getValue() == getValue())
                return true;
        }

        return false;
    }


    /**
     * Returns a read-only view of the live registry, not a copy.
     */
    public static List getProviderTypes()
    {
        return Collections.unmodifiableList(s_values);
    }
}
