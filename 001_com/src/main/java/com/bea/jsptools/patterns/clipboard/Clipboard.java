package com.bea.jsptools.patterns.clipboard;

import java.io.Serializable;

/**
 * Base content for Clipboard implementations.
 */
public abstract class Clipboard implements Serializable
{
  /**
   * Construct a Clipboard for the given ClipboardOperation.
   * 
   * @param op  ClipboardOperation type.
   */
  protected Clipboard(ClipboardOperation op)
  {
    operation = op;
  }
  
  /**
   * Get the ClipboardOperation.
   * 
   * @return  ClipboardOperation.
   */
  public ClipboardOperation getOperation()
  {
    return operation;
  }
  
  /**
   * The no-argument form leaves operation null, so getOperation returns null until a subclass
   * assigns it.
   */
  protected Clipboard()
  {
  }
  
  protected ClipboardOperation operation;
}
