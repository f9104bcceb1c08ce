package com.bea.propagation.security.xmlbeans.securityPolicy.impl;

/**
 * An XML GROUPS.
 *
 * This is a complex type.
 */
public class GROUPSImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.propagation.security.xmlbeans.securityPolicy.GROUPS
{
    private static final long serialVersionUID = 1L;
    
    public GROUPSImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * Children are matched on this exact namespace and local name "GROUP"; elements with other
     * names or namespaces are ignored.
     */
    private static final javax.xml.namespace.QName GROUP$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/p13n/management/inventory/security/security-policy/9.0", "GROUP");
    
    
    /**
     * Gets array of all "GROUP" elements
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.GROUP[] getGROUPArray()
    {
        // Every store access in this class is made under monitor(), so a count or array read here
        // is not interleaved with edits made through this object.
        synchronized (monitor())
        {
            // A detached object is rejected here, before get_store() is used.
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(GROUP$0, targetList);
            // The array is sized to the list, so toArray fills it in place; with no GROUP children
            // the result is empty, never null.
            com.bea.propagation.security.xmlbeans.securityPolicy.GROUP[] result = new com.bea.propagation.security.xmlbeans.securityPolicy.GROUP[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "GROUP" element
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.GROUP getGROUPArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.security.xmlbeans.securityPolicy.GROUP target = null;
            target = (com.bea.propagation.security.xmlbeans.securityPolicy.GROUP)get_store().find_element_user(GROUP$0, i);
            // A null from the store means there is no ith GROUP. It is raised as
            // IndexOutOfBoundsException, so this getter never returns null.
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
    public int sizeOfGROUPArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(GROUP$0);
        }
    }
    
    /**
     * Sets array of all "GROUP" element
     */
    public void setGROUPArray(com.bea.propagation.security.xmlbeans.securityPolicy.GROUP[] gROUPArray)
    {
        check_orphaned();
        arraySetterHelper(gROUPArray, GROUP$0);
    }
    
    /**
     * Sets ith "GROUP" element
     */
    public void setGROUPArray(int i, com.bea.propagation.security.xmlbeans.securityPolicy.GROUP gROUP)
    {
        generatedSetterHelperImpl(gROUP, GROUP$0, i, (short) 2);
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "GROUP" element
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.GROUP insertNewGROUP(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.security.xmlbeans.securityPolicy.GROUP target = null;
            // The new empty GROUP goes in at position i, and later GROUPs shift up by one.
            target = (com.bea.propagation.security.xmlbeans.securityPolicy.GROUP)get_store().insert_element_user(GROUP$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "GROUP" element
     */
    public com.bea.propagation.security.xmlbeans.securityPolicy.GROUP addNewGROUP()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.propagation.security.xmlbeans.securityPolicy.GROUP target = null;
            target = (com.bea.propagation.security.xmlbeans.securityPolicy.GROUP)get_store().add_element_user(GROUP$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "GROUP" element
     */
    public void removeGROUP(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing shifts later GROUPs down, so indexes taken before the call are stale.
            get_store().remove_element(GROUP$0, i);
        }
    }
}
