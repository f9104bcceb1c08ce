package com.evtavel.collab.test.framework.domino;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Domino versions recognized by the framework.
 */
public class DominoVersion implements Comparable
{

    private int m_iSort;
    private String m_sVersion;
    
    /**
     * Declared before the constants so the list already exists when their constructors run and
     * register themselves. Moving it below them would leave it null during class initialization.
     */
    private static final ArrayList s_values = new ArrayList();

    /** Version 5.0 */
    public static final DominoVersion VERSION_5 = new DominoVersion(1, "5");

    /** Version 6.0 */
    public static final DominoVersion VERSION_6 = new DominoVersion(2, "6");

    /** Version 6.5 */
    public static final DominoVersion VERSION_65 = new DominoVersion(3, "6.5");

    /** Version 7.0 */
    public static final DominoVersion VERSION_7 = new DominoVersion(4, "7");

    /**
     * Every constant adds itself to s_values on construction, which is how get() finds it.
     */
    private DominoVersion(int iSort, String sVersion)
    {
        m_iSort = iSort;
        m_sVersion = sVersion;
        s_values.add(this);
    }
    
    /**
     * Gets a <code>DominoVersion</code> object by version.
     * @param s the version to search for.
     * @return a <code>DominoVersion</code> object valued <i>s</i>.
     * @throws IllegalArgumentException if <i>s</i> is not a valid version
     */
    public static DominoVersion get(String s)
    {
        DominoVersion version = null;
        
        for(Iterator it = s_values.iterator(); it.hasNext(); )
        {
            DominoVersion ver = (DominoVersion) it.next();
            
            if(ver.getString().equals(s))
            {
                version = ver;
                break;
            }
        }
        
        if(null == version)
        {
            throw new IllegalArgumentException("DominoVersion = " + s);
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
        return m_iSort - ((DominoVersion) o).m_iSort;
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
        buf.append("{DominoVersion str=");
        buf.append(m_sVersion);
        buf.append("}");
        
        return buf.toString();
    }
}
