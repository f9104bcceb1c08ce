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
 * Response represents the response for a given XML-RPC method. It can
 * return an arbitrary data structure, with scalars, and arrays / structs
 * of these values.
 *
 */
public class Response implements Serializable, IPoolable
{
	/** response type */
	private int m_iType;

	/** collection of return items */
	private List m_items = Collections.synchronizedList(new LinkedList());

	/**
	 * Set the response type, which is returned and can be used for casting
	 * @param iType response type
	 */
	public void setType(int iType)
	{
		m_iType = iType;
	}

	/**
	 * Get the response type
	 * @return the response type
	 */
	public int getType()
	{
		return m_iType;
	}

	/**
	 * Add an existing return item
	 * @param item the return item
	 */
	public ParamItem addItem(ParamItem item)
	{
		// Stored as given, without a copy.
		m_items.add(item);
		return item;
	}

	/**
	 * Add a new return item with a given type
	 * @param sName the return item's name
	 * @param iType the return item's type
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
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return item;
	}

	/**
	 * Get the list of return items
	 * @return the list of return items
	 */
	public List getItems()
	{
		return Collections.unmodifiableList(m_items);
	}

	/**
	 * Helper method that finds the given named return item
	 * @param sName name of return item
	 * @return the return item if found, null otherwise
	 */
	public ParamItem getItem(String sName)
	{
		Iterator i = getItems().iterator();

		while (i.hasNext())
		{
			ParamItem item = (ParamItem)i.next();

			// Name matching ignores case here, unlike Param.getItem; the first match wins, and an
			// item with a null name throws.
			if (item.getName().equalsIgnoreCase(sName))
				return item;
		}

		return null;
	}

	/** reinitialize for reuse */
	public void reset()
	{
		// Only drops the references; recycle is what returns items to the pool.
		m_items.clear();
		m_iType = 0;
	}

	/** recycle important parts */
	public void recycle()
	{
		// Items go back to the pool before the response itself.
		for (Iterator i = m_items.iterator(); i.hasNext();)
			((ParamItem)i.next()).recycle();

		ObjectFactory.i().putInstance(this);
	}

	/**
	 * Convert return items to an equivalent XML representation
	 * @param xpr XML printer
	 */
	public void toXml(XmlPrinter xpr)
	{
		Map attributes = new HashMap();

		// size is written only for a non-empty response, while type is always written.
		if (m_items.size() > 0)
			attributes.put("size", new Integer(m_items.size()));

		attributes.put("type", new Integer(m_iType));

		xpr.writeElement(null, attributes, "response", XmlPrinter.TAG_OPENING);

		if (m_items.size() > 0)
		{
			for (Iterator it = m_items.iterator(); it.hasNext();)
			{
				ParamItem item = (ParamItem)it.next();
				item.toXml(xpr);
			}
		}

		xpr.writeElement(null, "response", XmlPrinter.TAG_CLOSING);
	}

	/** debugging */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("{m_iType=");
		buf.append(m_iType);
		buf.append(";m_items=");
		// Each item is listed through its own toString.
		StringUtility.getCommaSeparatedList(m_items, false, buf);
		buf.append("}");
		return buf.toString();
	}
	
}
