package com.evtavel.collab;

import com.evtavel.collab.impl.AndRestriction;
import com.evtavel.collab.impl.BinaryRestriction;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.impl.CompareRestriction;
import com.evtavel.collab.impl.ContentRestriction;
import com.evtavel.collab.impl.ExistsRestriction;
import com.evtavel.collab.impl.NotRestriction;
import com.evtavel.collab.impl.OrRestriction;
import com.evtavel.collab.impl.SizeRestriction;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.spi.Coerce;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.IDigestSupport;

/**
 * Base class for query restrictions. Use the static factory methods of this
 * class to create instances of its subclasses.
 */
public abstract class Restriction implements IDigestSupport
{
	/**
	 * Type codes returned by getType, one per concrete restriction kind.
	 */
	public static final int TYPE_AND = 0;
	public static final int TYPE_OR = 1;
	public static final int TYPE_NOT = 2;
	public static final int TYPE_CONTENT = 3;
	public static final int TYPE_VALUE = 4;
	public static final int TYPE_COMPARE = 5;
	public static final int TYPE_EXISTS = 6;
	public static final int TYPE_SIZE = 7;
	public static final int TYPE_BINARY = 8;

	/**
	 * Values for the where argument of createContentRestriction.
	 */
	public static final int WHERE_FULLSTRING = 0;
	public static final int WHERE_PREFIX = 1;
	public static final int WHERE_SUBSTRING = 2;

	/**
	 * Values for the method argument of the value, compare, size and binary factories.
	 */
	public static final int LESS = 0x00;
	public static final int LESS_EQUAL = 0x01;
	public static final int EQUAL = 0x02;
	public static final int NOT_EQUAL = 0x03;
	public static final int GREATER_EQUAL = 0x04;
	public static final int GREATER = 0x05;

	public abstract int getType();
	public abstract boolean containsKey(Key key, boolean depth);

	/**
	 * Creates a restriction that compares a property to a value.
	 * Valid comparisons:
	 * <center><table border cellpadding="3">
	 * 		<tr><th align="left">schema_name</th><th align="left">JavaClass</th><th align="left">supported methods</th></tr>
	 * 		<tr><td>bool</td><td>java.lang.Boolean</td><td>EQUAL, NOT_EQUAL</td></tr>
	 * 		<tr><td>uint32</td><td>java.lang.Integer</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>sint32</td><td>java.lang.Integer</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>uint64</td><td>java.lang.Long</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>sint64</td><td>java.lang.Long</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>real32</td><td>java.lang.Float</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>real64</td><td>java.lang.Double</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>datetime</td><td>java.util.Date</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>text</td><td>java.lang.String</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>ordinal_value</td><td>java.lang.Object[]</td><td>LESS, LESS_EQUAL, EQUAL, NOT_EQUAL, GREATER_EQUAL, GREATER</td></tr>
	 * 		<tr><td>nonordinal_value</td><td>java.lang.Object[]</td><td>EQUAL, NOT_EQUAL</td></tr>
	 * </table></center>
	 */
	public static Restriction createValueRestriction(Key key, int method, Object value) throws CollaborationException
	{
		// The value is converted by Coerce against the key's value type before construction, so
		// the stored value matches the key's type rather than the caller's.
		return new ValueRestriction( key, method, Coerce.coerce( value, key.getValueType() ) );
	}

	public static Restriction createValueRestriction(Key key, int method, int value) throws CollaborationException
	{
		return new ValueRestriction( key, method, Coerce.coerce(value, key.getValueType()) );
	}

	/**
	 * The restrictions are anded together.
	 */
	public static Restriction createAndRestriction(Restriction[] restrs)
	{
		return new AndRestriction( restrs );
	}

	public static Restriction createAndRestriction(Restriction r1, Restriction r2)
	{
		// Order is kept as r1 then r2. Null arguments are not checked here and go into the array
		// as they are.
		Restriction[] restrs = new Restriction[2];
		restrs[0] = r1;
		restrs[1] = r2;
		return new AndRestriction( restrs );
	}

	/**
	 * The restrictions are ored together.
	 */
	public static Restriction createOrRestriction(Restriction[] restrs)
	{
		return new OrRestriction( restrs );
	}

	public static Restriction createOrRestriction(Restriction r1, Restriction r2)
	{
		Restriction[] restrs = new Restriction[2];
		restrs[0] = r1;
		restrs[1] = r2;
		return new OrRestriction( restrs );
	}

	/**
	 * Examines the text of a property.
	 * Only keys of value type 1 or 17 are accepted.
	 */
	public static Restriction createContentRestriction(Key key, String value, int where, boolean ignoreCase)
	{
		// Value types other than 1 and 17 throw InvalidArgumentException before any
		// ContentRestriction is created. This method declares no checked exception, so that
		// exception is unchecked.
		if ( (key.getValueType() != Key.VALUE_STRING) && (key.getValueType() != (Key.VALUE_ARRAY | Key.VALUE_STRING)) )
		{
			throw new InvalidArgumentException( Context.getDefault(), CollabResourceBundle.RESTRICTION_CREATECONTENTRESTRICTION_INVALIDKEY_EXCEPTION, key.getID() );
		}
		return new ContentRestriction( key, value, where, ignoreCase );
	}

	/**
	 * Compares two properties. Both keys must have the same value type.
	 */
	public static Restriction createCompareRestriction(Key key1, int method, Key key2)
	{
		// Only the value types are checked here; method is passed on without validation.
		if ( key1.getValueType() != key2.getValueType() )
		{
			throw new InvalidArgumentException( Context.getDefault(), CollabResourceBundle.RESTRICTION_CREATECOMPARERESTRICTION_INVALIDKEY_EXCEPTION, new Object [] { key1.getID(), key2.getID() } );
		}
		return new CompareRestriction( key1, method, key2 );
	}

	/**
	 * Creates and returns a restriction that ensures that a property exists.
	 */
	public static Restriction createExistsRestriction(Key key)
	{
		return new ExistsRestriction( key );
	}

	/**
	 * Creates and returns a restriction that checks the size of a property.
	 * No restrictions are placed on the property type.
	 */
	public static Restriction createSizeRestriction(Key key, int method, int size)
	{
		// Neither method nor size is validated here.
		return new SizeRestriction( key, method, size );
	}

	/**
	 * Creates and returns a restriction that is the inverse of another 
	 * restriction
	 */
	public static Restriction createNotRestriction(Restriction restr)
	{
		return new NotRestriction( restr );
	}

	/**
	 * Creates a restriction on a whole binary property.
	 */
	public static Restriction createBinaryRestriction(Key key, int method, byte[] value)
	{
		return new BinaryRestriction( key, method, value );
	}
}
