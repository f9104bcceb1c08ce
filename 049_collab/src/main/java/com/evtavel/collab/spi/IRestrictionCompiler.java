package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.impl.BinaryRestriction;
import com.evtavel.collab.impl.CompareRestriction;
import com.evtavel.collab.impl.ContentRestriction;
import com.evtavel.collab.impl.ExistsRestriction;
import com.evtavel.collab.impl.LogicalRestriction;
import com.evtavel.collab.impl.NotRestriction;
import com.evtavel.collab.impl.SizeRestriction;
import com.evtavel.collab.impl.ValueRestriction;

/**
 * For adapters that need to implement their own restriction handling,
 * this interface lets restrictions be compiled into an adapter-specific form.
 * <p>
 * The compiled restrictions are opaque to the caller.
 * Implementations internally define what it means to "compile" a restriction.
 */

public interface IRestrictionCompiler {
	/** Gets the compiled version of this logical restriction, or null. */
	public Object compileRestriction(LogicalRestriction restriction) 
		throws CollaborationException;
	
	/** Gets the compiled version of this value restriction, or null. */
	public Object compileRestriction(ValueRestriction restriction)
		throws CollaborationException;
	
	/** Gets the compiled version of this content restriction, or null. */
	public Object compileRestriction(ContentRestriction restriction)
		throws CollaborationException;
	
	/** Gets the compiled version of this compare restriction, or null. */
	public Object compileRestriction(CompareRestriction restriction)
		throws CollaborationException;
	
	/** Gets the compiled version of this exist restriction, or null. */
	public Object compileRestriction(ExistsRestriction restriction)
		throws CollaborationException;
	
	/** Gets the compiled version of this size restriction, or null. */
	public Object compileRestriction(SizeRestriction restriction)
		throws CollaborationException;
	
	/** Gets the compiled version of this not restriction, or null. */
	public Object compileRestriction(NotRestriction restriction)
		throws CollaborationException;
	
	/** Gets the compiled version of this binary restriction, or null. */
	public Object compileRestriction(BinaryRestriction restriction)
		throws CollaborationException;	
}
