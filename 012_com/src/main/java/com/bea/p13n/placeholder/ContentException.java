/*
 * Checked error for content and placeholder operations that can carry a cause and a warning flag,
 * so callers can tell a warning from a failure.
 */
package com.bea.p13n.placeholder;

import com.bea.p13n.exceptions.ApplicationException;

public class ContentException extends ApplicationException
{
  /**
   * Stays false unless a flag-taking constructor or setWarning changes it.
   */
  private boolean isWarning =  false;


  public Exception getSourceException ( )
  {
    // Returns the cause cast to Exception; the constructors here only pass an Exception as the
    // cause.
    return ( Exception ) getCause ( );
  }


  public ContentException ( )
  {
    super ( );
  }


  public ContentException ( boolean isWarning_ )
  {
    super ( );

    isWarning =  isWarning_;
  }


  public ContentException ( String msg )
  {
    super ( msg );
  }


  public ContentException ( String msg, boolean isWarning_ )
  {
    super ( msg );

    isWarning =  isWarning_;
  }


  public ContentException ( String msg, Exception ex )
  {
    super ( msg, ex );
  }


  public ContentException ( String msg, Exception ex, boolean isWarning_ )
  {
    super ( msg, ex );

    isWarning =  isWarning_;
  }


  public boolean isWarning ( )
  {
    return isWarning;
  }


  public void setWarning ( boolean isWarning_ )
  {
    isWarning =  isWarning_;
  }
}
