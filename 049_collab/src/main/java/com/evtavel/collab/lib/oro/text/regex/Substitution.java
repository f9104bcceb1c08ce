package com.evtavel.collab.lib.oro.text.regex;

/**
 *<P>
 *  The Substitution interface says that implementing classes will provide an
 * appendSubstitution method that appends the substitution for a match to
 * a buffer.
 */
abstract public interface Substitution {

  /**
   * Implementations write into appendBuffer instead of returning a String, so the caller keeps the
   * buffer across matches.
   */
  public void appendSubstitution(StringBuffer appendBuffer,
                                 MatchResult match,
                                 int substitutionCount,
                                 PatternMatcherInput originalInput,
                                 PatternMatcher matcher,
                                 Pattern pattern);
}
