package com.bea.p13n.advisor;

/**
 * Represents a non-fatal error that occurred while processing Advice.
 *
 *
 */

public interface ProcessingError
{
  /**
   * Get the error description.
   * @return String describing the error
   */
  public String getDescription();

  /**
   * Get the error source, if any.
   * This will return the source Advislet or AdviceTransform that caused the error, if known.
   * @return String containing the error's source, or null if unknown.
   */
  public String getSource();

  /**
   * Get the user data, if any.
   * This will return a copy of any user data received as part of the
   * InputToOutputTransform and included in the resulting AdviceRequest by the Advislet.
   * @return Object containing the user data,  or null if none specified.
   */
  public Object getUserData();

  /**
   * Get the exception that caused the error.
   * @return Exception causing error, or null if none.
   */
  public Exception getException();

} // End of ProcessingError interface.
