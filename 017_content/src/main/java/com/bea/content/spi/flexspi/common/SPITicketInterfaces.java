/*
 * Holds the string keys a ticket uses in getAllInterfaces and getInterface. The first and second
 * versions of an interface have separate keys, so a ticket can advertise either or both, and a
 * caller asks for the version it needs. The private constructor keeps it a holder of constants
 * only.
 */
package com.bea.content.spi.flexspi.common;

/**
 * The names under which a ticket advertises the operation interfaces it implements.
 */
public final class SPITicketInterfaces {

    /** The node operations of the first service provider interface. */
    public static final String NODE_OPS_V1 = "NodeOpsV1";
    /** {@link com.bea.content.spi.flexspi.ticket.NodeOpsV2} */
    public static final String NODE_OPS_V2 = "NodeOpsV2";
    /** {@link com.bea.content.spi.flexspi.ticket.ObjectClassOpsV1} */
    public static final String OBJECT_CLASS_OPS_V1 = "ObjectClassOpsV1";
    /** {@link com.bea.content.spi.flexspi.ticket.ObjectClassOpsV2} */
    public static final String OBJECT_CLASS_OPS_V2 = "ObjectClassOpsV2";
    /** {@link com.bea.content.spi.flexspi.ticket.SearchOpsV2} */
    public static final String SEARCH_OPS_V2 = "SearchOpsV2";
    /** The workflow operations of the first workflow interface. */
    public static final String WORKFLOW_OPS_V1 = "WorkflowOpsV1";
    /** {@link com.bea.content.spi.flexspi.ticket.WorkflowOpsV2} */
    public static final String WORKFLOW_OPS_V2 = "WorkflowOpsV2";
    /** {@link com.bea.content.spi.flexspi.ticket.RepositoryOpsV1} */
    public static final String REPOSITORY_OPS_V1 = "RepositoryOpsV1";

    private SPITicketInterfaces() {
    }
}
