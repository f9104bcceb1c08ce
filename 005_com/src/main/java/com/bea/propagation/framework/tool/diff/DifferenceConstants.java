/*
 * Shared string constants for the differencing tools: election operations, resolution states,
 * delivery processing states, a separator, and the element and attribute names of the election XML
 * document.
 */
package com.bea.propagation.framework.tool.diff;

/**
 * The <code>DifferenceConstants</code> interface holds values for the Propagation Framework.
 */
public interface DifferenceConstants {

  /**
   * ContextualDifferenceLogic assigns one of these three operations to each case, with update as
   * its default.
   */
  public static final String OPERATION_ADD = "OPERATION_ADD";
  public static final String OPERATION_DELETE = "OPERATION_DELETE";
  public static final String OPERATION_UPDATE = "OPERATION_UPDATE";

  public static final String RESOLUTION_TODO = "RESOLUTION_TODO";
  public static final String RESOLUTION_AUTO = "RESOLUTION_AUTO";
  public static final String RESOLUTION_DONE = "RESOLUTION_DONE";

  // ElectionItem delivery processing states
  public static final String PROCESSING_TODO = "PROCESSING_TODO";
  public static final String PROCESSING_RETRY = "PROCESSING_RETRY";
  public static final String PROCESSING_DONE = "PROCESSING_DONE";
  public static final String PROCESSING_FAILED = "PROCESSING_FAILED";
  public static final String PROCESSING_ABSTAIN = "PROCESSING_ABSTAIN";

  public static final String TAX_SEPARATER = ":";


  // XML data format definition constants for the election document
  public static final String ELECTION_XML_LIST = "ElectionList";
  /**
   * Container names for the per-operation lists in the election XML; the Moves list has no
   * matching operation constant above.
   */
  public static final String ELECTION_XML_LIST_ADDS = "Adds";
  public static final String ELECTION_XML_LIST_DELETES = "Deletes";
  public static final String ELECTION_XML_LIST_UPDATES = "Updates";
  public static final String ELECTION_XML_LIST_MOVES = "Moves";
  public static final String ELECTION_XML_ACTION_ADD = "Add";
  public static final String ELECTION_XML_ACTION_DELETE = "Delete";
  public static final String ELECTION_XML_ACTION_UPDATE = "Update";
  public static final String ELECTION_XML_ACTION_IGNORE = "Ignore";
  public static final String ELECTION_XML_ITEM = "Election";
  /**
   * Attribute names written on each Election element.
   */
  public static final String ELECTION_XML_ID_ATTR = "id";
  public static final String ELECTION_XML_TAX_ATTR = "tax";
  public static final String ELECTION_XML_STATE_ATTR = "state";
  public static final String ELECTION_XML_ACCEPT_ATTR = "accept";

}
