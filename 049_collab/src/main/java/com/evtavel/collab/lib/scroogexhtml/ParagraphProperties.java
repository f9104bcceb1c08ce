/*
 * Holds one paragraph's formatting as plain fields with getters and setters. Translator reads the
 * alignment and indents to write the opening paragraph tag.
 */
package com.evtavel.collab.lib.scroogexhtml;

/**
 * Formatting of one paragraph: alignment, indents and list numbering.
 * Indents are in twips (1/1440 inch), as in RTF.
 */
public class ParagraphProperties
{
  /** Left aligned (RTF \ql), the default. */
  public static final int ALIGN_LEFT = 0;
  /** Centered (RTF \qc). */
  public static final int ALIGN_CENTER = 1;
  /** Right aligned (RTF \qr). */
  public static final int ALIGN_RIGHT = 2;
  /** Justified (RTF \qj). */
  public static final int ALIGN_JUSTIFY = 3;

  /**
   * Starts left aligned, which Translator maps to no alignment at all. A value outside the four
   * constants is written the same way.
   */
  private int align = ALIGN_LEFT;
  private boolean numbered;
  private int numberingLevel;
  /**
   * Twips, which Translator divides by 20 into whole points: 720 gives 36pt, and 0 writes nothing.
   */
  private int leftIndent;
  private int rightIndent;
  private int firstIndent;
  /**
   * The list start and end flags are only stored; neither translator shown reads them.
   */
  private boolean listStart;
  private boolean listEnd;

  public int getAlign() { return align; }
  public void setAlign(int newValue) { align = newValue; }

  public boolean isNumbered() { return numbered; }
  public void setNumbered(boolean newValue) { numbered = newValue; }

  /** The RTF numbering level; 11 is a bulleted (unnumbered) list. */
  public int getNumberingLevel() { return numberingLevel; }
  public void setNumberingLevel(int newValue) { numberingLevel = newValue; }

  public int getLeftIndent() { return leftIndent; }
  public void setLeftIndent(int newValue) { leftIndent = newValue; }

  public int getRightIndent() { return rightIndent; }
  public void setRightIndent(int newValue) { rightIndent = newValue; }

  public int getFirstIndent() { return firstIndent; }
  public void setFirstIndent(int newValue) { firstIndent = newValue; }

  /** Whether this paragraph opens a list. */
  public boolean isListStart() { return listStart; }
  public void setListStart(boolean newValue) { listStart = newValue; }

  /** Whether this paragraph closes a list. */
  public boolean isListEnd() { return listEnd; }
  public void setListEnd(boolean newValue) { listEnd = newValue; }
}
