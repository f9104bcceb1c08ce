/*
 * Holds one parameter as a key, a value and a source type code, and renders it for display.
 * getValueString flattens array values into a comma list, and getStringRepresentation adds a
 * localized label for the source, taken from the context's resource bundle. Ordering, equality and
 * hashing all use only the type code.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.StringUtility;

import java.text.MessageFormat;

public class ParameterValue implements Comparable
{
	  //
	  // Members
	  //
	  private String m_sKey;
	  /**
	   * May be null or an Object[]; getValueString handles both cases specially.
	   */
	  private Object m_value;
	  /**
	   * One of the TYPE_ constants below, 0 to 7; it is also the index into s_typeStrings.
	   */
	  private int    m_iType;

	  //
	  // Static members
	  //

	  public static final int TYPE_BUILTIN             				= 0;
	  public static final int TYPE_CONFIGDEFAULT       				= 1;
	  public static final int TYPE_SYSPROP             				= 2;
	  public static final int TYPE_STATIC_PROGRAMMATIC 				= 3;
	  public static final int TYPE_INSTANCE_PROGRAMMATIC			= 4;
	  public static final int TYPE_CONFIG      						= 5;
	  public static final int TYPE_CONFIG_GROUP     				= 6;
	  public static final int TYPE_CONFIG_TEST						= 7;
	  
	  /**
	   * Indexed by the TYPE_ constants, so the order here must match their values 0 to 7.
	   */
	  private static final String[] s_typeStrings = new String[] 
			{ 	"builtin", 
				"unittest_defaults.properties", 
				"system property",
				"static programmatic",
				"instance programmatic",
				"unit test config- top level",
				"unit test config- group level",
				"unit test config- test level" };
			

	  //
	  // Methods
	  //

	  ParameterValue(String sKey, Object val, int iType)
	  {
	    m_sKey = sKey;
	    m_value = val;
	    m_iType = iType;
	  }

	  public String getKey()
	  {
	    return m_sKey;
	  }

	  public Object getValue()
	  {
	    return m_value;
	  }

	  public int getType()
	  {
	    return m_iType;
	  }
	  
	  /**
	   * Returns the value converted to a string. If the value is an array
	   * of objects, the values are put in a comma separated list.
	   * @return the value as a string.
	   */
	  public String getValueString()
	  {
		  String sVal = null;

		  // A null value yields null rather than an empty string, and toString then prints it as
		  // "null".
		  if (null != m_value)
		  {
			  if (m_value instanceof Object[])
			  {
				  sVal = StringUtility.getCommaSeparatedList((Object[])m_value, true);
			  }
			  else
			  {
				  sVal = m_value.toString();
			  }
		  }

		  return sVal;
	  }

	  public String getStringRepresentation(TestContext ctx)
	  {
		  StringBuffer buf = new StringBuffer();

		  buf.append(getValueString());
		  buf.append(" (");

		  // Each source type maps to its own bundle key; the configuration-file types fill the
		  // pattern's placeholder with the name of the file they refer to.
		  switch (m_iType)
		  {
		  case TYPE_BUILTIN:
			  buf.append(ctx.getBundle().getString("ParameterValue.type_builtin"));
			  break;

		  case TYPE_CONFIGDEFAULT:
			  buf.append(MessageFormat.format(ctx.getBundle().getString("ParameterValue.type_configdefault"), "unittest_defaults.properties"));
			  break;

		  case TYPE_SYSPROP:
			  buf.append(ctx.getBundle().getString("ParameterValue.type_sysprop"));
			  break;

		  case TYPE_STATIC_PROGRAMMATIC:
			  buf.append(ctx.getBundle().getString("ParameterValue.type_static_programmatic"));
			  break;

		  case TYPE_INSTANCE_PROGRAMMATIC:
			  buf.append(ctx.getBundle().getString("ParameterValue.type_instance_programmatic"));
			  break;

		  case TYPE_CONFIG:
			  buf.append(MessageFormat.format(ctx.getBundle().getString("ParameterValue.type_config"), "unittest_config.xml"));
			  break;

		  case TYPE_CONFIG_GROUP:
			  buf.append(MessageFormat.format(ctx.getBundle().getString("ParameterValue.type_group"), "unittest_config.xml"));
			  break;

		  case TYPE_CONFIG_TEST:
			  buf.append(MessageFormat.format(ctx.getBundle().getString("ParameterValue.type_test"), "unittest_config.xml"));
			  break;

		  // Any code outside 0 to 7 gets here and fails with a message built from the bundle and
		  // the bad code.
		  default:
			  throw new IllegalArgumentException(MessageFormat.format(
					  ctx.getBundle().getString("ParameterValue.tostring_invalid_type"), 
					  new Integer(m_iType)));
		  }

		  buf.append(")");

		  return buf.toString();
	  }

	  public String toString()
	  {
	    StringBuffer buf = new StringBuffer();

	    buf.append("{");
	    buf.append("key=");
	    buf.append(getKey());
	    buf.append(",value=");
	    buf.append(getValueString());
	    buf.append(",type=");
	    buf.append(m_iType);
	    buf.append("}");

	    return buf.toString();
	  }

	  public int compareTo(Object obj)
	  {
	    // Sorts by type code alone, so a TYPE_CONFIG_TEST (7) value sorts after a TYPE_SYSPROP (2)
	    // value, giving 7 - 2 = 5.
	    return m_iType - ((ParameterValue)obj).m_iType;
	  }
	  
	  public boolean equals(Object obj)
	  {
		  ParameterValue that = (ParameterValue)obj;
		  
		  // Two values with different keys or values but the same type code count as equal,
		  // matching hashCode.
		  return that.m_iType == m_iType;
	  }
	  
	  public int hashCode()
	  {
		  return m_iType;
	  }

	  /**
	   * Returns the description of the specified parameter type.
	   * @param iType the index of the type.
	   * @return the description of the type.
	   */
	  public static String getTypeString(int iType)
	  {
	    // A code outside 0 to 7 raises ArrayIndexOutOfBoundsException.
	    return s_typeStrings[iType];
	  }
}
