package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.METAINFO;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.NAMEVALUE;

/**
 * An XML METAINFO(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
 *
 * This is a complex type.
 */
public class METAINFOImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements METAINFO
{
    /**
     * Held at 1 so Java serialization keeps reading earlier serialized forms; changing it makes
     * those fail to load.
     */
    private static final long serialVersionUID = 1L;
    
    public METAINFOImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The local name is NAME_VALUE with the underscore, in the policy namespace; a child spelled
     * or qualified any other way is not matched.
     */
    private static final javax.xml.namespace.QName NAMEVALUE$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "NAME_VALUE");
    
    
    /**
     * Gets array of all "NAME_VALUE" elements
     */
    @Override
    public NAMEVALUE[] getNAMEVALUEArray()
    {
        // Search and copy share one monitor lock so the result is a consistent snapshot. No
        // NAME_VALUE children give an empty array, never null.
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(NAMEVALUE$0, targetList);
            NAMEVALUE[] result = new NAMEVALUE[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "NAME_VALUE" element
     */
    @Override
    public NAMEVALUE getNAMEVALUEArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NAMEVALUE target = null;
            // A null lookup means no element at i, for example i = 1 with one child, and is turned
            // into an exception below.
            target = (NAMEVALUE)get_store().find_element_user(NAMEVALUE$0, i);
            
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "NAME_VALUE" element
     */
    @Override
    public int sizeOfNAMEVALUEArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(NAMEVALUE$0);
        }
    }
    
    /**
     * Sets array of all "NAME_VALUE" element WARNING: This method is not atomicaly synchronized.
     */
    @Override
    public void setNAMEVALUEArray(NAMEVALUE[] namevalueArray)
    {
        // The orphan check comes first so a detached value fails before any NAME_VALUE child is
        // touched.
        check_orphaned();
        arraySetterHelper(namevalueArray, NAMEVALUE$0);
    }
    
    /**
     * Sets ith "NAME_VALUE" element
     */
    @Override
    public void setNAMEVALUEArray(int i, NAMEVALUE namevalue)
    {
        generatedSetterHelperImpl(namevalue, NAMEVALUE$0, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "NAME_VALUE" element
     */
    @Override
    public NAMEVALUE insertNewNAMEVALUE(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            NAMEVALUE target = null;
            // The new child takes position i, so the child formerly at i is now at i + 1.
            target = (NAMEVALUE)get_store().insert_element_user(NAMEVALUE$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "NAME_VALUE" element
     */
    @Override
    public NAMEVALUE addNewNAMEVALUE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NAMEVALUE target = null;
            target = (NAMEVALUE)get_store().add_element_user(NAMEVALUE$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "NAME_VALUE" element
     */
    @Override
    public void removeNAMEVALUE(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Every later NAME_VALUE child moves down one index after this removal.
            get_store().remove_element(NAMEVALUE$0, i);
        }
    }
}
