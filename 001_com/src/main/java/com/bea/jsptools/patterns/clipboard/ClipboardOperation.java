package com.bea.jsptools.patterns.clipboard;

/**
 * Enumeration of valid Clipboard operations.
 */
public enum ClipboardOperation
{
  /**
   * CUT and COPY are the only operations a Clipboard records.
   */
  CUT,
  COPY
}
