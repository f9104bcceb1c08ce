/*
 * Classifies an item's propagation context as a five-bit number, then maps that number to a
 * default operation, a pre-acceptance flag, a resolution state and a readable explanation.
 * getContextCase builds the number from five presence and difference flags. Each of the other
 * static methods switches on that number on its own, so a caller computes the case once and passes
 * it to each. The named constants cover two groups: the twelve combinations without a content
 * difference where the item is in at least one current environment, and the four with a content
 * difference where it is in both. Any other value falls to each switch's default: update,
 * accepted, auto-resolved, and a generic no-context explanation.
 */
package com.bea.propagation.framework.tool.diff;

import com.bea.p13n.util.debug.Debug;

public class ContextualDifferenceLogic
{
  /**
   * Used only to log each computed case, along with the node name.
   */
  private static final Debug debug = Debug.getInstance(ContextualDifferenceLogic.class);

  /**
   * Each constant's value is the sum of its flag bits; for example, CONTEXT_CASE_13 is aSrc 8 +
   * cSrc 4 + aDest 1.
   */
  public static final int CONTEXT_CASE_2 = 2;
  public static final int CONTEXT_CASE_3 = 3;
  public static final int CONTEXT_CASE_4 = 4;
  public static final int CONTEXT_CASE_5 = 5;
  public static final int CONTEXT_CASE_6 = 6;
  public static final int CONTEXT_CASE_7 = 7;
  public static final int CONTEXT_CASE_10 = 10;
  public static final int CONTEXT_CASE_11 = 11;
  public static final int CONTEXT_CASE_12 = 12;
  public static final int CONTEXT_CASE_13 = 13;
  public static final int CONTEXT_CASE_14 = 14;
  public static final int CONTEXT_CASE_15 = 15;

  /**
   * Every content-difference case includes both current bits, 16 + 4 + 2 = 22; adding aSrc and
   * aDest in turn gives 23, 30 and 31.
   */
  public static final int CONTEXT_CASE_22 = 22;
  public static final int CONTEXT_CASE_23 = 23;

  public static final int CONTEXT_CASE_30 = 30;
  public static final int CONTEXT_CASE_31 = 31;

  /**
   * Each flag adds a distinct power of two, so every combination yields a unique case from 0 to
   * 31. For example, an item now only in the source that also sits in the archived destination
   * gives cSrc 4 + aDest 1 = 5.
   */
  protected static int getContextCase(String nodeName, boolean cDiff, boolean aSrc, boolean cSrc, boolean cDest,
          boolean aDest)
  {
    // Description of parameters:
    //  aSrc - did the item exist in the archived source environment?
    //  cSrc - is the item in the source environment now?
    //  cDest - is the item in the destination environment now?
    //  aDest - did the item exist in the archived destination environment?
    //  cDiff - does the item's content differ between source and destination now?
    
    int contextCase = 0;
    if (cDiff)
            contextCase += 16;
    if (aSrc)
            contextCase += 8;
    if (cSrc)
            contextCase += 4;
    if (cDest)
            contextCase += 2;
    if (aDest)
            contextCase += 1;
    
    debug.out("CLogic: " + nodeName + " is case " + contextCase);
           
    return contextCase;
  }
  
  
  /**
   * Rebuilds the constant's name from the number, for example 22 gives "CONTEXT_CASE_22"; a value
   * with no named constant, such as 0, still yields "CONTEXT_CASE_0".
   */
  public static String getContextCaseAsString(int contextCase) {
          String contextCaseString = "CONTEXT_CASE_" + contextCase;
          return contextCaseString;
  }
  
  /**
   * Returns RESOLUTION_AUTO unless the case is one of the six listed below, which need an explicit
   * decision instead of the computed default.
   */
  public static String getStateForContext(int contextCase) {
          String decision = DifferenceConstants.RESOLUTION_AUTO;
          switch (contextCase) {
            // Case 5 is in the source and the archived destination but not the current
            // destination, so the earlier removal from the destination conflicts with re-adding
            // it.
            case CONTEXT_CASE_5:
              // previously added and deleted
              decision = DifferenceConstants.RESOLUTION_TODO;
              break;
            // Case 10 is the mirror image: in the destination and the archived source, but now
            // gone from the source.
            case CONTEXT_CASE_10:
              // previously added and deleted
              decision = DifferenceConstants.RESOLUTION_TODO;
              break;
            // All four content-difference cases need a decision, whatever the archive flags are.
            case CONTEXT_CASE_22:
                decision = DifferenceConstants.RESOLUTION_TODO;
                break;
            case CONTEXT_CASE_23:
                decision = DifferenceConstants.RESOLUTION_TODO;
                break;
            case CONTEXT_CASE_30:
                decision = DifferenceConstants.RESOLUTION_TODO;
                break;
            case CONTEXT_CASE_31:
                decision = DifferenceConstants.RESOLUTION_TODO;
                break;
          }
          
          return decision;
  }
  
  /**
   * The operation follows which current environment holds the item: only the destination gives
   * delete, only the source gives add, and anything else gives update. The archive bits do not
   * change the operation.
   */
  public static String getOperationForContext(int contextCase) {
    String operation = null;
    switch (contextCase) 
    {
      // Cases 2, 3, 10 and 11 have the cDest bit without cSrc.
      case CONTEXT_CASE_2:
        operation = DifferenceConstants.OPERATION_DELETE;
        break;
      case CONTEXT_CASE_3:
        operation = DifferenceConstants.OPERATION_DELETE;
        break;
      // Cases 4, 5, 12 and 13 have the cSrc bit without cDest.
      case CONTEXT_CASE_4:
        operation = DifferenceConstants.OPERATION_ADD;
        break;
      case CONTEXT_CASE_5:
        operation = DifferenceConstants.OPERATION_ADD;
        break;
      case CONTEXT_CASE_6:
        operation = DifferenceConstants.OPERATION_UPDATE;
        break;
      case CONTEXT_CASE_7:
        operation = DifferenceConstants.OPERATION_UPDATE;
        break;
      case CONTEXT_CASE_10:
        operation = DifferenceConstants.OPERATION_DELETE;
        break;
      case CONTEXT_CASE_11:
        operation = DifferenceConstants.OPERATION_DELETE;
        break;
      case CONTEXT_CASE_12:
        operation = DifferenceConstants.OPERATION_ADD;
        break;
      case CONTEXT_CASE_13:
        operation = DifferenceConstants.OPERATION_ADD;
        break;
      case CONTEXT_CASE_14:
        operation = DifferenceConstants.OPERATION_UPDATE;
        break;
      case CONTEXT_CASE_15:
        operation = DifferenceConstants.OPERATION_UPDATE;
        break;
      case CONTEXT_CASE_22:
          operation = DifferenceConstants.OPERATION_UPDATE;
          break;
      case CONTEXT_CASE_23:
          operation = DifferenceConstants.OPERATION_UPDATE;
          break;
      case CONTEXT_CASE_30:
          operation = DifferenceConstants.OPERATION_UPDATE;
          break;
      case CONTEXT_CASE_31:
          operation = DifferenceConstants.OPERATION_UPDATE;
          break;
      // Unnamed values, such as 0 or 16, also get update, so the result is never null.
      default:
        operation = DifferenceConstants.OPERATION_UPDATE;
        break;
    }
    return operation;
  }
  
  /**
   * Decides whether the default operation starts out accepted. Cases that are rejected: deletions
   * of items the archived source never had (2, 3); adds of items the archived source already had
   * (12, 13); and identical items present in both environments (6, 7, 14, 15). Cases 4, 5, 10, 11,
   * all content-difference cases and unnamed values are accepted.
   */
  public static boolean getAcceptForContext(int contextCase) {
    boolean accept = true;
    switch (contextCase) 
    {
      case CONTEXT_CASE_2:
        accept = false;
        break;
      case CONTEXT_CASE_3:
        accept = false;
        break;
      case CONTEXT_CASE_4:
        accept = true;
        break;
      case CONTEXT_CASE_5:
        accept = true;
        break;
      case CONTEXT_CASE_6:
        accept = false;
        break;
      case CONTEXT_CASE_7:
          accept = false;
          break;
      case CONTEXT_CASE_10:
        accept = true;
        break;
      case CONTEXT_CASE_11:
        accept = true;
        break;
      case CONTEXT_CASE_12:
        accept = false;
        break;
      case CONTEXT_CASE_13:
        accept = false;
        break;
      case CONTEXT_CASE_14:
        accept = false;
        break;
      case CONTEXT_CASE_15:
        accept = false;
        break;
      case CONTEXT_CASE_22:
          accept = true;
          break;
      case CONTEXT_CASE_23:
          accept = true;
          break;
      case CONTEXT_CASE_30:
          accept = true;
          break;
      case CONTEXT_CASE_31:
          accept = true;
          break;
      default:
          accept = true;
          break;
    }
    return accept;
  }
  
  
  /**
   * Each listed explanation starts with "C" and the case number. Unlisted values keep the generic
   * sentence assigned first.
   */
  public static String getEnglishExplanationForContextCase(int contextCase) {
    String explanation = "There is no contextual information available for this item.";
    switch (contextCase) {
      case CONTEXT_CASE_2:
        explanation = "C2: This item was added to the destination environment since the last propagation."
                + " Typically, this item should remain in the destination environment.";
          break;
      case CONTEXT_CASE_3:
        explanation = "C3: This item existed in the destination environment before the last propagation."
                + " This indicates that the item survived the last propagation, "
                + "and should therefore likely remain in the destination environmnet.";
          break;
      case CONTEXT_CASE_4:
        explanation = "C4: This item has been added to the source environment since the last propgation."
                + " Typically, this item should also be added to the destination environment.";
          break;
      case CONTEXT_CASE_5:
        explanation = "C5: This item was added to the source environment since the last propagation."
                + " However, this item had existed in the destination environment, but was deleted."
                + " Typically, this item should be re-added to the destination environment.";
          break;
      case CONTEXT_CASE_6:
        explanation = "C6: Identical copies of this item were added to both the source and destination environments."
                + " The item almost certainly should remain in the destination environment.";
          break;
      case CONTEXT_CASE_7:
          explanation = "C7: An identical copy of this item was manually added to the source environment "
                  + "that had existed in the destination environment."
                  + " The item almost certainly should remain in the destination environment.";
            break;
      case CONTEXT_CASE_10:
        explanation = "C10: This item was added to the destination environment since the last propagation."
                + " However, this item had existed in the source environment, but was deleted."
                + " Typically, this item should be deleted from the destination environment.";
          break;
      case CONTEXT_CASE_11:
        explanation = "C11: This item has been deleted from the source environment since the last propagation."
                + " Typically, this item should now be removed from the destination environment.";
          break;
      case CONTEXT_CASE_12:
        explanation = "C12: This item existed in the source environment before the last propagation, but was not propagated."
                + " Typically, the same decision should be made and this item should not be propagated to the destination environment.";
          break;
      case CONTEXT_CASE_13:
        explanation = "C13: This item has been deleted from the destination environment since the last propagation,"
                + " but it still exists in the source environment. "
                + "Typically, this item should not be readded to the destination environment.";
          break;
      case CONTEXT_CASE_14:
          explanation = "C14: An identical copy of this item was manually added to the destination environment "
            + "that had existed in the source environment."
            + " The item almost certainly should remain in the destination environment.";
          break;
      case CONTEXT_CASE_15:
          explanation = "C15: This item has existed in both environments since before the last propagation.";
          break;
      case CONTEXT_CASE_22:
          explanation = "C22: This item was added to both the source and destination environments. However, the content of the items are different.";
          break;
      case CONTEXT_CASE_23:
          explanation = "C23: This item was added to the source environment since the last propagation. " +
              "This item already existed in the destination enviornment. However, the content of the items are different.";
          break;
      case CONTEXT_CASE_30:
          explanation = "C30: This item was added to the destination environment since the last propagation."
                  + " This item already existed in the source enviornment. However, the content of the items are different.";
          break;
      case CONTEXT_CASE_31:
          explanation = "C31: This item exists in both the source and destination environments. "
                  + "However, the content of the items are different.";
          break;
    }
    return explanation;
  }

  
}
