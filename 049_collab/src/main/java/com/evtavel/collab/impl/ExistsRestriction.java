/*
 * Restriction that holds when a given key is present. The key is its only state, and it alone
 * drives equality, hash, text form, containsKey and digest; compiling hands the restriction to an
 * IRestrictionCompiler.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;

public class ExistsRestriction extends CompilableRestriction 
	implements Serializable, IDigestSupport
{
	private static final byte[] MAGIC_EXISTS_RESTRICTION =
		new byte[] { 0x09, 0x2e, 0x01, (byte) 0xad };

	private Key m_key;
    
    public ExistsRestriction(Key key)
    {
        m_key = key;
    }

    
    public boolean equals(Object obj)
    {
        // The cast relies on super.equals having rejected other objects; m_key must be non-null
        // here and in hashCode, or a NullPointerException follows.
        if (!super.equals(obj))
            return false;
        
        ExistsRestriction opr = (ExistsRestriction) obj;
        return m_key.equals(opr.m_key);
    }

    
    public int hashCode()
    {
        return m_key.hashCode() ^ 0x66626FD4;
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

    
    public int getType()
    {
        return TYPE_EXISTS;
    }

    
    public boolean containsKey(Key k, boolean bRecursive)
    {
        // bRecursive is ignored, since there are no sub-restrictions to search.
        return (getKey().equals(k));
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("(EXISTS (");
        buf.append(getKey().getID());
        buf.append("))");
        
        return buf.toString();
     }

	/**
	 * The digest takes the fixed marker first and then the key; since the key is the only state,
	 * nothing else is added.
	 */
	public void updateDigest(MessageDigest digest) {
		DigestUtility.updateDigestObject(digest, MAGIC_EXISTS_RESTRICTION);
		DigestUtility.updateDigestObject(digest, getKey());
	}
}
