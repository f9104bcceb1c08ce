package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

/**
 * An XML GLOBALROLES.
 *
 * This is a complex type.
 */
public class GLOBALROLESImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.security.xmlbeans.securityPolicy.GLOBALROLES
{
    private static final long serialVersionUID = 1L;
    
    public GLOBALROLESImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * Children are matched on this exact namespace and local name; a ROLE in any other namespace
     * is ignored.
     */
    private static final javax.xml.namespace.QName ROLE$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "ROLE");
    
    
    /**
     * Gets array of all "ROLE" elements
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.ROLE[] getROLEArray()
    {
        // Every store access in this class is made under monitor(), so a count or array read here
        // is not interleaved with edits made through this object.
        synchronized (monitor())
        {
            // A detached object is rejected here, before get_store() is used.
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(ROLE$0, targetList);
            // The array is sized to the list, so toArray fills it in place; with no ROLE children
            // the result is empty, never null.
            com.bea.propagation.security.xmlbeans.securityPolicy.ROLE[] result = new com.bea.propagation.security.xmlbeans.securityPolicy.ROLE[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "ROLE" element
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.ROLE getROLEArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.security.xmlbeans.securityPolicy.ROLE target = null;
            target = (com.bea.propagation.security.xmlbeans.securityPolicy.ROLE)get_store().find_element_user(ROLE$0, i);
            // A null from the store means there is no ith ROLE. It is raised as
            // IndexOutOfBoundsException, so this getter never returns null.
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "ROLE" element
     */
    public int sizeOfROLEArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(ROLE$0);
        }
    }
    
    /**
     * Sets array of all "ROLE" element
     */
    public void setROLEArray(com.bea.propagation.security.xmlbeans.securityPolicy.ROLE[] rOLEArray)
    {
        check_orphaned();
        arraySetterHelper(rOLEArray, ROLE$0);
    }
    
    /**
     * Sets ith "ROLE" element
     */
    public void setROLEArray(int i, com.bea.propagation.security.xmlbeans.securityPolicy.ROLE rOLE)
    {
        generatedSetterHelperImpl(rOLE, ROLE$0, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ROLE" element
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.ROLE insertNewROLE(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.security.xmlbeans.securityPolicy.ROLE target = null;
            // The new empty ROLE goes in at position i, and later ROLEs shift up by one.
            target = (com.bea.propagation.security.xmlbeans.securityPolicy.ROLE)get_store().insert_element_user(ROLE$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ROLE" element
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.ROLE addNewROLE()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.security.xmlbeans.securityPolicy.ROLE target = null;
            target = (com.bea.propagation.security.xmlbeans.securityPolicy.ROLE)get_store().add_element_user(ROLE$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "ROLE" element
     */
    public void removeROLE(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing shifts later ROLEs down, so indexes taken before the call are stale.
            get_store().remove_element(ROLE$0, i);
        }
    }
}
