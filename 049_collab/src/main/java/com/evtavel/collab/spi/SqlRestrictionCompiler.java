package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.impl.CompilableRestriction;
import com.evtavel.collab.impl.LogicalRestriction;
import com.evtavel.collab.impl.NotRestriction;

/**
 * Basic implementation of IRestrictionCompiler that compiles collab restrictions
 * to a String SQL representation.
 * <p>
 * This class implements a generic SQL-specific algorithm, but must be subclassed to provide
 * the specific SQl language required by the target SQL implementation.
 * </p>
 */
public abstract class SqlRestrictionCompiler implements IRestrictionCompiler
{
	/**
	 * Base compilation method for logical expressions.
	 * 
	 * @param restriction LogicalRestriction object to compile.
	 * @return String representing the compiled restriction, or null.
	 * @throws CollaborationException 
	 */
	public Object compileRestriction(LogicalRestriction restriction) throws CollaborationException {
		// Null means no SQL was produced. It is returned for no subs, for a failed AND member, and
		// when every sub fails to compile.
		CompilableRestriction[] subs = restriction.toArray();
		// (1) Process all the sub-restrictions
		Object compiled = null;
		if (subs.length == 0) { // no sub-restrictions: nothing to compile
		} else if (subs.length == 1) { // we can trim off an extra layer!
			// A single sub is returned as it is, with no added parentheses or operator.
			compiled = subs[0].compile(this);
		} else {
			StringBuffer sb = new StringBuffer();
			// The operator text is padded with spaces. For example, subs a and b give "(a AND b)".
			String sLogical = " " + restriction.getLogical() + " ";
			boolean bFirst = true; 
			for (int i=0 ; i< subs.length;i++) {
				// Null entries are skipped and never fail the whole restriction.
				if (subs[i] == null) continue;
				Object compiledSub = subs[i].compile(this);
				if (compiledSub != null) {
					// The opening parenthesis is written only when the first sub compiles. This
					// keeps bFirst as the test for whether anything was written.
					if (bFirst) {
						sb.append('(');
						bFirst = false;
					} else {
						sb.append(sLogical);
					}
					sb.append(compiledSub);
				} else {
					if (restriction.getType() == 1) { //AND: if one sub query dies, the restriction fails
						return null;
					}
					// OR: dump any subelement that doesn't compile, unless they all don't compile.
				}
			}
			if (false == bFirst) {
				sb.append(')');
				compiled = sb.toString();
			} else {
				compiled = null;
			}
		}
		return compiled;
	}
	
	/**
	 * Compile a NotRestriction.
	 * @param restriction NotRestriction object to compile.
	 * @return String representing the compiled restriction, or null.
	 * @throws CollaborationException 
	 */
	public Object compileRestriction(NotRestriction restriction) throws CollaborationException 
	{
		// compile() must return a String or null here, or the cast throws.
		CompilableRestriction sub = restriction.getSubRestriction();
		if (sub == null) return null;  // should never happen
		String compiledSub = (String)sub.compile(this);
		if (compiledSub == null) { //check for un-compilable sub restrction
		    // An uncompilable sub yields the constant-false "1=0".
		    return "1=0";
		} else if (compiledSub.equals("1=0")) { //not false is true
		    // Negating "1=0" leaves no condition, so null is returned instead of "(NOT 1=0)".
		    return null; //optimize the whole thing away
		} else {
		    return "(NOT " + compiledSub + ")";
		}
	}

}
