/*
 * Checked exception declared by EditorService methods, thrown when loading editor descriptors
 * fails or yields an unsupported root type.
 */
package com.bea.jsptools.patterns.editor;

public class EditorServiceException extends Exception 
{

  public EditorServiceException(String message, Throwable cause)
  {
    super(message, cause);
  }
  public EditorServiceException(String message)
  {
    super(message);
  }
  public EditorServiceException(Throwable cause)
  {
    super(cause);
  }

  private static final long serialVersionUID = 1L;
}
