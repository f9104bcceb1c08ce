/*
 * Declares four ways to compile regular expression text, given as a String or char array, with or
 * without an options int, into a Pattern.
 */
package com.evtavel.collab.lib.oro.text.regex;

public interface PatternCompiler {
  public Pattern compile(String pattern) throws MalformedPatternException;
  public Pattern compile(String pattern, int options) throws MalformedPatternException;
  public Pattern compile(char[] pattern) throws MalformedPatternException;
  public Pattern compile(char[] pattern, int options) throws MalformedPatternException;
}
