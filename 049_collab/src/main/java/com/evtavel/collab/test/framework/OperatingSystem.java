/*
 * Defines a fixed set of operating-system constants, each with a sort number, a family type and a
 * short string, and looks them up by that string. Each constructor call appends the new instance
 * to a shared static list, which get() scans in declaration order. Ordering and equality both rest
 * on the sort number alone.
 */
package com.evtavel.collab.test.framework;

import java.util.ArrayList;
import java.util.Iterator;

public class OperatingSystem implements Comparable
{
	private int m_iSort;
	private int m_iType;
	private String m_sStr;
	
	/**
	 * Declared before the constants so the list already exists when their constructors add
	 * themselves during class initialization.
	 */
	private static final ArrayList	s_values = new ArrayList();
	
	public static final int TYPE_WINDOWS = 1;
	public static final int TYPE_LINUX	= 2;

	public static final OperatingSystem WINDOWS_NT		= new OperatingSystem(1, TYPE_WINDOWS, "NT");
	public static final OperatingSystem WINDOWS_2000	= new OperatingSystem(2, TYPE_WINDOWS, "2000");
	public static final OperatingSystem WINDOWS_XP		= new OperatingSystem(3, TYPE_WINDOWS, "XP");
	public static final OperatingSystem WINDOWS_2003	= new OperatingSystem(4, TYPE_WINDOWS, "2003");
	public static final OperatingSystem REDHAT_8		= new OperatingSystem(5, TYPE_LINUX, "RH8");
	public static final OperatingSystem REDHAT_ENT4		= new OperatingSystem(6, TYPE_LINUX, "RHE4");

	
	private OperatingSystem(int iSort, int iType, String sStr)
	{
		m_iSort = iSort;
		m_iType = iType;
		m_sStr = sStr;
		
		s_values.add(this);
	}

	public static OperatingSystem get(String s)
	{
		OperatingSystem os = null;
		
		for (Iterator it = s_values.iterator(); it.hasNext(); )
		{
			OperatingSystem current = (OperatingSystem)it.next();
			
			// A null or unknown string matches nothing, so the loop ends with os still null and an
			// IllegalArgumentException follows; get("XP") returns WINDOWS_XP.
			if (current.getString().equals(s))
			{
				os = current;
				break;
			}
		}
		
		if (null==os)
		{
			throw new IllegalArgumentException("OperatingSystem = " + s);
		}
		
		return os;
	}
	
	public String getString()
	{
		return m_sStr;
	}

	public int getType()
	{
		return m_iType;
	}

	public int compareTo(Object o)
	{
		// Subtracts sort numbers: WINDOWS_NT compared with REDHAT_8 gives 1 - 5 = -4, so NT sorts
		// first.
		return m_iSort - ((OperatingSystem) o).m_iSort;
	}

	public boolean equals(Object o)
	{
		return 0 == compareTo(o);
	}

	public int hashCode()
	{
		return m_sStr.hashCode() ^ m_iType;
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("{OperatingSystem str=");
		buf.append(m_sStr);
		buf.append("}");
		
		return buf.toString();
	}

}
