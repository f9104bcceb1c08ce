package com.evtavel.collab.spi;

import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.impl.CollabResourceBundle;

/**
 * Utility class allowing implementations of IQueryable to validate
 * QueryProfiles. It cannot be instantiated, as all it's methods are
 * static.
 */
public class QueryProfileUtility
{
	/** Condition value for contains sort. */
	public static final int QP_CONTAINS_SORT = 1;
	/** Condition value for contains restriction. */
	public static final int QP_CONTAINS_RESTRICTION = 2;
	/** Condition value for contains depth. */
	public static final int QP_CONTAINS_DEPTH = 4;
	/** Condition value for contains nonminimum fetch profile. */
	public static final int QP_CONTAINS_NONMINIMUM_FETCH_PROFILE = 8;
	/** Condition value for contains pagination. */
	public static final int QP_CONTAINS_PAGINATION = 16;

	/** Prohibit instantiation. */
	private QueryProfileUtility() { }
	
	/**
	 * Validate a QueryProfile object, checking for it meeting a set
	 * of bitwise specified conditions.
	 */
	public static void validateQueryProfile(Context requestingContext,
		QueryProfile qp, int iIllegalAspects)
		throws OperationUnsupportedException
	{
		// Checks run in a fixed order, and the first aspect that is both barred and present
		// throws. Bits combine with OR; for example, QP_CONTAINS_SORT | QP_CONTAINS_DEPTH = 5.
		// When iIllegalAspects is 0, qp is never read.
		if ((0 != (iIllegalAspects & QP_CONTAINS_SORT))
			&& (qp.getSort() != null)
			&& (qp.getSort().isEmpty() == false))
		{
			throw new OperationUnsupportedException(requestingContext,
				CollabResourceBundle.QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_SORT);
		}
		if ((0 != (iIllegalAspects & QP_CONTAINS_RESTRICTION))
			&& (qp.getRestriction() != null))
		{
			throw new OperationUnsupportedException(requestingContext,
				CollabResourceBundle.QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_RESTRICTION);
		}
		if ((0 != (iIllegalAspects & QP_CONTAINS_DEPTH))
			&& (qp.getDepth() != 0))
		{
			throw new OperationUnsupportedException(requestingContext,
				CollabResourceBundle.QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_DEPTH);
		}
		if ((0 != (iIllegalAspects & QP_CONTAINS_NONMINIMUM_FETCH_PROFILE))
			&& (qp.getFetchProfile() != FetchProfile.MINIMUM))
		{
			throw new OperationUnsupportedException(requestingContext,
				CollabResourceBundle.QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_NONMINIMUM_FETCHPROFILE);
		}
		if ((0 != (iIllegalAspects & QP_CONTAINS_PAGINATION))
			&& ((qp.getStartIndex() != -1)
				||
				(qp.getLength() != -1)))
		{
			throw new OperationUnsupportedException(requestingContext,
				CollabResourceBundle.QUERYPROFILEUTILITY_VALIDATEQP_CONTAINS_PAGINATION);
		}
	}
}
