package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * Concrete implementation of the <CODE>Restriction</CODE> interface. This
 * class compares a data item to another data item using the REL_LT, REL_LE,
 * REL_EQ, REL_GE or REL_GT operators.  Support for REL_LT, REL_LE, REL_GE,
 * and REL_GT is implementation-specific. Comparing the data item to itself
 * is undefined. 
 */
public class CompareRestriction extends CompilableRestriction implements Serializable, IDigestSupport {
	/**
	 * Digest prefix that separates this class's digest from BinaryRestriction's, which uses
	 * different bytes.
	 */
	private static final byte[] MAGIC_COMPARE_RESTRICTION =
		new byte[] {
			(byte)0x2f, (byte)0x24, (byte)0xb0, (byte)0x0a
			};
			
	private Key m_key1;
	private int m_iRelation;
	private Key m_key2;

	/**
	 * Constructor. Saves two keys that identify data items and a relation
	 * operator designating how the values of the data items are compared.
	 *
	 * @param	jsfKey1				itemkey to test
	 * @param	iRelation			relation operator to use
	 * @param	jsfKey2				itemkey to compare
	 */
	public CompareRestriction(Key jsfKey1, int iRelation, Key jsfKey2) {
		// No arguments are checked. Null keys are stored as given and cause NullPointerException
		// later in equals, hashCode, toString and containsKey.
		m_key1 = jsfKey1;
		m_iRelation = iRelation;
		m_key2 = jsfKey2;
	}

	/**
	 * Compare specified objects.
	 *
	 * @param	obj					object to compare this <CODE>Restriction</CODE> to
	 * @return	<CODE>true</CODE> if given <CODE>Restriction</CODE> matches this
	 *			<CODE>Restriction</CODE>
	 */
	public boolean equals(final Object obj) {
		if(!super.equals(obj))
			{
			return false;
			}
		// The cast assumes super.equals returned true only for another CompareRestriction;
		// otherwise it throws ClassCastException.
		final CompareRestriction other = (CompareRestriction)obj;
		return	m_iRelation == other.m_iRelation &&
				m_key1.equals(other.m_key1) &&
				m_key2.equals(other.m_key2);
		}
			
	/**
	 * Returns a hash code value for the object.
	 *
	 * @return	a hash code value for this object.
	 */
	public int hashCode() {
		// XOR makes the hash symmetric in the two keys, so swapping them gives the same hash while
		// equals still tells the two apart. When both keys have the same hash, those hashes
		// cancel: with relation 2 the result is just 2 ^ 0x5d197d16 = 0x5d197d14.
		return m_key1.hashCode() ^ m_key2.hashCode() ^ m_iRelation ^ 0x5d197d16;
		}
					
	/**
	 * compiles this resriction using a restriction compiler
	 *
	 * @param				compiler	compiler to use
	 * @return				compilation object
	 * @throws	CollabExc	if resriction cannot be compiled
	*/
	public Object compile( IRestrictionCompiler compiler ) throws CollaborationException
		{
		return compiler.compileRestriction( this );
		}

	/**
	 * Returns first item key.
	 *
	 * @return	the first item key
	 */
	public Key getKey1() {
		return m_key1;
	}

	/**
	 * Returns relation.
	 *
	 * @return	the relation
	 */
	public int getRelation() {
		return m_iRelation;
	}

	/**
	 * Returns second item key.
	 *
	 * @return	the second item key
	 */
	public Key getKey2() {
		return m_key2;
	}

	/**
	 * Returns the type of <CODE>Restriction</CODE> defined by this class.
	 *
	 * @return	type of this <CODE>Restriction</CODE>
	 */
	public int getType() {
		return TYPE_COMPARE;
	}
				
	/**
	 * Returns a flag indicating whether the passed <CODE>Key</CODE> is referenced by the 
	 * <CODE>Restriction</CODE> or any component <CODE>Restriction</CODE>.
	 *
	 * @param	k			The <CODE>Key</CODE> to check for
	 * @param	bRecursive	<CODE>true</CODE> to recursively traverse
	 *						the heirarachy to check all potential keys
	 *
	 * @return	<CODE>true</CODE> if specified <CODE>Key</CODE> is included in
	 *			<CODE>Restriction</CODE> or any component <CODE>Restriction</CODE>.
	 */
	public boolean containsKey(Key k, boolean bRecursive) {
		// Both keys are leaves, so bRecursive has no effect.
		return getKey1().equals(k) || getKey2().equals(k);
	}

	/**
	 * Returns a string representation of object.
	 *
	 * @return	string representation of object.
	 */
	public String toString() {
		final StringBuffer buf = new StringBuffer();
		buf.append("(");
		buf.append(getKey1().getID());

		// Codes without a case here, such as 3, append no operator text between the two key IDs.
		switch (getRelation()) {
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

		buf.append(getKey2().getID());
		buf.append(")");
		
		return buf.toString();
	}

	
	/**
	 * Updates specified digest to reflect raw binary representation of the
	 * object.
	 *
	 * @param digest		digest to recieve updates, usually an MD5 or
	 *						a SHA-1.
	 */
	public void updateDigest(MessageDigest digest) {
		// Unlike hashCode, the digest is order-sensitive: key1 goes in before key2, so swapping
		// the keys gives a different digest. Reordering these updates changes every digest.
		DigestUtility.updateDigestObject(digest, MAGIC_COMPARE_RESTRICTION);
		DigestUtility.updateDigestObject(digest, getKey1());		
		DigestUtility.updateDigestInt(digest, getRelation());		
		DigestUtility.updateDigestObject(digest, getKey2());
	}
}
