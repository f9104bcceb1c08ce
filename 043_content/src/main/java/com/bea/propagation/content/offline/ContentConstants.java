/*
 * Defines the shared string names and integer codes used across content propagation: node type
 * names, keys for values kept in the inventory node context, enums for propagation and export
 * options, and codes for property kinds. The differencers and the importer use BUNDLE_NAME as the
 * bundle for their logged error messages, and the importer stores repository details under the
 * repository keys.
 */
package com.bea.propagation.content.offline;

public interface ContentConstants {
  /**
   * Passed together with a message key to InventoryLogger.error, which resolves failure texts such
   * as the XML parse errors.
   */
  public final static String BUNDLE_NAME = "content_prop";

  // Node types
  public final static String TYPE_TYPE = "CONTENT_TYPE";
  public final static String ITEM_TYPE = "CONTENT_NODE";
  public final static String WORKFLOW_TYPE = "CONTENT_WORKFLOW";
  public final static String SERVICE_TYPE = "CONTENT_SERVICE";
  /**
   * Node type string that the importer compares against a node's identity type to pick out
   * repository nodes for extra processing.
   */
  public final static String REPOSITORY_TYPE = "CONTENT_REPOSITORY";
  public final static String ROOT_TYPE_TYPE = "CONTENT_TYPE_RESOURCES";
  public final static String ROOT_NODE_TYPE = "CONTENT_NODE_RESOURCES";
  public final static String ROOT_WORKFLOW_TYPE = "CONTENT_WORKFLOW_RESOURCES";
  
  // Context keys
  public final static String NODE_ID_KEY = "NODE_ID_KEY";
  public final static String NODE_KEY = "NODE_KEY";
  /**
   * The stored string differs from the constant's name; only the string value is used when values
   * are put in the context, so changing it changes the key that readers must use.
   */
  public final static String REPOSITORY_NAME_KEY = "REPO_NAME_KEY";
  public final static String TYPE_ID_KEY = "TYPE_ID_KEY";
  public final static String TYPE_KEY = "TYPE_KEY";
  public final static String MANAGED_REPOSITORY_KEY = "MANAGED_REPOSITORY_KEY";
  public final static String READ_ONLY_REPOSITORY_KEY = "READ_ONLY_REPOSITORY_KEY";
  public final static String ADDED_NODE_KEY = "ADDED_NODE_KEY";
  public final static String BINARY_MAP_KEY = "BINARY_MAP_KEY";
  public final static String PROPAGATION_IN_PROGRESS_KEY = "PROPAGATION_IN_PROGRESS_KEY";
  public final static String NODE_VERSION_KEY = "NODE_VERSION_KEY";
  
  // propagation options 
  // - node
  public final static String NODE_CHECKED_OUT_POLICY_KEY = "NODE_CHECKED_OUT_POLICY_KEY";
  /**
   * Two possible answers when a node is found checked out; callers pick one and store it under a
   * key.
   */
  public enum NodeCheckedOutPolicy {ABORT, REVERT};
  public final static String NODE_WORKFLOW_MISMATCH_POLICY_KEY = "NODE_WORKFLOW_MISMATCH_POLICY_KEY";
  public final static String TYPE_WORKFLOW_MISMATCH_POLICY_KEY = "TYPE_WORKFLOW_MISMATCH_POLICY_KEY";
  /**
   * One enum serves both the node and the type workflow mismatch keys above it.
   */
  public enum WorkflowMismatchPolicy {ABORT, RETAIN_DEST};
  
  //-export HEAD vs PUBLISHED state
  public final static String NODE_EXPORT_POLICY_KEY = "NODE_EXPORT_POLICY_KEY";
  /**
   * Chooses between exporting a node's HEAD state and its PUBLISHED state.
   */
  public enum NodeExportPolicy {HEAD, PUBLISHED};
 
  // Parameters 
  public final static String CHECKIN_COMMENT = "CHECKIN_COMMENT";
  
  // Property Types
  public final static int UNDEFINED = -1;
  /**
   * The defined property kinds take the codes 0 through 7 with no gaps, while UNDEFINED at -1 lies
   * outside that range and so never matches a real kind.
   */
  public final static int BOOLEAN = 0;
  public final static int LONG = 1;
  public final static int DOUBLE = 2;
  public final static int STRING = 3;
  public final static int CALENDAR = 4;
  public final static int BINARY = 5;
  public final static int NESTED = 6;
  public final static int LINK = 7;
  
  
  public final static String SECURITY_POLICY_ITEM = "SECURITY_POLICY_ITEM";
  /**
   * A two-character separator placed between parts of an entitlement identifier.
   */
  public final static String ENTITLEMENT_ID_DELIMITER = "__";
  public final static String RESOURCE_ITEM_LIST = "RESOURCE_ITEM_LIST";
  public final static String CONTENT_OBJECT = "CONTENT_OBJECT";
  
  public final static String RESOURCE_KIND = "RESOURCE_KIND";
  
}
