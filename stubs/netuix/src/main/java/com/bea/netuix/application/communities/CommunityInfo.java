// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunityInfo).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The values that describe a community, set field by field by its creator.
 */
public class CommunityInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public LocalizationResource localizationResource;
    public CommunityDesktop communityDesktop;
    public PortalPath portalPath;
    public DesktopPath desktopPath;
    public CommunityDefinitionId parentId;
    public boolean _public;
    public boolean active;
    public boolean global;
    public boolean template;
    public boolean accessTrackingEnabled;
    public boolean personalPagesEnabled;
    public boolean publicRegistrationEnabled;
    public String communityCallbackClass;
    public String errorUri;
    public String registrationPageUri;
    public Date expirationDate;
    public TimeZone timeZone;
    public Map<String, CommunityProperty> properties = new LinkedHashMap<String, CommunityProperty>();

    public CommunityInfo() {
    }

    /**
     * A copy of these values (the property map is copied, its entries are shared).
     */
    public CommunityInfo copy() {
        try {
            CommunityInfo copy = (CommunityInfo) super.clone();
            if (properties != null) {
                copy.properties = new LinkedHashMap<String, CommunityProperty>(properties);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
