/*
 * Declares the contract Version fulfils for a save or check in: reading and writing the
 * properties, the comment and the workflow status.
 */
package com.bea.content.virtual.version;

import com.bea.content.Property;

/**
 * Content that can be saved or checked in as a version of a node: its properties, a comment,
 * and the workflow status it is to have.
 */
public interface VersionableContent {

    Property[] getProperties();

    void setProperties(Property[] properties);

    String getComment();

    void setComment(String comment);

    /**
     * The workflow status; -1 when not set.
     */
    int getStatus();

    void setStatus(int status);
}
