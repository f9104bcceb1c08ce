/*
 * Represents a restriction that compares the size of the value under one key with a fixed integer
 * through a relation code. compile hands the object back to an IRestrictionCompiler as a double
 * dispatch. equals, hashCode and updateDigest all draw on the same three fields: key, relation and
 * value.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;

public class SizeRestriction extends CompilableRestriction
    implements Serializable, IDigestSupport
{
	/**
	 * Fed to the digest ahead of the fields, so this restriction's digest input starts with a
	 * different tag from the one ValueRestriction uses.
	 */
	private static final byte[] MAGIC_SIZE_RESTRICTION = { (byte) 0x9a,
	    (byte) 0x91, (byte) 0xc1, (byte) 0x9c };

	private Key m_key;
	private int m_iRelation;
	private int m_iValue;

	public SizeRestriction(Key key, int iRelation, int iValue)
	{
		m_key = key;
		m_iRelation = iRelation;
		m_iValue = iValue;
	}

	public boolean equals(Object obj)
	{
		if ( !super.equals(obj))
		{
			return false;
		}

		// The cast relies on super.equals having returned true only for an object of a matching
		// class.
		SizeRestriction opr = (SizeRestriction) obj;
		return m_iRelation == opr.m_iRelation && m_iValue == opr.m_iValue
		    && m_key.equals(opr.m_key);
	}

	public int hashCode()
	{
		// Swapping relation and value keeps the hash: relation 2 with value 5 and relation 5 with
		// value 2 both give 7 before the key and constant are mixed in.
		return m_key.hashCode() ^ m_iValue ^ m_iRelation ^ 0x594e79fe;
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

	public int getValue()
	{
		return m_iValue;
	}

	public int getType()
	{
		return TYPE_SIZE;
	}

	public boolean containsKey(Key k, boolean bRecursive)
	{
		return getKey().equals(k);
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("(SIZEOF (");
		buf.append(getKey().getID());
		buf.append(")");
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
		// This adds a space after the operator's own trailing space, so key n, LESS and 3 render
		// as (SIZEOF (n) <  3); an unknown relation code adds no operator, giving (SIZEOF (n) 3).
		buf.append(" ");
		buf.append(getValue());
		buf.append(")");
		return buf.toString();
	}

	public void updateDigest(MessageDigest digest)
	{
		DigestUtility.updateDigestObject(digest, MAGIC_SIZE_RESTRICTION);
		DigestUtility.updateDigestObject(digest, getKey());
		DigestUtility.updateDigestInt(digest, getRelation());
		DigestUtility.updateDigestInt(digest, getValue());
	}

}
