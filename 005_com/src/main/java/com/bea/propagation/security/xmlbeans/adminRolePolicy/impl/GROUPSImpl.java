package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUP;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.GROUPS;

/**
 * An XML GROUPS(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
 *
 * This is a complex type.
 */
public class GROUPSImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements GROUPS
{
    /**
     * Held at 1 so Java serialization keeps reading earlier serialized forms; changing it makes
     * those fail to load.
     */
    private static final long serialVersionUID = 1L;
    
    public GROUPSImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Elements match on namespace and local name together, so a GROUP child in any other namespace
     * is neither counted nor returned.
     */
    private static final javax.xml.namespace.QName GROUP$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "GROUP");
    
    
    /**
     * Gets array of all "GROUP" elements
     */
    @Override
    public GROUP[] getGROUPArray()
    {
        // Search and copy run under one monitor lock so the element list cannot change in between.
        // With no GROUP children the result is an empty array, never null.
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(GROUP$0, targetList);
            GROUP[] result = new GROUP[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "GROUP" element
     */
    @Override
    public GROUP getGROUPArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            GROUP target = null;
            target = (GROUP)get_store().find_element_user(GROUP$0, i);
            
            // When the store finds nothing at i, for example i = 2 with only two GROUP children,
            // this throws instead of returning null.
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "GROUP" element
     */
    @Override
    public int sizeOfGROUPArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(GROUP$0);
        }
    }
    
    /**
     * Sets array of all "GROUP" element WARNING: This method is not atomicaly synchronized.
     */
    @Override
    public void setGROUPArray(GROUP[] groupArray)
    {
        // check_orphaned runs before the helper, so a detached value fails before any GROUP child
        // is replaced.
        check_orphaned();
        arraySetterHelper(groupArray, GROUP$0);
    }
    
    /**
     * Sets ith "GROUP" element
     */
    @Override
    public void setGROUPArray(int i, GROUP group)
    {
        generatedSetterHelperImpl(group, GROUP$0, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "GROUP" element
     */
    @Override
    public GROUP insertNewGROUP(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            GROUP target = null;
            target = (GROUP)get_store().insert_element_user(GROUP$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "GROUP" element
     */
    @Override
    public GROUP addNewGROUP()
    {
        synchronized (monitor())
        {
            check_orphaned();
            GROUP target = null;
            target = (GROUP)get_store().add_element_user(GROUP$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "GROUP" element
     */
    @Override
    public void removeGROUP(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later GROUP children move down one index, so an index read before this call may
            // point elsewhere afterwards.
            get_store().remove_element(GROUP$0, i);
        }
    }
}
