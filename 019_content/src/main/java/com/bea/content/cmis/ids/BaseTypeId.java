/*
 * Represents a CMIS base object type as an ID whose uid is the type's value string, together with
 * a repository name and a federated flag. A static set of every base type value, filled at class
 * load, lets isBaseTypeUid recognise such uids by exact string match. Instances come only from
 * forType.
 */
package com.bea.content.cmis.ids;

import com.bea.content.ID;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;

import java.util.HashSet;
import java.util.Set;

//create an id class to match regular id's
public class BaseTypeId extends ID {
    private boolean isFederated = false;
    private static final Set<String> baseTypeIds;
    static {
        baseTypeIds = new HashSet<String>();
        for (EnumBaseObjectTypeIds t : EnumBaseObjectTypeIds.values()) {
            baseTypeIds.add(t.value());
        }
    }

    public static boolean isBaseTypeUid(String id) {
        return baseTypeIds.contains(id);
    }

    public static BaseTypeId forType(String repoName, EnumBaseObjectTypeIds type, boolean isFederated) {
        return new BaseTypeId(repoName, type, isFederated);
    }

    private final EnumBaseObjectTypeIds type;

    private BaseTypeId(String repoName, EnumBaseObjectTypeIds type, boolean isFederated) {
        super(repoName, type.value());
        this.type = type;
        this.isFederated = isFederated;
    }

    public EnumBaseObjectTypeIds getType() {
        return type;
    }

    public boolean isFederated() {
        return isFederated;
    }

    @Override
    public String toString() {
        // Returns only the uid, so the repository name and federated flag are absent from the
        // string form.
        return getUid();
    }

    // should never be called
    public static ID fromString(String unused) {
        throw new UnsupportedOperationException();
    }
}
