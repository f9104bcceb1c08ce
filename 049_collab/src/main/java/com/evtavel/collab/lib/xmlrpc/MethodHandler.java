package com.evtavel.collab.lib.xmlrpc;

import com.evtavel.collab.lib.pool.IPoolable;
import com.evtavel.collab.lib.pool.ObjectFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for parsing methods from XML representation to objects.
 * 
 */
public class MethodHandler extends DefaultHandler implements IPoolable
{
	/** the <code>Method</code> being current parsed. */
	private Method m_method;

	/** the <code>Param</code> being currently parsed. */
	private Param m_param;

	/** the <code>ParamItem</code> currently being parsed. */
	private ParamItem m_item;

	/** initial buffer size */
	private static final int INITIAL_BUFSIZE = 256;

	/** buffer to temporarily hold all character data going to a param */
	private char [] m_data = new char[INITIAL_BUFSIZE];

	/** index into the buffer */
	private int m_iDataIndex;

	/** number of values in an item in current parsing process */
	private int m_iItemSize = 0;

	/** constructor */
	public MethodHandler()
	{
		m_iDataIndex = 0;
	}

	/**
	 * Start a new method function
	 * @param sName name of the method
	 */
	public void startMethod(String sName)
	{
		try
		{
			// A method element replaces any earlier method; if the pool call fails the error is
			// printed and m_method keeps its previous value.
			m_method = (Method)ObjectFactory.i().getInstance(
				Method.class);

			m_method.setName(sName);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Start a new method parameter item
	 * @param sName name of the item
	 * @param iType type of the item
	 */
	public void startItem(String sName, int iType) {
		// A param element must have started first; the item is attached to the most recent param.
		m_item = m_param.addItem(sName, iType);
	}

	/**
	 * Start a new method parameter
	 * @param sName name of the parameter
	 * @param iType type of the parameter
	 */
	public void startParam(String sName, int iType)
	{
		// Empty string placeholder because Param.setValue rejects null; the collected text
		// replaces it at the param end tag.
		m_param = m_method.addParam(sName, "");
		m_param.setType(iType);
	}

	/**
	 * Add value to a parameter item
	 * @param sValue value of the item
	 */
	public void addValue(String sValue) 
	{
		m_item.addValue(sValue);
	}

	/** non-op */
	public void endItem() {}
	
	/**
	 * Get the method created by the handler.
	 * It should be called only once per parsing cycle.
	 */
	public Method getMethod()
	{
		// Returns the same object until the next method element starts.
		return m_method;
	}
	
	/**
	 * Override this method to start parsing a particular element
	 * for this handler. In this instance, it signals the beginning of
	 * method or parameter elements to be parsed, and calls the
	 * appropriate methods to begin the parsing on that element.
	 */
	public void startElement(String uri, String sLocalName, String sQName, Attributes attrs)
	{
		m_iDataIndex = 0;
		if ((sLocalName.equals("method")) || (sQName.equals("method")))
		{
			startMethod(attrs.getValue("name"));
			return;
		}
		else if ((sLocalName.equals("param")) || (sQName.equals("param")))
		{
			// A missing or non-numeric type falls back to 0; parseInt on null throws and is
			// caught.
			int iType = 0;
			
			try
			{
				iType = Integer.parseInt(attrs.getValue("type"));
			}
			catch(Exception ex) { }
		
			startParam(attrs.getValue("name"), iType);
			return;
		}
		else if ((sLocalName.equals("item")) || (sQName.equals("item")))
		{
			// Size 0, also when the attribute is absent, marks the inline form where the element
			// text is the one value.
			m_iItemSize = 0;

			try
			{
				m_iItemSize = Integer.parseInt(attrs.getValue("size"));
			}
			catch (Exception ignore) { }
			
			// Unlike param, the item type must be numeric: a bad or missing type throws out of
			// startElement.
			startItem(attrs.getValue("name"), Integer.parseInt(attrs.getValue("type")));
			return;
		}
	}
	
	/**
	 * Gather characters up until the next end element tag.
	 * This is used to gather up param values.
	 * We cannot use the SAX parser's method of doing this since the character
	 * routine is called multiple times, giving only partial buffers.
	 * This counts on the fact that we do not mix param text values and markup.
	 */
	public void characters(char[] data, int iStart, int iLength)
	{
		// new length smaller than current buffer?
		if (m_iDataIndex + iLength > m_data.length)
		{
			// no, grow by twice the length
			char[] newBuf = new char[Math.max(m_data.length + iLength, m_data.length * 2)];
			// After growth the buffer always fits the chunk, since the new size is at least old
			// size plus iLength. Example: 256 chars with 250 used and a 20 char chunk gives
			// max(276, 512) = 512.
			System.arraycopy(m_data, 0, newBuf, 0, m_data.length);
			m_data = newBuf;
		}

		// add new length
		if (1 == iLength)
			m_data[m_iDataIndex++] = data[iStart];
		else
		{
			// Text accumulates across callbacks until a start or end tag resets m_iDataIndex.
			System.arraycopy(data, iStart, m_data, m_iDataIndex, iLength);
			m_iDataIndex += iLength;
		}
	}

	/**
	 * Check for an end element to a parameter. It must signal the end of
	 * parsing the param XML structure.
	 */
	public void endElement(String uri, String sLocalName, String sQName)
	{
		if ((sLocalName.equals("item")) || (sQName.equals("item")))
		{
			if (m_iItemSize == 0) // no <value> found? i.e., it's <item name="abcd" type="efgh">VALUE</item>
			{
				// Only reached for the inline form; with value children each value was already
				// added at its own end tag.
				String sValue = new String(m_data, 0, m_iDataIndex);
				addValue(sValue);
			}

			endItem();
			// Cleared so the text and size of one item never leak into the next.
			m_iDataIndex = 0;
			m_iItemSize = 0;
		}
		else if ((sLocalName.equals("param")) || (sQName.equals("param")))
		{
			// store stored values in the parameter
			String sValue = new String(m_data, 0, m_iDataIndex);
			// The value is the text that arrived since the last reset, which for a param with
			// items is the text after the last item end tag.
			m_param.setValue(sValue);
			m_iDataIndex = 0;
		}
		else if ((sLocalName.equals("value")) || (sQName.equals("value")))
		{
			// store stored values in the item
			String sValue = new String(m_data, 0, m_iDataIndex);
			addValue(sValue);
			m_iDataIndex = 0;
		}
		else if ((sLocalName.equals("method")) || (sQName.equals("method")))
		{
		}
	}

	/**
	 * Utility method to determine whether a string is blank.
	 * A <b>null</b> or "" is considered to be blank.
	 * @return true if the string is blank.
	 */
	private static boolean isBlank(String str)
	{
		return ((str == null) || (str.length() == 0));
	}

	public void reset()
	{
	}

	/**
	 * Put us in a common pool.
	 */
	public void recycle()
	{
		// Also recycles the parsed method, so anything returned by getMethod must be finished with
		// first. No method was parsed when the request failed before its method element.
		if (m_method != null)
			m_method.recycle();
		ObjectFactory.i().putInstance(this);
	}
	
}
