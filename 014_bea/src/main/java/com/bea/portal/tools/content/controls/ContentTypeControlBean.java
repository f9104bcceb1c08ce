package com.bea.portal.tools.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.RepositoryException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;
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
 * Bean that every ContentTypeControl call passes through. Each method packs its arguments, gets
 * the implementation with ensureControl, and brackets the real call with preInvoke and postInvoke.
 * Failures are rethrown with their own type where the method's signature allows it.
 */
public class ContentTypeControlBean extends ControlBean
    implements ContentTypeControl
{
    /**
     * One Method per interface operation, looked up once when the class initializes. These are
     * passed to preInvoke and postInvoke so the hooks can tell which operation is running.
     */
    static final Method _hasCreateCapabilityMethod;
    static final Method _getViewableTypesMethod;
    static final Method _getInstantiableFolderTypesMethod;
    static final Method _hasViewCapabilityMethod;
    static final Method _getInstantiableTypesMethod;
    static final Method _hasDeleteCapabilityMethod;
    static final Method _getInstantiableNonFolderTypesMethod;
    static final Method _removeMethod;
    static final Method _saveMethod;
    static final Method _hasAssociateCapabilityMethod;
    static final Method _isFolderMethod;
    static final Method _getStreamMethod;
    static final Method _getChildTypesMethod;
    static final Method _getTypeByIdMethod;
    static final Method _hasInstantiateCapabilityMethod;
    static final Method _createTypeMethod;
    static final Method _createTypeByNameMethod;
    static final Method _hasUpdateCapabilityMethod;
    static final Method _getTypeByNameMethod;

    /**
     * Only the static initializer below fills this map, and afterwards getParameterNames only
     * reads it. Each array holds its Method's parameter names in declaration order.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

    /**
     * This catch has to end by throwing. The final Method fields are assigned only inside the try,
     * and the compiler rejects a path that finishes normally with any of them unassigned.
     */
    static
    {
        try {
            // Each getMethod call must list the exact parameter types of the interface method. The
            // name array stored next to it must have the same count and order:
            // hasCreateCapability, for example, has three types and three names.
            _hasCreateCapabilityMethod = ContentTypeControl.class.getMethod("hasCreateCapability",new Class[] {ContentContext.class, String.class, ObjectClass.class});
            _methodParamMap.put(_hasCreateCapabilityMethod, new String[] {"context", "repositoryName", "objectClass"});
            _getViewableTypesMethod = ContentTypeControl.class.getMethod("getViewableTypes",new Class[] {ContentContext.class, String.class, int.class});
            _methodParamMap.put(_getViewableTypesMethod, new String[] {"context", "repositoryName", "pageSize"});
            _getInstantiableFolderTypesMethod = ContentTypeControl.class.getMethod("getInstantiableFolderTypes",new Class[] {ContentContext.class, String.class, int.class});
            _methodParamMap.put(_getInstantiableFolderTypesMethod, new String[] {"context", "repositoryName", "pageSize"});
            _hasViewCapabilityMethod = ContentTypeControl.class.getMethod("hasViewCapability",new Class[] {ContentContext.class, String.class, ObjectClass.class});
            _methodParamMap.put(_hasViewCapabilityMethod, new String[] {"context", "repositoryName", "objectClass"});
            _getInstantiableTypesMethod = ContentTypeControl.class.getMethod("getInstantiableTypes",new Class[] {ContentContext.class, String.class, int.class});
            _methodParamMap.put(_getInstantiableTypesMethod, new String[] {"context", "repositoryName", "pageSize"});
            _hasDeleteCapabilityMethod = ContentTypeControl.class.getMethod("hasDeleteCapability",new Class[] {ContentContext.class, String.class, ObjectClass.class});
            _methodParamMap.put(_hasDeleteCapabilityMethod, new String[] {"context", "repositoryName", "objectClass"});
            _getInstantiableNonFolderTypesMethod = ContentTypeControl.class.getMethod("getInstantiableNonFolderTypes",new Class[] {ContentContext.class, String.class, int.class});
            _methodParamMap.put(_getInstantiableNonFolderTypesMethod, new String[] {"context", "repositoryName", "pageSize"});
            _removeMethod = ContentTypeControl.class.getMethod("remove",new Class[] {ContentContext.class, ID.class});
            _methodParamMap.put(_removeMethod, new String[] {"context", "typeId"});
            _saveMethod = ContentTypeControl.class.getMethod("save",new Class[] {ContentContext.class, ObjectClass.class});
            _methodParamMap.put(_saveMethod, new String[] {"context", "objectClass"});
            _hasAssociateCapabilityMethod = ContentTypeControl.class.getMethod("hasAssociateCapability",new Class[] {ContentContext.class, String.class, ObjectClass.class});
            // Here the third name is type rather than objectClass, matching the parameter name of
            // hasAssociateCapability itself.
            _methodParamMap.put(_hasAssociateCapabilityMethod, new String[] {"context", "repositoryName", "type"});
            _isFolderMethod = ContentTypeControl.class.getMethod("isFolder",new Class[] {ObjectClass.class});
            // isFolder takes no context, so its array has a single name.
            _methodParamMap.put(_isFolderMethod, new String[] {"type"});
            _getStreamMethod = ContentTypeControl.class.getMethod("getStream",new Class[] {ContentContext.class, ID.class, ID.class});
            _methodParamMap.put(_getStreamMethod, new String[] {"context", "typeId", "propertyChoiceId"});
            _getChildTypesMethod = ContentTypeControl.class.getMethod("getChildTypes",new Class[] {ContentContext.class, ID.class, int.class});
            _methodParamMap.put(_getChildTypesMethod, new String[] {"context", "typeId", "pageSize"});
            // getType and createType are overloaded, so each overload is found by its parameter
            // types, (ContentContext, ID) here and (ContentContext, String, String) for the
            // by-name form. Each one gets its own field and its own name array.
            _getTypeByIdMethod = ContentTypeControl.class.getMethod("getType",new Class[] {ContentContext.class, ID.class});
            _methodParamMap.put(_getTypeByIdMethod, new String[] {"context", "typeId"});
            _hasInstantiateCapabilityMethod = ContentTypeControl.class.getMethod("hasInstantiateCapability",new Class[] {ContentContext.class, String.class, ObjectClass.class});
            _methodParamMap.put(_hasInstantiateCapabilityMethod, new String[] {"context", "repositoryName", "objectClass"});
            _createTypeMethod = ContentTypeControl.class.getMethod("createType",new Class[] {ContentContext.class, ObjectClass.class});
            _methodParamMap.put(_createTypeMethod, new String[] {"context", "type"});
            _createTypeByNameMethod = ContentTypeControl.class.getMethod("createType",new Class[] {ContentContext.class, String.class, String.class});
            _methodParamMap.put(_createTypeByNameMethod, new String[] {"context", "repositoryName", "name"});
            _hasUpdateCapabilityMethod = ContentTypeControl.class.getMethod("hasUpdateCapability",new Class[] {ContentContext.class, String.class, ObjectClass.class});
            _methodParamMap.put(_hasUpdateCapabilityMethod, new String[] {"context", "repositoryName", "objectClass"});
            _getTypeByNameMethod = ContentTypeControl.class.getMethod("getType",new Class[] {ContentContext.class, String.class, String.class});
            _methodParamMap.put(_getTypeByNameMethod, new String[] {"context", "repositoryName", "typeName"});
        }
        catch (NoSuchMethodException nsme) {
            // If an interface method is renamed or its parameter types change, this lookup fails
            // and the class cannot initialize. Every later attempt to use the class then fails
            // with NoClassDefFoundError, not only the first call.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Constructor for runtime instantiation
     *
     * @param context The ControlBeanContext containing this bean.
     * @param id The identifier for this bean.
     * @param props The Properties for this bean.
     */
    public ContentTypeControlBean(ControlBeanContext context, String id, PropertyMap props)
    {
        // Binds the control interface to ContentTypeControl. A subclass that supports a
        // sub-interface uses the protected constructor and passes its own interface.
        this(context, id,props, ContentTypeControl.class);
    }

    /**
    * Creates a bean with no context, identifier or properties.
    */
    public ContentTypeControlBean()
    {
        // All three arguments are null here. What the bean does without a context, id or
        // properties is up to ControlBean.
        this(null, null, null);
    }

    /**
    * Constructor for runtime instantiation by subclasses.
    *
    * @param context The ControlBeanContext containing this bean.
    * @param id The identifier for this bean.
    * @param props The Properties for this bean.
    * @param controlClass The implemented ContentTypeControl super-interface that
    * the subclass is designed to support.
    */
    protected ContentTypeControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
    {
        super(context, id, props, controlClass);
    }

    /**
     * Names come from the static map for the Method objects looked up on ContentTypeControl.
     * Method.equals compares declaring class, name, parameter types and return type, so a Method
     * taken from any other class or interface misses the map and goes to the superclass.
     */
    protected String[] getParameterNames(Method m)
    {
        // first try to get it from the map we computed
        if( _methodParamMap.containsKey(m) )
        {
            return _methodParamMap.get(m);
        }
        else
        {
            // if not there then use the default impl
            // (which will try to get it from the class)
             return super.getParameterNames(m);
        }
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public boolean hasCreateCapability(ContentContext context, String repositoryName, ObjectClass objectClass)
        throws AuthorizationException
    {
        Object[] args = new Object[] {context,repositoryName,objectClass};
        Throwable thrown = null;
        // ensureControl runs before the try. If getting the implementation fails, neither
        // preInvoke nor postInvoke runs for this call, and the failure propagates unchanged.
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        // Starts as false so that postInvoke has a value to report when preInvoke or the target
        // throws.
        boolean retval = false;

        try {
            // preInvoke sits inside the try. An exception it throws is recorded in thrown, and
            // postInvoke still runs, with the default result of false.
            preInvoke(_hasCreateCapabilityMethod, args);
            retval = target.hasCreateCapability(context,repositoryName,objectClass);
        }
        catch (Throwable t) {
            // Every branch rethrows the same object, and the casts only let the compiler accept
            // it. Errors and unchecked exceptions pass through as they are. Other checked
            // exceptions are wrapped, because this signature declares only AuthorizationException.
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else {
                // The original Throwable becomes the cause of the UndeclaredThrowableException, so
                // a caller that needs the real failure has to unwrap it.
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            // postInvoke runs on success and on failure alike, and thrown is null only when the
            // target returned normally. The boolean is boxed here, so a failed call reports
            // Boolean.FALSE as its result. An exception thrown by postInvoke takes the place of
            // any exception already leaving the try.
            Object rv = retval;
            postInvoke(_hasCreateCapabilityMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public SortableFilterablePagedResult<ObjectClass> getViewableTypes(ContentContext context, String repositoryName, int pageSize)
        throws AuthenticationException, AuthorizationException, RepositoryException
    {
        // pageSize is boxed into an Integer in args, so a page size of 20 reaches the hooks as
        // Integer 20.
        Object[] args = new Object[] {context,repositoryName,pageSize};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        // Starts as null, so when the call fails postInvoke sees null as the result.
        SortableFilterablePagedResult<ObjectClass> retval = null;

        try {
            preInvoke(_getViewableTypesMethod, args);
            retval = target.getViewableTypes(context,repositoryName,pageSize);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getViewableTypesMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public SortableFilterablePagedResult<ObjectClass> getInstantiableFolderTypes(ContentContext context, String repositoryName, int pageSize)
        throws AuthenticationException, AuthorizationException, RepositoryException
    {
        Object[] args = new Object[] {context,repositoryName,pageSize};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        SortableFilterablePagedResult<ObjectClass> retval = null;

        try {
            preInvoke(_getInstantiableFolderTypesMethod, args);
            retval = target.getInstantiableFolderTypes(context,repositoryName,pageSize);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getInstantiableFolderTypesMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public boolean hasViewCapability(ContentContext context, String repositoryName, ObjectClass objectClass)
        throws AuthorizationException
    {
        Object[] args = new Object[] {context,repositoryName,objectClass};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        boolean retval = false;

        try {
            preInvoke(_hasViewCapabilityMethod, args);
            retval = target.hasViewCapability(context,repositoryName,objectClass);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_hasViewCapabilityMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public SortableFilterablePagedResult<ObjectClass> getInstantiableTypes(ContentContext context, String repositoryName, int pageSize)
        throws AuthenticationException, AuthorizationException, RepositoryException
    {
        Object[] args = new Object[] {context,repositoryName,pageSize};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        SortableFilterablePagedResult<ObjectClass> retval = null;

        try {
            preInvoke(_getInstantiableTypesMethod, args);
            retval = target.getInstantiableTypes(context,repositoryName,pageSize);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getInstantiableTypesMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public boolean hasDeleteCapability(ContentContext context, String repositoryName, ObjectClass objectClass)
        throws AuthorizationException
    {
        Object[] args = new Object[] {context,repositoryName,objectClass};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        boolean retval = false;

        try {
            preInvoke(_hasDeleteCapabilityMethod, args);
            retval = target.hasDeleteCapability(context,repositoryName,objectClass);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_hasDeleteCapabilityMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public SortableFilterablePagedResult<ObjectClass> getInstantiableNonFolderTypes(ContentContext context, String repositoryName, int pageSize)
        throws AuthenticationException, AuthorizationException, RepositoryException
    {
        Object[] args = new Object[] {context,repositoryName,pageSize};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        SortableFilterablePagedResult<ObjectClass> retval = null;

        try {
            preInvoke(_getInstantiableNonFolderTypesMethod, args);
            retval = target.getInstantiableNonFolderTypes(context,repositoryName,pageSize);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getInstantiableNonFolderTypesMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public void remove(ContentContext context, ID typeId)
        throws AuthenticationException, AuthorizationException, NoSuchObjectClassException, RepositoryException
    {
        Object[] args = new Object[] {context,typeId};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();

        try {
            preInvoke(_removeMethod, args);
            // The type is removed only through the target. This wrapper does nothing before or
            // after except call the hooks.
            target.remove(context,typeId);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof NoSuchObjectClassException) {
                throw (NoSuchObjectClassException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            // remove returns nothing, so postInvoke always receives null as its result.
            Object rv = null;
            postInvoke(_removeMethod, args, rv, thrown);
        }
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public ObjectClass save(ContentContext context, ObjectClass objectClass)
        throws AuthenticationException, AuthorizationException, RepositoryException
    {
        Object[] args = new Object[] {context,objectClass};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        ObjectClass retval = null;

        try {
            preInvoke(_saveMethod, args);
            // The ObjectClass returned by the target is what callers get, and it is also what
            // postInvoke sees.
            retval = target.save(context,objectClass);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_saveMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public boolean hasAssociateCapability(ContentContext context, String repositoryName, ObjectClass type)
        throws AuthorizationException
    {
        Object[] args = new Object[] {context,repositoryName,type};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        boolean retval = false;

        try {
            preInvoke(_hasAssociateCapabilityMethod, args);
            retval = target.hasAssociateCapability(context,repositoryName,type);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_hasAssociateCapabilityMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public boolean isFolder(ObjectClass type)
    {
        Object[] args = new Object[] {type};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        boolean retval = false;

        try {
            preInvoke(_isFolderMethod, args);
            retval = target.isFolder(type);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else {
                // isFolder declares no checked exceptions. Any checked exception from preInvoke or
                // the target arrives here wrapped.
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_isFolderMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public InputStream getStream(ContentContext context, ID typeId, ID propertyChoiceId)
        throws AuthenticationException, AuthorizationException, NoSuchPropertyChoiceException, RepositoryException
    {
        Object[] args = new Object[] {context,typeId,propertyChoiceId};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        InputStream retval = null;

        try {
            preInvoke(_getStreamMethod, args);
            retval = target.getStream(context,typeId,propertyChoiceId);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof NoSuchPropertyChoiceException) {
                throw (NoSuchPropertyChoiceException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getStreamMethod, args, rv, thrown);
        }
        // The stream is handed back exactly as the target returned it. This wrapper neither reads
        // nor closes it.
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public SortableFilterablePagedResult<ObjectClass> getChildTypes(ContentContext context, ID typeId, int pageSize)
        throws AuthenticationException, AuthorizationException, RepositoryException
    {
        Object[] args = new Object[] {context,typeId,pageSize};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        SortableFilterablePagedResult<ObjectClass> retval = null;

        try {
            preInvoke(_getChildTypesMethod, args);
            retval = target.getChildTypes(context,typeId,pageSize);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getChildTypesMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public ObjectClass getType(ContentContext context, ID typeId)
        throws AuthenticationException, AuthorizationException, NoSuchObjectClassException, RepositoryException
    {
        Object[] args = new Object[] {context,typeId};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        ObjectClass retval = null;

        try {
            preInvoke(_getTypeByIdMethod, args);
            // This overload looks the type up by ID and reports through _getTypeByIdMethod. The
            // by-name overload reports through _getTypeByNameMethod, so the hooks can tell the two
            // apart.
            retval = target.getType(context,typeId);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof NoSuchObjectClassException) {
                throw (NoSuchObjectClassException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getTypeByIdMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public boolean hasInstantiateCapability(ContentContext context, String repositoryName, ObjectClass objectClass)
        throws AuthorizationException
    {
        Object[] args = new Object[] {context,repositoryName,objectClass};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        boolean retval = false;

        try {
            preInvoke(_hasInstantiateCapabilityMethod, args);
            retval = target.hasInstantiateCapability(context,repositoryName,objectClass);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_hasInstantiateCapabilityMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public ObjectClass createType(ContentContext context, ObjectClass type)
        throws AuthenticationException, AuthorizationException, ObjectClassExistsException, RepositoryException
    {
        Object[] args = new Object[] {context,type};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        ObjectClass retval = null;

        try {
            preInvoke(_createTypeMethod, args);
            // Reports through _createTypeMethod, whose second parameter name is type.
            retval = target.createType(context,type);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof ObjectClassExistsException) {
                // ObjectClassExistsException is rethrown as itself, so callers can catch a
                // duplicate type separately from other repository failures.
                throw (ObjectClassExistsException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_createTypeMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public ObjectClass createType(ContentContext context, String repositoryName, String name)
        throws AuthenticationException, AuthorizationException, ObjectClassExistsException, RepositoryException
    {
        Object[] args = new Object[] {context,repositoryName,name};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        ObjectClass retval = null;

        try {
            preInvoke(_createTypeByNameMethod, args);
            // Reports through _createTypeByNameMethod rather than _createTypeMethod, so the hooks
            // and getParameterNames see repositoryName and name.
            retval = target.createType(context,repositoryName,name);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof ObjectClassExistsException) {
                throw (ObjectClassExistsException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_createTypeByNameMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public boolean hasUpdateCapability(ContentContext context, String repositoryName, ObjectClass objectClass)
        throws AuthorizationException
    {
        Object[] args = new Object[] {context,repositoryName,objectClass};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        boolean retval = false;

        try {
            preInvoke(_hasUpdateCapabilityMethod, args);
            retval = target.hasUpdateCapability(context,repositoryName,objectClass);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_hasUpdateCapabilityMethod, args, rv, thrown);
        }
        return retval;
    }

    /**
    * The default method implemented by all ContentTypeControl instances.
    * <br/>This method automatically invokes
    * {@link #preInvoke(Method,Object[]) preInvoke} before
    * the control implementation of the method is invoked and then invoke
    * {@link #postInvoke(Method,Object[],Object,Throwable) postInvoke} after
    * the method implementation returns or throws an exception.
    * @see ContentTypeControl
    */
    public ObjectClass getType(ContentContext context, String repositoryName, String typeName)
        throws AuthenticationException, AuthorizationException, NoSuchObjectClassException, RepositoryException
    {
        Object[] args = new Object[] {context,repositoryName,typeName};
        Throwable thrown = null;
        ContentTypeControl target = (ContentTypeControl)ensureControl();
        ObjectClass retval = null;

        try {
            // Uses the by-name Method, so getParameterNames gives repositoryName and typeName for
            // these args, not typeId.
            preInvoke(_getTypeByNameMethod, args);
            retval = target.getType(context,repositoryName,typeName);
        }
        catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) {
                throw (Error)t;
            }
            else if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            }
            else if (t instanceof AuthenticationException) {
                throw (AuthenticationException)t;
            }
            else if (t instanceof AuthorizationException) {
                throw (AuthorizationException)t;
            }
            else if (t instanceof NoSuchObjectClassException) {
                throw (NoSuchObjectClassException)t;
            }
            else if (t instanceof RepositoryException) {
                throw (RepositoryException)t;
            }
            else {
                throw new UndeclaredThrowableException(t);
            }
        }
        finally {
            Object rv = retval;
            postInvoke(_getTypeByNameMethod, args, rv, thrown);
        }
        return retval;
    }

    public synchronized void setControlImplementation( String value )
    {
        // Stores the value as a control property under ControlImplementationKey, the same key
        // getControlImplementation reads.
        setControlProperty( ControlImplementationKey, value );
    }

    public String getControlImplementation()
    {
        // The cast expects a String or null under this key. Any other type stored there fails here
        // with ClassCastException.
        return (String)getControlProperty( ControlImplementationKey );
    }

    //
    // Property key for the controlImplementation property
    //
    public static final PropertyKey ControlImplementationKey =
        new PropertyKey( BaseProperties.class,
                   "controlImplementation" );

    //
    // Cache PropertyMaps for controls
    //
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    /**
     * Java serialization checks this value. Changing it makes beans serialized with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;


    //
    // Get the PropertyMap cache
    //
    protected Map getPropertyMapCache()
    {
        // Returns the one static map shared by every ContentTypeControlBean in this class loader,
        // so anything the superclass caches through it is shared across instances, not held per
        // bean.
        return annotCache;
    }

}
