package com.evtavel.collab.impl;

import com.evtavel.collab.Restriction;

import java.io.Serializable;

/**
 * Concrete implementation of the <CODE>Restriction</CODE> interface. This
 * class restricts a <CODE>Collection</CODE> to items that match all of the
 * subexpressions.
 */
public class AndRestriction extends LogicalRestriction implements Serializable {
	/**
	 * Constructor.
	 *
	 * @param	subRestrictions		array of subexpressions
	 */
	public AndRestriction(final Restriction[] subRestrictions) {
		super(subRestrictions);
		}

	/**
	 * Returns logical operation to be performed on the <CODE>Restriction</CODE>
	 * operands.
	 *
	 * @return	the logical operation defined in this class
	 */
	public String getLogical() {
		// The operator name is a fixed token rather than user text, so it stays untranslated, as
		// the NON-NLS marker records.
		return "AND"; //$NON-NLS-1$
		}

	/**
	 * Returns the type of <CODE>Restriction</CODE> defined by this class.
	 *
	 * @return	type of this <CODE>Restriction</CODE>
	 */
	public int getType() {
		return TYPE_AND;
		}
		
	/**
	 * Returns a hash code value for the object.
	 *
	 * @return	a hash code value for this object.
	 */
	public int hashCode() {
		// Offsets the subexpression hash by a constant; two instances with equal subexpressions
		// still produce equal hashes.
		return m_subRestrictions.hashCode() - 0x6d4c8196;
		}
	}
