/*
 * Holds one keyed value together with an updated flag, an optional InvalidValue marker and the
 * Context handed to any exception it raises. setValueInternal is the single write path: an
 * InvalidValue argument is stored apart and clears the plain value, and anything else clears the
 * marker. Each getter first throws InvalidValueException when the marker is set. The numeric and
 * boolean getters then throw NullValueException on a null value, while getObject, getDate and
 * getString return null as is.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.IValue;
import com.evtavel.collab.InvalidValue;
import com.evtavel.collab.InvalidValueException;
import com.evtavel.collab.Key;
import com.evtavel.collab.NullValueException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;
import com.evtavel.collab.util.ObjectUtility;

import java.security.MessageDigest;
import java.util.Date;

public class ValueImpl implements IValue, IDigestSupport
{
	/**
	 * Shared zero-length array, usable where an empty ValueImpl[] is needed without allocating a
	 * new one.
	 */
	public static final ValueImpl[] EMPTY_VALUEIMPL_ARRAY = new ValueImpl[] {};

	private Key m_key;
	private Object m_value;
	private boolean m_bUpdated;
	private InvalidValue m_invalid;
	private Context m_context;

	public ValueImpl(Context context, Key key, Object obj)
	{
		this(context, key, obj, false);
	}

	public ValueImpl(Context context, Key key, Object obj, boolean bUpdated)
	{
		m_context = context;
		m_key = key;
		m_bUpdated = bUpdated;
		// Routed through setValueInternal so that an InvalidValue passed at construction lands in
		// m_invalid rather than m_value.
		setValueInternal(obj, m_bUpdated);
	}

	public void setUpdated()
	{
		m_bUpdated = true;
	}// public void setUpdated () {

	public void clearUpdated()
	{
		m_bUpdated = false;
	}

	public Key getKey()
	{
		return m_key;
	}// public Key getKey () {

	public Object getObject()
	{
		if (null != m_invalid)
		{
			// The message arguments are the key's ID and the invalid marker's text, the same pair
			// every getter below builds.
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		return m_value;
	}

	public boolean getBoolean()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		if (null != m_value)
		{
			// A non-Boolean value makes this cast throw ClassCastException.
			return ((Boolean) m_value).booleanValue();
		}
		throw new NullValueException(m_context,
		    CollabResourceBundle.VALUE_NULL_EXCEPTION, "getBoolean()");
	}

	public int getInt()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		if (null != m_value)
		{
			// Any Number subtype is accepted and narrowed by intValue, so a Double 3.7 yields 3.
			return ((Number) m_value).intValue();
		}
		throw new NullValueException(m_context,
		    CollabResourceBundle.VALUE_NULL_EXCEPTION, "getInt()");
	}

	public short getShort()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		if (null != m_value)
		{
			// Narrowing wraps: an Integer 70000 yields 4464, since 70000 minus 65536 is 4464.
			return ((Number) m_value).shortValue();
		}
		throw new NullValueException(m_context,
		    CollabResourceBundle.VALUE_NULL_EXCEPTION, "getShort()");
	}

	public long getLong()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		if (null != m_value)
		{
			return ((Number) m_value).longValue();
		}
		throw new NullValueException(m_context,
		    CollabResourceBundle.VALUE_NULL_EXCEPTION, "getLong()");
	}

	public float getFloat()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		if (null != m_value)
		{
			return ((Number) m_value).floatValue();
		}
		throw new NullValueException(m_context,
		    CollabResourceBundle.VALUE_NULL_EXCEPTION, "getFloat()");
	}

	public double getDouble()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		if (null != m_value)
		{
			return ((Number) m_value).doubleValue();
		}
		throw new NullValueException(m_context,
		    CollabResourceBundle.VALUE_NULL_EXCEPTION, "getDouble()");
	}// public double getDouble () {

	public Date getDate()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		// No null check here: a null value comes back as null instead of raising
		// NullValueException.
		return (Date) m_value;
	}// public Date getDate () {

	public String getString()
	{
		if (null != m_invalid)
		{
			Object[] o = { m_key.getID(), m_invalid.toString() };
			throw new InvalidValueException(
			    m_context,
			    CollabResourceBundle.VALUE_INVALID_VALUE_EXCEPTION,
			    o,
			    m_invalid);
		}
		return (String) m_value;
	}// public String getString () {

	public Object setValueInternal(Object value, boolean bUpdated)
	{
		// Returns the previous plain value; when the old state was invalid that is null, because
		// the marker path always leaves m_value null.
		Object origValue = m_value;
		if (value instanceof InvalidValue)
		{
			m_value = null;
			m_invalid = (InvalidValue) value;
		}
		else
		{
			m_value = value;
			m_invalid = null;
		}
		// The flag is always overwritten, so a caller passing false clears an earlier update mark.
		m_bUpdated = bUpdated;
		return origValue;
	}

	public void setValue(Object value)
	{
		// Always marks the value as updated, unlike setValueInternal called with false.
		setValueInternal(value, true);
	}// public void setValue (Object value) {

	public boolean isUpdated()
	{
		return m_bUpdated;
	}// public boolean isUpdated () {

	public boolean isInvalid()
	{
		return m_invalid != null;
	}

	public InvalidValue getInvalidValue()
	{
		return m_invalid;
	}

	public void updateDigest(MessageDigest digest)
	{
		// The invalid marker is not fed in, so an invalid value and a null value with the same key
		// and flag produce the same digest input.
		DigestUtility.updateDigestString(digest, this.m_key.getID());
		DigestUtility.updateDigestObject(digest, this.m_value);
		DigestUtility.updateDigestBoolean(digest, this.m_bUpdated);

	}// updateDigest()

	public String toString()
	{
		return "{key=" + m_key + ";bUpdated=" + m_bUpdated + ";invalid="
		    + m_invalid + ";value=" + m_value + "}";
	}// public String toString () {

	public boolean equals(Object o)
	{
		boolean bEqual = false;
		if (null != o)
		{
			if (o instanceof ValueImpl)
			{
				ValueImpl v = (ValueImpl) o;
				// Only the value and key are compared, so instances that differ in the updated
				// flag or the invalid marker can still be equal.
				bEqual = ObjectUtility.objectsAreEqual(m_value, v.m_value)
				    && ObjectUtility.objectsAreEqual(m_key, v.m_key);
			}
		}
		return bEqual;
	}// public boolean equals (Object o) {

	public int hashCode()
	{
		// Built from the key only, since equal objects always have equal keys.
		return (null == m_key) ? 0 : m_key.hashCode();
	}// public int hashCode () {

}
