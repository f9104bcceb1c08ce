/*
 * Exposes the UserProfileControl operations as a bean. Each public operation packs its arguments
 * into an Object array and gets the target through ensureControl. It then calls preInvoke,
 * delegates the call, and passes the result and any caught Throwable to postInvoke in a finally
 * block. A static initializer resolves each interface Method once by reflection and records its
 * parameter names in _methodParamMap, which getParameterNames checks before deferring to the
 * superclass. The implementation name is read and written under ControlImplementationKey, and
 * getPropertyMapCache hands out one static map shared by every instance.
 */
package com.bea.p13n.controls.profile;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Implements UserProfileControl by forwarding each operation to the object returned by
 * ensureControl, wrapping every call with the pre- and post-invoke hooks.
 */
public class UserProfileControlBean extends ControlBean
    implements UserProfileControl
{
  /**
   * Binds the bean to UserProfileControl as its control interface; ccc, fieldName and annotProp
   * pass through unchanged to the protected constructor.
   */
  public UserProfileControlBean( ControlBeanContext ccc, String fieldName, PropertyMap annotProp)
  {
    this( ccc, fieldName, annotProp, UserProfileControl.class );
  }

  /**
   * Supplies null for the context, the field name and the annotation property map, then goes
   * through the three-argument constructor, so UserProfileControl is still the control interface.
   */
  public UserProfileControlBean()
  {
    this(null, null, null);
  }

  /**
   * Lets a subclass name a different control interface; both public constructors here end up
   * passing UserProfileControl.class.
   */
  protected UserProfileControlBean(ControlBeanContext ccc, String fieldName, PropertyMap annotProp, Class controlInterface)
  {
    super(ccc, fieldName, annotProp, controlInterface );

  }

  /**
   * Returns the name array recorded in the static initializer for the fourteen operations of this
   * bean, for example {"pw", "cache"} for setProperties. For any Method not in the map, the
   * superclass supplies the names.
   */
  protected String[] getParameterNames( Method m )
  {
    if ( _methodParamMap.containsKey( m ) )
    {
      return _methodParamMap.get( m );
    }
    else
    {
      return super.getParameterNames( m );
    }
  }

  public ProfileWrapper getProfile(String username, String groupname)
      throws P13nControlException
  {
    // Arguments go into the array in declared order, so position i lines up with entry i of the
    // name array stored for _getProfileMethod in _methodParamMap.
    final Object[] __pParams = new Object[] { username, groupname };
    // Stays null unless the try block throws; postInvoke receives it either way.
    Throwable __caughtEx = null;
    // ensureControl is called outside the try, so if it fails the exception propagates directly
    // and neither preInvoke nor postInvoke runs.
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    // Stays null if preInvoke or the delegated call throws, and that null is what postInvoke then
    // receives as the result.
    ProfileWrapper __rVal = null;
    try
    {
      // preInvoke sits inside the try, so an exception it raises goes through the catch below, and
      // postInvoke still runs in the finally block.
      this.preInvoke(_getProfileMethod, __pParams);
      __rVal = __control.getProfile(username, groupname);
    }
    catch (final Throwable e)
    {
      // Recorded before any rethrow so the finally block can hand it to postInvoke.
      __caughtEx = e;
      // Errors and RuntimeExceptions are rethrown unchanged, and the declared P13nControlException
      // keeps its type. Any other checked Throwable, which this method does not declare, is
      // wrapped in UndeclaredThrowableException.
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      // Runs on success and on failure; after a normal return __caughtEx is null and __rVal holds
      // the profile the control returned.
      this.postInvoke(_getProfileMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * Follows the same wrapping as getProfile, forwarding pw, propertySet and property unchanged and
   * returning whatever Object the control yields.
   */
  public Object getProperty(ProfileWrapper pw, String propertySet,
      String property)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { pw, propertySet, property };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    Object __rVal = null;
    try
    {
      this.preInvoke(_getPropertyMethod, __pParams);
      __rVal = __control.getProperty(pw, propertySet, property);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getPropertyMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * The primitive boolean result starts as false, so if preInvoke or the delegated call throws,
   * postInvoke sees false rather than null.
   */
  public boolean userProfileExists(String username)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { username };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    boolean __rVal = false;
    try
    {
      this.preInvoke(_userProfileExistsMethod, __pParams);
      __rVal = __control.userProfileExists(username);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      // Boolean.valueOf boxes the primitive so it can be handed to postInvoke in the same slot
      // where the other operations pass reference results.
      this.postInvoke(_userProfileExistsMethod,
          __pParams,
          Boolean.valueOf(__rVal),
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * Same wrapping with a single groupname argument; its Method constant is distinct from
   * getProfile's, so the hooks can tell the two lookups apart.
   */
  public ProfileWrapper getProfileForGroup(String groupname)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { groupname };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    ProfileWrapper __rVal = null;
    try
    {
      this.preInvoke(_getProfileForGroupMethod, __pParams);
      __rVal = __control.getProfileForGroup(groupname);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getProfileForGroupMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * Kept separate from userProfileExists with its own Method constant, although both take only a
   * username; like that method, it starts from false and boxes the result for postInvoke.
   */
  public boolean userExists(String username)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { username };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    boolean __rVal = false;
    try
    {
      this.preInvoke(_userExistsMethod, __pParams);
      __rVal = __control.userExists(username);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_userExistsMethod,
          __pParams,
          Boolean.valueOf(__rVal),
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * Same wrapping with pw as the only argument, returning the EntityPropertyCache produced by the
   * control.
   */
  public EntityPropertyCache getProperties(ProfileWrapper pw)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { pw };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    EntityPropertyCache __rVal = null;
    try
    {
      this.preInvoke(_getPropertiesMethod, __pParams);
      __rVal = __control.getProperties(pw);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getPropertiesMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * Void operation: there is no result variable, and postInvoke is given null as the result
   * whether the call succeeds or fails.
   */
  public void setProperties(ProfileWrapper pw, EntityPropertyCache cache)
      throws P13nControlException
  {
    // The cache is placed in the argument array as the same reference the control receives, so the
    // hooks and the control see one object.
    final Object[] __pParams = new Object[] { pw, cache };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    try
    {
      this.preInvoke(_setPropertiesMethod, __pParams);
      __control.setProperties(pw, cache);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_setPropertiesMethod,
          __pParams,
          null,
          __caughtEx);
    }

    return;
  }

  /**
   * Like setProperties but with four arguments; value is forwarded as whatever Object the caller
   * supplies, and postInvoke again receives null as the result.
   */
  public void setProperty(ProfileWrapper pw, String propertySet,
      String property, Object value)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { pw, propertySet, property, value };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    try
    {
      this.preInvoke(_setPropertyMethod, __pParams);
      __control.setProperty(pw, propertySet, property, value);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_setPropertyMethod,
          __pParams,
          null,
          __caughtEx);
    }

    return;
  }

  /**
   * Same wrapping as getProfileForGroup, but keyed by username and tracked through
   * _getProfileForUserMethod.
   */
  public ProfileWrapper getProfileForUser(String username)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { username };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    ProfileWrapper __rVal = null;
    try
    {
      this.preInvoke(_getProfileForUserMethod, __pParams);
      __rVal = __control.getProfileForUser(username);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getProfileForUserMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * Forwards pw and propertySetName; the name array registered for this Method uses
   * "propertySetName", not the "propertySet" used by getProperty and setProperty.
   */
  public EntityPropertyCache getPropertiesFromSet(ProfileWrapper pw,
      String propertySetName)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { pw, propertySetName };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    EntityPropertyCache __rVal = null;
    try
    {
      this.preInvoke(_getPropertiesFromSetMethod, __pParams);
      __rVal = __control.getPropertiesFromSet(pw, propertySetName);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getPropertiesFromSetMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * propertyMapKeys is a raw Set, which matches the Set.class parameter type used when
   * _getPropertiesFromKeysMethod is resolved.
   */
  public EntityPropertyCache getPropertiesFromKeys(ProfileWrapper pw,
      Set propertyMapKeys)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { pw, propertyMapKeys };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    EntityPropertyCache __rVal = null;
    try
    {
      this.preInvoke(_getPropertiesFromKeysMethod, __pParams);
      __rVal = __control.getPropertiesFromKeys(pw, propertyMapKeys);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getPropertiesFromKeysMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  public String[] getAllProfileNames()
      throws P13nControlException
  {
    // An empty argument array is still built and passed to the hooks, matching the empty name
    // array registered for this Method.
    final Object[] __pParams = new Object[] {  };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    String[] __rVal = null;
    try
    {
      this.preInvoke(_getAllProfileNamesMethod, __pParams);
      __rVal = __control.getAllProfileNames();
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getAllProfileNamesMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  /**
   * The servlet request is forwarded as-is to the control, and the same reference is placed in the
   * argument array for the hooks.
   */
  public ProfileWrapper getProfileFromRequest(HttpServletRequest request)
      throws P13nControlException
  {
    final Object[] __pParams = new Object[] { request };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    ProfileWrapper __rVal = null;
    try
    {
      this.preInvoke(_getProfileFromRequestMethod, __pParams);
      __rVal = __control.getProfileFromRequest(request);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getProfileFromRequestMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }

  public List getUserNames(String searchExpression, int limit)
      throws P13nControlException
  {
    // limit is boxed with Integer.valueOf to fit the Object array. The Method lookup uses
    // Integer.TYPE to match the primitive int parameter; looking up Integer.class instead would
    // throw NoSuchMethodException during class initialization.
    final Object[] __pParams = new Object[] { searchExpression, Integer.valueOf(limit) };
    Throwable __caughtEx = null;
    final UserProfileControl __control =
        ( UserProfileControl ) ensureControl();
    List __rVal = null;
    try
    {
      this.preInvoke(_getUserNamesMethod, __pParams);
      __rVal = __control.getUserNames(searchExpression, limit);
    }
    catch (final Throwable e)
    {
      __caughtEx = e;
      if (e instanceof Error)
      {
        throw (Error) e;
      }
      else if (e instanceof RuntimeException)
      {
        throw (RuntimeException) e;
      }
      else if (e instanceof P13nControlException)
      {
        throw (P13nControlException) e;
      }
      else
      {
        throw new java.lang.reflect.UndeclaredThrowableException( e );
      }
    }
    finally
    {
      this.postInvoke(_getUserNamesMethod,
          __pParams,
          __rVal,
          __caughtEx);
    }

    return __rVal;
  }



  // =========================== public ControlBean methods
  public synchronized void setControlImplementation( String value )
  {
    // Stores the value under the shared ControlImplementationKey through setControlProperty; this
    // setter is synchronized on the bean instance, while the getter below is not.
    setControlProperty(ControlImplementationKey, value);
  }

  public String getControlImplementation()
  {
    // Casts to String because the property comes back as Object; it returns whatever is stored
    // under ControlImplementationKey.
    return (String) getControlProperty(ControlImplementationKey);
  }

  // ========================== protected methods
  protected Map getPropertyMapCache()
  {
    // Returns the static annotCache, so every UserProfileControlBean instance gets the same map
    // rather than one of its own.
    return annotCache;
  }

  // =========================== static members
  static final Method _getProfileMethod;
  /**
   * Each Method constant is assigned exactly once in the static initializer below. Each one is
   * passed to preInvoke and postInvoke to name the operation being invoked, and serves as the key
   * into _methodParamMap.
   */
  static final Method _getPropertyMethod;
  static final Method _userProfileExistsMethod;
  static final Method _getProfileForGroupMethod;
  static final Method _userExistsMethod;
  static final Method _getPropertiesMethod;
  static final Method _setPropertiesMethod;
  static final Method _setPropertyMethod;
  static final Method _getProfileForUserMethod;
  static final Method _getPropertiesFromSetMethod;
  static final Method _getPropertiesFromKeysMethod;
  static final Method _getAllProfileNamesMethod;
  static final Method _getProfileFromRequestMethod;
  static final Method _getUserNamesMethod;

  /**
   * Declared before the static block so it is already constructed when the block calls put. Static
   * initializers run in textual order, so declaring it after the block would leave it null there
   * and the first put would fail.
   */
  static HashMap<Method, String []> _methodParamMap = new HashMap();

  /**
   * Resolves each operation on the interface, not on this class, using exact parameter types. Each
   * Method is registered in _methodParamMap immediately after lookup, so both structures hold the
   * same fourteen operations.
   */
  static
  {
    try
    {
      // The name arrays must list parameters in the same order as the Class arrays; for
      // getProfile, "username" pairs with the first String and "groupname" with the second.
      _getProfileMethod = UserProfileControl.class.getMethod( "getProfile", new Class[] {String.class, String.class } );
      _methodParamMap.put( _getProfileMethod, new String[] {"username", "groupname" } );
      _getPropertyMethod = UserProfileControl.class.getMethod( "getProperty", new Class[] {ProfileWrapper.class, String.class, String.class } );
      _methodParamMap.put( _getPropertyMethod, new String[] {"pw", "propertySet", "property" } );
      _userProfileExistsMethod = UserProfileControl.class.getMethod( "userProfileExists", new Class[] {String.class } );
      _methodParamMap.put( _userProfileExistsMethod, new String[] {"username" } );
      _getProfileForGroupMethod = UserProfileControl.class.getMethod( "getProfileForGroup", new Class[] {String.class } );
      _methodParamMap.put( _getProfileForGroupMethod, new String[] {"groupname" } );
      _userExistsMethod = UserProfileControl.class.getMethod( "userExists", new Class[] {String.class } );
      _methodParamMap.put( _userExistsMethod, new String[] {"username" } );
      _getPropertiesMethod = UserProfileControl.class.getMethod( "getProperties", new Class[] {ProfileWrapper.class } );
      _methodParamMap.put( _getPropertiesMethod, new String[] {"pw" } );
      _setPropertiesMethod = UserProfileControl.class.getMethod( "setProperties", new Class[] {ProfileWrapper.class, EntityPropertyCache.class } );
      _methodParamMap.put( _setPropertiesMethod, new String[] {"pw", "cache" } );
      _setPropertyMethod = UserProfileControl.class.getMethod( "setProperty", new Class[] {ProfileWrapper.class, String.class, String.class, Object.class } );
      _methodParamMap.put( _setPropertyMethod, new String[] {"pw", "propertySet", "property", "value" } );
      _getProfileForUserMethod = UserProfileControl.class.getMethod( "getProfileForUser", new Class[] {String.class } );
      _methodParamMap.put( _getProfileForUserMethod, new String[] {"username" } );
      _getPropertiesFromSetMethod = UserProfileControl.class.getMethod( "getPropertiesFromSet", new Class[] {ProfileWrapper.class, String.class } );
      _methodParamMap.put( _getPropertiesFromSetMethod, new String[] {"pw", "propertySetName" } );
      _getPropertiesFromKeysMethod = UserProfileControl.class.getMethod( "getPropertiesFromKeys", new Class[] {ProfileWrapper.class, Set.class } );
      _methodParamMap.put( _getPropertiesFromKeysMethod, new String[] {"pw", "propertyMapKeys" } );
      // getAllProfileNames takes no arguments, so both its parameter type array and its name array
      // are empty.
      _getAllProfileNamesMethod = UserProfileControl.class.getMethod( "getAllProfileNames", new Class[] {} );
      _methodParamMap.put( _getAllProfileNamesMethod, new String[] {} );
      _getProfileFromRequestMethod = UserProfileControl.class.getMethod( "getProfileFromRequest", new Class[] {HttpServletRequest.class } );
      _methodParamMap.put( _getProfileFromRequestMethod, new String[] {"request" } );
      // Integer.TYPE is the Class object for primitive int, which is what getUserNames declares
      // for limit.
      _getUserNamesMethod = UserProfileControl.class.getMethod( "getUserNames", new Class[] {String.class, Integer.TYPE } );
      _methodParamMap.put( _getUserNamesMethod, new String[] {"searchExpression", "limit" } );
    }
    catch ( NoSuchMethodException nsme )
    {
      // Wrapping in ExceptionInInitializerError makes loading this class fail outright if any
      // operation cannot be found. Later attempts to use the class then fail too, rather than
      // running with unassigned final Method fields.
      throw new ExceptionInInitializerError( nsme );
    }
  }

  // =========================== static members: annotation caching
  public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Static map returned by getPropertyMapCache; it starts empty and is shared across all instances
   * of this class.
   */
  private static HashMap annotCache = new HashMap();
  /**
   * Fixed serialization version for this bean class.
   */
  private static final long serialVersionUID = 1L;
}
