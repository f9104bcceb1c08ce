package com.evtavel.collab.lib.xmlrpc;

import com.evtavel.collab.lib.pool.IPoolable;
import com.evtavel.collab.lib.pool.ObjectFactory;
import com.evtavel.collab.lib.xml.util.XmlPrinter;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds parameter name and value information. Also set up type information,
 * so that the method handler can tell the XML-RPC gateway what type the
 * parameter is supposed to have.
 *
 */
public class Param implements Serializable, IPoolable
{
	/** holds the value of the parameter */
	private Object m_value;

	/** the parameter's name */
	private String m_sName;

	/** the parameter's type, if specified */
	private int m_iType;

	/** list of items composing an array or struct parameter */
	private List m_items = Collections.synchronizedList(new LinkedList());

	/**
	 * Set the parameter's name
	 * @param sName parameter name
	 */
	public void setName(String sName)
	{
		m_sName = sName;
	}

	/**
	 * Get parameter's type
	 * @return the parameter's type
	 */
	public int getType()
	{
		return m_iType;
	}

	/**
	 * Set the parameter's type
	 * @param iType the parameter's type
	 */
	public void setType(int iType)
	{
		m_iType = iType;
	}

	/**
	 * Set the parameter's value
	 * @param value the parameter an arbitrary object, a scalar should be passed in as a basic type
	 */
	public void setValue(Object value)
	{
		// Null is refused, so only a reset leaves the value null.
		if (null == value)
			throw new IllegalArgumentException("invalid null value for " + m_sName +  " parameter");

		m_value = value;
	}

	/**
	 * Get the parameter's name
	 * @return the parameters' name
	 */
	public String getName()
	{
		return m_sName;
	}

	/**
	 * One can test for non-zero size to know if this is an array or struct.
	 * @return an immutable list of items
	 */
	public List getItems()
	{
		return Collections.unmodifiableList(m_items);
	}

	/**
	 * Find an item with the given name, considered only if this is a struct
	 * @param sName name of item
	 * @return the ParamItem object if found, null otherwise
	 */
	public ParamItem getItem(String sName)
	{
		for (Iterator it = m_items.iterator(); it.hasNext();)
		{
			ParamItem item = (ParamItem)it.next();

			// Case-sensitive; the first match wins.
			if (item.getName().equals(sName))
				return item;
		}

		return null;
	}

	/**
	 * Add a struct member with the given name and type
	 * @param sName name of the struct member
	 * @param iType type of the struct member
	 * @return added item, null if invalid parms
	 */
	public ParamItem addItem(String sName, int iType)
	{
		ParamItem item = null;

		try
		{
			// Instance from the pool; a failure is printed and null returned with nothing added.
			item = (ParamItem)ObjectFactory.i().getInstance(
				ParamItem.class);
			
			item.setName(sName);
			item.setType(iType);

			m_items.add(item);
		}
		catch(Exception iiex)
		{
			iiex.printStackTrace();
		}

		return item;
	}

	/**
	 * Add an existing struct member
	 * @param item the struct member
	 * @return the added item
	 */
	public ParamItem addItem(ParamItem item)
	{
		// Stored as given, without a copy; the same item can be added more than once.
		m_items.add(item);
		return item;
	}

	/**
	 * Get the parameter's value
	 * @return an arbitrary object representing the value, a basic type for a scalar
	 */
	public Object getValue()
	{
		return m_value;
	}

	/**
	 * Check if this is a struct or array parameter
	 * @return true if parameter is array or struct
	 */
	public boolean hasItems()
	{
		return m_items.isEmpty() == false;
	}

	/**
	 * Create a list of parameters given a value set
	 * @param sName name of the param
	 * @param values array of values
	 * @return a list of params
	 */
	public static List createParams(String sName, Object[] values)
	{
		List params = new LinkedList();

		// One param per value, all sharing sName; a null array throws here.
		for (int i = 0; i < values.length; i++)
		{
			try
			{
				Param p = (Param)ObjectFactory.i().getInstance(
					Param.class);
				
				// The pooled instance is reset so an old name, value or items do not carry over.
				p.reset();
				p.setName(sName);
				// A null entry throws and is swallowed, so the returned list can be shorter than
				// values.
				p.setValue(values[i]);
				params.add(p);
			}
			catch (Exception ex) { }
		}

		return params;
	}

	/**
	 * Write the parameter in XML
	 * @param xpr XML printer
	 */
	public void toXml(XmlPrinter xpr)
	{
		Map attributes = new HashMap();
		attributes.put("name", getName());
		// type is always written, 0 included, while size only appears when there are items.
		attributes.put("type", new Integer(getType()));

		if (m_items.size() > 0)
			attributes.put("size", new Integer(m_items.size()));

		xpr.writeElement(null, attributes, "param", XmlPrinter.TAG_OPENING);
		// A value must have been set or this throws. The text comes before the items, which
		// MethodHandler takes as the param value.
		xpr.writeText(m_value.toString());

		if (hasItems())
		{
			for (Iterator it = m_items.iterator(); it.hasNext();)
			{
				ParamItem item = (ParamItem)it.next();
				item.toXml(xpr);
			}
		}

		xpr.writeElement(null, "param", XmlPrinter.TAG_CLOSING);
	}

	/**
	 * Reset object for reuse.
	 */
	public void reset()
	{
		m_sName = null;
		m_value = null;
		m_iType = 0;
		m_items.clear();
	}

	/** dispose of data */
	public void recycle()
	{
		// Items go back to the pool before the param itself.
		for (Iterator i = m_items.iterator(); i.hasNext();)
			((ParamItem)i.next()).recycle();

		ObjectFactory.i().putInstance(this);
	}

}
