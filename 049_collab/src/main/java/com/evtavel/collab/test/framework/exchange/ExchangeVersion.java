package com.evtavel.collab.test.framework.exchange;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Exchange versions recognized by the framework.
 */
public class ExchangeVersion implements Comparable
{

    private int m_iSort;
    private String m_sVersion;
    
    /**
     * Must stay above the constants so it is initialized before their constructors register into
     * it.
     */
    private static final ArrayList s_values = new ArrayList();

    /** Version 5.5 */
    public static final ExchangeVersion EXCHANGE_55 = new ExchangeVersion(1, "5.5");

    /** Version 2000 */
    public static final ExchangeVersion EXCHANGE_2000 = new ExchangeVersion(2, "2000");

    /** Version 2003 */
    public static final ExchangeVersion EXCHANGE_2003 = new ExchangeVersion(3, "2003");

    /**
     * Each constant registers itself in s_values, which is the only table get() searches.
     */
    private ExchangeVersion(int iSort, String sVersion)
    {
        m_iSort = iSort;
        m_sVersion = sVersion;
        s_values.add(this);
    }
    
    /**
     * Gets a <code>ExchangeVersion</code> object by version.
     * @param s the version to search for.
     * @return a <code>ExchangeVersion</code> object valued <i>s</i>.
     * @throws IllegalArgumentException if <i>s</i> is not a valid version
     */
    public static ExchangeVersion get(String s)
    {
        ExchangeVersion version = null;
        
        for(Iterator it = s_values.iterator(); it.hasNext(); )
        {
            ExchangeVersion ver = (ExchangeVersion) it.next();
            
            if(ver.getString().equals(s))
            {
                version = ver;
                break;
            }
        }
        
        if(null == version)
        {
            throw new IllegalArgumentException("ExchangeVersion = " + s);
        }
        
        return version;
    }

    /**
     * Gets the string representation of the version.
     * @return the version.
     */
    public String getString()
    {
        return m_sVersion;
    }
    
    /**
     * Compares this object against another object of the same type to determine ordering.
     * @param o another object of this type to compare to.
     * @return a negative number if this object is 'less than' <i>o</i>,
     * a positive number if this object is 'greater than' <i>o</i>,
     * or <code>0</code> if this object is 'equal to' <i>o</i>.
     */
    public int compareTo(Object o)
    {
        return m_iSort - ((ExchangeVersion) o).m_iSort;
    }

    /**
     * Determines whether this object is equal to another object.
     * @param o the object to compare to. Must be of the same type as <i>this</i>.
     * @return <code>true</code> if this object is equal to <i>o</i>,
     * otherwise <code>false</code>.
     */
    public boolean equals(Object o)
    {
        return 0 == compareTo(o);
    }
    
    /**
     * Computes a hashcode for this object.
     * @return this object's hashcode.
     */
    public int hashCode()
    {
        return m_sVersion.hashCode();
    }
    
    /**
     * Converts this object to a string. Intended for debugging.
     * @return a printable description of the object.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("{ExchangeVersion str=");
        buf.append(m_sVersion);
        buf.append("}");
        
        return buf.toString();
    }
}
