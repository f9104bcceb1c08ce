package com.evtavel.collab.lib.oro.text.regex;

/**
 *<P>
 *      The Pattern interface defines operations on regular expression patterns
 *      that have been compiled by a PatternCompiler.  A pattern is produced
 *      by PatternCompiler.compile() from a String representation of a
 *      regular expression.  Pattern objects hold compiled regular expressions
 *      supplied in a PatternMatcher for performing pattern matching operations
 *      with strings through a PatternMatcherInput.
 */
abstract public interface Pattern {

  /**
   * Retrieve the pattern used to compile this Pattern.
   *
   *  @returns A String containing the text of the pattern that compiled into
   *            this Pattern.
   */
  public abstract String getPattern();


  /**
   * Retrieve the options set for this Pattern.
   *
   *  @returns An integer containing the original options value passed to
   *            the PatternCompiler during compilation.
   */
  public abstract int getOptions();
}
