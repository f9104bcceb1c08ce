/*
 * Base for restrictions that join sub-restrictions, held in a set, with AND or OR. Subclasses
 * supply the type and the logical name. Equality compares the sub-restriction sets and containsKey
 * searches them recursively. toString and the digest visit them in the set's iteration order, each
 * adding an operator or marker chosen by whether this is an AND restriction.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.ArraySet;
import com.evtavel.collab.util.DigestUtility;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Set;

public abstract class LogicalRestriction extends CompilableRestriction
	implements Serializable
{
	private static final byte[] MAGIC_AND_RESTRICTION =
		new byte[] { (byte) 0x5b, (byte) 0x4d, (byte) 0x14, (byte) -103 };

	private static final byte[] MAGIC_OR_RESTRICTION =
		new byte[] { (byte) -33, (byte) 0x2c, (byte) 0x76, (byte) 0x3b };

	protected Set m_subRestrictions;
    
    protected LogicalRestriction(Restriction[] subRestrictions)
    {
        // As a Set, the container keeps equal sub-restrictions only once, so size() can be smaller
        // than the array length; a null array causes a NullPointerException.
        m_subRestrictions = new ArraySet(Arrays.asList(subRestrictions));
    }

    
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        
        LogicalRestriction that = (LogicalRestriction) obj;
        // Set equality, so the order in which the sub-restrictions were given makes no difference.
        return m_subRestrictions.equals(that.m_subRestrictions);
    }

    
    public int size()
    {
        return m_subRestrictions.size();
    }

    
    public CompilableRestriction[] toArray()
    {
        // Every element must be a CompilableRestriction, or toArray throws ArrayStoreException.
        CompilableRestriction[] restrictions = new CompilableRestriction[size()];
        return (CompilableRestriction[]) m_subRestrictions.toArray(restrictions);
    }

    
    public abstract String getLogical();
    
    
    public boolean containsKey(Key k, boolean bRecursive)
    {
        // With bRecursive false the answer is false without any sub-restriction being looked at;
        // with true the search stops at the first sub-restriction that contains k.
        boolean bFound = false;
        if (bRecursive)
        {
            Restriction[] subs = toArray();
            for (int i=0; i<subs.length; i++)
            {
                if (subs[i].containsKey(k, true))
                {
                    bFound = true;
                    break;
                }
            }
        }
        return bFound;
    }
    
    
    public Object compile(IRestrictionCompiler compiler)
        throws CollaborationException
    {
        return compiler.compileRestriction(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // For TYPE_AND with sub-restrictions printing (A) and (B), the result is ((A) & (B)); any
        // other type uses | as the operator.
        char opChar = (getType() == TYPE_AND) ? '&' : '|';
        CompilableRestriction[] subs = toArray();
        buf.append("(");
        for (int i=0; i<subs.length; ++i)
        {
            if (i > 0) {
            	buf.append(" ");
            	buf.append(opChar);
            	buf.append(" ");
            }
            
            buf.append(subs[i].toString());
        }
        buf.append(")");
        
        return buf.toString();
     }

	public void updateDigest(MessageDigest digest) {
		// The AND or OR marker comes first, followed by each sub-restriction in set iteration
		// order, so the digest depends on that order.
		if (this instanceof AndRestriction) {
			DigestUtility.updateDigestObject(digest, MAGIC_AND_RESTRICTION);
		} else {
			DigestUtility.updateDigestObject(digest, MAGIC_OR_RESTRICTION);
		}
		
		Restriction[] subs = toArray();

		for (int i = 0; i < subs.length; i++) {
			DigestUtility.updateDigestObject(digest, subs[i]);
		}
	}
}
