/*
 * Acts as the Beehive ControlBean proxy for RepositoryTreeService. Each interface method packs its
 * arguments into an array, gets the implementation with ensureControl, calls preInvoke, delegates
 * the call and then calls postInvoke in a finally block with the return value and any thrown
 * exception. The static block resolves each interface Method once and records its parameter names
 * in methodParamMap, which getParameterNames checks before falling back to ControlBean. The Method
 * fields are the keys that tie preInvoke, postInvoke and getParameterNames to a single operation,
 * so a new interface method needs a field, a lookup in the static block and a map entry.
 */
package com.bea.content.ui.framework.tree;

import com.bea.content.Node;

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
import org.apache.beehive.netui.tags.tree.TreeRootElement;

public class RepositoryTreeServiceBean extends ControlBean implements RepositoryTreeService
{
  /**
   * Each of these Method fields is set once in the static block and passed to preInvoke and
   * postInvoke to identify the operation being called.
   */
  static final Method getTreeWithNodeMethod;
  static final Method setupExpandedNodeMethod;
  static final Method getSelectedNodeMethod;
  static final Method getTreeMethod;
  static final Method setupSelectedNodeMethod;
  static final Method resetCachedTreesMethod;
  static final Method resetSelectedNodesMethod;
  static final Method setSelectedNodeMethod;
  /**
   * Maps each interface Method to its parameter names in declaration order, for example
   * getSelectedNodeMethod to treeId.
   */
  static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

  /**
   * Key for the controlImplementation property of BaseProperties, read and written by
   * getControlImplementation and setControlImplementation.
   */
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Static, so one property-map cache is shared by every instance of this bean; it is returned by
   * getPropertyMapCache.
   */
  private static HashMap annotCache = new HashMap();
  private static final long serialVersionUID = 1L;

  public RepositoryTreeServiceBean(ControlBeanContext context, String id, PropertyMap props)
  {
    // Passes the interface class as the control class, so the base bean works against
    // RepositoryTreeService.
    this(context, id, props, RepositoryTreeService.class);
  }

  public RepositoryTreeServiceBean() {
    // Creates a bean with no context, id or property map.
    this(null, null, null);
  }

  protected RepositoryTreeServiceBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
  {
    super(context, id, props, controlClass);
  }

  protected String[] getParameterNames(Method m)
  {
    // Names recorded in the static block win; only a Method missing from the map falls through to
    // ControlBean's own lookup.
    if (methodParamMap.containsKey(m))
      return methodParamMap.get(m);
    return super.getParameterNames(m);
  }

  /**
   * Delegating wrapper for getTree with a selected node; it uses getTreeWithNodeMethod as its key
   * so it stays apart from the two-argument overload.
   */
  public TreeRootElement getTree(HttpServletRequest request, String treeId, Node selectedNode)
    throws Throwable
  {
    Object[] args = new Object[3];
    args[0] = request;
    args[1] = treeId;
    args[2] = selectedNode;

    Throwable thrown = null;

    // ensureControl runs before the try, so a failure here skips both preInvoke and postInvoke.
    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();

    TreeRootElement retval = null;
    try {
      preInvoke(getTreeWithNodeMethod, args);
      retval = target.getTree(request, treeId, selectedNode);
    }
    catch (Throwable t) {
      // The failure is recorded before rethrowing so the finally block can report it to
      // postInvoke.
      thrown = t;

      // Errors and RuntimeExceptions are rethrown unchanged; checked throwables propagate through
      // the method's throws Throwable clause.
      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // postInvoke runs on success and on failure; when the call threw, retval is still null, so
      // postInvoke sees null together with the thrown value.
      Object rv = retval;

      postInvoke(getTreeWithNodeMethod, args, rv, thrown);
    }
    return retval;
  }

  public void setupExpandedNode(HttpServletRequest request)
    throws Throwable
  {
    Object[] args = new Object[1];
    args[0] = request;

    Throwable thrown = null;

    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();
    try
    {
      preInvoke(setupExpandedNodeMethod, args);
      // Same wrapper pattern as getTree, for a method that returns nothing.
      target.setupExpandedNode(request);
    }
    catch (Throwable t) {
      thrown = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // Void operations report null as the return value to postInvoke.
      Object rv = null;

      postInvoke(setupExpandedNodeMethod, args, rv, thrown);
    }
  }

  public Node getSelectedNode(String treeId)
    throws Throwable
  {
    Object[] args = new Object[1];
    args[0] = treeId;

    Throwable thrown = null;

    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();

    Node retval = null;
    try {
      preInvoke(getSelectedNodeMethod, args);
      // Delegates with the tree id alone; the selected node, or null, is handed to postInvoke in
      // the finally block.
      retval = target.getSelectedNode(treeId);
    }
    catch (Throwable t) {
      thrown = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(getSelectedNodeMethod, args, rv, thrown);
    }
    return retval;
  }

  public TreeRootElement getTree(HttpServletRequest request, String treeId)
    throws Throwable
  {
    Object[] args = new Object[2];
    args[0] = request;
    args[1] = treeId;

    Throwable thrown = null;

    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();

    TreeRootElement retval = null;
    try {
      preInvoke(getTreeMethod, args);
      // Two-argument overload, keyed by getTreeMethod rather than getTreeWithNodeMethod.
      retval = target.getTree(request, treeId);
    }
    catch (Throwable t) {
      thrown = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(getTreeMethod, args, rv, thrown);
    }
    return retval;
  }

  public Node setupSelectedNode(HttpServletRequest request)
    throws Throwable
  {
    Object[] args = new Object[1];
    args[0] = request;

    Throwable thrown = null;

    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();

    Node retval = null;
    try {
      preInvoke(setupSelectedNodeMethod, args);
      // The node returned by the implementation passes through unchanged and is also handed to
      // postInvoke.
      retval = target.setupSelectedNode(request);
    }
    catch (Throwable t) {
      thrown = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = retval;

      postInvoke(setupSelectedNodeMethod, args, rv, thrown);
    }
    return retval;
  }

  public void resetCachedTrees(HttpServletRequest request)
    throws Throwable
  {
    Object[] args = new Object[1];
    args[0] = request;

    Throwable thrown = null;

    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();
    try
    {
      preInvoke(resetCachedTreesMethod, args);
      // Delegates the reset to the implementation and returns nothing.
      target.resetCachedTrees(request);
    }
    catch (Throwable t) {
      thrown = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(resetCachedTreesMethod, args, rv, thrown);
    }
  }

  public void resetSelectedNodes()
    throws Throwable
  {
    // An empty argument array still goes to preInvoke and postInvoke for the no-argument
    // operation.
    Object[] args = new Object[0];

    Throwable thrown = null;

    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();
    try
    {
      preInvoke(resetSelectedNodesMethod, args);
      target.resetSelectedNodes();
    }
    catch (Throwable t) {
      thrown = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(resetSelectedNodesMethod, args, rv, thrown);
    }
  }

  public void setSelectedNode(HttpServletRequest request, Node selectedNode)
    throws Throwable
  {
    Object[] args = new Object[2];
    args[0] = request;
    args[1] = selectedNode;

    Throwable thrown = null;

    RepositoryTreeService target =
      (RepositoryTreeService)this.ensureControl();
    try
    {
      preInvoke(setSelectedNodeMethod, args);
      // Both arguments are forwarded in the same order they were packed into args.
      target.setSelectedNode(request, selectedNode);
    }
    catch (Throwable t) {
      thrown = t;

      if ((t instanceof Error)) {
        throw ((Error)t);
      }
      if ((t instanceof RuntimeException)) {
        throw ((RuntimeException)t);
      }

      if ((t instanceof Throwable)) {
        throw t;
      }

      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;

      postInvoke(setSelectedNodeMethod, args, rv, thrown);
    }
  }

  /**
   * Synchronized, so concurrent calls to set the implementation property happen one after another.
   */
  public synchronized void setControlImplementation(String value)
  {
    setControlProperty(ControlImplementationKey, value);
  }

  public String getControlImplementation()
  {
    // The cast assumes the property holds a String, as setControlImplementation stores.
    return (String)getControlProperty(ControlImplementationKey);
  }
  protected Map getPropertyMapCache() {
    // Returns the static annotCache, so the base bean uses one cache for every instance.
    return annotCache;
  }

  /**
   * Runs once when the class loads, before any wrapper can call preInvoke with these Method keys.
   */
  static
  {
    try
    {
      // The two getTree overloads are told apart only by their parameter-type arrays: with Node
      // here, and without it for getTreeMethod below.
      getTreeWithNodeMethod = RepositoryTreeService.class.getMethod("getTree", new Class[] { HttpServletRequest.class, String.class, Node.class });
      methodParamMap.put(getTreeWithNodeMethod, new String[] { "request", "treeId", "selectedNode" });

      setupExpandedNodeMethod = RepositoryTreeService.class.getMethod("setupExpandedNode", new Class[] { HttpServletRequest.class });
      methodParamMap.put(setupExpandedNodeMethod, new String[] { "request" });

      getSelectedNodeMethod = RepositoryTreeService.class.getMethod("getSelectedNode", new Class[] { String.class });
      methodParamMap.put(getSelectedNodeMethod, new String[] { "treeId" });

      getTreeMethod = RepositoryTreeService.class.getMethod("getTree", new Class[] { HttpServletRequest.class, String.class });
      methodParamMap.put(getTreeMethod, new String[] { "request", "treeId" });

      setupSelectedNodeMethod = RepositoryTreeService.class.getMethod("setupSelectedNode", new Class[] { HttpServletRequest.class });
      methodParamMap.put(setupSelectedNodeMethod, new String[] { "request" });

      resetCachedTreesMethod = RepositoryTreeService.class.getMethod("resetCachedTrees", new Class[] { HttpServletRequest.class });
      methodParamMap.put(resetCachedTreesMethod, new String[] { "request" });

      // An empty class array selects the no-argument method, and it gets an empty name array to
      // match.
      resetSelectedNodesMethod = RepositoryTreeService.class.getMethod("resetSelectedNodes", new Class[0]);
      methodParamMap.put(resetSelectedNodesMethod, new String[0]);

      setSelectedNodeMethod = RepositoryTreeService.class.getMethod("setSelectedNode", new Class[] { HttpServletRequest.class, Node.class });
      methodParamMap.put(setSelectedNodeMethod, new String[] { "request", "selectedNode" });
    }
    catch (NoSuchMethodException e)
    {
      // A missing interface method fails class initialization, so the bean class cannot be used
      // until the lookups match the interface again.
      throw new ExceptionInInitializerError(e);
    }
  }
}
