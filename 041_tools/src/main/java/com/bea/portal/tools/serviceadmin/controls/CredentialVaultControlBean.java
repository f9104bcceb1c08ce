/*
 * Client-side proxy for CredentialVaultControl, built on the Beehive ControlBean runtime. Each
 * interface method packs its arguments into an array, obtains the implementation through
 * ensureControl, calls preInvoke, forwards the call, and then calls postInvoke from a finally
 * block with the result and any throwable. Static Method handles and a parameter-name map are
 * resolved once at class load. They serve both as invocation keys and as the source of parameter
 * names. The controlImplementation property is stored through the ControlBean property machinery,
 * and one annotation cache is shared by all instances.
 */
package com.bea.portal.tools.serviceadmin.controls;

import com.bea.p13n.security.management.credentials.AlreadyExistsException;
import com.bea.p13n.security.management.credentials.CredentialAccessException;
import com.bea.p13n.security.management.credentials.CredentialEntry;
import com.bea.p13n.security.management.credentials.CredentialVaultException;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class CredentialVaultControlBean extends ControlBean implements CredentialVaultControl
{
  /**
   * Reflective handles on the interface methods, passed to preInvoke and postInvoke to identify
   * which operation is running.
   */
  static final Method _getCredentialMethod;
  static final Method _deleteCredentialMethod;
  static final Method _updateCredentialMethod;
  static final Method _createCredentialMethod;
  /**
   * Maps each of the four handles to its parameter names in declaration order; getParameterNames
   * reads it, and any other Method falls through to the superclass.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
  static
  {
    // getMethod needs the exact parameter types, so if the interface signatures change without
    // this list, class loading fails with ExceptionInInitializerError instead of leaving a handle
    // null.
    try
    {
      _getCredentialMethod = CredentialVaultControl.class.getMethod(
          "getCredential",
          new Class [] { String.class,
          HttpServletRequest.class } );
      _methodParamMap.put(_getCredentialMethod, new String[] {"filterKey", "request"} );
      _deleteCredentialMethod = CredentialVaultControl.class.getMethod(
          "deleteCredential",
          new Class [] { String[].class,
          HttpServletRequest.class } );
      _methodParamMap.put(_deleteCredentialMethod, new String[] {"credentialNames", "request"} );
      _updateCredentialMethod = CredentialVaultControl.class.getMethod(
          "updateCredential",
          new Class [] { String.class,
          String.class,
          String.class,
          String.class,
          Map.class,
          HttpServletRequest.class } );
      _methodParamMap.put(_updateCredentialMethod, new String[] {"credentialName", "credentialDescription", "userName","password", "metaData" ,"request"} );
      _createCredentialMethod = CredentialVaultControl.class.getMethod(
          "createCredential",
          new Class [] { String.class,
          String.class,
          String.class,
          String.class,
          Map.class,
          HttpServletRequest.class  } );
      _methodParamMap.put(_createCredentialMethod, new String[] {"name", "description", "username","password", "metaData" ,"request"} );
    }
    catch (NoSuchMethodException nsme)
    {
      throw new ExceptionInInitializerError(nsme);
    }
  }
  /**
   * Standard control constructor; it passes CredentialVaultControl as the control interface to the
   * protected constructor.
   */
  public CredentialVaultControlBean(ControlBeanContext context, String id, PropertyMap props)
  {
    this(context, id, props, CredentialVaultControl.class);
  }

  /**
   * No-argument constructor, as JavaBeans tooling expects; context, id and property map are all
   * null.
   */
  public CredentialVaultControlBean()
  {
    this(null, null, null);
  }

  protected CredentialVaultControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
  {
    super(context, id, props, controlClass);
  }

  /**
   * Returns the names recorded in _methodParamMap for the four control methods, for example
   * {"filterKey", "request"} for getCredential, and defers to ControlBean for any other method.
   */
  protected String [] getParameterNames(Method m)
  {
    if(_methodParamMap.containsKey(m))
       return _methodParamMap.get(m);
    else
       return super.getParameterNames(m);
  }

  public List<CredentialEntry> getCredential(java.lang.String filterKey,javax.servlet.http.HttpServletRequest request)
  {
    // The argument array is built once and passed to both preInvoke and postInvoke, so both hooks
    // see the same values.
    Object [] argArray = new Object [] { filterKey, request };
    Throwable thrown = null;
    // ensureControl runs before the try, so a failure there skips both preInvoke and postInvoke.
    CredentialVaultControl target = (CredentialVaultControl) ensureControl();
    List<CredentialEntry> retval = null;
    try
    {
      preInvoke(_getCredentialMethod, argArray);
      retval = target.getCredential(filterKey, request);
    }
    catch (Throwable t)
    {
      // Errors and runtime exceptions propagate unchanged; getCredential declares no checked
      // exceptions, so any other throwable is wrapped in UndeclaredThrowableException.
      thrown = t;
      if (t instanceof Error)
        throw (Error) t;
      if (t instanceof RuntimeException)
        throw (RuntimeException) t;
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // retval is still null when the call threw, so postInvoke gets a null result together with
      // the throwable.
      Object rv = retval;
      postInvoke(_getCredentialMethod, argArray, rv, thrown);
    }
    return retval;
  }

  public void deleteCredential(java.lang.String[] credentialNames,javax.servlet.http.HttpServletRequest request)
  {
    Object [] argArray = new Object [] { credentialNames, request };
    Throwable thrown = null;
    CredentialVaultControl target = (CredentialVaultControl) ensureControl();
    try
    {
      preInvoke(_deleteCredentialMethod, argArray);
      target.deleteCredential(credentialNames, request);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
        throw (Error) t;
      if (t instanceof RuntimeException)
        throw (RuntimeException) t;
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      // For a void method, postInvoke always receives null as the return value.
      Object rv = null;
      postInvoke(_deleteCredentialMethod, argArray, rv, thrown);
    }
}

  public void updateCredential(java.lang.String credentialName,java.lang.String credentialDescription,java.lang.String userName,java.lang.String password,java.util.Map<String,String> metaData,javax.servlet.http.HttpServletRequest request) throws com.bea.p13n.security.management.credentials.CredentialVaultException
  {
    Object [] argArray = new Object [] { credentialName, credentialDescription, userName, password, metaData, request };
    Throwable thrown = null;
    CredentialVaultControl target = (CredentialVaultControl) ensureControl();
    try
    {
      preInvoke(_updateCredentialMethod, argArray);
      target.updateCredential(credentialName, credentialDescription, userName, password, metaData, request);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
        throw (Error) t;
      if (t instanceof RuntimeException)
        throw (RuntimeException) t;
      // CredentialVaultException is the one checked exception updateCredential declares, so it is
      // rethrown as itself; any other checked throwable is wrapped.
      if (t instanceof com.bea.p13n.security.management.credentials.CredentialVaultException)
        throw (com.bea.p13n.security.management.credentials.CredentialVaultException) t;
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(_updateCredentialMethod, argArray, rv, thrown);
    }
  }

  public void createCredential(java.lang.String name,java.lang.String description,java.lang.String username,java.lang.String password,java.util.Map<String,String> metaData,javax.servlet.http.HttpServletRequest request)
    throws com.bea.p13n.security.management.credentials.AlreadyExistsException,
           com.bea.p13n.security.management.credentials.CredentialAccessException,
           com.bea.p13n.security.management.credentials.CredentialVaultException,
           java.lang.IllegalArgumentException
  {
    Object [] argArray = new Object [] { name, description, username, password, metaData, request };
    Throwable thrown = null;
    CredentialVaultControl target = (CredentialVaultControl) ensureControl();
    try
    {
      preInvoke(_createCredentialMethod, argArray);
      target.createCredential(name, description, username, password, metaData, request);
    }
    catch (Throwable t)
    {
      thrown = t;
      if (t instanceof Error)
        throw (Error) t;
      if (t instanceof RuntimeException)
        throw (RuntimeException) t;
      // Each checked exception declared by createCredential is rethrown as is, tested in the order
      // listed; anything else that is checked becomes an UndeclaredThrowableException.
      if (t instanceof com.bea.p13n.security.management.credentials.AlreadyExistsException)
        throw (com.bea.p13n.security.management.credentials.AlreadyExistsException) t;
      if (t instanceof com.bea.p13n.security.management.credentials.CredentialAccessException)
        throw (com.bea.p13n.security.management.credentials.CredentialAccessException) t;
      if (t instanceof com.bea.p13n.security.management.credentials.CredentialVaultException)
        throw (com.bea.p13n.security.management.credentials.CredentialVaultException) t;
      if (t instanceof java.lang.IllegalArgumentException)
        throw (java.lang.IllegalArgumentException) t;
      throw new UndeclaredThrowableException(t);
    }
    finally
    {
      Object rv = null;
      postInvoke(_createCredentialMethod, argArray, rv, thrown);
    }
  }

  /**
   * Key of the controlImplementation property in the BaseProperties property set, read and written
   * by the accessors below.
   */
  public static final  PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

  /**
   * Stores the value under ControlImplementationKey while holding this bean's lock; the getter
   * reads without locking.
   */
  public synchronized void setControlImplementation(String value)
  {
    setControlProperty(ControlImplementationKey, value);
  }

  public String getControlImplementation()
  {
    // The cast to String matches what the setter stores.
    return (String) getControlProperty(ControlImplementationKey);
  }

  private static final long serialVersionUID = 1L;

  /**
   * A single static cache shared by every instance of this bean class and handed to the runtime
   * through getPropertyMapCache.
   */
  private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

  protected Map getPropertyMapCache()
  {
    return annotCache;
  }

}
