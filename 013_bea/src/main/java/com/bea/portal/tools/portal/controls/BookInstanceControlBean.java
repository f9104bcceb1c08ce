/*
 * Forwards every call on the BookInstanceControl interface to an implementation object, passing
 * each call through the Beehive control bean lifecycle. Each of the nine interface methods follows
 * the same path: fetch the target with ensureControl, call preInvoke with the matching reflected
 * Method and a boxed argument array, call the target, then call postInvoke in a finally block with
 * the return value and any throwable. A static initializer looks up each interface Method once and
 * stores its parameter names in a class-wide map, which getParameterNames checks before asking the
 * superclass. Declared checked exceptions are rethrown unchanged, and any other checked throwable
 * is wrapped in UndeclaredThrowableException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.exception.DuplicateObjectException;
import com.bea.netuix.application.exception.IllegalDependencyException;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.view.BookView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Each public method that returns a value hands it to postInvoke before returning it, so code
 * running in postInvoke sees the same result the caller gets.
 */
public class BookInstanceControlBean extends ControlBean implements BookInstanceControl
{

    /**
     * Passes BookInstanceControl.class as the control interface, so the base class manages this
     * bean as that interface.
     */
    public BookInstanceControlBean( ControlBeanContext ctx, String beanId,
                                    PropertyMap props )
    {
        this( ctx, beanId, props, BookInstanceControl.class );
    }


    /**
     * Passes a null context, bean id and property map to the base class, which is left to handle
     * the missing values.
     */
    public BookInstanceControlBean()
    {
        this( null, null, null );
    }


    /**
     * Lets a subclass name a different control interface while reusing these forwarding methods.
     */
    protected BookInstanceControlBean( ControlBeanContext ctx, String beanId,
                                       PropertyMap cprops, Class controlIntf )
    {
        super( ctx, beanId, cprops, controlIntf );
    }


    /**
     * Keys are the exact Method objects resolved from BookInstanceControl in the static block. For
     * getBookInstanceMethod this returns {"id", "context"}. A Method obtained some other way, such
     * as from another interface, is not found here and falls through to the superclass.
     */
    @Override
    protected String[] getParameterNames( Method method )
    {
        // containsKey is checked first so that a missing entry goes to the superclass instead of
        // returning null.
        if ( this.methodParamMap.containsKey( method ) )
        {
            return (String[]) this.methodParamMap.get( method );
        }
        return super.getParameterNames( method );
    }


    private static final long serialVersionUID = 1L;

    /*
     * Control Methods
     * Each delegates to the underlying control implementation, wrapped in
     * preInvoke/postInvoke.
     */
    static final Method setDefaultNavigableMethod;
    /**
     * Each of these fields is final and is assigned exactly once in the static block. The constant
     * and the method that uses it must stay paired, because preInvoke and postInvoke identify the
     * call by this object.
     */
    static final Method renameMethod;
    static final Method moveNavigableMethod;
    static final Method getBookViewMethod;
    static final Method getBookInstanceMethod;
    /**
     * The two updateThemeAndMenu overloads are told apart by the suffixes 0 and 1. Overload 0
     * takes seven parameters, and overload 1 adds a boolean isHidden just before the context.
     */
    static final Method updateThemeAndMenu0Method;
    static final Method addNavigableMethod;
    static final Method updateThemeAndMenu1Method;
    static final Method removeNavigableMethod;
    /**
     * Maps each reflected Method to a String[] of parameter names in declaration order. It is
     * filled only during class initialization and read afterward, and it is shared by every
     * instance.
     */
    static HashMap methodParamMap = new HashMap();


    /**
     * Resolves every control method by its exact parameter types when the class loads. If the
     * interface signatures change, the lookup fails here, at load time, instead of on the first
     * call.
     */
    static
    {
        try
        {
            // The name array stored next to each Method must match the Class[] in length and
            // order. Here both have six entries, so argArray index 0 is "navigableId" and index 5
            // is "context".
            setDefaultNavigableMethod = BookInstanceControl.class.getMethod(
                "setDefaultNavigable",
                new Class[] { NavigableInstanceId.class, BookInstanceId.class,
                              String.class, PortalPath.class,
                              DesktopPath.class, ResourceContext.class } );
            methodParamMap.put( setDefaultNavigableMethod, new String[] {
                "navigableId", "bookId", "webApp", "portalPath", "desktopPath",
                "context" } );

            // The first parameter is a String named "title", followed by the parent book id. The
            // order of this name array must match the order of arguments in rename's argArray.
            renameMethod = BookInstanceControl.class.getMethod( "rename",
                new Class[] { String.class, BookInstanceId.class, String.class,
                              PortalPath.class, DesktopPath.class,
                              ResourceContext.class } );
            methodParamMap.put( renameMethod, new String[] { "title",
                "parentBookId", "webApp", "portalPath", "desktopPath",
                "context" } );

            // Integer.TYPE is the class for the primitive int, so it matches the int position
            // parameter. Integer.class would not match, and the lookup would throw
            // NoSuchMethodException.
            moveNavigableMethod = BookInstanceControl.class.getMethod(
                "moveNavigable",
                new Class[] { NavigableInstanceId.class, Integer.TYPE,
                              BookInstanceId.class, BookInstanceId.class,
                              String.class, PortalPath.class,
                              DesktopPath.class, ResourceContext.class } );
            methodParamMap.put( moveNavigableMethod, new String[] {
                "navigableToMoveId", "position", "fromParentBookId",
                "toParentBookId", "webApp", "portalPath", "desktopPath",
                "context" } );

            // Five parameters, which getBookView later sends as a five-element argArray in the
            // same order.
            getBookViewMethod = BookInstanceControl.class.getMethod(
                "getBookView",
                new Class[] { BookInstanceId.class, String.class,
                              PortalPath.class, DesktopPath.class,
                              ResourceContext.class } );
            methodParamMap.put( getBookViewMethod, new String[] { "id",
                "webApp", "portalPath", "desktopPath", "context" } );

            // This is the shortest signature, taking only an id and a context. It has no webApp,
            // portal path or desktop path.
            getBookInstanceMethod = BookInstanceControl.class.getMethod(
                "getBookInstance",
                new Class[] { BookInstanceId.class, ResourceContext.class } );
            methodParamMap.put( getBookInstanceMethod, new String[] { "id",
                "context" } );

            // Resolves the seven-argument overload. Its Class[] has no primitive, and that is what
            // separates it from the overload looked up below.
            updateThemeAndMenu0Method = BookInstanceControl.class.getMethod(
                "updateThemeAndMenu",
                new Class[] { MenuDefinitionId.class, ThemeDefinitionId.class,
                              BookInstanceId.class, String.class,
                              PortalPath.class, DesktopPath.class,
                              ResourceContext.class } );
            methodParamMap.put( updateThemeAndMenu0Method, new String[] {
                "menuId", "themeId", "bookId", "webApp", "portalPath",
                "desktopPath", "context" } );

            // Like moveNavigable, this takes a primitive int position, which is why Integer.TYPE
            // appears in the type list.
            addNavigableMethod = BookInstanceControl.class.getMethod(
                "addNavigable",
                new Class[] { NavigableDefinitionId.class, Integer.TYPE,
                              BookInstanceId.class, String.class,
                              PortalPath.class, DesktopPath.class,
                              ResourceContext.class } );
            methodParamMap.put( addNavigableMethod, new String[] {
                "navigableToAddId", "position", "parentBookId", "webApp",
                "portalPath", "desktopPath", "context" } );

            // Boolean.TYPE sits at index 6 and selects the overload that takes a primitive boolean
            // isHidden. This Method is distinct from updateThemeAndMenu0Method.
            updateThemeAndMenu1Method = BookInstanceControl.class.getMethod(
                "updateThemeAndMenu",
                new Class[] { MenuDefinitionId.class, ThemeDefinitionId.class,
                              BookInstanceId.class, String.class,
                              PortalPath.class, DesktopPath.class,
                              Boolean.TYPE, ResourceContext.class } );
            methodParamMap.put( updateThemeAndMenu1Method, new String[] {
                "menuId", "themeId", "bookId", "webApp", "portalPath",
                "desktopPath", "isHidden", "context" } );

            // Parameter names follow the same shape as setDefaultNavigable's. The first entry is
            // "navigableToRemoveId", and the rest give the parent book and location.
            removeNavigableMethod = BookInstanceControl.class.getMethod(
                "removeNavigable",
                new Class[] { NavigableInstanceId.class, BookInstanceId.class,
                              String.class, PortalPath.class,
                              DesktopPath.class, ResourceContext.class } );
            methodParamMap.put( removeNavigableMethod, new String[] {
                "navigableToRemoveId", "parentBookId", "webApp", "portalPath",
                "desktopPath", "context" } );

        }
        catch ( NoSuchMethodException nsme )
        {
            // A failed lookup fails class initialization, so the JVM will not let this class be
            // used. Later attempts to use it fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError( nsme );
        }
    }


    /**
     * Property Controls are provided below.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(
        BaseProperties.class, "controlImplementation" );


    /**
     * Stores the value under ControlImplementationKey through the base class property mechanism.
     * Because the method is synchronized, concurrent setters on one bean run one at a time.
     */
    public synchronized void setControlImplementation( String arg0 )
    {
        this.setControlProperty( ControlImplementationKey, arg0 );
    };


    /**
     * Reads the same key that the setter writes and casts the stored value to String.
     */
    public String getControlImplementation()
    {
        return (String) getControlProperty( ControlImplementationKey );
    };

    /*
     * The Annotation processor cache
     */
    private static ConcurrentHashMap annotCache =
        new ConcurrentHashMap();


    /**
     * Returns one static ConcurrentHashMap that all instances of this class share. The map is
     * built once per class, not per bean, and it allows concurrent access.
     */
    protected Map getPropertyMapCache()
    {
        return annotCache;
    };


    /**
     * Forwarding pattern, also used by the methods below. Arguments are boxed into argArray in
     * declared order. The target is fetched before the try block. preInvoke and the target call
     * run inside the try block, and postInvoke always runs in finally, receiving the throwable or
     * null on success.
     */
    public void setDefaultNavigable( NavigableInstanceId navigableId,
                                     BookInstanceId bookId, String webApp,
                                     PortalPath portalPath,
                                     DesktopPath desktopPath,
                                     ResourceContext context )
        throws ToolsException, NotEntitledException, ObjectNotFoundException
    {
        // The order must match the names stored for setDefaultNavigableMethod, so whoever reads
        // the array can match each value to its name by index.
        Object[] argArray =
            { navigableId, bookId, webApp, portalPath, desktopPath, context };
        // Stays null unless the catch block runs. On success, postInvoke therefore gets null as
        // the thrown value.
        Throwable thrown = null;

        // This call sits outside the try block, so if ensureControl throws, neither preInvoke nor
        // postInvoke runs for this call.
        BookInstanceControl target = (BookInstanceControl) ensureControl();
        try
        {
            // If preInvoke throws, the target is never called, but the catch block records the
            // throwable and postInvoke still runs in finally.
            preInvoke( setDefaultNavigableMethod, argArray );
            target.setDefaultNavigable( navigableId, bookId, webApp, portalPath, desktopPath, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            // Errors and RuntimeExceptions are rethrown unchanged first, because unchecked
            // throwables need no declaration.
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            // Each checked type that this method declares is rethrown as itself, so callers can
            // catch the specific exception.
            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException )
            {
                throw (NotEntitledException) t;
            }
            if ( t instanceof ObjectNotFoundException )
            {
                throw (ObjectNotFoundException) t;
            }
            // Any other throwable is one this method does not declare. Wrapping it lets it escape
            // without widening the throws clause, and callers can get the original from
            // getCause().
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            // The method is void, so postInvoke always receives null as the return value, whether
            // the call succeeded or failed.
            Object returnValue = null;

            postInvoke( setDefaultNavigableMethod, argArray, returnValue, thrown );
        }
    }


    /**
     * Same pattern as above, except that the BookInstanceId returned by the target is captured and
     * reported.
     */
    public BookInstanceId rename( String title, BookInstanceId parentBookId,
                                  String webApp, PortalPath portalPath,
                                  DesktopPath desktopPath,
                                  ResourceContext context )
        throws ToolsException, NotEntitledException, ObjectNotFoundException,
        MissingDataException
    {
        Object[] argArray =
            { title, parentBookId, webApp, portalPath, desktopPath, context };
        Throwable thrown = null;

        BookInstanceControl target = (BookInstanceControl) ensureControl();
        // Starts as null, so if the target throws before assigning, postInvoke gets a null return
        // value together with a non-null throwable.
        BookInstanceId retval = null;
        try
        {
            preInvoke( renameMethod, argArray );
            retval = target.rename( title, parentBookId, webApp, portalPath, desktopPath, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException )
            {
                throw (NotEntitledException) t;
            }
            if ( t instanceof ObjectNotFoundException )
            {
                throw (ObjectNotFoundException) t;
            }
            // rename also declares MissingDataException, so it passes it through here instead of
            // wrapping it.
            if ( t instanceof MissingDataException )
            {
                throw (MissingDataException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            // This reads retval as it stands when finally runs: the target's result on success,
            // null on failure.
            Object returnValue = retval;

            postInvoke( renameMethod, argArray, returnValue, thrown );
        }
        // The return runs only after finally has finished, so postInvoke always completes before
        // the caller gets the id.
        return retval;
    }


    /**
     * Moves a navigable between two parent books. The call is forwarded with both book ids, and
     * nothing is returned.
     */
    public void moveNavigable( NavigableInstanceId navigableToMoveId,
                               int position, BookInstanceId fromParentBookId,
                               BookInstanceId toParentBookId, String webApp,
                               PortalPath portalPath, DesktopPath desktopPath,
                               ResourceContext context )
        throws ToolsException, NotEntitledException, ObjectNotFoundException,
        IllegalDependencyException
    {
        // The int position is boxed with Integer.valueOf so it can go in the Object array. For
        // example, position 2 becomes an Integer at index 1, which matches the name "position".
        Object[] argArray =
            { navigableToMoveId, Integer.valueOf( position ), fromParentBookId,
              toParentBookId, webApp, portalPath, desktopPath, context };
        Throwable thrown = null;

        BookInstanceControl target = (BookInstanceControl) ensureControl();
        try
        {
            preInvoke( moveNavigableMethod, argArray );
            target.moveNavigable( navigableToMoveId, position, fromParentBookId, toParentBookId, webApp, portalPath, desktopPath, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException )
            {
                throw (NotEntitledException) t;
            }
            if ( t instanceof ObjectNotFoundException )
            {
                throw (ObjectNotFoundException) t;
            }
            // Of the declared exception types, IllegalDependencyException is the one not declared
            // by the earlier methods. It is rethrown as itself.
            if ( t instanceof IllegalDependencyException )
            {
                throw (IllegalDependencyException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            Object returnValue = null;

            postInvoke( moveNavigableMethod, argArray, returnValue, thrown );
        }
    }


    /**
     * Declares only ToolsException. Any other checked throwable reaching the catch block is
     * therefore wrapped in UndeclaredThrowableException.
     */
    public BookView getBookView( BookInstanceId id, String webApp,
                                 PortalPath portalPath, DesktopPath desktopPath,
                                 ResourceContext context )
        throws ToolsException
    {
        Object[] argArray =
            { id, webApp, portalPath, desktopPath, context };
        Throwable thrown = null;

        // Fetched before retval is set and before the try block begins, as in every method here.
        BookInstanceControl target = (BookInstanceControl) ensureControl();
        BookView retval = null;
        try
        {
            preInvoke( getBookViewMethod, argArray );
            retval = target.getBookView( id, webApp, portalPath, desktopPath, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            // ToolsException is the only checked type passed through unwrapped for this read
            // operation.
            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            // On success this is the BookView the target returned, and postInvoke receives that
            // same object.
            Object returnValue = retval;

            postInvoke( getBookViewMethod, argArray, returnValue, thrown );
        }
        return retval;
    }


    /**
     * A two-argument lookup. argArray holds {id, context}, matching the names stored for
     * getBookInstanceMethod.
     */
    public BookInstance getBookInstance( BookInstanceId id,
                                         ResourceContext context )
        throws ToolsException
    {
        Object[] argArray = { id, context };
        Throwable thrown = null;

        BookInstanceControl target = (BookInstanceControl) ensureControl();
        BookInstance retval = null;
        try
        {
            preInvoke( getBookInstanceMethod, argArray );
            // The result is stored in retval so that the finally block can hand it to postInvoke
            // before it is returned.
            retval = target.getBookInstance( id, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            Object returnValue = retval;

            postInvoke( getBookInstanceMethod, argArray, returnValue, thrown );
        }
        return retval;
    }


    /**
     * The seven-argument overload. It must pass updateThemeAndMenu0Method to preInvoke and
     * postInvoke. Passing the other overload's Method would pair these seven values with eight
     * parameter names.
     */
    public BookInstanceId updateThemeAndMenu( MenuDefinitionId menuId,
                                              ThemeDefinitionId themeId,
                                              BookInstanceId bookId,
                                              String webApp,
                                              PortalPath portalPath,
                                              DesktopPath desktopPath,
                                              ResourceContext context )
        throws ToolsException, NotEntitledException, ObjectNotFoundException
    {
        // Seven elements with no boxing needed, since every parameter is already an object.
        Object[] argArray =
            { menuId, themeId, bookId, webApp, portalPath, desktopPath, context };
        Throwable thrown = null;

        BookInstanceControl target = (BookInstanceControl) ensureControl();
        BookInstanceId retval = null;
        try
        {
            preInvoke( updateThemeAndMenu0Method, argArray );
            // Java overload resolution picks the seven-argument interface method here, because no
            // boolean is passed.
            retval = target.updateThemeAndMenu( menuId, themeId, bookId, webApp, portalPath, desktopPath, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException )
            {
                throw (NotEntitledException) t;
            }
            if ( t instanceof ObjectNotFoundException )
            {
                throw (ObjectNotFoundException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            Object returnValue = retval;

            postInvoke( updateThemeAndMenu0Method, argArray, returnValue, thrown );
        }
        return retval;
    }


    /**
     * Declares the most checked exceptions of any method here, six in all, and each one is
     * rethrown as itself before the final wrap.
     */
    public void addNavigable( NavigableDefinitionId navigableToAddId,
                              int position, BookInstanceId parentBookId,
                              String webApp, PortalPath portalPath,
                              DesktopPath desktopPath, ResourceContext context )
        throws ToolsException, NotEntitledException, ObjectNotFoundException,
        MissingDataException, DuplicateObjectException,
        IllegalDependencyException
    {
        // position is boxed at index 1, matching the name "position" stored for
        // addNavigableMethod.
        Object[] argArray =
            { navigableToAddId, Integer.valueOf( position ), parentBookId, webApp,
              portalPath, desktopPath, context };
        Throwable thrown = null;

        BookInstanceControl target = (BookInstanceControl) ensureControl();
        try
        {
            preInvoke( addNavigableMethod, argArray );
            target.addNavigable( navigableToAddId, position, parentBookId, webApp, portalPath, desktopPath, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException )
            {
                throw (NotEntitledException) t;
            }
            if ( t instanceof ObjectNotFoundException )
            {
                throw (ObjectNotFoundException) t;
            }
            if ( t instanceof MissingDataException )
            {
                throw (MissingDataException) t;
            }
            // DuplicateObjectException is declared by this method alone and is rethrown unchanged.
            if ( t instanceof DuplicateObjectException )
            {
                throw (DuplicateObjectException) t;
            }
            if ( t instanceof IllegalDependencyException )
            {
                throw (IllegalDependencyException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            Object returnValue = null;

            postInvoke( addNavigableMethod, argArray, returnValue, thrown );
        }
    }


    /**
     * The eight-argument overload. It differs from the one above only by isHidden, and it reports
     * to hooks under updateThemeAndMenu1Method.
     */
    public BookInstanceId updateThemeAndMenu( MenuDefinitionId menuId,
                                              ThemeDefinitionId themeId,
                                              BookInstanceId bookId,
                                              String webApp,
                                              PortalPath portalPath,
                                              DesktopPath desktopPath,
                                              boolean isHidden,
                                              ResourceContext context )
        throws ToolsException, NotEntitledException, ObjectNotFoundException
    {
        // isHidden is boxed with Boolean.valueOf at index 6, matching the name "isHidden" in the
        // stored array. For example, true becomes Boolean.TRUE at that index.
        Object[] argArray =
            { menuId, themeId, bookId, webApp, portalPath, desktopPath,
              Boolean.valueOf( isHidden ), context };
        Throwable thrown = null;

        BookInstanceControl target = (BookInstanceControl) ensureControl();
        BookInstanceId retval = null;
        try
        {
            preInvoke( updateThemeAndMenu1Method, argArray );
            // Passing the primitive isHidden makes Java choose the eight-argument interface
            // method.
            retval = target.updateThemeAndMenu( menuId, themeId, bookId, webApp, portalPath, desktopPath, isHidden, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException )
            {
                throw (NotEntitledException) t;
            }
            if ( t instanceof ObjectNotFoundException )
            {
                throw (ObjectNotFoundException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            Object returnValue = retval;

            postInvoke( updateThemeAndMenu1Method, argArray, returnValue, thrown );
        }
        return retval;
    }


    /**
     * Follows the void pattern. Along with the other three declared types, it passes
     * MissingDataException through unwrapped.
     */
    public void removeNavigable( NavigableInstanceId navigableToRemoveId,
                                 BookInstanceId parentBookId, String webApp,
                                 PortalPath portalPath, DesktopPath desktopPath,
                                 ResourceContext context )
        throws ToolsException, NotEntitledException, ObjectNotFoundException,
        MissingDataException
    {
        Object[] argArray =
            { navigableToRemoveId, parentBookId, webApp, portalPath,
              desktopPath, context };
        Throwable thrown = null;

        BookInstanceControl target = (BookInstanceControl) ensureControl();
        try
        {
            preInvoke( removeNavigableMethod, argArray );
            // The target performs the removal. This method adds only the lifecycle calls and the
            // exception handling around it.
            target.removeNavigable( navigableToRemoveId, parentBookId, webApp, portalPath, desktopPath, context );
        }
        catch ( Throwable t )
        {
            thrown = t;
            if ( t instanceof Error )
            {
                throw (Error) t;
            }

            if ( t instanceof RuntimeException )
            {
                throw (RuntimeException) t;
            }

            if ( t instanceof ToolsException )
            {
                throw (ToolsException) t;
            }
            if ( t instanceof NotEntitledException )
            {
                throw (NotEntitledException) t;
            }
            if ( t instanceof ObjectNotFoundException )
            {
                throw (ObjectNotFoundException) t;
            }
            if ( t instanceof MissingDataException )
            {
                throw (MissingDataException) t;
            }
            throw new java.lang.reflect.UndeclaredThrowableException( t );
        }
        finally
        {
            // The method returns nothing, so postInvoke receives null as the return value, whether
            // the removal succeeded or failed.
            Object returnValue = null;

            postInvoke( removeNavigableMethod, argArray, returnValue, thrown );
        }
    }
}
