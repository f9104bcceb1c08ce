package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.CollaborationExceptionInfo;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;
import com.evtavel.collab.util.NestedRuntimeException;

import java.util.HashMap;

/**
 * Runtime counterpart of CollaborationException. With this exception you can
 * access useful error messages related to exception handling.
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
public class CollaborationRuntimeException
  extends NestedRuntimeException {
  //
  // Member data
  //
  private CollaborationExceptionInfo m_info;

  /**
   *  Constructs a new <i>CollaborationRuntimeException</i> from a
   *  CollaborationExceptionInfo.
   */
  private CollaborationRuntimeException(CollaborationExceptionInfo info) {
    // This mirrors CollaborationException: the programmer message is the Throwable detail message,
    // and the info holds the rest.
    super(info.getProgrammerMessage());
    m_info = info;
  }
 

  /**
   * Same as above, but t is kept as the nested cause.
   */
  private CollaborationRuntimeException(Throwable t, CollaborationExceptionInfo info) {
    super(t, info.getProgrammerMessage());
    m_info = info;
  }
 
  /**
   * When wrapping a checked exception, its nested cause becomes the cause, not the exception
   * itself. Its info is shared, so every message and resolution matches the original.
   */
  public CollaborationRuntimeException(CollaborationException e) {
    super(e.getNestedException(), e.getProgrammerMessage());
    m_info = e.getInfo();
  }

  /**
   * Constructs a new Collaboration exception with a resource key.
   */
  public CollaborationRuntimeException(Context ctx, ExceptionResourceKey  key) {
    this(ctx.createExceptionInfo(key));
  }
 

  /**
   * Constructs a new Collaboration exception with a resource key, plus a
   * parameter value.
   */
  public CollaborationRuntimeException(Context ctx, ExceptionResourceKey  key, Object param) {
    this(ctx.createExceptionInfo(key, param));
  }
 

  /**
   * Constructs a new Collaboration exception with a resource key.
   */
  public CollaborationRuntimeException(Throwable t, Context ctx, ExceptionResourceKey  key) {
    this(t, ctx.createExceptionInfo(key));
  }
 

  /**
   * Constructs a new Collaboration exception with a resource key, plus a
   * parameter value.
   */
  public CollaborationRuntimeException(Throwable t, Context ctx, ExceptionResourceKey  key, Object param) {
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
   * Test main routine.
   */
  public static void main(String[] args) {
 
    try {
      // createSession declares the checked CollaborationException, so it is caught here, apart
      // from the runtime exception below.
      SessionFactory.createSession(new HashMap());
    }
    catch (CollaborationException ce) {
      ce.printStackTrace();
    }
 

    try {
      // This builds the info directly from the test key with two message parameters, then prints
      // all six texts.
      throw new CollaborationRuntimeException(new CollaborationExceptionInfo(Context.getDefault(), CollabResourceBundle.COLLABORATIONEXCEPTION_TEST,new Object[] { "arg1", new Integer(  2 ) } ));
 
    }
    catch (CollaborationRuntimeException ce) {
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
 
}
