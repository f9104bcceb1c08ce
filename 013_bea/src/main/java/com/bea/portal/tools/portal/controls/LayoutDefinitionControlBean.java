/*
 * A client-side proxy for LayoutDefinitionControl. Each interface method packs its arguments into
 * an Object array, obtains the implementation through ensureControl and brackets the forwarded
 * call with preInvoke and postInvoke. postInvoke sits in a finally block, so once the try is
 * entered it runs with the result and any throwable, whether the call succeeds or fails. The
 * static block resolves the interface methods and their parameter names, which getParameterNames
 * serves. The controlImplementation property is stored under ControlImplementationKey, and
 * annotCache is one static map shared by all instances.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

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
 * The portal ControlBean class for the LayoutDefinition control.
 */
public class LayoutDefinitionControlBean extends ControlBean implements LayoutDefinitionControl {


    /**
     * Passed to preInvoke and postInvoke to identify which operation is running.
     */
    static final Method getLayoutDefinitionMethod;
    static final Method deleteLayoutDefinitionMethod;
    static final Method getLayoutDefinitionsMethod;

    /**
     * Maps each reflected interface method to its parameter names in declaration order; filled
     * only in the static block.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();
    
    static {
        try {
            // Looked up on the LayoutDefinitionControl interface, not on this class.
            getLayoutDefinitionMethod = LayoutDefinitionControl.class.getMethod("getLayoutDefinition",
                                           new Class[] { com.bea.netuix.application.identifier.LayoutDefinitionId.class
                                                        ,
                                                         com.bea.portal.tools.common.ResourceContext.class
                                   });
            
            methodParamMap.put(getLayoutDefinitionMethod, new String[] {
                "id"
                ,
                "context"
            } );
            
    
            deleteLayoutDefinitionMethod = LayoutDefinitionControl.class.getMethod(
                                            "deleteLayoutDefinition",
                                           new Class[] { com.bea.netuix.application.identifier.LayoutDefinitionId.class
                                                        ,
                                                         com.bea.portal.tools.common.ResourceContext.class
            });
            
            methodParamMap.put(deleteLayoutDefinitionMethod, new String[] {
                "id"
                ,
                "context"
            } );
    
            // Integer.TYPE is the primitive int class; Integer.class would not match the int
            // pageSize parameter and would throw NoSuchMethodException.
            getLayoutDefinitionsMethod = LayoutDefinitionControl.class.getMethod("getLayoutDefinitions",
                                           new Class[] { java.lang.Integer.TYPE
                                                        ,
                                                         com.bea.netuix.application.search.WebAppSearchCriteria.class
                                                        ,
                                                         com.bea.portal.tools.common.ResourceContext.class
            });
            
            methodParamMap.put(getLayoutDefinitionsMethod, new String[] {
                "pageSize"
                ,
                "criteria"
                ,
                "context"
            } );
    
        } catch (NoSuchMethodException nsme) {
            // Makes class initialization fail, so this bean cannot be used if any interface method
            // is missing.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    public static final PropertyKey ControlImplementationKey;

    static {
        // Ties the property name "controlImplementation" to BaseProperties; the getter and setter
        // below read and write through this key.
        ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");
    }

    public LayoutDefinitionControlBean(ControlBeanContext context, String id,
            PropertyMap props) {
        // Passes the interface as the control class.
        this(context, id, props, LayoutDefinitionControl.class );
    }

    public LayoutDefinitionControlBean() {
        // Supports no-argument creation, passing null for the context, the id and the properties.
        this(null, null, null);
    }

    protected LayoutDefinitionControlBean(ControlBeanContext context, String id,
            PropertyMap props, Class controlClass) {
        super(context, id, props, controlClass);
    }

    /**
     * Checks the local map first and falls back to ControlBean for any other method; for example,
     * getLayoutDefinitionsMethod yields {"pageSize","criteria","context"}.
     */
    protected String[] getParameterNames(Method m) {

        if (methodParamMap.containsKey(m)) {
            return methodParamMap.get(m);
        }
        return super.getParameterNames(m);
    }

    public LayoutDefinition getLayoutDefinition(LayoutDefinitionId id, ResourceContext context)
                throws ToolsException 
    {
        // The same array goes to both preInvoke and postInvoke, so both see identical arguments.
        Object[] argArray = new Object[] { 
            id
            ,
            context
        };
        
        // Stays null on success, so postInvoke can tell a normal return from a failure.
        Throwable thrown = null;
 
        // Runs before the try block, so if ensureControl throws, neither preInvoke nor postInvoke
        // runs.
        LayoutDefinitionControl target = (LayoutDefinitionControl) ensureControl();

        LayoutDefinition retval = null;

        try {
            // Inside the try block, so a failure in preInvoke is still recorded and passed to
            // postInvoke.
            preInvoke(getLayoutDefinitionMethod, argArray);
        
            retval = target.getLayoutDefinition(id
               , context);

        }  
        catch (java.lang.Throwable e) {
            // Records the throwable, then rethrows Errors, runtime exceptions and ToolsException
            // unchanged. Any other checked throwable is wrapped in UndeclaredThrowableException,
            // so callers never see an undeclared checked exception.
            thrown = e;
            if (e instanceof java.lang.Error) throw (java.lang.Error)e;
            if (e instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)e;
            if (e instanceof com.bea.portal.tools.common.exceptions.ToolsException  ) throw (com.bea.portal.tools.common.exceptions.ToolsException  )e;
            throw new UndeclaredThrowableException(e);
        }
   
    
        finally { 
            // On failure retval is still null, so postInvoke receives null together with the
            // throwable.
            Object rv = retval;
            postInvoke(getLayoutDefinitionMethod, argArray, rv, thrown);
        }
        return retval;
        
    }

    public void deleteLayoutDefinition(LayoutDefinitionId id, ResourceContext context)
                throws ObjectInUseException, ToolsException, NotEntitledException, ObjectNotFoundException 
    {
        Object[] argArray = new Object[] { 
            id
            ,
            context
        };
        
        Throwable thrown = null;
 
        LayoutDefinitionControl target = (LayoutDefinitionControl) ensureControl();

        
            try {
                preInvoke(deleteLayoutDefinitionMethod, argArray);
	            target.deleteLayoutDefinition(id
	               , context);

            }  
            catch (java.lang.Throwable e) {
                // Same pattern as above, with all four checked exceptions that this method
                // declares passed through as themselves.
                thrown = e;
                if (e instanceof java.lang.Error) throw (java.lang.Error)e;
                if (e instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)e;
                if (e instanceof com.bea.netuix.application.exception.ObjectInUseException  ) throw (com.bea.netuix.application.exception.ObjectInUseException  )e;
                if (e instanceof com.bea.portal.tools.common.exceptions.ToolsException  ) throw (com.bea.portal.tools.common.exceptions.ToolsException  )e;
                if (e instanceof com.bea.netuix.application.exception.NotEntitledException  ) throw (com.bea.netuix.application.exception.NotEntitledException  )e;
                if (e instanceof com.bea.netuix.application.exception.ObjectNotFoundException  ) throw (com.bea.netuix.application.exception.ObjectNotFoundException  )e;
                throw new UndeclaredThrowableException(e);
            }
   
        
            finally { 
                // The method is void, so postInvoke always receives null as the result.
                Object rv = null;
                postInvoke(deleteLayoutDefinitionMethod, argArray, rv, thrown);
            }
        
        
    }

    public SortableFilterablePagedResult<LayoutDefinition> getLayoutDefinitions(int pageSize,
                                                                      WebAppSearchCriteria criteria,
                                                                      ResourceContext context)
                throws ToolsException 
    {
        // pageSize is autoboxed to an Integer to fit in the Object array.
        Object[] argArray = new Object[] { 
            pageSize
            ,
            criteria
            ,
            context
        };
        
        Throwable thrown = null;
 
        LayoutDefinitionControl target = (LayoutDefinitionControl) ensureControl();

        SortableFilterablePagedResult<LayoutDefinition> retval = null;

        try {
            preInvoke(getLayoutDefinitionsMethod, argArray);
        
            retval = target.getLayoutDefinitions(pageSize
               , criteria
               , context);

        }  
        catch (java.lang.Throwable e) {
            thrown = e;
            if (e instanceof java.lang.Error) throw (java.lang.Error)e;
            if (e instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)e;
            if (e instanceof com.bea.portal.tools.common.exceptions.ToolsException  ) throw (com.bea.portal.tools.common.exceptions.ToolsException  )e;
            throw new UndeclaredThrowableException(e);
        }
   
    
        finally { 
            Object rv = retval;
            postInvoke(getLayoutDefinitionsMethod, argArray, rv, thrown);
        }
        return retval;
        
    }

    /**
     * Stores the implementation class name in the bean's property map.
     */
    public synchronized void setControlImplementation(String controlImplClassName) {
        setControlProperty(ControlImplementationKey, controlImplClassName);
    }

    public String getControlImplementation() {
        // The cast relies on the setter storing only Strings under this key.
        return (String)  getControlProperty(ControlImplementationKey);
    }

    /**
     * Static, so every instance of this bean class shares one cache; ConcurrentHashMap allows
     * access from several threads at once.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    
    /**
     * ControlBean gets its property-map cache through this override.
     */
    protected Map getPropertyMapCache() {
        return annotCache;
    }
    
    /**
     * A fixed value keeps serialized forms compatible for as long as it stays unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    
}
