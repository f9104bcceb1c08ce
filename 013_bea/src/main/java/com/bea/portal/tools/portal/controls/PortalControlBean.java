/*
 * Wraps the PortalControl implementation in a Beehive control bean, so that each executeActions
 * call passes through an interceptor chain before and after it reaches the implementation. A
 * static initializer resolves the reflected executeActions method, records its parameter names and
 * sorts its interceptor list once per class load. executeActions then uses that method and list
 * for preInvoke, the target call and postInvoke. The controlImplementation property lives in the
 * bean's property map, and annotation definitions sit in one static cache shared by every
 * instance.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.InterceptorUtils;
import org.apache.beehive.controls.spi.svc.InterceptorPivotException;

/**
* {@link ControlBean} for {@link PortalControl}.
*/
public class PortalControlBean  extends ControlBean implements PortalControl {
	/**
	 * Public constructor that passes PortalControl.class as the control interface to the protected
	 * constructor.
	 */
	public PortalControlBean (final ControlBeanContext context, final String id, final PropertyMap props) {
        this(context, id, props, PortalControl.class);
	}

	/**
	 * Creates the bean with no context, id or property map, as a bean tool would.
	 */
	public PortalControlBean() {
        this(null, null, null);
	}

	/**
	 * Protected so that subclasses can pass their own control class on to ControlBean.
	 */
	protected PortalControlBean (final ControlBeanContext context, final String id, final PropertyMap props,  Class controlClass) {
        super (context, id, props, controlClass);
    }

    /**
     * Reflected handle for executeActions, used as the key for interceptor calls and
     * parameter-name lookups.
     */
    static final Method _executeActionsMethod;
    static HashMap<Method,String[]> _methodParamMap = new HashMap<Method,String[]>();
    private static String[] _executeActionsMethodInterceptors;
    static {
        try {
            // The lookup matches the exact parameter types, so any change to the interface
            // signature makes the class fail to load with ExceptionInInitializerError.
            _executeActionsMethod = PortalControl.class.getMethod( "executeActions", new Class[] {List.class, ResourceContext.class} );
            _methodParamMap.put( _executeActionsMethod, new String[] {"actions", "context"} );
        }  catch ( NoSuchMethodException nsme ) {
            throw new ExceptionInInitializerError(nsme);
        }
        _executeActionsMethodInterceptors = new String[] {
            "com.bea.control.interceptors.TransactionInterceptor"
        };
        // The interceptor class names are reordered once here, and that same array is passed to
        // both preInvoke and postInvoke.
        _executeActionsMethodInterceptors= InterceptorUtils.prioritizeInterceptors( _executeActionsMethodInterceptors );
    }

    /**
     * Key under which the controlImplementation property is stored in the bean's property map.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey( BaseProperties.class, "controlImplementation" );

    /**
     * Returns the names recorded in the static map, such as {"actions", "context"} for
     * executeActions, and defers to ControlBean for any other method.
     */
    protected String[] getParameterNames( Method m ) {
        if ( _methodParamMap.containsKey( m ) ) {
            return _methodParamMap.get( m );
        } else {
        	return super.getParameterNames( m );
        }
    }

    public void executeActions(List<ControlAction> actions,ResourceContext context) throws Exception {
        Object[] argArray = new Object[] {actions,context};
        Throwable thrown = null;
        // The target is obtained before the try block, so a failure here skips both preInvoke and
        // postInvoke.
        PortalControl target = (PortalControl)ensureControl();
        String pivotedInterceptor = null;
        try {
             preInvoke(_executeActionsMethod, argArray, _executeActionsMethodInterceptors);
             target.executeActions(actions,context);
        } catch (InterceptorPivotException ipe) {
            pivotedInterceptor = ipe.getInterceptorName();
             return;
        } catch (Throwable _t) {
            // The throwable is kept so that postInvoke sees it. It is then rethrown with its own
            // type, and a checked throwable that is not an Exception is wrapped.
            thrown = _t;
            if (_t instanceof Error) throw (Error)_t;
			if (_t instanceof RuntimeException) throw (RuntimeException)_t;
			if (_t instanceof Exception) throw (Exception)_t;
			throw new UndeclaredThrowableException(_t);
        } finally {
           // executeActions returns void, so postInvoke always receives null as the return value.
           Object returnValue = null;
           postInvoke(_executeActionsMethod, argArray, returnValue, thrown, _executeActionsMethodInterceptors, pivotedInterceptor);
        }
    }


    /**
     * Writes through ControlBean's property map under ControlImplementationKey.
     */
    public synchronized void setControlImplementation( final String value ) {
        setControlProperty(ControlImplementationKey, value);
    }


    public java.lang.String getControlImplementation() {
        return (java.lang.String)getControlProperty(ControlImplementationKey);
    }

    // Static cache to store definitions of annotations.
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    /**
     * Every instance returns the same static cache, so annotation definitions are shared across
     * beans of this class.
     */
    protected Map getPropertyMapCache() {
        return annotCache;
    }

    private static final long serialVersionUID = 1L;
}
