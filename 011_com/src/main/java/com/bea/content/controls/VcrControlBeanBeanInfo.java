/*
 * Supplies JavaBeans introspection data for VcrControlBean. It gives a bean descriptor with a
 * persistence delegate, 24 property descriptors matching the bean's setters and getters, and empty
 * method and event-set descriptor arrays. Each public getter allocates an array of exact size and
 * fills it through a protected init method starting at index 0. It wraps any
 * IntrospectionException in an unchecked ControlException. Subclasses can use the protected
 * constructor and the idx offset to append their own entries after these.
 */
package com.bea.content.controls;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

public class VcrControlBeanBeanInfo extends ControlBeanInfo
{

    public VcrControlBeanBeanInfo()
    {
        super(VcrControlBean.class);
    }

    /**
     * Lets a subclass bean-info describe a different bean class through the same base.
     */
    protected VcrControlBeanBeanInfo(Class cls)
    {
        super(cls);
    }

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor(VcrControlBean.class);
        bd.setName("VcrControlBean");
        bd.setDisplayName("VcrControlBean");
        // XMLEncoder reads the "persistenceDelegate" value from a BeanDescriptor to pick how the
        // bean is written out.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Empty, because the array it receives from getMethodDescriptors has length zero.
     */
    protected void initMethodDescriptors(MethodDescriptor[] md, int idx) throws IntrospectionException
    {

	}

    public MethodDescriptor[] getMethodDescriptors()
    {
        MethodDescriptor[] methodDescriptors = new MethodDescriptor[0];
        // The init call can only throw if a subclass override adds descriptors; the exception is
        // then turned into a ControlException.
        try { initMethodDescriptors(methodDescriptors, 0); }
        catch (java.beans.IntrospectionException ie)
        {
            throw new ControlException("Unable to create MethodDescriptor", ie);
        }
        return methodDescriptors;
    }

    /**
     * Fills pd from idx upward with one entry per property, 24 in all when idx is 0. A
     * PropertyDescriptor built from method names throws IntrospectionException if a named method
     * is missing on VcrControlBean.
     */
    protected void initPropertyDescriptors(PropertyDescriptor[] pd, int idx) throws IntrospectionException
    {
        // The first two properties have both getter and setter, so they are readable and writable.
        PropertyDescriptor p = new PropertyDescriptor("controlImplementation", VcrControlBean.class, "getControlImplementation", "setControlImplementation");
        pd[idx++] = p;

        p = new PropertyDescriptor("repositoryName", VcrControlBean.class, "getRepositoryName", "setRepositoryName");
        pd[idx++] = p;

        // A null read-method name makes this property write-only, since the bean has no
        // getNodeType.
        p = new PropertyDescriptor("nodeType", VcrControlBean.class, null, "setNodeType");
        pd[idx++] = p;

        p = new PropertyDescriptor("parentTypeName", VcrControlBean.class, null, "setParentTypeName");
        pd[idx++] = p;

        p = new PropertyDescriptor("isHierarchyNode", VcrControlBean.class, null, "setIsHierarchyNode");
        pd[idx++] = p;

        // Property name "setNodeNameFromTitle" therefore gets the setter
        // "setSetNodeNameFromTitle".
        p = new PropertyDescriptor("setNodeNameFromTitle", VcrControlBean.class, null, "setSetNodeNameFromTitle");
        pd[idx++] = p;

        p = new PropertyDescriptor("createNode", VcrControlBean.class, null, "setCreateNode");
        pd[idx++] = p;

        p = new PropertyDescriptor("isObjectClassSearchable", VcrControlBean.class, null, "setIsObjectClassSearchable");
        pd[idx++] = p;

        p = new PropertyDescriptor("expression", VcrControlBean.class, null, "setExpression");
        pd[idx++] = p;

        p = new PropertyDescriptor("beanType", VcrControlBean.class, null, "setBeanType");
        pd[idx++] = p;

        p = new PropertyDescriptor("removeResults", VcrControlBean.class, null, "setRemoveResults");
        pd[idx++] = p;


        // These 13 entries correspond to the members of the nested Property annotation, in
        // declaration order.
        p = new PropertyDescriptor("name", VcrControlBean.class, null, "setName");
        pd[idx++] = p;

        p = new PropertyDescriptor("type", VcrControlBean.class, null, "setType");
        pd[idx++] = p;

        p = new PropertyDescriptor("nestedTypeName", VcrControlBean.class, null, "setNestedTypeName");
        pd[idx++] = p;

        p = new PropertyDescriptor("description", VcrControlBean.class, null, "setDescription");
        pd[idx++] = p;

        p = new PropertyDescriptor("isReadOnly", VcrControlBean.class, null, "setIsReadOnly");
        pd[idx++] = p;

        p = new PropertyDescriptor("isMandatory", VcrControlBean.class, null, "setIsMandatory");
        pd[idx++] = p;

        p = new PropertyDescriptor("isMultiValued", VcrControlBean.class, null, "setIsMultiValued");
        pd[idx++] = p;

        p = new PropertyDescriptor("isPrimary", VcrControlBean.class, null, "setIsPrimary");
        pd[idx++] = p;

        p = new PropertyDescriptor("isKeyField", VcrControlBean.class, null, "setIsKeyField");
        pd[idx++] = p;

        p = new PropertyDescriptor("isExplicit", VcrControlBean.class, null, "setIsExplicit");
        pd[idx++] = p;

        p = new PropertyDescriptor("isSearchable", VcrControlBean.class, null, "setIsSearchable");
        pd[idx++] = p;

        p = new PropertyDescriptor("isInherited", VcrControlBean.class, null, "setIsInherited");
        pd[idx++] = p;

        p = new PropertyDescriptor("restrictions", VcrControlBean.class, null, "setRestrictions");
        pd[idx++] = p;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // The size must equal the number of entries written by initPropertyDescriptors. With 25
        // entries the last write throws ArrayIndexOutOfBoundsException; with 23 the last slot
        // stays null.
        PropertyDescriptor[] pd = new PropertyDescriptor[24];
        try { initPropertyDescriptors(pd, 0); }
        catch (java.beans.IntrospectionException ie)
        {
            throw new ControlException("Unable to create PropertyDescriptor", ie);
        }
        return pd;
    }

    /**
     * Empty, matching the zero-length array allocated in getEventSetDescriptors.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] esd, int idx) throws IntrospectionException
    {

    }

    public EventSetDescriptor[] getEventSetDescriptors()
    {
        EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[0];
        try { initEventSetDescriptors(eventSetDescriptors, 0); }
        catch (java.beans.IntrospectionException ie)
        {
            throw new ControlException("Unable to create EventSetDescriptor", ie);
        }
        return eventSetDescriptors;
    }
}
