package com.evtavel.collab.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * <it>NestedRuntimeException</it> is a general exception class that provides for nesting of
 * <i>java.lang.Throwable</i> objects. When used in try...catch blocks and nested exceptions are
 * thrown, use of this class allows the <i>Throwable</i> object thrown to be hung off this object for
 * latter retreival by an exception handler. Any system or application exception that would normally
 * kill the process encountering the error can then be trapped and hung off a <i>NestedRuntimeException</i>
 * instance and thrown. The handler of this exception can display the nested exception stack trace as well
 * as the top level exception, if required.
 *
 * @see NestedException
 *
 */
public class NestedRuntimeException extends RuntimeException implements Serializable
{
  //--------------------------------------------------------------------------
  /**
   * The nested exception.
   */
  private Throwable m_nested;

  //--------------------------------------------------------------------------
  /**
   * Creates a new exception instance.
   */
  public NestedRuntimeException()
  {
  }

  //--------------------------------------------------------------------------
  /**
   * Creates a new exception instance.
   *
   * @param   sMessage          the message for the exception.
   */
  public NestedRuntimeException( String sMessage )
  {
    super( sMessage );
  }

  //--------------------------------------------------------------------------
  /**
   * Creates a new exception instance.
   *
   * @param   t                 the exception to nest.
   */
  public NestedRuntimeException( Throwable t )
  {
    // No message is set here. toString shows only the class name and the nested exception.
    m_nested = t;
  }

  //--------------------------------------------------------------------------
  /**
   * Creates a new exception instance.
   *
   * @param   t                 the exception to nest.
   * @param   sMessage          the message for the exception.
   */
  public NestedRuntimeException( Throwable t, String sMessage )
  {
    // The throwable lives only in m_nested and is never passed to super, so getCause() stays null.
    super( sMessage );

    m_nested = t;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the nested exception or <it>null</it> if none is in place.
   *
   * @return  the nested exception.
   */
  public Throwable getNestedException()
  {
    return m_nested;
  }

  //--------------------------------------------------------------------------
  /**
   * Displays the stack trace of the exception and, if an exception is nested,
   * the stack trace of the nested exception.
   */
  public void printStackTrace()
  {
    // Prints this exception's trace to standard error, followed by the nested trace.
    super.printStackTrace();

    if ( null != m_nested )
    {
      System.err.println();
      System.err.println( "trace of nested exception follows:" );
      // A nested exception of this kind prints its own nested trace too, so a full chain appears.
      m_nested.printStackTrace();
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Displays the stack trace of the exception to a writer and, if an exception is
   * nested, the stack trace of the nested exception.
   */
  public void printStackTrace( PrintWriter writer )
  {
    super.printStackTrace( writer );

    if ( null != m_nested )
    {
      writer.println();
      writer.println( "trace of nested exception follows:" );
      // Both traces go to the same writer.
      m_nested.printStackTrace( writer );
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Displays the stack trace of the exception to a print stream and, if an
   * exception is nested, the stack trace of the nested exception.
   */
  public void printStackTrace( PrintStream printStream )
  {
    super.printStackTrace( printStream );

    if ( null != m_nested )
    {
      printStream.println();
      printStream.println( "trace of nested exception follows:" );
      // Both traces go to the same print stream.
      m_nested.printStackTrace( printStream );
    }
  }

  //--------------------------------------------------------------------------
  /**
   * Returns a string containing the exception stack trace.
   */
  public String getStackTraceString()
  {
    return StringUtility.getExceptionStackTrace( this );
  }

  //--------------------------------------------------------------------------
  /**
   * Returns a string representing the exception.
   */
  public String toString()
  {
    // With no nested exception, this is exactly the Throwable string.
    return super.toString() + (null == m_nested ? "" : ", nested: " + m_nested.toString());
  }
}
