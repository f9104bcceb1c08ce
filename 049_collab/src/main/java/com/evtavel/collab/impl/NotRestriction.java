package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * This class represents a logical Not operation among Restriction entities.
 *
 */
public class NotRestriction extends CompilableRestriction implements Serializable, IDigestSupport
{
    
    ////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////
    
    /**
     * A magic number for use in the digest code
     */
    private static final byte[] MAGIC_NOT_RESTRICTION = 
        new byte[] { (byte)0x1a, (byte)0x36, (byte)0xc4, (byte)0xd0 };

    /**
     * Creates an NotRestriction
     * 
     * @param subRestriction the sub-restriction
     */
    public NotRestriction(Restriction subRestriction)
    {
        // The cast throws ClassCastException unless the argument is a CompilableRestriction. A
        // null argument is stored, and hashCode, toString, containsKey and updateDigest then fail
        // on it.
        m_subRestriction = (CompilableRestriction)subRestriction;
    }

    ////////////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////////////

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        // The cast below throws ClassCastException unless super.equals has already returned false
        // for every object that is not a NotRestriction.
        if (!super.equals(obj)) return false;

        NotRestriction opr = (NotRestriction)obj;
        return m_subRestriction.equals(opr.m_subRestriction);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // The offset keeps a NOT's hash apart from its operand's hash. Equal NOTs have equal
        // sub-restrictions, so their hashes also match.
        return m_subRestriction.hashCode() - 300700748;
    }

    /**
     * Compiles this Restriction according to the Restriction compiler.
     * 
     * @param compiler the <code>IRestrictionCompiler</code> used to compile this Restriction
     * 
     * @return a compiled representation of this Restriction according to the <code>IRestrictionCompiler</code>
     * @throws CollaborationException on error
     */
    public Object compile(IRestrictionCompiler compiler) throws CollaborationException
    {
        return compiler.compileRestriction(this);
    }
    
    public int getType()
    {
        // Type code of a NOT; OrRestriction uses 1.
        return TYPE_NOT;
    }

    public CompilableRestriction getSubRestriction()
    {
        return m_subRestriction;
    }

    /**
     * Indicates whether this Restriction refers to the specified key.  If the restriction is the compound form,
     * and bRecursive is true, this method descends into constituent Restrictions recursively.
     * 
     * @param k the key in question
     * @param bRecursive whether or not to apply this method to constituent parts.
     * @return whether or not the key is referred to by the Restriction
     */
    public boolean containsKey(Key k, boolean bRecursive)
    {
        // A NOT refers to no key of its own, so the answer is always the operand's, whatever
        // bRecursive is.
        return getSubRestriction().containsKey(k, bRecursive);
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // The output is the operand's text prefixed with "!".
        buf.append("!");
        buf.append(getSubRestriction().toString());
        return buf.toString();
    }

    /**
     * @see com.evtavel.collab.util.IDigestSupport#updateDigest(java.security.MessageDigest)
     */
    public void updateDigest(MessageDigest digest)
    {
        // The marker bytes go in before the operand so that NOT(x) digests differently from x
        // alone. Keep this order.
        DigestUtility.updateDigestObject(digest, MAGIC_NOT_RESTRICTION);
        DigestUtility.updateDigestObject(digest, getSubRestriction());
    }

    ////////////////////////////////////////////////
    // Member variables
    ////////////////////////////////////////////////

    private CompilableRestriction m_subRestriction;
}
