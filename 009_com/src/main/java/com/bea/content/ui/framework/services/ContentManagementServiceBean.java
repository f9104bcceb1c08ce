/*
 * Wraps a ContentManagementService implementation in a Beehive control bean so that each interface
 * call passes through the control runtime's lifecycle hooks. Each public service method packs its
 * arguments into an array and gets the implementation from ensureControl. It brackets the
 * delegated call with preInvoke and postInvoke, keyed by a static Method object, and rethrows any
 * failure with its original type where the signature allows. The Method objects and their
 * parameter names are resolved once in a static initializer and shared by all instances through
 * getParameterNames. The control implementation class name is held as a bean property under
 * ControlImplementationKey, and annotation lookups go through a class-wide cache map.
 */
package com.bea.content.ui.framework.services;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.expression.Search;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * A new interface method needs a delegating method here plus a Method field and a getMethod lookup
 * in the static initializer; a lookup whose name or parameter types do not match the interface
 * makes class initialization fail.
 */
public class ContentManagementServiceBean extends ControlBean implements ContentManagementService {
	
    /**
     * Binds the bean to ContentManagementService as its control interface; the context, id and
     * annotation map are passed through to ControlBean unchanged.
     */
    public ContentManagementServiceBean(ControlBeanContext ccc, String id, PropertyMap annotations) {
    	super(ccc, id, annotations, ContentManagementService.class);
    }
    
    /**
     * No-argument form for callers that create the bean directly; the context, id and annotations
     * are all null.
     */
    public ContentManagementServiceBean() {

        this(null, null, null);
    }

    /**
     * Lets a subclass supply a control interface class other than ContentManagementService.
     */
    protected ContentManagementServiceBean(ControlBeanContext ccc, String id, PropertyMap annotations, java.lang.Class intf) {

        super(ccc,id,annotations,intf);
    }

    /**
     * Answers from the names registered in the static initializer, so the runtime can name the
     * arguments of this interface's methods; any other Method falls back to ControlBean's own
     * lookup. The map is only written during class initialization.
     */
    protected java.lang.String[] getParameterNames(java.lang.reflect.Method m) {

        if (methodParamMap.containsKey(m))
            return methodParamMap.get(m);
        return super.getParameterNames(m);
    }

    /**
     * Delegates node lookup by ID. The same argument array goes to both preInvoke and postInvoke,
     * so the runtime sees identical arguments before and after the call.
     */
    public Node getNodeById(ID nodeId) throws Exception {

        Object[] argArray = {
	    
	    nodeId
        };
        Throwable thrown = null;
        // ensureControl sits outside the try, so if it fails, neither preInvoke nor postInvoke
        // runs for this call.
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        Node rval = null;
        try {
            // preInvoke is inside the try: an exception it throws skips the delegate but still
            // reaches postInvoke through the finally block.
            preInvoke(getNodeByIdIdMethod, argArray);
            rval = __ctrl.getNodeById(nodeId);
        }
        catch (Throwable e) {
            // Recorded before rethrowing so the finally block can pass the failure to postInvoke.
            // Errors and runtime exceptions are rethrown as unchecked first, then checked
            // exceptions, which the throws Exception clause permits; only a Throwable that is none
            // of these gets wrapped.
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            // On failure rval is still null, so postInvoke receives a null result together with
            // the throwable; a delegate that throws e leaves the pair (null, e).
            Object __rval = rval;
            postInvoke(getNodeByIdIdMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Both the node and the request are forwarded in declared order, so argArray lines up with the
     * two names registered for this method.
     */
    public ObjectClass getObjectClassFromNode(Node node, HttpServletRequest request) throws Exception {

        Object[] argArray = {
	    
	    node,
	    request
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        ObjectClass rval = null;
        try {
            preInvoke(getObjectClassFromNodeMethod, argArray);
            rval = __ctrl.getObjectClassFromNode(node, request);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getObjectClassFromNodeMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Forwards the ID overload of getChildren. It has its own Method object, distinct from the
     * String overload's, so the hooks can tell the two apart.
     */
    public SortableFilterablePagedResult<Node> getChildren(ID parentId) throws Exception {

        Object[] argArray = {
	    
	    parentId
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        // Starts as null so the finally block can read it even when the delegate never returns.
        SortableFilterablePagedResult<Node> rval = null;
        try {
            preInvoke(getChildrenIdMethod, argArray);
            rval = __ctrl.getChildren(parentId);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getChildrenIdMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * The int pageSize is autoboxed to an Integer in argArray, while the delegate still receives
     * the primitive value.
     */
    public SortableFilterablePagedResult<Node> getNodesBySearch(Search searchExpression, int pageSize)
    	throws Exception {

        Object[] argArray = {
	    
	    searchExpression,
	    pageSize
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        SortableFilterablePagedResult<Node> rval = null;
        try {
            preInvoke(getNodesBySearchMethod, argArray);
            rval = __ctrl.getNodesBySearch(searchExpression,pageSize);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getNodesBySearchMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * String-keyed node lookup. Unlike the other methods, it declares throws Throwable, so after
     * Errors and runtime exceptions are handled, any other caught Throwable is rethrown unchanged
     * rather than narrowed to Exception.
     */
    public Node getNodeById(String nodeId) throws Throwable {

        Object[] argArray = {
	    
	    nodeId
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        Node rval = null;
        try {
            preInvoke(getNodeByIdStringMethod, argArray);
            rval = __ctrl.getNodeById(nodeId);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof java.lang.Throwable)
                throw e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getNodeByIdStringMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Forwards the request first and the class ID second; the name registered for the second
     * argument is objectClassId.
     */
    public ObjectClass getObjectClassById(HttpServletRequest request, String objectClassId) throws Exception {

        Object[] argArray = {
	    
	    request,
	    objectClassId
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        ObjectClass rval = null;
        try {
            preInvoke(getObjectClassByIdMethod, argArray);
            rval = __ctrl.getObjectClassById(request, objectClassId);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getObjectClassByIdMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Three-argument search overload. It reports through getNodesBySearchPublishedMethod rather
     * than getNodesBySearchMethod, so the hooks can distinguish a published-only search from the
     * two-argument form.
     */
    public SortableFilterablePagedResult<Node> getNodesBySearch(Search searchExpression,
    															int pageSize,
    															boolean publishedOnly)
    	throws Exception {

        Object[] argArray = {
	    
	    searchExpression,
	    pageSize,
	    publishedOnly
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        SortableFilterablePagedResult<Node> rval = null;
        try {
            preInvoke(getNodesBySearchPublishedMethod, argArray);
            rval = __ctrl.getNodesBySearch(
            						searchExpression, pageSize, publishedOnly);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getNodesBySearchPublishedMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Delegates repository-name paging; the paged result holds strings rather than nodes.
     */
    public SortableFilterablePagedResult<String> getRepositoryNames(int pageSize) throws Exception {

        Object[] argArray = {
	    
	    pageSize
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        SortableFilterablePagedResult<String> rval = null;
        try {
            preInvoke(getRepositoryNamesMethod, argArray);
            rval = __ctrl.getRepositoryNames(pageSize);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getRepositoryNamesMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * The boolean result starts at false, so if the delegate or preInvoke throws, postInvoke sees
     * false as the result together with the throwable.
     */
    public boolean isVirtualNode(Node node, HttpServletRequest request) throws Exception {

        Object[] argArray = {
	    
	    node,
	    request
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        boolean rval = false;
        try {
            preInvoke(isVirtualNodeMethod, argArray);
            rval = __ctrl.isVirtualNode(node, request);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            // Copying into an Object boxes the boolean before it is handed to postInvoke.
            Object __rval = rval;
            postInvoke(isVirtualNodeMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Takes no arguments, so an empty array goes to preInvoke and postInvoke.
     */
    public ContentContext createContentContext() {

        Object[] argArray = {
	    
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        ContentContext rval = null;
        try {
            preInvoke(createContentContextMethod, argArray);
            rval = __ctrl.createContentContext();
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            // The method declares no checked exceptions, so there is no Exception branch. A
            // checked exception from the delegate or the hooks is wrapped in
            // UndeclaredThrowableException, while postInvoke still receives the original throwable
            // recorded in thrown.
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(createContentContextMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Same shape as isVirtualNode but reports through isHierarchyNodeMethod; false is the result
     * postInvoke sees when the call fails.
     */
    public boolean isHierarchyNode(Node node, HttpServletRequest request) throws Exception {

        Object[] argArray = {
	    
	    node,
	    request
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        boolean rval = false;
        try {
            preInvoke(isHierarchyNodeMethod, argArray);
            rval = __ctrl.isHierarchyNode(node, request);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(isHierarchyNodeMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Passes the expression string and page size straight to the delegate; the expression is not
     * parsed or checked here.
     */
    public SortableFilterablePagedResult<Node> getNodesByExpression(String expression, int pageSize) throws Exception {

        Object[] argArray = {
	    
	    expression,
	    pageSize
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        SortableFilterablePagedResult<Node> rval = null;
        try {
            preInvoke(getNodesByExpressionMethod, argArray);
            rval = __ctrl.getNodesByExpression(expression, pageSize);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getNodesByExpressionMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Path-based lookup. When the implementation returns null for an unknown path, that null is
     * both the return value and the result postInvoke receives.
     */
    public Node getNode(String nodePath) throws Exception {

        Object[] argArray = {
	    
	    nodePath
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        Node rval = null;
        try {
            preInvoke(getNodeMethod, argArray);
            rval = __ctrl.getNode(nodePath);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getNodeMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * String overload of getChildren, reported through getChildrenStringMethod; its registered
     * parameter name parentId matches the ID overload's.
     */
    public SortableFilterablePagedResult<Node> getChildren(String parentId) throws Exception {

        Object[] argArray = {
	    
	    parentId
        };
        Throwable thrown = null;
        ContentManagementService __ctrl = (ContentManagementService)ensureControl();
        SortableFilterablePagedResult<Node> rval = null;
        try {
            preInvoke(getChildrenStringMethod, argArray);
            rval = __ctrl.getChildren(parentId);
        }
        catch (Throwable e) {
            thrown = e;
            if (e instanceof Error)
                throw (Error)e;
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            if (e instanceof Exception)
                throw (Exception)e;
            throw new java.lang.reflect.UndeclaredThrowableException(e);
        } finally {

            Object __rval = rval;
            postInvoke(getChildrenStringMethod, argArray, __rval, thrown);
        }
        return rval;
    }

    /**
     * Stores the implementation class name as a control property; synchronized, so concurrent
     * setters on one bean run one at a time.
     */
    public synchronized void setControlImplementation(String value) {

        setControlProperty(ControlImplementationKey,value);
    }

    /**
     * Reads the same property back. The cast holds for values written through
     * setControlImplementation, which only stores strings.
     */
    public String getControlImplementation() {

        return (String)getControlProperty(ControlImplementationKey);
    }

    /**
     * One Method per delegated call, assigned once in the static initializer and used as the key
     * for preInvoke, postInvoke and methodParamMap.
     */
    static final java.lang.reflect.Method getNodeMethod;
    static final java.lang.reflect.Method getNodeByIdIdMethod;
    static final java.lang.reflect.Method getObjectClassFromNodeMethod;
    static final java.lang.reflect.Method getChildrenIdMethod;
    static final java.lang.reflect.Method getNodesBySearchMethod;
    static final java.lang.reflect.Method getNodeByIdStringMethod;
    static final java.lang.reflect.Method getObjectClassByIdMethod;
    static final java.lang.reflect.Method getNodesBySearchPublishedMethod;
    static final java.lang.reflect.Method getRepositoryNamesMethod;
    static final java.lang.reflect.Method isVirtualNodeMethod;
    static final java.lang.reflect.Method createContentContextMethod;
    static final java.lang.reflect.Method isHierarchyNodeMethod;
    static final java.lang.reflect.Method getNodesByExpressionMethod;
    static final java.lang.reflect.Method getChildrenStringMethod;

    /**
     * Declared before the static block that fills it, because static initializers run in textual
     * order and the map must exist before the first put.
     */
    static HashMap<java.lang.reflect.Method,java.lang.String[]> methodParamMap = new HashMap<java.lang.reflect.Method,java.lang.String[]>();

    static {
        try {

	    // getMethod matches on exact parameter types, so the ID and String overloads of
	    // getNodeById resolve to different Method objects.
	    getNodeByIdIdMethod = ContentManagementService.class.getMethod(
	    		"getNodeById", new java.lang.Class[] {
		com.bea.content.ID.class
	    });
	    // Names are listed in the order the parameters are declared; getParameterNames returns
	    // this array as it is.
	    methodParamMap.put(getNodeByIdIdMethod, new java.lang.String[] {
                "nodeId"
            });
            getObjectClassFromNodeMethod = ContentManagementService.class.getMethod(
            		"getObjectClassFromNode", new java.lang.Class[] {
		com.bea.content.Node.class,
		javax.servlet.http.HttpServletRequest.class
	    });
	    methodParamMap.put(getObjectClassFromNodeMethod, new java.lang.String[] {
                "node",
		"request"
            });
            getChildrenIdMethod = ContentManagementService.class.getMethod(
            		"getChildren", new java.lang.Class[] {
		com.bea.content.ID.class
	    });
	    methodParamMap.put(getChildrenIdMethod, new java.lang.String[] {
                "parentId"
            });
            // Integer.TYPE selects the primitive int parameter; Integer.class would not match and
            // would raise NoSuchMethodException.
            getNodesBySearchMethod = ContentManagementService.class.getMethod(
            		"getNodesBySearch", new java.lang.Class[] {
		com.bea.content.expression.Search.class,
		Integer.TYPE
	    });
	    methodParamMap.put(getNodesBySearchMethod, new java.lang.String[] {
                "searchExpression",
		"pageSize"
            });
            // Class.getMethod on an interface also searches its superinterfaces, so this lookup
            // matches a getNodeById(String) declared on any interface ContentManagementService
            // extends.
            getNodeByIdStringMethod = ContentManagementService.class.getMethod(
            		"getNodeById", new java.lang.Class[] {
		String.class
	    });
	    methodParamMap.put(getNodeByIdStringMethod, new java.lang.String[] {
                "nodeId"
            });
            getObjectClassByIdMethod = ContentManagementService.class.getMethod(
            		"getObjectClassById", new java.lang.Class[] {
		javax.servlet.http.HttpServletRequest.class,
		String.class
	    });
	    methodParamMap.put(getObjectClassByIdMethod, new java.lang.String[] {
                "request",
		"objectClassId"
            });
            // Boolean.TYPE likewise selects the primitive boolean, which separates this overload
            // from the two-argument search.
            getNodesBySearchPublishedMethod = ContentManagementService.class.getMethod(
            		"getNodesBySearch", new java.lang.Class[] {
		com.bea.content.expression.Search.class,
		Integer.TYPE,
		Boolean.TYPE
	    });
	    methodParamMap.put(getNodesBySearchPublishedMethod, new java.lang.String[] {
                "searchExpression",
		"pageSize",
		"publishedOnly"
            });
            getRepositoryNamesMethod = ContentManagementService.class.getMethod(
            		"getRepositoryNames", new java.lang.Class[] {
		Integer.TYPE
	    });
	    methodParamMap.put(getRepositoryNamesMethod, new java.lang.String[] {
                "pageSize"
            });
            isVirtualNodeMethod = ContentManagementService.class.getMethod(
            		"isVirtualNode", new java.lang.Class[] {
		com.bea.content.Node.class,
		javax.servlet.http.HttpServletRequest.class
	    });
	    methodParamMap.put(isVirtualNodeMethod, new java.lang.String[] {
                "node",
		"request"
            });
            // An empty Class array selects the no-argument method, and the matching name array is
            // empty too.
            createContentContextMethod = ContentManagementService.class.getMethod(
            		"createContentContext", new java.lang.Class[] {
	    });
	    methodParamMap.put(createContentContextMethod, new java.lang.String[] {
            });
            isHierarchyNodeMethod = ContentManagementService.class.getMethod(
            		"isHierarchyNode", new java.lang.Class[] {
		com.bea.content.Node.class,
		javax.servlet.http.HttpServletRequest.class
	    });
	    methodParamMap.put(isHierarchyNodeMethod, new java.lang.String[] {
                "node",
		"request"
            });
            getNodesByExpressionMethod = ContentManagementService.class.getMethod(
            		"getNodesByExpression", new java.lang.Class[] {
		String.class,
		Integer.TYPE
	    });
	    methodParamMap.put(getNodesByExpressionMethod, new java.lang.String[] {
                "expression",
		"pageSize"
            });
            getNodeMethod = ContentManagementService.class.getMethod(
            		"getNode", new java.lang.Class[] {
		String.class
	    });
	    methodParamMap.put(getNodeMethod, new java.lang.String[] {
                "nodePath"
            });
            getChildrenStringMethod = ContentManagementService.class.getMethod(
            		"getChildren", new java.lang.Class[] {
		String.class
	    });
	    methodParamMap.put(getChildrenStringMethod, new java.lang.String[] {
                "parentId"
            });
        } catch (NoSuchMethodException nsme) {
            // Any failed lookup aborts class initialization, so the bean cannot be loaded until
            // these signatures agree with the interface.
            throw new ExceptionInInitializerError(nsme); 
        }
    }

    /**
     * Key in the BaseProperties property set under which the control implementation class name is
     * kept.
     */
    public static final PropertyKey ControlImplementationKey =
                new PropertyKey(BaseProperties.class, "controlImplementation");

// private variables
     private static HashMap annotationCache;

    /**
     * Returns the class-wide annotation cache, so all instances of this bean share one map.
     */
    protected Map getPropertyMapCache(){
        return annotationCache;
    }

    private static final long serialVersionUID = 1L;

    static {
        // Created once during class initialization and never reassigned afterwards.
        annotationCache = new HashMap();
    }

}
