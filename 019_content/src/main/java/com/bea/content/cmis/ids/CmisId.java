/*
 * Turns CMIS id strings, or a repository name plus uid, into one of three id classes. Base type
 * uids become BaseTypeId, ids marked federated become FederatedID, and the rest become plain ID.
 */
package com.bea.content.cmis.ids;

import com.bea.content.ID;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;

public class CmisId {

    public static ID fromString(String s) {
        // check for starting string
        boolean isFederated = s.startsWith("/" + FederatedID.FEDERATED_REPO_ID);
        ID id;
        // A string equal to a base type value is taken as a bare type id with no repository.
        if (BaseTypeId.isBaseTypeUid(s)) {
            id = BaseTypeId.forType(null, EnumBaseObjectTypeIds.fromValue(s), isFederated);
        } else if (s.startsWith("/")) {
            if (isFederated) {
                // Drops the leading "/" plus the federated prefix and hands the remainder to
                // ID.fromString.
                s = s.substring(FederatedID.FEDERATED_REPO_ID.length() + 1);
                id = new FederatedID(ID.fromString(s));
            } else {
                id = ID.fromString(s);
            }
        } else {
            // A string that is neither a base type value nor starts with "/" is rejected.
            throw new IllegalArgumentException("Not a valid id format: " + s);
        }
        // Repeats the base type check on the parsed uid, so a path-form id naming a base type
        // still becomes BaseTypeId and keeps its repository name.
        if (BaseTypeId.isBaseTypeUid(id.getUid())) {
            id = BaseTypeId.forType(id.getRepositoryName(), EnumBaseObjectTypeIds.fromValue(id.getUid()), isFederated);
        }
        return id;
    }

    public static ID getId(String repoName, String uid, boolean isFederated) {
        ID id;
        if (BaseTypeId.isBaseTypeUid(uid)) {
            // Federated base type ids take the federated repository name in place of repoName.
            id = BaseTypeId.forType(isFederated ? FederatedID.FEDERATED_REPO_ID : repoName,
                    EnumBaseObjectTypeIds.fromValue(uid), isFederated);
        } else {
            if (isFederated) {
                id = new FederatedID(repoName, uid);
            } else {
                id = new ID(repoName, uid);
            }
        }
        return id;
    }

    private CmisId() {
    }
}
