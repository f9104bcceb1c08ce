package com.evtavel.collab.lib.scroogexhtml;

/**
 * Formatting of a run of text. Each text element of the document keeps its own copy
 * ({@link #copyFrom}); none of the character attributes are read by this library copy,
 * so the object carries none.
 */
public class CharacterProperties
{
  /**
   * Takes over the attributes of another run.
   */
  public void copyFrom(CharacterProperties cp)
  {
  }
}
