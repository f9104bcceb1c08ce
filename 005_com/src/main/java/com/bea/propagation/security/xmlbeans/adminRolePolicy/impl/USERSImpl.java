package com.bea.propagation.security.xmlbeans.adminRolePolicy.impl;

import com.bea.propagation.security.xmlbeans.adminRolePolicy.USER;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.USERS;

/**
 * An XML USERS(@http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0).
 *
 * This is a complex type.
 */
public class USERSImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements USERS
{
    /**
     * Held at 1 so Java serialization keeps reading earlier serialized forms; changing it makes
     * those fail to load.
     */
    private static final long serialVersionUID = 1L;
    
    public USERSImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Only USER children in the policy namespace are matched; other USER elements are invisible to
     * these methods.
     */
    private static final javax.xml.namespace.QName USER$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/admin-role-policy/9.0", "USER");
    
    
    /**
     * Gets array of all "USER" elements
     */
    @Override
    public USER[] getUSERArray()
    {
        // Search and copy happen under one monitor lock. With no USER children the result is an
        // empty array, never null.
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(USER$0, targetList);
            USER[] result = new USER[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "USER" element
     */
    @Override
    public USER getUSERArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            USER target = null;
            target = (USER)get_store().find_element_user(USER$0, i);
            
            // No USER at index i, for example i = 3 with three children, is reported as an
            // exception rather than as null.
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "USER" element
     */
    @Override
    public int sizeOfUSERArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(USER$0);
        }
    }
    
    /**
     * Sets array of all "USER" element WARNING: This method is not atomicaly synchronized.
     */
    @Override
    public void setUSERArray(USER[] userArray)
    {
        // check_orphaned runs first so a detached value fails before any USER child is replaced.
        check_orphaned();
        arraySetterHelper(userArray, USER$0);
    }
    
    /**
     * Sets ith "USER" element
     */
    @Override
    public void setUSERArray(int i, USER user)
    {
        generatedSetterHelperImpl(user, USER$0, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "USER" element
     */
    @Override
    public USER insertNewUSER(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            USER target = null;
            // The new USER takes position i and every child from i onward moves up one index.
            target = (USER)get_store().insert_element_user(USER$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "USER" element
     */
    @Override
    public USER addNewUSER()
    {
        synchronized (monitor())
        {
            check_orphaned();
            USER target = null;
            target = (USER)get_store().add_element_user(USER$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "USER" element
     */
    @Override
    public void removeUSER(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Every later USER child moves down one index after this removal.
            get_store().remove_element(USER$0, i);
        }
    }
}
