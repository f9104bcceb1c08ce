/*
 * Wraps the RemoteContentControl interface as a Beehive control bean. Each findPortlets call gets
 * the implementation through ensureControl, places the delegated call between preInvoke and
 * postInvoke, and returns its result. A static block looks up the reflected findPortlets Method
 * once and maps it to its parameter names, and getParameterNames serves those names instead of the
 * superclass lookup. The controlImplementation property lives in the bean's property map under
 * ControlImplementationKey, and a class-wide cache backs getPropertyMapCache.
 */
package com.bea.welbetia.controls;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class RemoteContentControlBean extends ControlBean implements RemoteContentControl {
    
    /**
     * Reflected findPortlets shared by every instance; it is handed to preInvoke and postInvoke so
     * they know which method is running.
     */
    static final Method _findPortletsMethod;
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
    
    static {
        try {
            _findPortletsMethod = RemoteContentControl.class.getMethod("findPortlets",
                new Class[] { Integer.TYPE,com.bea.wsrp.registry.find.FindRequest.class,javax.servlet.ServletContext.class,com.bea.portal.tools.common.ResourceContext.class });
            // Names follow the declared parameter order, so slot j here matches slot j of the
            // argument array that findPortlets builds.
            _methodParamMap.put(_findPortletsMethod, new String[] { "pageSize","criteria","sContext","rContext" });
        }
        catch (NoSuchMethodException nsme) {
            // if we can't get an instance of our own methods, we're totally screwed
            throw new ExceptionInInitializerError(nsme);
        }
    }
    
    /**
     * Returns the stored names for findPortlets; any other method falls back to the superclass
     * lookup.
     */
    protected String[] getParameterNames(Method m) {
        if (_methodParamMap.containsKey(m)) {
            return _methodParamMap.get(m);
        }
        else {
            return super.getParameterNames(m);
        }
    }
    
    /**
     * Leaves context, id and property map null.
     */
    public RemoteContentControlBean() {
        this(null, null, null);
    }
    
    public RemoteContentControlBean(ControlBeanContext context, String id, PropertyMap props) {
        this(context, id, props, RemoteContentControl.class);
    }

    /**
     * Protected so a subclass can pass its own control interface class up to ControlBean.
     */
    protected RemoteContentControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass) {
        super(context, id, props, controlClass);
        return;
    }

    public SortablePagedResult<PortletEntry> findPortlets( int pageSize,FindRequest criteria,ServletContext sContext,ResourceContext rContext ) throws FinderException {
        // pageSize is boxed so all four arguments travel as one Object array to preInvoke and
        // postInvoke.
        Object[] argArray = new Object[] {  pageSize,criteria,sContext,rContext };
        Throwable thrown = null;
        // Called before the try, so a failure here skips both preInvoke and postInvoke.
        RemoteContentControl target = (RemoteContentControl) this.ensureControl();
        SortablePagedResult<PortletEntry> retval = null;
        try {
            this.preInvoke(_findPortletsMethod, argArray);
            retval = target.findPortlets(pageSize,criteria,sContext,rContext);
            
        } catch (Throwable t) {
            // Recorded so the finally block can report the failure to postInvoke.
            thrown = t;
            if (t instanceof Error) throw (Error) t;
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof FinderException) throw (FinderException) t;
            // Checked exceptions other than FinderException can't pass through this signature, so
            // they are wrapped.
            throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            // Runs on success and failure alike; when the call fails, retval is still null.
            this.postInvoke(_findPortletsMethod, argArray, rv, thrown);
        }
        
        return retval;
    }

    /**
     * Stores the value in the bean's property map under ControlImplementationKey.
     */
    public synchronized void setControlImplementation(String value) 
    {
        this.setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation() 
    {
        return (String)this.getControlProperty(ControlImplementationKey);
    }


    /**
     * Identifies the controlImplementation member of BaseProperties in the property map; the
     * getter and setter both use this key.
     */
    public static final PropertyKey ControlImplementationKey
        = new PropertyKey(BaseProperties.class, "controlImplementation");


    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
 
    /**
     * One map shared by all instances and handed out by getPropertyMapCache; a ConcurrentHashMap,
     * so beans on different threads can use it together.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    protected Map getPropertyMapCache()
    {
        return annotCache;
    }
    
}
