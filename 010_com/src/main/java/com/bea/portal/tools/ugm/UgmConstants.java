/*
 * Holds the shared string keys used for user and group management: the top tree node ID, the sort
 * options, the capability names, the message keys, and the editor modes and page names.
 */
package com.bea.portal.tools.ugm;

public class UgmConstants
{

  /**
   * These fields are public but not final, so any code can reassign them, and the new value is
   * then seen by every caller.
   */
  public static String TOP_LEVEL_NODE_ID = "everyone";
  public static String ORDER_BY_NAME = "name";
  public static String ORDER_BY_VALUE = "value";
  public static String ORDER_BY_ID = "id";
  public static String ORDER_BY_ASCENDING = "ascending";
  public static String ORDER_BY_DESCENDING = "descending";
  /**
   * The order matters: the three fields below read positions 0, 1 and 2.
   */
  private static final String CAP_IDS[] =
  { "Read User/Group", "Profile Admin", "Create Update Delete User/Group" };

  /**
   * Copied once when the class is initialized. Reassigning these fields later does not change
   * CAP_IDS, and changing them does not affect the CAPABILITY_ constants.
   */
  public static String CAP_READ_ID = CAP_IDS[0];
  public static String CAP_PROFILE_EDIT_ID = CAP_IDS[1];
  public static String CAP_CUD_ID = CAP_IDS[2];
  
  // Capabilities
  public static final String CAPABILITY_READ = "Read User/Group";
  /**
   * The text matches CAP_IDS, so CAP_PROFILE_EDIT_ID equals CAPABILITY_PROFILE_ADMIN as long as
   * neither has been reassigned.
   */
  public static final String CAPABILITY_PROFILE_ADMIN = "Profile Admin";
  public static final String CAPABILITY_CUD = "Create Update Delete User/Group";
  
  //messaging variables
  public static final String ERROR_MESSAGE = "errorMessage";
  public static final String CREATE_GROUP = "createGroup";
  public static final String CREATE_USER = "createUser";
  public static final String TOGGLE_DIALOG = "toggleDialog";
  public static final String SERVER_SIDE_EXCEPTION = "exceptionSSValFail";

  //ugm editor options
 public static final String USER_TREE_MODE = "user";
 /**
  * A tree-mode value, like USER_TREE_MODE above.
  */
 public static final String GROUP_TREE_MODE = "group";
 public static final String USER_NRNW_PROFILE_PAGE = "userProfilePage_nrnw";
 public static final String UGM_TREE_PAGE = "groupEditor_treePage";
 public static final String UGM_NO_TREE_PAGE = "groupEditor_noTreePage";
 public static final String GROUP_NRNW_PROFILE_PAGE = "ugmGroupProfilePage_nrnw";
 public static final String UGM_EDITOR_GROUP_NAME = "usersGroupsAndRoles";
 public static final String PRE_PEND_MEMBERS = "prePendMembersOf";
 public static final String PRE_PEND_USERS_IN_GROUP = "prePendUsersInGroup";
 public static final String USER_MULT_PROFILE = "userMultProfile";
 public static final String GROUP_MULT_PROFILE = "groupMultProfile";
 public static final String MULT_PROFILE_LIST = "multipleProfileList";
 public static final String SINGLE_PROFILE_LIST = "singleProfileList";

}
