package com.evtavel.collab.lib.oro.text.regex;

/**
 * Group indices run from 0 to groups()-1, and group 0 is the whole match. beginOffset and
 * endOffset return -1 for an index out of range or a value that is unavailable, so check for -1
 * before using either one as an array offset.
 */
public interface MatchResult {

  /**
  * The number of matched subgroups held by this result.  This number will
  *      always be > 0.  A result will always contain at least one group,
  *      the zero'th group.  This group represents the entire pattern match.
  *  @returns The number of captured groups in this MatchResult.
  */
  public int groups();


 /**
  * Returns a String of the match for a specified subgroup of the Perl5
  *      pattern match.
  *  @returns The match for subgroup i
  */
  public String group(int i);


 /**
  * The offset in the original character array at which group i begins.
  *  @returns The offset in the original character array at which group i begins.
  */
  public int begin(int i);


 /**
  * The offset in the original character array at which group i ends.
  *  @returns The offset in the original character array at which group i ends.
  */
  public int end(int i);


 /**
  * The offset in the original character array at which the capture group
  *      member of the pattern at group index i begins.  A value of -1 is
  *      returned if the index is < 0 or greater than the number of groups
  *      or if the value is unavailable.
  *  @returns The offset in the original character array at which the capture
  *            group member of the pattern at group index i begins.
  */
  public int beginOffset(int i);


  /**
  * The offset in the original character array at which the capture group
  *      member of the pattern at group index i ends.  A value of -1 is
  *      returned if the index is < 0 or greater than the number of groups
  *      or if the value is unavailable.
  *  @returns The offset in the original character array at which the capture
  *            group member of the pattern at group index i ends.
  */
  public int endOffset(int i);


 /**
  * The length of the match.
  *  @returns the length of the current match
  */
  public int length();


 /**
  * A String representation of the MatchResult.
  *  @returns The MatchResult String
  */
  public String toString();
}
