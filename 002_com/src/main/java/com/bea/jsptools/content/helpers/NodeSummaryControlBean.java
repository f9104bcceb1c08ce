/*
 * Implements NodeSummaryControl by forwarding each call to the control implementation that
 * ensureControl returns. Each call is bracketed by preInvoke and postInvoke, which receive a
 * Method handle and the argument array. The Method handles and their parameter names are resolved
 * once, in a static block, from the interface. The controlImplementation property lives in the
 * control's property map under ControlImplementationKey, and all instances share one static cache
 * for annotation-based property maps.
 */
package com.bea.jsptools.content.helpers;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * the control bean for NodeSummaryControl; delegates each call to the control implementation
 */
public class NodeSummaryControlBean extends ControlBean implements NodeSummaryControl  {
	
    /**
     * These handles identify the running operation to preInvoke and postInvoke and serve as keys
     * into methodParamMap; they are assigned only in the static block below.
     */
    static final Method  updateNameMethod;
    static final Method  getNodeSummaryViewMethod;
    static final Method  updateWorkflowMethod;

    /**
     * Holds parameter names per method in declaration order; it is filled only during class
     * initialization and read by getParameterNames.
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
            // If any signature lookup fails, class initialization fails, so the bean class can
            // never be used with a null Method field.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Property key naming the controlImplementation property of BaseProperties; the getter and
     * setter below read and write the property through it.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    private static final long serialVersionUID = 1L;

    public NodeSummaryControlBean(ControlBeanContext beanContext, String controlName, PropertyMap propertyMap)
    {
            this( beanContext, controlName, propertyMap, NodeSummaryControl.class);
    }

    /**
     * Passes null context, name and property map, so a bean created this way runs without a bean
     * context.
     */
    public NodeSummaryControlBean()
    {       this(null, null, null);
    }

    /**
     * Lets a subclass pass its own control class to the superclass instead of NodeSummaryControl.
     */
    protected NodeSummaryControlBean(ControlBeanContext beanContext, String controlName, PropertyMap propertyMap, Class controlClass)
    {       super(beanContext, controlName, propertyMap, controlClass);
    }
    

    /**
     * Returns the recorded names for the three operations; any other method falls back to the
     * superclass lookup.
     */
    protected String[] getParameterNames (Method m)
    {    if (methodParamMap.containsKey(m))
            return methodParamMap.get(m);
        else
            return super.getParameterNames(m);
    }

    public void updateName( com.bea.portal.tools.content.NodeFacade nodeFacade,  javax.servlet.http.HttpServletRequest request,  com.bea.jsptools.content.forms.RenameForm form)
         throws  com.bea.content.RepositoryException, com.bea.content.AuthenticationException 
    {   Object[] argArray = new Object[] {  nodeFacade,  request,  form  };
        Object rv = null;
        Throwable caught = null;

        // ensureControl runs before the try block, so if obtaining the implementation fails,
        // neither preInvoke nor postInvoke runs.
        NodeSummaryControl target = (NodeSummaryControl) ensureControl();
        try
        {    preInvoke(updateNameMethod, argArray);
           target .updateName(nodeFacade,  request,  form );
        }
        catch(Throwable e)
        {   caught = e;
            // Errors, runtime exceptions and the declared checked exceptions are rethrown
            // unchanged. Any other checked throwable is wrapped in UndeclaredThrowableException
            // because this method's signature cannot throw it.
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)e;
            if (e instanceof com.bea.content.AuthenticationException)
                throw (com.bea.content.AuthenticationException)e;
            else
                throw new UndeclaredThrowableException(e);
        }
        finally
        {
            // Runs on success and failure alike. rv stays null because the operation is void, and
            // caught is null only when no exception occurred.
            postInvoke(updateNameMethod, argArray, rv, caught);
        }
    }

    public com.bea.jsptools.content.forms.NodeSummaryView getNodeSummaryView( com.bea.portal.tools.content.NodeFacade nodeFacade,  javax.servlet.http.HttpServletRequest request,  javax.servlet.http.HttpServletResponse response)
         throws  com.bea.content.RepositoryException, com.bea.content.AuthenticationException 
    {   Object[] argArray = new Object[] {  nodeFacade,  request,  response  };
        Object rv = null;
        Throwable caught = null;

        NodeSummaryControl target = (NodeSummaryControl) ensureControl();
        // Starts as null, so postInvoke receives null as the result whenever the target throws.
        com.bea.jsptools.content.forms.NodeSummaryView retval = null;
        try
        {    preInvoke(getNodeSummaryViewMethod, argArray);
           retval = target .getNodeSummaryView(nodeFacade,  request,  response);
        }
        catch(Throwable e)
        {   caught = e;
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)e;
            if (e instanceof com.bea.content.AuthenticationException)
                throw (com.bea.content.AuthenticationException)e;
            else
                throw new UndeclaredThrowableException(e);
        }
        finally
        {   rv = retval;
            // Because rv is copied from retval inside finally, postInvoke sees the real view on
            // success and null on failure.
            postInvoke(getNodeSummaryViewMethod, argArray, rv , caught);
        }
        // Reached only when neither preInvoke nor the target threw.
        return retval;
    }

    public void updateWorkflow( com.bea.portal.tools.content.NodeFacade nodeFacade,  javax.servlet.http.HttpServletRequest request,  com.bea.jsptools.content.forms.UpdateWorkflowForm form)
         throws  com.bea.content.RepositoryException
    {   Object[] argArray = new Object[] {  nodeFacade,  request,  form  };
        Object rv = null;
        Throwable caught = null;

        NodeSummaryControl target = (NodeSummaryControl) ensureControl();
        try
        {    preInvoke(updateWorkflowMethod, argArray);
           target .updateWorkflow(nodeFacade,  request,  form );
        }
        catch(Throwable e)
        {   caught = e;
            if (e instanceof Error)
                throw (Error) e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            // RepositoryException is the only checked exception this signature declares, so any
            // other checked exception from the target is wrapped.
            if (e instanceof com.bea.content.RepositoryException)
                throw (com.bea.content.RepositoryException)e;
            else
                throw new UndeclaredThrowableException(e);
        }
        finally
        {
            postInvoke(updateWorkflowMethod, argArray, rv, caught);
        }
    }


    /**
     * The setter is synchronized but the getter is not; both go through the control property map
     * rather than a field.
     */
    public synchronized void setControlImplementation( String val)
    {   setControlProperty(ControlImplementationKey,  val); 
    }

    public String getControlImplementation()
    {  return (String) getControlProperty(ControlImplementationKey); 
    }

    /**
     * Static, so every NodeSummaryControlBean instance returns this same cache from
     * getPropertyMapCache, and a concurrent map lets many threads use it at once.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    protected Map getPropertyMapCache()
    {  return annotCache;
    }
}
