/*
 * A checked exception with two constructors; the second keeps the underlying failure as its cause,
 * so getCause reports it.
 */
package com.bea.propagation.framework.tool.io;

/**
 * Thrown when an inventory archive or folder cannot be imported.
 */
public class InventoryImportException extends Exception
{
  /**
   * @param message the message
   */
  public InventoryImportException(String message)
  {
    super(message);
  }

  /**
   * @param message the message
   * @param cause the cause
   */
  public InventoryImportException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
