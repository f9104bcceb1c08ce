/*
 * The contract for a repository document. It exposes the item's URI, its name, its data and the
 * schema URI the data follows. Only the data and the schema URI can be changed through this
 * interface, and because the interface extends Serializable, implementations must keep their state
 * serializable.
 */
package com.bea.p13n.management.data.repository;

import java.io.Serializable;

/**
 * A document of a data repository (a campaign, a placeholder, a segment...):
 * known by its URI, holding its data (usually XML text) and the URI of the
 * schema the data follows.
 */
public interface DataItem extends Serializable {

    /** Returns the URI of the item. */
    String getUri();

    /** Returns the name of the item: the last part of its URI. */
    String getName();

    /** Returns the data of the item. */
    Object getData();

    /**
     * Takes any object as data, though the data is usually XML text.
     */
    void setData(Object data);

    /** Returns the URI of the schema of the data (the namespace of an XML document), or null. */
    String getSchemaUri();

    /**
     * Null means the data has no schema URI.
     */
    void setSchemaUri(String schemaUri);
}
