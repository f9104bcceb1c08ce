// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.internal.CommunityDefinitionInternal).
package com.bea.netuix.application.definition.internal;

import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.internal.CommunityInfoInternal;
import com.bea.netuix.application.definition.CommunityDefinition;
import java.util.Map;

/**
 * The community as the framework stores it.
 */
public class CommunityDefinitionInternal extends CommunityDefinition {

    private static final long serialVersionUID = 1L;

    public CommunityDefinitionInternal(CommunityInfoInternal info) {
        super(info);
    }

    public CommunityInfoInternal getCommunityInfoInternal() {
        if (!(info instanceof CommunityInfoInternal)) {
            CommunityInfoInternal internal = new CommunityInfoInternal();
            copyFields(info, internal);
            info = internal;
        }
        return (CommunityInfoInternal) info;
    }

    public void setProperties(Map<String, CommunityProperty> properties) {
        info.properties = properties;
    }

    /**
     * Writes the values of {@code updated} over those of {@code existing} and returns {@code existing}.
     */
    public static CommunityDefinitionInternal update(CommunityDefinitionInternal existing,
            CommunityDefinitionInternal updated) {
        copyFields(updated.getCommunityInfo(), existing.getCommunityInfoInternal());
        return existing;
    }

    private static void copyFields(CommunityInfo from, CommunityInfo to) {
        to.localizationResource = from.localizationResource;
        to.communityDesktop = from.communityDesktop;
        to.portalPath = from.portalPath;
        to.desktopPath = from.desktopPath;
        to.parentId = from.parentId;
        to._public = from._public;
        to.active = from.active;
        to.global = from.global;
        to.template = from.template;
        to.accessTrackingEnabled = from.accessTrackingEnabled;
        to.personalPagesEnabled = from.personalPagesEnabled;
        to.publicRegistrationEnabled = from.publicRegistrationEnabled;
        to.communityCallbackClass = from.communityCallbackClass;
        to.errorUri = from.errorUri;
        to.registrationPageUri = from.registrationPageUri;
        to.expirationDate = from.expirationDate;
        to.timeZone = from.timeZone;
        to.properties = from.properties;
    }
}
