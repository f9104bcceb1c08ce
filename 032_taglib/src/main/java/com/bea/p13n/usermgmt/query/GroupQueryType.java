package com.bea.p13n.usermgmt.query;

/**
 * Which groups a group query selects, relative to the group of the query's
 * path (the last level of the path; "everyone" alone names no group).
 */
public enum GroupQueryType {
    /** All groups. */
    ALL_GROUPS,
    /** The groups that are in no group. */
    ALL_TOP_LEVEL_GROUPS,
    /** The groups directly in the group. */
    IMMED_CHILD_GROUPS,
    /** The groups the group is directly in. */
    IMMED_PARENT_GROUPS,
    /** The groups the group is in, directly or not. */
    ALL_PARENT_GROUPS,
    /** The groups neither above nor below the group, nor the group itself. */
    UNRELATED_GROUPS
}
