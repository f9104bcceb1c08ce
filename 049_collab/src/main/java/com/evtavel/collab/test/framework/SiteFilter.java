package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.ObjectUtility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Maps a node name to the attribute pairs it must have. An entity passes only when every pair for
 * its node matches.
 */
public class SiteFilter
{
	private Map m_filters;
	
	private SiteFilter(Map filter)
	{
		m_filters = filter;
	}
	
	/**
	 * Creates a new site filter.
	 * 
	 * @param filter Map containing filter values.  The map entries are keyed by node name.
	 * The object associated with the node is an array of {attribute name, attribute value}
	 * pairs (String[][]).
	 * 
	 * @return the newly-created site filter.
	 */
	public static SiteFilter create(Map filter)
	{
		return new SiteFilter(filter);
	}

	/**
	 * Creates a new site filter. The filter is passed in as a string of the form:
	 * "node:name1=value1,name2=value2;node2:name1=value1,name2=value2;..."
	 *
	 * @param sFilter string of the form "node:name1=value1,name2=value2;node2:name1=value1,name2=value2;..."
	 * @return the newly-created site filter.
	 */	
	public static SiteFilter create(String sFilter)
	{
		HashMap filterMap = new HashMap();	
 
		// "none" produces an empty filter that passes every entity.
		if (! sFilter.equals("none"))
		{
			StringTokenizer tokenizer = new StringTokenizer(sFilter, ";");

			while (tokenizer.hasMoreTokens())
			{
				String sNode = tokenizer.nextToken();
	
				StringTokenizer nodeTokenizer = new StringTokenizer(sNode, ":");

				// StringTokenizer drops empty tokens. So "user:" gives 1 token and "user:a=b:c"
				// gives 3, and both are rejected.
				if (2 != nodeTokenizer.countTokens())
				{
					throw new IllegalArgumentException("bad sitefilter: " + sFilter + " (form should be nodeA:key1=value1,key2=value2;nodeB:key1=value1,key2=value2)"
							);
				}

				String sNodeName = nodeTokenizer.nextToken();

				String sFilterProps = nodeTokenizer.nextToken();

				StringTokenizer propsTokenizer = new StringTokenizer(sFilterProps, ",");

				int iArraySize = propsTokenizer.countTokens();	
				// Sized from the token count so every row is filled. For example, "a=1,b=2" gives
				// a 2x2 array.
				String[][] props = new String[iArraySize][2];
					
				int i = 0;
				
				while (propsTokenizer.hasMoreTokens())
				{
					StringTokenizer keyValueTokenizer = new StringTokenizer(propsTokenizer.nextToken(), "=");

					// An empty value cannot be written, because "a=" yields one token and is
					// rejected.
					if (2 != keyValueTokenizer.countTokens())
					{
						throw new IllegalArgumentException("bad sitefilter: " + sFilter + " (form should be nodeA:key1=value1,key2=value2;nodeB:key1=value1,key2=value2)"
								);
					}
					
					String sKey = keyValueTokenizer.nextToken();
					String sValue = keyValueTokenizer.nextToken();

					props[i][0] = sKey;
					props[i][1] = sValue;
					
					i++;
				}
					
				// A repeated node name replaces the earlier pairs.
				filterMap.put(sNodeName, props);
			}
		}

		return create(filterMap);
	}
	
	/**
	 * Tests if a site entity matches the filter.
	 * 
	 * @param entity the entity to be tested.
	 * @return true if matched, false otherwise.
	 */
	public boolean entityPasses(SiteEntity entity)
	{
		boolean bPasses = true;
		
		// An entity whose node name has no filter always passes.
		String[][] filterProps = (String[][])m_filters.get(entity.getNodeName());

		if (null != filterProps)
		{
			for (int i = 0; i < filterProps.length; i++)
			{
				if (! ObjectUtility.objectsAreEqual(entity.getProperty(filterProps[i][0]), filterProps[i][1]))
				{
					bPasses = false;
					break;
				}
			}
		}
		
		return bPasses;
	}

	/**
	 * Writes the syntax that create(String) parses, wrapped in braces, with node order following
	 * the map.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("{");
		
		boolean bFirst = true;
		
		for (Iterator it = m_filters.keySet().iterator(); it.hasNext(); )
		{
			String sNodeName = (String)it.next();
			
			String[][] filterProps = (String[][])m_filters.get(sNodeName);
			
			if (! bFirst)
			{
				buf.append(";");			
			}
			else
			{
				bFirst = false;
			}
			
			buf.append(sNodeName);
			buf.append(":");
			
			boolean bFirstFilter = true;
			
			for (int i = 0; i < filterProps.length; i++)
			{
				if (! bFirstFilter)
				{
					buf.append(",");
				}
				else
				{
					bFirstFilter = false;
				}
				
				buf.append(filterProps[i][0]);
				buf.append("=");
				buf.append(filterProps[i][1]);
			}
		}
		
		buf.append("}");
		
		return buf.toString();
	}
}
