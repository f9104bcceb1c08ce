package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.spi.CollaborationExceptionInfo;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;
import com.evtavel.collab.util.NestedException;

import java.util.HashMap;

/**
 * This is the base exception which almost all Collaboration API exceptions
 * derive. With this exception you can access useful error messages related
 * to exception handling.
 * <p>
 * You can get the following four messages: <br>
 * <i>Stack Trace</i> - The stack trace which provides the state of the thread
 * at the time the exception occurred.<br>
 * <i>Programmer Message</i> - Provides information about the exception. <br>
 * <i>User Message</i> - Provides information about the exception in language
 * suitable for the user. <br>
 * <i>Administrative Message</i> - Provides information about the exception in
 * language suitable for the administrator. <br>
 * Each message also optionally has an associated <i>resolution</i> message
 * suggesting actions to take to resolve the exception.
 *
 */
public class CollaborationException
  extends NestedException {
  //
  // Member data
  //
  private CollaborationExceptionInfo m_info;

  // convenience method for constructors that take no nested exception.
  private CollaborationException(CollaborationExceptionInfo info) {
    // The programmer message becomes the Throwable detail message, so getMessage and stack traces
    // show it. The info object supplies the other five texts.
    super(info.getProgrammerMessage());
    m_info = info;
  }
 

  /**
   * Constructs a new Collaboration Exception with a resource key.
   * @param ctx Context instance.
   * @param key  Resource bundle properties key.
   */
  public CollaborationException(Context ctx, ExceptionResourceKey key) {
    this(ctx.createExceptionInfo(key));
  }
 

  /**
   * Constructs a new Collaboration Exception with a resource key
   * plus a parameter.
   * @param ctx Context instance.
   * @param key resource bundle key.
   * @param param  Parameter value for the message key.
   */
  public CollaborationException(Context ctx, ExceptionResourceKey key, Object param) {
    this(ctx.createExceptionInfo(key, param));
  }
 

  // convenience method for constructors that take a nested exception
  private CollaborationException(Throwable t, CollaborationExceptionInfo info) {
    // This matches the constructor without a cause, but t is kept as the nested cause.
    super(t, info.getProgrammerMessage());
    m_info = info;
  }

  /**
   * Constructs a new Collaboration Exception with a nested exception and a resource key.
   * @param t thrown exception.
   * @param ctx Context instance.
   * @param key resource bundle properties key.
   */
  public CollaborationException(Throwable t, Context ctx, ExceptionResourceKey key) {
    this(t, ctx.createExceptionInfo(key));
  }

  /**
   * Constructs a new Collaboration Exception with a nested exception, a resource key,
   * and a parameter for the error message. 
   */
  public CollaborationException(Throwable t, Context ctx, ExceptionResourceKey key, Object param) {
    this(t, ctx.createExceptionInfo(key, param));
  }

 
  /**
   * Returns error message string for user.
   */
  public String getUserMessage() {
    return m_info.getUserMessage();
  }


  /**
   * Returns error message string for administrator.
   */
  public String getAdminMessage() {
    return m_info.getAdminMessage();
  }
 

  /**
   * @return error message string for programmer.
   */
  public String getProgrammerMessage() {
    // All six getters delegate to the info object, so a runtime wrapper built from this exception
    // returns identical text.
    return m_info.getProgrammerMessage();
  }
 

  /**
   * @return message describing how the programmer may resolve this problem.
   */
  public String getProgrammerResolution() {
    return m_info.getProgrammerResolution();
  }


  /**
   * @return message describing how the user may resolve this problem.
   */
  public String getUserResolution() {
    return m_info.getUserResolution();
  }


  /**
   * @return message describing how the administrator may resolve this problem.
   */
  public String getAdminResolution() {
    return m_info.getAdminResolution();
  }

  /**
   * This is package-private so CollaborationRuntimeException can share this info when it wraps a
   * checked exception.
   */
  CollaborationExceptionInfo getInfo() {
    return m_info;
  }


  /**
   * Test main routine.
   */
  public static void main(String[] args) {
 
    // Any CollaborationException from creating a session with an empty property map is printed
    // here.
    try {
      SessionFactory.createSession(new HashMap());
    }
    catch (CollaborationException ce) {
      ce.printStackTrace();
    }
 

    try {
      // This builds the info directly from the test key with two message parameters, then prints
      // all six texts to show how each role's message is resolved.
      throw new CollaborationException(new CollaborationExceptionInfo(Context.getDefault(), CollabResourceBundle.COLLABORATIONEXCEPTION_TEST,new Object[] { "arg1", new Integer(  2 ) } ));
 
    }
    catch (CollaborationException ce) {
      System.out.println ( "Stack trace: " );
 
      ce.printStackTrace();
      System.out.println();
      System.out.println("Programmer message: " + ce.getProgrammerMessage());
      System.out.println("Programmer resolution: " + ce.getProgrammerResolution());
      System.out.println("User message: " + ce.getUserMessage());
      System.out.println("User resolution: " + ce.getUserResolution());
      System.out.println("Admin message: " + ce.getAdminMessage());
      System.out.println("Admin resolution: " + ce.getAdminResolution());

    }
  }
 
    /**
     * Return the base key for this collaboration exception. This  is the
     * full resource key minus the specific pieces for programmer,
     * administrator, or end user.
     * @return base resource key of this collaboration exception.
     */
  public String getBaseKey() {
    return this.m_info.getKey().getKey();
  }


  /**
   * Provides the base collaboration resource key for the message, resolution,
   * and nested exception. Normally <code>getBaseKey</code> is a more
   * convenient method to use.
   * @return collaboration resource key for the message, resolution, and nested
   * exception.
   */
  public ResourceKey getKey() {
    return m_info.getKey();
  }

}
