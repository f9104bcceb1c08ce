/*
 * Restriction that matches a text value against one key, with a where-type for full-string, prefix
 * or substring matching and a flag for ignoring case. It compiles by handing itself to an
 * IRestrictionCompiler, and its equality, hash, text form and digest all cover the same four
 * fields.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.spi.IRestrictionCompiler;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;

public class ContentRestriction extends CompilableRestriction
	implements Serializable, IDigestSupport
{
	private static final byte[] MAGIC_CONTENT_RESTRICTION =
		new byte[] { (byte) -107, (byte) 0x78, (byte) -18, (byte) -98 };

	private static final byte[] MAGIC_CONTENT_RESTRICTION_1 =
		new byte[] { (byte) 0x2a, (byte) 0x0d, (byte) 0x13, (byte) -90 };

	private static final byte[] MAGIC_CONTENT_RESTRICTION_2 =
		new byte[] { (byte) -80, (byte) -93, (byte) -29, (byte) 7 };

    private Key m_key;
    private String m_sValue;
    private int m_iMatchWhere;
    private boolean m_bIgnoreCase;
    
    public ContentRestriction(Key key, String sValue, int iWhereType, 
        boolean bIgnoreCase)
    {
        m_key = key;
        m_sValue = sValue;
        m_iMatchWhere = iWhereType;
        m_bIgnoreCase = bIgnoreCase;
    }
    
    public boolean getIgnoreCase()
    {
        return m_bIgnoreCase;
    }
    
    public Object compile(IRestrictionCompiler compiler)
        throws CollaborationException
    {
        return compiler.compileRestriction(this);
    }
    
    
    public int getType()
    {
        return TYPE_CONTENT;
    }
    
    
    public int getWhereType()
    {
        return m_iMatchWhere;
    }
    
    
    public Key getKey()
    {
        return m_key;
    }
    
    
    public String getValue()
    {
        return m_sValue;
    }
    
    
    public int hashCode()
    {
        // Key, where-type and a fixed constant are combined by XOR, the value joins only when it
        // is non-null, and ignore-case negates the total, so restrictions that differ only in case
        // sensitivity usually hash apart.
        int iHash = m_key.hashCode() ^ m_iMatchWhere ^ 0x2A55F65F;
        if (m_sValue != null)
        {
            iHash ^= m_sValue.hashCode();
        }
        
        if (m_bIgnoreCase)
        {
            iHash = -iHash;
        }
        return iHash;
    }
    
    
    public boolean equals(Object obj)
    {
        // The cast relies on super.equals having returned false for objects it cannot compare; a
        // null value equals only another null value.
        if (!super.equals(obj))
            return false;
        
        ContentRestriction opr = (ContentRestriction) obj;
        return (m_iMatchWhere == opr.m_iMatchWhere)
            && m_key.equals(opr.m_key)
            && (m_bIgnoreCase == opr.m_bIgnoreCase)
            && ((m_sValue == opr.m_sValue) 
                || ((m_sValue != null) && (m_sValue.equals(opr.m_sValue))));
    }
    

    public boolean containsKey(Key k, boolean bRecursive)
    {
        // bRecursive plays no part, since this restriction has no sub-restrictions.
        return (getKey().equals(k));
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("(");
        buf.append(getKey().getID());
        // A where-type outside the three named constants adds nothing, so the key ID and the value
        // are printed with no separator between them.
        switch(getWhereType())
        {
        	case WHERE_FULLSTRING:
        	{
        		buf.append(" WHERE_FULLSTRING ");
        		break;
        	}
        	case WHERE_PREFIX:
        	{
        		buf.append(" WHERE_PREFIX ");
        		break;
        	}
        	case WHERE_SUBSTRING:
        	{
        		buf.append(" WHERE_SUBSTRING ");
        		break;
        	}
        }
        
        buf.append(getValue());
        buf.append(")");
        
        return buf.toString();
     }

	/**
	 * Order is marker, key, where-type, value, then case marker. Changing the order or a marker
	 * changes every digest produced.
	 */
	public void updateDigest(MessageDigest digest) {
		DigestUtility.updateDigestObject(digest, MAGIC_CONTENT_RESTRICTION);
		DigestUtility.updateDigestObject(digest, getKey());
		DigestUtility.updateDigestInt(digest, getWhereType());
		DigestUtility.updateDigestObject(digest, getValue());
		
		// Ignore-case is digested as one of two distinct markers, so restrictions that match in
		// everything except that flag digest differently.
		if (getIgnoreCase()) {
			DigestUtility.updateDigestObject(digest, MAGIC_CONTENT_RESTRICTION_1);
		
		} else {
			DigestUtility.updateDigestObject(digest, MAGIC_CONTENT_RESTRICTION_2);
		}
			
	}
}
