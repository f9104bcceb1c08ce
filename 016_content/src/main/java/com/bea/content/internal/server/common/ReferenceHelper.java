/*
 * Converts between an ID and its stored NodeReferenceData form. Each direction copies the
 * repository name and uid, and null maps to null both ways.
 */
package com.bea.content.internal.server.common;

import com.bea.content.ID;

/**
 * Converts between the ID a link property holds and the form it is stored in.
 */
public class ReferenceHelper {

    private ReferenceHelper() {
    }

    /**
     * @return the stored form of the id, or null for a null id
     */
    public static NodeReferenceData getLinkDataFromId(ID id) {
        if (id == null) {
            return null;
        }
        // Only the repository name and uid are kept; a round trip builds a new ID from those two
        // values.
        return new NodeReferenceData(id.getRepositoryName(), id.getUid());
    }

    /**
     * @return the id the stored form stands for, or null for null
     */
    public static ID getIdFromLinkData(NodeReferenceData data) {
        if (data == null) {
            return null;
        }
        return new ID(data.getRepositoryName(), data.getNodeUid());
    }
}
