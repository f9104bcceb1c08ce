/*
 * Represents a restriction that compares the value under one key with a given object through a
 * relation code. compile dispatches back to IRestrictionCompiler. Equality, hashing and the digest
 * use the key, relation and value, and the value may be null.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;

public class ValueRestriction extends CompilableRestriction
    implements Serializable, IDigestSupport
{
	/**
	 * Fed to the digest before the fields, so this type's digest input starts with a different tag
	 * from SizeRestriction's.
	 */
	private static final byte[] MAGIC_VALUE_RESTRICTION = { 0x42, (byte) 0xc5,
	    0x66, (byte) 0xe1 };

	private Key m_key;
	private int m_iRelation;
	private Object m_value;

	public ValueRestriction(Key key, int iRelation, Object value)
	{
		m_key = key;
		m_iRelation = iRelation;
		m_value = value;
	}

	public boolean equals(Object obj)
	{
		if ( !super.equals(obj))
		{
			return false;
		}

		ValueRestriction opr = (ValueRestriction) obj;
		// The value test is null-safe: two nulls match by reference, and a non-null value decides
		// through its own equals.
		return m_iRelation == opr.m_iRelation && m_key.equals(opr.m_key)
		    && (m_value == opr.m_value || m_value != null &&
		    m_value.equals(opr.m_value));

	}

	public int hashCode()
	{
		int iHash = m_key.hashCode() ^ m_iRelation ^ 0x3c86e1bd;
		// A null value adds nothing, leaving only the mix of key, relation and constant.
		if (m_value != null)
		{
			iHash = iHash ^ m_value.hashCode();
		}
		return iHash;
	}

	public Object compile(IRestrictionCompiler compiler)
	    throws CollaborationException
	{
		return compiler.compileRestriction(this);
	}

	public Key getKey()
	{
		return m_key;
	}

	public int getRelation()
	{
		return m_iRelation;
	}

	public Object getValue()
	{
		return m_value;
	}

	public int getType()
	{
		return TYPE_VALUE;
	}

	public boolean containsKey(Key k, boolean bRecursive)
	{
		return getKey().equals(k);
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("(");
		buf.append(getKey().getID());
		switch (getRelation())
		{
			case LESS:
				buf.append(" < ");
				break;
			case LESS_EQUAL:
				buf.append(" <= ");
				break;
			case EQUAL:
				buf.append(" == ");
				break;
			case GREATER_EQUAL:
				buf.append(" >= ");
				break;
			case GREATER:
				buf.append(" > ");
				break;
		}
		// Appends the value's string form straight after the operator, so key n, LESS and 3 render
		// as (n < 3); a null value appears as null, and an unknown relation gives (n3).
		buf.append(getValue());
		buf.append(")");
		return buf.toString();
	}

	public void updateDigest(MessageDigest digest)
	{
		DigestUtility.updateDigestObject(digest, MAGIC_VALUE_RESTRICTION);
		DigestUtility.updateDigestObject(digest, getKey());
		DigestUtility.updateDigestInt(digest, getRelation());
		DigestUtility.updateDigestObject(digest, getValue());

	}

}
