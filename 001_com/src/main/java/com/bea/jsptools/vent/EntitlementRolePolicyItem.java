/*
 * Extends RolePolicyItem with a reserved flag and a locally held description and modification
 * date. The two getters fill those values lazily: on first use they look up the stored role policy
 * through RolePolicyManager, creating it first if it does not exist, and keep the value it
 * reports. Setting either value beforehand skips that lookup.
 */
package com.bea.jsptools.vent;

import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.util.Date;
import java.util.List;

import wlp.tools.msgcat.PortalAdminToolsLogger;

public class EntitlementRolePolicyItem extends RolePolicyItem {

    private static final long serialVersionUID = 1L;

    private boolean reserved;
    private String description = null;
    private Date modifiedDate = null;

    public EntitlementRolePolicyItem() {
    }

    /**
     * Copies the eight base fields of an existing item; reserved starts false and description and
     * date start null, so both are fetched on first read.
     */
    public EntitlementRolePolicyItem(RolePolicyItem rpi) {
        super(rpi.getEntAppName(), rpi.getWebAppName(), rpi.getRoleSegmentName(),
                rpi.getResourceScope(), rpi.getUserList(), rpi.getGroupList(),
                rpi.getRoleSegmentDoc(), rpi.getContextHandler());
    }

    public EntitlementRolePolicyItem(String aEntAppName, String aWebAppName, String aRoleName,
            int aResourceScope, List aUserList, List aGroupList, String aRoleSegmentDoc,
            P13nContextHandler aContextHandler, boolean isReserved) {

        super(aEntAppName, aWebAppName, aRoleName, aResourceScope, aUserList, aGroupList,
                aRoleSegmentDoc, aContextHandler);

        reserved = isReserved;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public void setDescription(String aDesc) {
        this.description = aDesc;
    }

    @Override
    public String getDescription() {
        // A null value triggers the lookup, so if the stored policy reports null, or the lookup
        // fails and is only logged, every later call tries again.
        if (description == null) {
            try {
                RolePolicyItem rpi = (RolePolicyItem) this.clone();
                // no description has been set yet; make sure the item exists in order to get its description.
                if (RolePolicyManager.getRolePolicy(rpi) == null)
                    RolePolicyManager.createRolePolicy(rpi);

                // Reads the policy again so that one just created supplies the value; a read may
                // therefore add a role policy to the store as a side effect.
                description = RolePolicyManager.getRolePolicy(rpi).getDescription();
            } catch (Exception e) {
                PortalAdminToolsLogger.unknownPolicyRefException(e);
            }
        }
        return description;
    }

    public void setModifiedDate(Date aDate) {
        this.modifiedDate = aDate;
    }

    @Override
    public Date getModifiedDate() {
        // Same lazy pattern as getDescription, applied to the modification date.
        if (modifiedDate == null) {
            try {
                RolePolicyItem rpi = (RolePolicyItem) this.clone();
                // no modifiedDate has been set yet; make sure the item exists in order to get its modifiedDate.
                if (RolePolicyManager.getRolePolicy(rpi) == null)
                    RolePolicyManager.createRolePolicy(rpi);

                modifiedDate = RolePolicyManager.getRolePolicy(rpi).getModifiedDate();
            } catch (Exception e) {
                PortalAdminToolsLogger.unknownPolicyRefException(e);
            }
        }
        return modifiedDate;
    }

}
