package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IValue;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.util.ObjectUtility;

/**
 * Utility class provides for applying standard Collab API Restriction
 * semantics. It cannot be instantiated, it's only methods are static.
 */
public class RestrictionUtility
{
	/** Prohibit instantiation. */
	private RestrictionUtility() { }

	/**
	 * Applies the Restriction specified by res to the data Item item.
	 * 
	 * @param ctx The Context to be used to generate the exception
	 *            if the operation isn't supported.
	 * @param res A Restriction to apply against the IItem.
	 * @param item The IItem to apply the Restriction to.
	 * @return boolean True if the data Item meets the Restriction
	 *                 constraint (or the restriction is null), false if it
	 *                 does not.
	 * @exception OperationUnsupportedException Thrown if the apply
	 *            operation specified is not, or cannot be, supported.
	 * @exception CollaborationException Thrown under other error
	 *            conditions.
	 */
	public static boolean accept(Context ctx,
		Restriction res, IItem item)
		throws OperationUnsupportedException, CollaborationException
	{
		// A null restriction accepts every item.
		if (res == null)
		{
			return true;
		}
		boolean bResult = false;
		// For now, we only accept ValueRestriction explicitly stated
		// equal as acceptable to this approach.
		if (res.getType() == Restriction.TYPE_VALUE)
		{
			// This cast relies on type 4 always being a ValueRestriction.
			ValueRestriction vRes = (ValueRestriction)res;
			if (vRes.getRelation() == Restriction.EQUAL)
			{
				try
				{
					// A missing property counts as a non-match, not an error.
					IValue value = item.getProperty(vRes.getKey());
					// Equality is decided by ObjectUtility on the stored object, not on the IValue
					// wrapper.
					bResult = ObjectUtility.objectsAreEqual(value.getObject(),
						vRes.getValue());
				}
				catch (PropertyMissingException pe)
				{
					bResult = false;
				}
			}
			else
			{
				throw new OperationUnsupportedException(ctx,
					CollabResourceBundle.RESTRICTIONUTILITY_APPLYRES_NOTSUPPORTED);
			}
		}
		else
		{
			throw new OperationUnsupportedException(ctx,
				CollabResourceBundle.RESTRICTIONUTILITY_APPLYRES_NOTSUPPORTED);
		}
		return bResult;
	}
}
