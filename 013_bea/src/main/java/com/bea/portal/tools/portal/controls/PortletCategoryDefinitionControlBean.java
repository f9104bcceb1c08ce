/*
 * Exposes category and portlet-definition control operations as a bean that forwards each call to
 * an implementation object and wraps the call in framework hooks. A static initializer resolves
 * one reflective Method per operation from the control interface and records its parameter names,
 * and getParameterNames returns those names to the framework. Each of the fifteen operations boxes
 * its arguments into an array, gets its target from ensureControl, calls preInvoke, delegates, and
 * then calls postInvoke in a finally block with the same Method, arguments, result and any
 * throwable. Errors, runtime exceptions and the operation's declared checked exceptions pass
 * through unchanged, and any other throwable is wrapped in UndeclaredThrowableException. The
 * implementation property and a property-map cache are shared through a static key and a static
 * map.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.view.PortletView;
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
 * Implements every operation of the control interface. The result of ensureControl is cast to that
 * interface in each operation, so the implementation object must implement it too, or the cast
 * fails before preInvoke runs.
 */
public class PortletCategoryDefinitionControlBean extends ControlBean implements PortletCategoryDefinitionControl {
    /**
     * These fifteen Method handles are the keys shared by preInvoke, postInvoke and the
     * parameter-name map, so each operation must pass the handle resolved for its own signature.
     */
    static final Method            _deleteCategoryMethod;
    static final Method            _getPortletDefinitionsMethod;
    static final Method            _deletePortletDefinitionsMethod;
    static final Method            _getPortletViewsMethod;
    static final Method            _getCategoryMethod;
    static final Method            _createCategoryMethod;
    static final Method            _deletePortletDefinitionMethod;
    static final Method            _createRootCategoryMethod;
    static final Method            _getSubCategoryCountMethod;
    static final Method            _getPortletDefinitionCountMethod;
    static final Method            _getSubCategoriesMethod;
    static final Method            _getCategoriesMethod;
    static final Method            _getNonCategorizedPortletDefinitionsMethod;
    static final Method            _addPortletDefinitionMethod;
    static final Method            _getRootCategoryMethod;
    /**
     * Maps each resolved Method to its parameter names in declaration order. In the code shown it
     * is filled only in the static initializer and only read afterwards. Each name array must line
     * up with both the Class array passed to getMethod and the argArray its operation builds, so
     * changing one signature means editing all three together.
     */
    static HashMap<Method,String[]> _methodParamMap = new HashMap<>();
    // Resolve the control interface methods and record their parameter names
    static {
        try {
            // Lookups use the exact parameter types. The int pageSize parameters are resolved with
            // Integer.TYPE, and using Integer.class instead would not find the int-taking method
            // and would raise NoSuchMethodException.
            _deleteCategoryMethod = PortletCategoryDefinitionControl.class.getMethod("deleteCategory",new Class[] { com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class,
                            com.bea.portal.tools.common.ResourceContext.class });
            // The names here, id then context, must follow the order of the Class array just
            // above.
            _methodParamMap.put(_deleteCategoryMethod, new String[]{"id","context"});
            _getPortletDefinitionsMethod = PortletCategoryDefinitionControl.class.getMethod("getPortletDefinitions",new Class[] { Integer.TYPE, com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class,
                            com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getPortletDefinitionsMethod, new String[]{"pageSize","id","context"});
            _deletePortletDefinitionsMethod = PortletCategoryDefinitionControl.class.getMethod("deletePortletDefinitions",new Class[] { com.bea.netuix.application.identifier.PortletDefinitionId.class,
                            com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_deletePortletDefinitionsMethod, new String[]{"portletId","context"});
            _getPortletViewsMethod = PortletCategoryDefinitionControl.class.getMethod("getPortletViews",new Class[] { Integer.TYPE, com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class,
                            com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getPortletViewsMethod, new String[]{"pageSize","id","context"});
            _getCategoryMethod = PortletCategoryDefinitionControl.class.getMethod("getCategory",new Class[] { com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class,
                                com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getCategoryMethod, new String[]{"id","context"});
            _createCategoryMethod = PortletCategoryDefinitionControl.class.getMethod("createCategory",new Class[] { java.lang.String.class, java.lang.String.class, com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class,
                                java.lang.String.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_createCategoryMethod, new String[]{"title","description","parentId","webAppName","context"});
            _deletePortletDefinitionMethod = PortletCategoryDefinitionControl.class.getMethod("deletePortletDefinition",new Class[] { com.bea.netuix.application.identifier.PortletDefinitionId.class,
                                com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_deletePortletDefinitionMethod, new String[]{"portletId","categoryId","context"});
            // The root-category lookup takes three Strings before the context, so the positions of
            // title, description and web-application name in the name array must match the
            // interface order exactly.
            _createRootCategoryMethod = PortletCategoryDefinitionControl.class.getMethod("createRootCategory",new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_createRootCategoryMethod, new String[]{"rootCategoryTitle","rootCategoryDescription","webAppName","context"});
            _getSubCategoryCountMethod = PortletCategoryDefinitionControl.class.getMethod("getSubCategoryCount",new Class[] { com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getSubCategoryCountMethod, new String[]{"id","context"});
            _getPortletDefinitionCountMethod = PortletCategoryDefinitionControl.class.getMethod("getPortletDefinitionCount",new Class[] { com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getPortletDefinitionCountMethod, new String[]{"id","context"});
            _getSubCategoriesMethod = PortletCategoryDefinitionControl.class.getMethod("getSubCategories",new Class[] { Integer.TYPE, com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class,
                            com.bea.netuix.application.search.WebAppSearchCriteria.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getSubCategoriesMethod, new String[]{"pageSize","id","criteria","context"});
            _getCategoriesMethod = PortletCategoryDefinitionControl.class.getMethod("getCategories",new Class[] { Integer.TYPE, com.bea.netuix.application.search.WebAppSearchCriteria.class,
                            com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getCategoriesMethod, new String[]{"pageSize","criteria","context"});
            _getNonCategorizedPortletDefinitionsMethod = PortletCategoryDefinitionControl.class.getMethod("getNonCategorizedPortletDefinitions",new Class[] { Integer.TYPE, com.bea.netuix.application.search.WebAppSearchCriteria.class,
                            com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getNonCategorizedPortletDefinitionsMethod, new String[]{"pageSize","criteria","context"});
            _addPortletDefinitionMethod = PortletCategoryDefinitionControl.class.getMethod("addPortletDefinition",new Class[] { com.bea.netuix.application.identifier.PortletDefinitionId.class,
                            com.bea.netuix.application.identifier.PortletCategoryDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_addPortletDefinitionMethod, new String[]{"portletId","categoryId","context"});
            // Last lookup. If any earlier lookup fails, the ones after it never run, because
            // control jumps straight to the catch.
            _getRootCategoryMethod = PortletCategoryDefinitionControl.class.getMethod("getRootCategory",new Class[] { java.lang.String.class, com.bea.portal.tools.common.ResourceContext.class });
            _methodParamMap.put(_getRootCategoryMethod, new String[]{"webAppName","context"});
        } catch(NoSuchMethodException nsme) {
            // Rethrowing as ExceptionInInitializerError makes class loading fail if any signature
            // is missing from the interface. Because this catch path cannot complete normally, the
            // compiler also treats every static final Method as definitely assigned.
            throw new ExceptionInInitializerError( nsme );
        }
    }
    /**
     * Returns the names from the static map when the given Method equals one of the resolved
     * handles. For example, the getCategory handle yields id and context. Method.equals also
     * compares the declaring class, so a handle taken from another class, such as an
     * implementation class, does not match and falls through to the superclass lookup.
     */
    protected String[] getParameterNames(Method m) {
		if(_methodParamMap.containsKey(m)) {
			return _methodParamMap.get(m);
		} else {
			return super.getParameterNames(m);
		}
	}
	/**
	 * Key for the controlImplementation property of BaseProperties. The two accessors at the end
	 * of the class read and write it.
	 */
	public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class,"controlImplementation");


    /**
     * Sets the control class to the interface this bean implements, so every instance built
     * through this constructor uses PortletCategoryDefinitionControl as its control class.
     */
    public PortletCategoryDefinitionControlBean(final ControlBeanContext context,
                                                   final String id,
                                                   final PropertyMap props) {
        this( context, id, props, PortletCategoryDefinitionControl.class );
    }

    /**
     * Create an instance of the control bean with the default arguments
     */
    public PortletCategoryDefinitionControlBean() {
        // Passes a null context, identifier and property map through the three-argument
        // constructor. How those nulls are handled is left to the superclass.
        this( null, null, null );
    }


    /**
     * Create a control bean for use when extended.
     *
     * @param   beanContext
     *      the bean context to use
     * @param   id
     *      the bean identifier
     * @param   propertySet
     *      the control bean properties
     * @param   controlClass
     *      the class corresponding to this control bean
     */
    protected PortletCategoryDefinitionControlBean(final ControlBeanContext beanContext,
                                                      final String id,
                                                      final PropertyMap propertySet,
                                                      final Class controlClass) {
        // Protected constructor for subclasses, which may supply a control class other than the
        // interface.
        super(beanContext,id, propertySet, controlClass);
    }

    /**
     * Deletes a category through the implementation and returns its int result. The other
     * operations follow this same pattern and differ only in the Method handle, the argument list,
     * the return type and which checked exceptions are rethrown.
     */
    public int deleteCategory(com.bea.netuix.application.identifier.PortletCategoryDefinitionId id,
                               com.bea.portal.tools.common.ResourceContext context) throws  ToolsException, NotEntitledException, com.bea.netuix.application.exception.ObjectNotFoundException {
        // The same array goes to both preInvoke and postInvoke, so both hooks see exactly the
        // arguments that reached the target.
        final Object[] argArray = new Object[]{ id, context };
        Throwable thrown = null;
        // ensureControl is called outside the try, so if it throws, neither preInvoke nor
        // postInvoke runs for this call.
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        // Default result reported to postInvoke when the call throws. For an int operation the
        // hook then receives Integer 0, not null.
        int retval = 0;
        try {
            // preInvoke is inside the try, so an exception it raises is stored in thrown and still
            // reaches postInvoke through the finally block, and the target is never called.
            preInvoke( _deleteCategoryMethod, argArray );
            retval = target.deleteCategory( id, context );
        } catch ( final Throwable t ) {
            thrown = t;
            // Error and RuntimeException are checked first because they need no throws declaration
            // and must propagate with their original type.
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            // Declared checked exceptions are cast and rethrown, keeping their exact type for
            // callers that catch them by class.
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException) {
                throw (NotEntitledException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            // Any other checked throwable cannot legally be thrown from this signature, so it is
            // wrapped in the unchecked UndeclaredThrowableException with the original as its
            // cause.
            throw new UndeclaredThrowableException( t );
        } finally {
            // Boxing the int lets postInvoke take the result as an Object. A successful call that
            // returns 3 reaches the hook as Integer 3.
            final Object rv = retval;
            postInvoke( _deleteCategoryMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Returns the implementation's paged result of portlet definitions for a category, passing
     * pageSize through unchanged. ToolsException is the only checked type rethrown as itself.
     */
    public com.bea.p13n.pagination.SortableFilterablePagedResult<PortletDefinition> getPortletDefinitions(final int pageSize,
                                final com.bea.netuix.application.identifier.PortletCategoryDefinitionId id,
                                final com.bea.portal.tools.common.ResourceContext context) throws  ToolsException {
        // pageSize is autoboxed to Integer in the array, so the hooks see an Integer in position
        // zero, matching the name pageSize recorded for this Method.
        final Object[] argArray = new Object[]{ pageSize, id, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<PortletDefinition> retval = null;
        try {
            preInvoke( _getPortletDefinitionsMethod, argArray );
            // The target's paged result is returned as the same reference; this bean neither
            // copies nor wraps it.
            retval = target.getPortletDefinitions( pageSize, id, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            // Any checked type other than ToolsException that reaches this point is wrapped rather
            // than rethrown.
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            // When the call fails, postInvoke receives a null result along with the throwable.
            postInvoke( _getPortletDefinitionsMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Deletes by portlet identifier and returns the implementation's int result. ToolsException
     * and NotEntitledException pass through, as in deleteCategory, but ObjectNotFoundException
     * does not.
     */
    public int deletePortletDefinitions(final com.bea.netuix.application.identifier.PortletDefinitionId portletId,
                                           final com.bea.portal.tools.common.ResourceContext context) throws
                                                com.bea.portal.tools.common.exceptions.ToolsException,
                                                NotEntitledException {
        final Object[] argArray = new Object[]{ portletId, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        // Remains 0 for the hook when the target throws.
        int retval = 0;
        try {
            preInvoke( _deletePortletDefinitionsMethod, argArray );
            retval = target.deletePortletDefinitions( portletId, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException) {
                throw (NotEntitledException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _deletePortletDefinitionsMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Returns the implementation's paged result of portlet views for a category. ToolsException
     * and ObjectNotFoundException are rethrown unchanged.
     */
    public com.bea.p13n.pagination.SortableFilterablePagedResult<PortletView> getPortletViews(final int pageSize,
                      final com.bea.netuix.application.identifier.PortletCategoryDefinitionId id,
                       final com.bea.portal.tools.common.ResourceContext context) throws
                   com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.ObjectNotFoundException  {
        final Object[] argArray = new Object[]{ pageSize, id, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<PortletView> retval = null;
        try {
            preInvoke( _getPortletViewsMethod, argArray );
            // The implementation receives the pageSize, identifier and context in the same order
            // as the argument array.
            retval = target.getPortletViews( pageSize, id, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _getPortletViewsMethod, argArray, rv, thrown );
        }
        return retval;
    }


    /**
     * Looks up one category definition by identifier and returns whatever the implementation
     * returns.
     */
    public com.bea.netuix.application.definition.PortletCategoryDefinition
            getCategory(final com.bea.netuix.application.identifier.PortletCategoryDefinitionId id,
                            final com.bea.portal.tools.common.ResourceContext context) throws   com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.ObjectNotFoundException  {
        final Object[] argArray = new Object[]{ id, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PortletCategoryDefinition retval = null;
        try {
            preInvoke( _getCategoryMethod, argArray );
            retval = target.getCategory( id, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            // postInvoke sees the returned definition on success and null when the lookup throws.
            postInvoke( _getCategoryMethod, argArray, rv, thrown );
        }
        return retval;
    }


    /**
     * Creates a category under parentId for the named web application. It rethrows four checked
     * types, the same set as createRootCategory, which is the largest set in this class.
     */
    public com.bea.netuix.application.definition.PortletCategoryDefinition
        createCategory(final java.lang.String title, final java.lang.String description,
                final com.bea.netuix.application.identifier.PortletCategoryDefinitionId parentId,
                String webAppName, final com.bea.portal.tools.common.ResourceContext context)
                    throws   com.bea.portal.tools.common.exceptions.ToolsException,
                         NotEntitledException,
                            com.bea.netuix.application.exception.MissingDataException,
                                com.bea.netuix.application.exception.ObjectNotFoundException   {
        // The argument order must match the names title, description, parentId, webAppName and
        // context recorded for this Method.
        final Object[] argArray = new Object[]{ title, description, parentId, webAppName, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target =
                (PortletCategoryDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PortletCategoryDefinition retval = null;
        try {
            preInvoke( _createCategoryMethod, argArray );
            // Every argument, including webAppName, goes to the target as given; this method
            // checks none of them, not even for null.
            retval = target.createCategory( title, description, parentId, webAppName, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException) {
                throw (NotEntitledException) t;
            }
            // MissingDataException and ObjectNotFoundException are tested after the other types,
            // so a throwable that also matches an earlier check is rethrown there first.
            if ( t instanceof com.bea.netuix.application.exception.MissingDataException) {
                throw (com.bea.netuix.application.exception.MissingDataException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _createCategoryMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Removes a portlet definition from the given category. Because the operation is void, there
     * is no result to carry to the hook.
     */
    public void deletePortletDefinition(final com.bea.netuix.application.identifier.PortletDefinitionId portletId,
                                           final com.bea.netuix.application.identifier.PortletCategoryDefinitionId categoryId,
                                           final com.bea.portal.tools.common.ResourceContext context)
                                            throws    com.bea.portal.tools.common.exceptions.ToolsException,
                                                         NotEntitledException  {
        final Object[] argArray = new Object[]{ portletId, categoryId, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        try {
            preInvoke( _deletePortletDefinitionMethod, argArray );
            // Nothing is assigned from the call, so the finally block has no result variable to
            // box.
            target.deletePortletDefinition( portletId, categoryId, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException) {
                throw (NotEntitledException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            // Void operations always pass postInvoke a null result, whether the call succeeded or
            // failed.
            final Object rv = null;
            postInvoke( _deletePortletDefinitionMethod, argArray, rv, thrown );
        }
    }


    /**
     * Creates a root category for a web application from a title and description, with the same
     * exception handling as createCategory.
     */
    public com.bea.netuix.application.definition.PortletCategoryDefinition
        createRootCategory(final String rootCategoryTitle, final String rootCategoryDescription,
                           final String webAppName, final com.bea.portal.tools.common.ResourceContext context)
                                                    throws   com.bea.portal.tools.common.exceptions.ToolsException,
                                                   NotEntitledException,
                                                   com.bea.netuix.application.exception.MissingDataException,
                                                   com.bea.netuix.application.exception.ObjectNotFoundException  {
        final Object[] argArray = new Object[]{ rootCategoryTitle, rootCategoryDescription, webAppName, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PortletCategoryDefinition retval = null;
        try {
            preInvoke( _createRootCategoryMethod, argArray );
            // The three Strings are forwarded in the same order as the names rootCategoryTitle,
            // rootCategoryDescription and webAppName.
            retval = target.createRootCategory( rootCategoryTitle, rootCategoryDescription, webAppName, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException) {
                throw (NotEntitledException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.MissingDataException) {
                throw (com.bea.netuix.application.exception.MissingDataException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _createRootCategoryMethod, argArray, rv, thrown );
        }
        return retval;
    }


    /**
     * Returns the implementation's sub-category count for a category. If the call throws, the hook
     * sees 0 while the exception propagates to the caller.
     */
    public int getSubCategoryCount(final com.bea.netuix.application.identifier.PortletCategoryDefinitionId id,
                            final com.bea.portal.tools.common.ResourceContext context) throws  com.bea.portal.tools.common.exceptions.ToolsException {
        final Object[] argArray = new Object[]{ id, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        int retval = 0;
        try {
            preInvoke( _getSubCategoryCountMethod, argArray );
            retval = target.getSubCategoryCount( id, context );
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _getSubCategoryCountMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Returns the implementation's portlet-definition count for a category, with the same handling
     * as getSubCategoryCount.
     */
    public int getPortletDefinitionCount(final com.bea.netuix.application.identifier.PortletCategoryDefinitionId id,
                      final com.bea.portal.tools.common.ResourceContext context) throws  com.bea.portal.tools.common.exceptions.ToolsException {
        final Object[] argArray = new Object[]{ id, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        int retval = 0;
        try {
            preInvoke( _getPortletDefinitionCountMethod, argArray );
            retval = target.getPortletDefinitionCount(id, context);
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _getPortletDefinitionCountMethod, argArray, rv, thrown );
        }
        return retval;
    }



    /**
     * Returns the implementation's paged result of sub-categories of a category, filtered by the
     * web-application search criteria.
     */
    public com.bea.p13n.pagination.SortableFilterablePagedResult<PortletCategoryDefinition> getSubCategories(final int pageSize,
                                                 final com.bea.netuix.application.identifier.PortletCategoryDefinitionId id,
                                                final com.bea.netuix.application.search.WebAppSearchCriteria criteria,
                                                 final com.bea.portal.tools.common.ResourceContext context)
                throws  com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.ObjectNotFoundException  {
        // Four arguments, in the order pageSize, id, criteria and context recorded for this
        // Method.
        final Object[] argArray = new Object[]{ pageSize, id, criteria, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<PortletCategoryDefinition> retval = null;
        try {
            preInvoke( _getSubCategoriesMethod, argArray );
            retval = target.getSubCategories(pageSize, id, criteria, context);
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _getSubCategoriesMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Returns the implementation's paged result of categories matching the search criteria.
     * ObjectNotFoundException also passes through unchanged.
     */
    public com.bea.p13n.pagination.SortableFilterablePagedResult<PortletCategoryDefinition> getCategories(final int pageSize,
                                com.bea.netuix.application.search.WebAppSearchCriteria criteria,
                                 final com.bea.portal.tools.common.ResourceContext context) throws
                    com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.ObjectNotFoundException   {
        final Object[] argArray = new Object[]{ pageSize, criteria, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<PortletCategoryDefinition> retval = null;
        try {
            preInvoke( _getCategoriesMethod, argArray );
            // The criteria parameter is not final here, unlike in the neighbouring operations, but
            // it is never reassigned, so the forwarded value is the caller's.
            retval = target.getCategories(pageSize, criteria, context);
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _getCategoriesMethod, argArray, rv, thrown );
        }
        return retval;
    }


    /**
     * Returns the implementation's paged result of portlet definitions outside any category,
     * filtered by the criteria. ToolsException is the only checked type that passes through.
     */
    public com.bea.p13n.pagination.SortableFilterablePagedResult<PortletDefinition> getNonCategorizedPortletDefinitions(final int pageSize,
                                final com.bea.netuix.application.search.WebAppSearchCriteria criteria,
                                final com.bea.portal.tools.common.ResourceContext context) throws
                    com.bea.portal.tools.common.exceptions.ToolsException {
        final Object[] argArray = new Object[]{ pageSize, criteria, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<PortletDefinition> retval = null;
        try {
            preInvoke( _getNonCategorizedPortletDefinitionsMethod, argArray );
            retval = target.getNonCategorizedPortletDefinitions(pageSize, criteria, context);
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            postInvoke( _getNonCategorizedPortletDefinitionsMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Adds a portlet definition to a category. As with deletePortletDefinition, the hook receives
     * a null result.
     */
    public void addPortletDefinition(final com.bea.netuix.application.identifier.PortletDefinitionId portletId,
                                        final com.bea.netuix.application.identifier.PortletCategoryDefinitionId categoryId,
                                        final com.bea.portal.tools.common.ResourceContext context)  throws
                                            com.bea.portal.tools.common.exceptions.ToolsException,
                                                 NotEntitledException   {
        final Object[] argArray = new Object[]{ portletId, categoryId, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        try {
            preInvoke( _addPortletDefinitionMethod, argArray );
            target.addPortletDefinition(portletId, categoryId, context);
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof ToolsException) {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException) {
                throw (NotEntitledException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            // Null result for postInvoke on both success and failure.
            final Object rv = null;
            postInvoke( _addPortletDefinitionMethod, argArray, rv, thrown );
        }
    }

    /**
     * Returns the root category for a web application. It tests ObjectNotFoundException before
     * ToolsException, the reverse of the other operations, which changes the outcome only when a
     * throwable is an instance of both.
     */
    public com.bea.netuix.application.definition.PortletCategoryDefinition getRootCategory(String webAppName,
                    com.bea.portal.tools.common.ResourceContext context) throws  com.bea.netuix.application.exception.ObjectNotFoundException, com.bea.portal.tools.common.exceptions.ToolsException {
        final Object[] argArray = new Object[]{ webAppName, context };
        Throwable thrown = null;
        final PortletCategoryDefinitionControl target = (PortletCategoryDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PortletCategoryDefinition retval = null;
        try {
            preInvoke( _getRootCategoryMethod, argArray );
            retval = target.getRootCategory(webAppName, context);
        } catch ( final Throwable t ) {
            thrown = t;
            if ( t instanceof Error ) {
                throw (Error) t;
            }
            if ( t instanceof RuntimeException ) {
                throw (RuntimeException) t;
            }
            if ( t instanceof com.bea.netuix.application.exception.ObjectNotFoundException) {
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) t;
            }
            if ( t instanceof com.bea.portal.tools.common.exceptions.ToolsException) {
                throw (com.bea.portal.tools.common.exceptions.ToolsException) t;
            }
            throw new UndeclaredThrowableException( t );
        } finally {
            final Object rv = retval;
            // The hook receives the root category on success and null when the lookup throws.
            postInvoke( _getRootCategoryMethod, argArray, rv, thrown );
        }
        return retval;
    }

    /**
     * Stores the implementation property through the framework's property setter under the shared
     * key. Only this setter is synchronized; the getter below is not.
     */
    public synchronized void setControlImplementation(String value) {
   	 setControlProperty(ControlImplementationKey, value);
   }
   /**
    * Reads the same key and returns the stored value as a String.
    */
   public String getControlImplementation() {
   	 return (String) getControlProperty(ControlImplementationKey);
   }

   /**
    * A single static map shared by every instance of this bean. It serves as the property-map
    * cache instead of a map per instance.
    */
   private static ConcurrentHashMap annotCache = new ConcurrentHashMap<>();
/**
 * Returns the shared static cache to the framework, so every instance of this bean reads and
 * writes the same map.
 */
protected Map getPropertyMapCache() {
	      return annotCache;
	   }
	/**
	 * Fixed serialization version for this bean class.
	 */
	private static final long serialVersionUID = 1L;

}
