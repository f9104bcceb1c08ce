package com.evtavel.collab.lib.cmdline;

import com.evtavel.collab.util.IoUtility;
import com.evtavel.collab.util.StringUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

/**
 * This class represents an option of a command.
 */
public abstract class Option
{

	//
	// Static members
	//

	/**
	 * Resource bundle.
	 */
	private static ResourceBundle s_bundle = ResourceBundle.getBundle( "com.evtavel.collab.lib.cmdline.interpreter_resources" );


	//
	// Constants
	//

	/**
	 * Value type 'none'.
	 */
	public static final int VALUE_NONE = 0;

	/**
	 * Value type 'none'.
	 */
	public static final String VALUE_NONE_STR = "none";

	/**
	 * Value type 'string'.
	 */
	public static final int VALUE_STRING = 1;

	/**
	 * Value type 'string'.
	 */
	public static final String VALUE_STRING_STR = "string";

	/**
	 * Value type 'short'.
	 */
	public static final int VALUE_SHORT = 2;

	/**
	 * Value type 'short'.
	 */
	public static final String VALUE_SHORT_STR = "short";

	/**
	 * Value type 'int'.
	 */
	public static final int VALUE_INT = 3;

	/**
	 * Value type 'int'.
	 */
	public static final String VALUE_INT_STR = "int";

	/**
	 * Value type 'long'.
	 */
	public static final int VALUE_LONG = 4;

	/**
	 * Value type 'long'.
	 */
	public static final String VALUE_LONG_STR = "long";

	/**
	 * Value type 'boolean'.
	 */
	public static final int VALUE_BOOLEAN = 5;

	/**
	 * Value type 'boolean'.
	 */
	public static final String VALUE_BOOLEAN_STR = "boolean";

	/**
	 * Value type 'float'.
	 */
	public static final int VALUE_FLOAT = 6;

	/**
	 * Value type 'float'.
	 */
	public static final String VALUE_FLOAT_STR = "float";

	/**
	 * Value type 'double'.
	 */
	public static final int VALUE_DOUBLE = 7;

	/**
	 * Value type 'double'.
	 */
	public static final String VALUE_DOUBLE_STR = "double";

	/**
	 * Value type 'byte[]'.
	 */
	public static final int VALUE_BINARY = 8;

	/**
	 * Value type 'byte[]'.
	 */
	public static final String VALUE_BINARY_STR = "binary";

	/**
	 * Value type 'Date'.
	 */
	public static final int VALUE_DATE = 9;

	/**
	 * Value type 'Date'.
	 */
	public static final String VALUE_DATE_STR = "date";

	/**
	 * Value type 'external file'.
	 */
	public static final int VALUE_EXFILE = 10;

	/**
	 * Value type 'external file'.
	 */
	public static final String VALUE_EXFILE_STR = "exfile";

	/**
	 * Value type 'serialized Java object in an external file'.
	 */
	public static final int VALUE_SERFILE = 11;

	/**
	 * Value type 'serialized Java object in an external file'.
	 */
	public static final String VALUE_SERFILE_STR = "serfile";

	/**
	 * Names of all value types.
	 */
	public static final String[] VALUE_NAMES = new String[] {
		VALUE_NONE_STR,
		VALUE_STRING_STR,
		VALUE_SHORT_STR,
		VALUE_INT_STR,
		VALUE_LONG_STR,
		VALUE_BOOLEAN_STR,
		VALUE_FLOAT_STR,
		VALUE_DOUBLE_STR,
		VALUE_BINARY_STR,
		VALUE_DATE_STR,
		VALUE_EXFILE_STR,
		VALUE_SERFILE_STR
	};


	/**
	 * Date format 1 used by date values.
	 */
	public static final String DATEFORMAT1 = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * Date format 2 used by date values.
	 */
	public static final String DATEFORMAT2 = "yyyy-MM-dd";


	//
	// Members
	//

	/**
	 * Short description.
	 */
	private String m_sShortDescription;

	/**
	 * Long description.
	 */
	private String m_sDescription;

	/**
	 * Indicator whether option is optional.
	 */
	private boolean m_bOptional;

	/**
	 * Type of value of option.
	 */
	private int m_iValueType;



	//
	// Public
	//


	/**
	 * Constructor.
	 *
	 * @param sShortDescription Short description for help output.
	 * @param sDescription Description for help output.
	 * @param bOptional Indicator whether option is optional.
	 * @param iValueType Value type.
	 */
	public Option( String sShortDescription, String sDescription, boolean bOptional, int iValueType )
	{
		// The value type is stored without checking; an unknown number only fails later, when
		// getValue throws IllegalArgumentException.
		m_sShortDescription = sShortDescription;
		m_sDescription = sDescription;
		m_bOptional = bOptional;
		m_iValueType = iValueType;
	}


	/**
	 * Returns the short description.
	 *
	 * @return The short description.
	 */
	public String getShortDescription()
	{
		return m_sShortDescription;
	}


	/**
	 * Returns the description.
	 *
	 * @return The description.
	 */
	public String getDescription()
	{
		return m_sDescription;
	}


	/**
	 * Returns <CODE>true</CODE>, if option is optional.
	 *
	 * @return <CODE>true</CODE>, if option is optional.
	 */
	public boolean isOptional()
	{
		return m_bOptional;
	}


	/**
	 * Returns the value type.
	 *
	 * @return The value type.
	 */
	public int getValueType()
	{
		return m_iValueType;
	}


	/**
	 * Converts a parameter text to a value object.
	 *
	 * @param sText Text supplied.
	 *
	 * @return converted object.
	 *
	 * @exception Exception If the text cannot be converted.
	 */
	public Object getValue( String sText ) throws Exception
	{
		Object oRet = null;
		switch ( m_iValueType )
		{
			// Flag options take no value: the text is ignored and null is returned.
			case VALUE_NONE :
			oRet = null;
			break;

			case VALUE_STRING :
			oRet = sText;
			break;

			case VALUE_SHORT :
			// Only a lowercase "0x" prefix selects hex; "0X10" goes to the decimal parse and
			// fails. Hex digits are still range checked, so "0x8000" (32768) throws
			// NumberFormatException.
			oRet = ( sText.startsWith( "0x" ) ) ? Short.valueOf( sText.substring( 2 ), 16 ) : Short.valueOf( sText );
			break;

			case VALUE_INT :
			// Hex input cannot wrap into negatives: "0xFFFFFFFF" exceeds Integer.MAX_VALUE and
			// throws instead of giving -1.
			oRet = ( sText.startsWith( "0x" ) ) ? Integer.valueOf( sText.substring( 2 ), 16 ) : Integer.valueOf( sText );
			break;

			case VALUE_LONG :
			oRet = ( sText.startsWith( "0x" ) ) ? Long.valueOf( sText.substring( 2 ), 16 ) : Long.valueOf( sText );
			break;

			case VALUE_BOOLEAN :
			// Never throws: "true" in any case gives true, and any other text, including null,
			// gives false.
			oRet = new Boolean( sText );
			break;

			case VALUE_FLOAT :
			oRet = new Float( sText );
			break;

			case VALUE_DOUBLE :
			oRet = new Double( sText );
			break;

			case VALUE_BINARY :
			// Hex text is passed to StringUtility with the "0x" still on; any other text is taken
			// as a file path, and the file's bytes are the value.
			oRet = ( sText.startsWith( "0x" ) ) ? StringUtility.hexToBytes( sText ) : IoUtility.getBytesFromFile( new File( sText ) );
			break;

			case VALUE_DATE :
			{
				try
				{
					// The full timestamp must be tried first. SimpleDateFormat.parse ignores
					// trailing text, so the date-only format would accept "2001-02-03
					// 10:00:00.000" and silently drop the time.
					oRet = s_format1.parse( sText );
				}
				catch( ParseException pe )
				{
					// For example, "2001-02-03" fails the first format and becomes midnight local
					// time; a ParseException here reaches the caller.
					oRet = s_format2.parse( sText );
				}
			}
			break;

			case VALUE_EXFILE :
			{
				oRet = new File( sText );
				// Only existence is checked, so a directory path is accepted too.
				if ( ! ((File)oRet).exists() )
				{
					throw new FileNotFoundException( sText );
				}
			}
			break;

			case VALUE_SERFILE :
			{
				oRet = IoUtility.getObjectFromFile( sText );
			}
			break;

			default :
			{
				// The message comes from the interpreter resource bundle, with the bad type number
				// filled in.
				throw new IllegalArgumentException( MessageFormat.format( s_bundle.getString( "Option.bad_value_type" ), new Integer( m_iValueType ) ) );
			}
		}

		return oRet;
	}



	//
	// Static Public
	//

	/**
	 * Returns the value type to a text description.
	 *
	 * @param sTypeName Text description.
	 *
	 * @return The value type.
	 */
	public static int getValueType( String sTypeName )
	{
		// Matching is exact and case sensitive. Any unknown name falls back to VALUE_NONE, as does
		// "none", and a null name throws NullPointerException.
		int iRet = VALUE_NONE;
		if ( sTypeName.equals( VALUE_STRING_STR ) )
		{
			iRet = VALUE_STRING;
		}
		else if ( sTypeName.equals( VALUE_SHORT_STR ) )
		{
			iRet = VALUE_SHORT;
		}
		else if ( sTypeName.equals( VALUE_INT_STR ) )
		{
			iRet = VALUE_INT;
		}
		else if ( sTypeName.equals( VALUE_LONG_STR ) )
		{
			iRet = VALUE_LONG;
		}
		else if ( sTypeName.equals( VALUE_BOOLEAN_STR ) )
		{
			iRet = VALUE_BOOLEAN;
		}
		else if ( sTypeName.equals( VALUE_FLOAT_STR ) )
		{
			iRet = VALUE_FLOAT;
		}
		else if ( sTypeName.equals( VALUE_DOUBLE_STR ) )
		{
			iRet = VALUE_DOUBLE;
		}
		else if ( sTypeName.equals( VALUE_BINARY_STR ) )
		{
			iRet = VALUE_BINARY;
		}
		else if ( sTypeName.equals( VALUE_DATE_STR ) )
		{
			iRet = VALUE_DATE;
		}
		else if ( sTypeName.equals( VALUE_EXFILE_STR ) )
		{
			iRet = VALUE_EXFILE;
		}
		else if ( sTypeName.equals( VALUE_SERFILE_STR ) )
		{
			iRet = VALUE_SERFILE;
		}

		return iRet;
	}


	//
	// Static non-Public
	//

	/**
	 * Date format 1 used by date values.
	 */
	private static final SimpleDateFormat s_format1 = new SimpleDateFormat( DATEFORMAT1 );

	/**
	 * Date format 2 used by date values.
	 */
	private static final SimpleDateFormat s_format2 = new SimpleDateFormat( DATEFORMAT2 );

}
