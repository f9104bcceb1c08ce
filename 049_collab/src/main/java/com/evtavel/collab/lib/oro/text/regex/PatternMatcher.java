/*
 * Declares tests of a compiled Pattern against String, char array or PatternMatcherInput text in
 * three forms: prefix, whole-input and contains, plus getMatch returning a MatchResult.
 */
package com.evtavel.collab.lib.oro.text.regex;

public interface PatternMatcher {
   /**
    * Only this char array prefix form takes a starting offset; the other overloads take none.
    */
   public boolean matchesPrefix(char[] input, Pattern pattern, int offset);
   public boolean matchesPrefix(String input, Pattern pattern);
   public boolean matchesPrefix(char[] input, Pattern pattern);
   public boolean matchesPrefix(PatternMatcherInput input, Pattern pattern);
   public boolean matches(String input, Pattern pattern);
   public boolean matches(char[] input, Pattern pattern);
   public boolean matches(PatternMatcherInput input, Pattern pattern);
   public boolean contains(String input, Pattern pattern);
   public boolean contains(char[] input, Pattern pattern);
   public boolean contains(PatternMatcherInput input, Pattern pattern);
   public MatchResult getMatch();
}
