/*
 * Hands one caller the node, object class and search operations of its connection.
 */
package com.bea.content.spi;

import java.io.Serializable;

/**
 * A connection to a repository of the first service provider interface, for one caller.
 */
public interface Ticket extends Serializable {

    NodeOps getNodeOps();

    ObjectClassOps getObjectClassOps();

    SearchOps getSearchOps();
}
