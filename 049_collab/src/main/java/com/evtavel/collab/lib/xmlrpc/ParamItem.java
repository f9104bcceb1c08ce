package com.evtavel.collab.lib.xmlrpc;

import com.evtavel.collab.lib.pool.IPoolable;
import com.evtavel.collab.lib.pool.ObjectFactory;
import com.evtavel.collab.lib.xml.util.XmlPrinter;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A parameter item is used as part of a struct or array composite parameter.
 */
public class ParamItem implements Serializable, IPoolable
{
	private String m_sName;
	private int m_iType = 0;
	private boolean m_bExists = true;
	/**
	 * One entry is a scalar; several are written as separate value elements.
	 */
	private List m_values = Collections.synchronizedList(new LinkedList());

	/** determine if this is a nil value */
	public boolean valueExists()
	{
		return m_bExists;
	}

	/**
	 * @param b - set to true if this points to an actual value
	 */
	public void setExists(boolean b)
	{
		m_bExists = b;
	}

	/**
	 * Set the type of the item
	 * @param iType item type
	 */
	public void setType(int iType)
	{
		m_iType = iType;
	}

	/**
	 * Get the type of the item
	 * @return item type
	 */
	public int getType()
	{
		return m_iType;
	}

	/**
	 * Get the item's name
	 * @return the item's name
	 */
	public String getName()
	{
		return m_sName;
	}

	/**
	 * Set the item's name
	 * @param sName the item's name
	 */
	public void setName(String sName)
	{
		m_sName = sName;
	}

	/**
	 * Set the item's int value
	 * @param iValue integer value
	 */
	public void setValue(int iValue)
	{
		setValue(new Integer(iValue));
	}

	/**
	 * Set the item's long value
	 * @param lValue long value
	 */
	public void setValue(long lValue)
	{
		setValue(new Long(lValue));
	}

	/**
	 * Set the item's double value
	 * @param dValue double value
	 */
	public void setValue(double dValue)
	{
		setValue(new Double(dValue));
	}

	/**
	 * Set the item's float value
	 * @param fValue float value
	 */
	public void setValue(float fValue)
	{
		setValue(new Float(fValue));
	}

	/**
	 * Set the item's value
	 * @param value item's value
	 */
	public synchronized void setValue(Object value)
	{
		// Replaces all earlier values, unlike addValue which appends.
		m_values.clear();
		m_values.add(value);
	}

	/**
	 * Add a value to the parameter item. This allows for multiple values per item.
	 **/
	public void addValue(Object value)
	{
		m_values.add(value);
	}

	/**
	 * Get the item's value.
	 * A value is one of:
	 *  the single element if there is only one element
	 *  a string array of values if the first value is a string
	 *  an object array of elements otherwise
	 * @return the item's value
	 */
	public Object getValue()
	{
		// A single value comes back as is, not wrapped in an array.
		if (m_values.size() == 1)
			return m_values.get(0);

		// An empty list throws IndexOutOfBoundsException here. When the first value is a String
		// every value must be, or the cast below fails.
		if (m_values.get(0) instanceof String)
		{
			String[] vals = new String[m_values.size()];

			for (int i = 0; i < vals.length; i++)
				vals[i] = (String)m_values.get(i);

			return vals;
		}
		else
			return m_values.toArray();
	}

	/**
	 * Get the item's long value
	 * @return the item's long value
	 */
	public long getValueLong()
	{
		Object val = getValue();

		// Only Long or String pass: setValue(5) stores an Integer, so this throws, while "5"
		// parses to 5. Several values give an array and also throw.
		if (val instanceof Long)
			return ((Long)val).longValue();

		if (val instanceof String)
			return Long.parseLong((String)val);

		throw new IllegalArgumentException();
	}

	/**
	 * Get the item's int value
	 * @return the item's int value
	 */
	public int getValueInt()
	{
		Object val = getValue();

		// Same rule for int: a Long value throws, a String is parsed.
		if (val instanceof Integer)
			return ((Integer)val).intValue();

		if (val instanceof String)
			return Integer.parseInt((String)val);

		throw new IllegalArgumentException();
	}

	/**
	 * Get the item's int value
	 * @return the item's int value
	 */
	public Integer getValueInteger()
	{
		Object val = getValue();

		if (val instanceof Integer)
			return (Integer)val;

		if (val instanceof String)
			return Integer.valueOf((String)val);

		throw new IllegalArgumentException();
	}

	/**
	 * Get the item's string value
	 * @return the item's string value
	 */
	public String getValueString()
	{
		return getValue().toString();
	}

	/**
	 * Convert item to an equivalent XML representation
	 * @param xpr XML printer
	 */
	public void toXml(XmlPrinter xpr)
	{
		Map attributes = new HashMap();
		attributes.put("name", getName());
		attributes.put("type", new Integer(getType()));

		if (m_values.isEmpty() == false)
		{
			// size is written only for two or more values; MethodHandler reads a missing size as 0
			// and keeps the inline text as the one value, so an empty item reads back as a single
			// "" value.
			if (m_values.size() != 1)
				attributes.put("size", new Integer(m_values.size()));
		}

		xpr.writeElement(null, attributes, "item", XmlPrinter.TAG_OPENING);
		
		// One value goes out as inline text, more as separate value elements.
		if (m_values.size() == 1)
			xpr.writeText(m_values.get(0).toString());
		else
			for (Iterator it = m_values.iterator(); it.hasNext();)
				xpr.writeProperty(null, "value", it.next().toString());

		xpr.writeElement(null, "item", XmlPrinter.TAG_CLOSING);
	}

	/** clear for reuse */
	public void reset()
	{
		// Name, type and values return to their defaults.
		m_values.clear();
		m_sName = null;
		m_iType = 0;
		m_bExists = true;
	}

	/** recycle when done with important aspects */
	public void recycle()
	{
		ObjectFactory.i().putInstance(this);
	}

	/** debugging */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("{m_sName=");
		buf.append(m_sName);
		buf.append(";m_iType=");
		buf.append(m_iType);
		buf.append(";m_values=");
		StringUtility.getCommaSeparatedList(m_values, false, buf);
		buf.append("}");
		return buf.toString();
	}

}
