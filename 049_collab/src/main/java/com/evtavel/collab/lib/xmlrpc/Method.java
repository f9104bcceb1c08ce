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
 * Used to represent a request to a server for a given method and its
 * parameters. Holds a collection of <code>Param</code> objects which can
 * be passed from the client to the server. Also holds the name of the method.
 *
 */
public class Method implements Serializable, IPoolable
{
	/** name of method */
	private String m_sName;

	/** collection of parameters */
	private List m_params = Collections.synchronizedList(new LinkedList());

	/** response handler */
	private ResponseHandler m_handler = null;

	/** status field */
	private int m_iStatus = -1;

	/** status text field */
	private String m_sStatus = null;

	/** default constructor */
	public Method() {}

	/**
	 * Construct with the name of the method.
	 * @param sName name of the method
	 */
	Method(String sName)
	{
		// Package-private, so code outside this package uses the no-argument constructor and
		// setName.
		m_sName = sName;
	}

	/**
	 * Get name of method.
	 * @return the method's name
	 */
	public String getName()
	{
		return m_sName;
	}

	/**
	 * Set the name of the method
	 * @param sName name of method
	 */
	public void setName(String sName)
	{
		m_sName = sName;
	}

	/**
	 * Get the list of parameters for this method
	 * @return a read-only list of parameters
	 */
	public List getParams()
	{
		// read-only so that no-one can change it
		return Collections.unmodifiableList(m_params);
	}

	/**
	 * Find the parameter with the given name
	 * @param sName name of parameter
	 * @return the parameter object, null if not found
	 */
	public Param getParam(String sName)
	{
		// Matching is case-sensitive and the first param with the name wins; a param whose name is
		// null throws here.
		for (Iterator it = m_params.iterator(); it.hasNext();)
		{
			Param param = (Param)it.next();

			if (param.getName().equals(sName))
				return param;
		}

		return null;
	}

	/**
	 * Add a named parameter to the list of parameters for the method.
	 * @param sName name of parameter
	 * @param value its value
	 */
	public Param addParam(String sName, Object value)
	{
		Param param = null;

		try
		{
			// The instance comes from the shared pool, so it may have been used before.
			param = (Param)ObjectFactory.i().getInstance(
				Param.class);
			
			param.setName(sName);
			// setValue rejects null with IllegalArgumentException; that is caught below, so a null
			// value leaves the param out of the list while the instance is still returned.
			param.setValue(value);

			m_params.add(param);
		}
		catch(Exception ex)
		{
			// Exceptions are only printed, never rethrown to the caller.
			ex.printStackTrace();
		}

		return param;
	}

	/**
	 * Add a named parameter to the list of parameters for the method.
	 * @param sName name of parameter
	 * @param iValue its value
	 */
	public Param addParam(String sName, int iValue)
	{
		return addParam(sName, new Integer(iValue));
	}

	/**
	 * Determine whether method has any parameters
	 * @return true if it has parameters
	 */
	public boolean hasParams()
	{
		return m_params.isEmpty() == false;
	}

	/**
	 * Parse this method object to XML
	 * @param xpr XML printer
	 */
	public void toXml(XmlPrinter xpr)
	{
		Map attributes = new HashMap();
		attributes.put("name", getName());

		// size is written only when there is at least one param.
		if (m_params.size() > 0)
			attributes.put("size", new Integer(m_params.size()));

		// The opening call here and the closing call below bracket the param elements.
		xpr.writeElement(null, attributes, "method", XmlPrinter.TAG_OPENING);

		if (hasParams())
		{
			for (Iterator paramIt = getParams().iterator(); paramIt.hasNext();)
			{
				Param param = (Param)paramIt.next();
				param.toXml(xpr);
			}
		}

		xpr.writeElement(null, "method", XmlPrinter.TAG_CLOSING);
	}

	/**
	 * Set the response handler for this method
	 * @param handler response handler for this method
	 */
	void setResponseHandler(ResponseHandler handler)
	{
		m_handler = handler;
	}

	/**
	 * Reinitialize object so it can be put back in pool.
	 */
	public void reset()
	{
		// Restores the field defaults so a pooled instance carries nothing from its last use; -1
		// matches the initial status.
		m_sName = null;
		m_params.clear();
		m_handler = null;
		m_iStatus = -1;
		m_sStatus = null;
	}

	/**
	 * Set status code
	 * @param iStatus status code
	 */
	public void setStatus(int iStatus)
	{
		m_iStatus = iStatus;
	}

	/**
	 * Get status code
	 * @return status code
	 */
	public int getStatus()
	{
		return m_iStatus;
	}

	/**
	 * Set status text
	 * @param sStatus status text
	 */
	public void setStatusText(String sStatus)
	{
		m_sStatus = sStatus;
	}

	/**
	 * Get status text
	 * @return status text
	 */
	public String getStatusText()
	{
		return m_sStatus;
	}
		

	/**
	 * Put items back in a common pool.
	 */
	public void recycle()
	{
		// Params and handler go back to the pool before this method does, so none of them may be
		// used after recycle.
		for (Iterator i = m_params.iterator(); i.hasNext();)
			((Param)i.next()).recycle();

		if (null != m_handler)
			m_handler.recycle();

		ObjectFactory.i().putInstance(this);
	}
	
}
