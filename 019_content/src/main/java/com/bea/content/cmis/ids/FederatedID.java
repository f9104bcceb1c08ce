package com.bea.content.cmis.ids;

import com.bea.content.ID;

/**
 * Extends ID to mark an id that comes from a federated context. Its string
 * form is the normal id prefixed with "/ora:sysr:federated".
 */
public class FederatedID extends ID {

    static public final String FEDERATED_REPO_ID = "ora:sysr:federated";

    public FederatedID(String contentRepoName, String id) {
        super(contentRepoName, id);
    }

    public FederatedID(ID id) {
        this(id.getRepositoryName(), id.getUid());
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class check means a plain ID or a subclass with the same repository and uid is
        // never equal to a FederatedID.
        if (obj == null || obj.getClass() != FederatedID.class) {
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Prefixes the id with "/" + FEDERATED_REPO_ID unless the repository
     * already is the federated one.
     */
    @Override
    public String toString() {
        String id = super.toString();
        // Skips the prefix when the repository already is the federated one, so the prefix is
        // never doubled.
        if (FEDERATED_REPO_ID.equals(getRepositoryName())) {
            return id;
        }
        return "/" + FEDERATED_REPO_ID + id;
    }

}
