package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.InvalidArgumentException;
import com.evtavel.collab.Key;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.ArrayUtility;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * Concrete implementation of the <CODE>Restriction</CODE> interface. This
 * class compares a data item byte array to a restriction value using
 * either the REL_LT, REL_LE, REL_EQ, REL_GE or REL_GT operators.  Support
 * for REL_LT, REL_LE, REL_GE, and REL_GT is implementation-specific.
 */
public class BinaryRestriction extends CompilableRestriction implements Serializable, IDigestSupport {
	//
	// Digest magic number
	//
	private static final byte[] MAGIC_BINARY_RESTRICTION =
		new byte[] {
			(byte)0x2b, (byte)0x84, (byte)0x0b, (byte)0x79
			};

	//
	// Private variables
	//
	private Key m_key;
	private int m_iRelation;
	/**
	 * The array is held by reference, not copied, so the caller must not change it afterwards;
	 * equals, hashCode, toString and the digest all read it live.
	 */
	private byte[] m_yBinary;

	/**
	 * Constructor. Saves the key that identifies the data item and a value
	 * to be compared. The relation operator designates how the data is compared
	 * to the comparison value.
	 *
	 * @param	jsfKey				itemkey to test
	 * @param	iRelation			relation operator to use
	 * @param	yBinary				value to compare
	 */
	public BinaryRestriction(Key jsfKey, int iRelation, byte[] yBinary) {
			m_key = jsfKey;			// hold key
			m_iRelation = iRelation;	// hold relaltion
			m_yBinary = yBinary;		// hold byte array
			// Fields are assigned before this check, but a rejected key still aborts construction.
			// Only keys whose value type is 8, the number getType returns, are accepted; a null
			// key throws NullPointerException here.
			if(jsfKey.getValueType() != Key.VALUE_BINARY)
				throw new InvalidArgumentException(Context.getDefault(), CollabResourceBundle.RESTRICTION_CREATECONTENTRESTRICTION_INVALIDKEY_EXCEPTION, jsfKey.getID());
		}

	/**
	 * Compare restriction
	 *
	 * @param	obj					object to compare to
	 * @return	<CODE>true</CODE> if this restriction equals the one passed in
	 */
	public boolean equals(final Object obj) {
		if(!super.equals(obj))
			{
			return false;
			}
		// The cast assumes super.equals returned true only for another BinaryRestriction; any
		// other type would throw ClassCastException here.
		final BinaryRestriction other = (BinaryRestriction)obj;
		return	m_iRelation == other.m_iRelation &&
				m_key.equals(other.m_key) &&
				ArrayUtility.compareByteArrays(m_yBinary, other.m_yBinary);
		}		

	/**
	 * Returns a hash code value for the object.
	 *
	 * @return	a hash code value for this object.
	 */
	public int hashCode() {
		// Mixes the same three fields that equals compares, so equal restrictions hash alike.
		return m_key.hashCode() ^ ArrayUtility.wrapByteArrayToInt(m_yBinary) ^ m_iRelation ^ 0xf3ab65f;
		}

	/**
	 * compiles this resriction using a restriction compiler
	 *
	 * @param				compiler compiler to use
	 * @return				compilation object
	 * @throws	CollabExc	if resriction cannot be compiled
	*/
	public Object compile( IRestrictionCompiler compiler ) throws CollaborationException
		{
		return compiler.compileRestriction( this );
		}

	/**
	 * Returns item key.
	 *
	 * @return	the item key
	 */
	public Key getKey() {
		return m_key;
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
	 * Returns value.
	 *
	 * @return	the value
	 */
	public byte[] getValue() {
		return m_yBinary;
		}
		/**
		 * Returns the type of <CODE>Restriction</CODE> defined by this class.
		 *
		 * @return	type of this <CODE>Restriction</CODE>
		 */
		public int getType() {
			return TYPE_BINARY;
			}
				
		/**
		 * Determines whether the passed <CODE>Key</CODE> is referenced by the 
		 * <CODE>Restriction</CODE>.
		 *
		 * @return	<CODE>true</CODE> if specified <CODE>Key</CODE> is included in
		 *			<CODE>Restriction</CODE>.
		 */
		public boolean containsKey(Key k, boolean bRecursive) {
			// With no subexpressions there is nothing to recurse into, so bRecursive is ignored.
			return getKey().equals(k);
			}

		/**
		 * Returns a string representation of object.
		 *
		 * @return	string representation of object.
		 */
		public String toString() {
			final StringBuffer buf = new StringBuffer();
			buf.append("(");
			buf.append(getKey().getID());

			// Codes without a case here, such as 3, append no operator text, so the key ID and hex
			// value run together.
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

			buf.append(StringUtility.bytesToHex(getValue()));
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
		// The order is fixed: magic, key, relation, value. Reordering these or changing the magic
		// bytes changes every digest. The magic prefix keeps this digest apart from
		// CompareRestriction's, which uses different bytes.
		DigestUtility.updateDigestObject(digest, MAGIC_BINARY_RESTRICTION);
		DigestUtility.updateDigestObject(digest, getKey());		
		DigestUtility.updateDigestInt(digest, getRelation());		
		DigestUtility.updateDigestObject(digest, getValue());
		}
	}
