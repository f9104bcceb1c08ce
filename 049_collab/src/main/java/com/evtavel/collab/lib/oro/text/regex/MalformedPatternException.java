package com.evtavel.collab.lib.oro.text.regex;

/**
 *<P>
 *  MalformedPatternException is a checked exception that indicates the pattern
 *      passed to the compile() messages of PatternCompiler have one or more
 *      syntax errors.
 */
public class MalformedPatternException extends Exception {
/**
 * Construct a MalformedPatternException without a detail message.
 */
  public MalformedPatternException() {
    super();
  }


/**
 * Construct a MalformedPatternException with a detail message.
 *  @param message A detail message describing the exception.
 */
  public MalformedPatternException(String message) {
    // The message is kept as the Throwable detail message, so getMessage() returns it unchanged.
    super(message);
  }
}
