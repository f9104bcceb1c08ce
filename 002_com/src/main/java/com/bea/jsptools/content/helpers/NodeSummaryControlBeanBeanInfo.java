/*
 * Describes NodeSummaryControlBean to JavaBeans introspection. It supplies a bean descriptor,
 * three method descriptors whose parameter names come from its own static map, one property
 * descriptor for controlImplementation, and no event sets. Each public getter allocates an array
 * of exactly the needed size and has the matching init method fill it from index 0. Any
 * IntrospectionException is rethrown as a ControlException.
 */
package com.bea.jsptools.content.helpers;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * NodeSummaryControlBean BeanInfo class
 */
public class NodeSummaryControlBeanBeanInfo extends ControlBeanInfo
{
    /**
     * These handles are looked up from NodeSummaryControl just as in the bean class, and they
     * serve as keys into methodParamMap below.
     */
    static final Method  updateNameMethod;
    static final Method  getNodeSummaryViewMethod;
    static final Method  updateWorkflowMethod;

    /**
     * Parameter names in declaration order, read only by initMethodDescriptors.
     */
    static HashMap<Method,String[]> methodParamMap = new HashMap<Method,String[]>();
    static 
    {
        try
        {
            updateNameMethod = NodeSummaryControl.class.getMethod("updateName",  new Class[] { com.bea.portal.tools.content.NodeFacade.class, javax.servlet.http.HttpServletRequest.class, com.bea.jsptools.content.forms.RenameForm.class });
            methodParamMap.put(updateNameMethod,  new String[] {  "nodeFacade", "request", "form"  });
            getNodeSummaryViewMethod = NodeSummaryControl.class.getMethod("getNodeSummaryView",  new Class[] { com.bea.portal.tools.content.NodeFacade.class, javax.servlet.http.HttpServletRequest.class, javax.servlet.http.HttpServletResponse.class });
            methodParamMap.put(getNodeSummaryViewMethod,  new String[] {  "nodeFacade", "request", "response"  });
            updateWorkflowMethod = NodeSummaryControl.class.getMethod("updateWorkflow",  new Class[] { com.bea.portal.tools.content.NodeFacade.class, javax.servlet.http.HttpServletRequest.class, com.bea.jsptools.content.forms.UpdateWorkflowForm.class });
            methodParamMap.put(updateWorkflowMethod,  new String[] {  "nodeFacade", "request", "form"  });
           
        }
        catch (NoSuchMethodException e)
        {
            // A signature mismatch fails class initialization here, just as it does in the bean
            // class.
            throw new ExceptionInInitializerError(e);
        }
    }


    /**
     * Describes NodeSummaryControlBean; the protected constructor lets a subclass describe a
     * different class.
     */
    public NodeSummaryControlBeanBeanInfo()
    {        super(NodeSummaryControlBean.class);
    }

    protected NodeSummaryControlBeanBeanInfo(Class clazz)
    {        super(clazz);
    }

    public BeanDescriptor getBeanDescriptor()
    {   BeanDescriptor bd = new BeanDescriptor(NodeSummaryControlBean.class);
        bd.setName("NodeSummaryControlBean");

        bd.setDisplayName("NodeSummaryControlBean");


        // java.beans encoders such as XMLEncoder look up the persistenceDelegate attribute of the
        // bean descriptor when deciding how to write the bean.
        bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
        return bd;
    }

    /**
     * Writes the three descriptors at current, current+1 and current+2, so the array must have at
     * least current+3 slots. For example, current 0 fills slots 0 to 2. The advanced index stays
     * local and is not returned to the caller.
     */
    protected void initMethodDescriptors(MethodDescriptor[] mda, int current) throws IntrospectionException
    {    String[] parmNames = methodParamMap.get(updateNameMethod);
        // One descriptor per recorded name, three for each method here, with the same text used
        // for the name and the display name.
        ParameterDescriptor[] pda = new ParameterDescriptor[parmNames.length];
        for (int i=0; i < parmNames.length; ++i)
        {   pda[i] = new ParameterDescriptor();
            pda[i].setName(parmNames[i]);
            pda[i].setDisplayName(parmNames[i]);
        }
        MethodDescriptor md = new MethodDescriptor(updateNameMethod, pda);
        mda[current++] = md;

        parmNames = methodParamMap.get(getNodeSummaryViewMethod);
        pda = new ParameterDescriptor[parmNames.length];
        for (int i=0; i < parmNames.length; ++i)
        {   pda[i] = new ParameterDescriptor();
            pda[i].setName(parmNames[i]);
            pda[i].setDisplayName(parmNames[i]);
        }
        md = new MethodDescriptor(getNodeSummaryViewMethod, pda);
        mda[current++] = md;

        parmNames = methodParamMap.get(updateWorkflowMethod);
        pda = new ParameterDescriptor[parmNames.length];
        for (int i=0; i < parmNames.length; ++i)
        {   pda[i] = new ParameterDescriptor();
            pda[i].setName(parmNames[i]);
            pda[i].setDisplayName(parmNames[i]);
        }
        md = new MethodDescriptor(updateWorkflowMethod, pda);
        mda[current++] = md;

    }
   
    /**
     * The size 3 must match the number of descriptors that initMethodDescriptors writes; a smaller
     * array would make it throw ArrayIndexOutOfBoundsException.
     */
    public MethodDescriptor[] getMethodDescriptors()
    {      MethodDescriptor[] mda = new MethodDescriptor[3];
        try
        {   initMethodDescriptors(mda, 0);
        }
        catch(IntrospectionException e)
        {   throw new org.apache.beehive.controls.api.ControlException("Unable to create MethodDescriptor", e);
        }
        return mda;
    }

    /**
     * The PropertyDescriptor constructor finds getControlImplementation and
     * setControlImplementation on the bean class by name and throws IntrospectionException if
     * either is missing.
     */
    protected void initPropertyDescriptors(final PropertyDescriptor[] pda, int current) throws IntrospectionException
    {  PropertyDescriptor pd = new PropertyDescriptor("controlImplementation", NodeSummaryControlBean.class, "getControlImplementation", "setControlImplementation");
        pda[current++] = pd;
    }

    /**
     * One slot, for the single controlImplementation property.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {   PropertyDescriptor[] pda = new PropertyDescriptor[1];
        try
        {   initPropertyDescriptors(pda, 0);
        }
        catch(IntrospectionException e)
        {   throw new org.apache.beehive.controls.api.ControlException("Unable to create PropertyDescriptor", e);
        }
        return pda;
    }

    /**
     * No event sets are described, so there is nothing to write.
     */
    protected void initEventSetDescriptors(EventSetDescriptor[] esda, int current) throws IntrospectionException
    {
    }


    /**
     * A zero-length array tells introspection the bean fires no events; the init call cannot write
     * to it.
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {   EventSetDescriptor[] esda = new EventSetDescriptor[0];
        try
        {   initEventSetDescriptors(esda, 0);
        }
        catch(IntrospectionException e)
        {   throw new org.apache.beehive.controls.api.ControlException("Unable to create EventSetDescriptor", e);
        }
        return esda;
    }

 }
