/*
 * Carries one version of a content node as display data for a version history list. The Version
 * constructor copies the version's name, comment, modifier and modification date.
 * VersionHelper.getVersionHistory then uses the setters to fill in status text, the checked-out
 * and active-published flags, icon paths, the view URL and the node's current status code. The
 * String setters trim their input through StringUtilities.trim.
 */
package com.bea.jsptools.content.node.versions.forms;

import com.bea.content.virtual.version.Version;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.portal.tools.util.StringUtilities;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Version UI Bean Form.
 *
 */
@ResourceBundlePath(bundlePath ="com.bea.jsptools.content.Content")
public class UIVersionBean
    implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a number, so the constructor requires version names that parse as decimal
     * integers.
     */
    private Integer versionName;
    private String status;
    private String comment;
    private String modifiedBy;
    private Calendar modifiedDate;
    /**
     * Boolean wrappers let null mean "not set". VersionHelper sets activePublished only to TRUE,
     * so it stays null for every version that is not the active published one.
     */
    private Boolean checkedOut;
    private Boolean activePublished;
    private String viewImagePath;
    private String checkoutImagePath;
    private String lockedImagePath;
    private String viewVersionURL;
    /**
     * Holds the status code of the node's current version, or -1 when VersionHelper found no
     * virtual node. It is 0 on a bean built without that helper.
     */
    private int currentNodeStatus;

    public UIVersionBean() {
    }
    
    /**
     * Only four fields are copied here. Status, flags, image paths and URL stay null, and
     * currentNodeStatus stays 0, until the matching setters run.
     */
    public UIVersionBean(Version version) {
        // Integer.parseInt turns a name such as "3" into 3. A name such as "1.2" or null throws
        // NumberFormatException, which ends the bean's construction.
        this.versionName = Integer.parseInt(version.getVersionName());
        this.comment = version.getComment();
        this.modifiedBy = version.getModifiedBy();
        this.modifiedDate = version.getModifiedDate();
    }

    public Integer getVersionName() {
        return versionName;
    }

    public void setVersionName(Integer value) {
        this.versionName = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = StringUtilities.trim(value);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = StringUtilities.trim(value);
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String value) {
        this.modifiedBy = StringUtilities.trim(value);
    }

    public Calendar getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Calendar value) {
        this.modifiedDate = value;
    }

    public Boolean getCheckedOut() {
        return checkedOut;
    }
    
    /**
     * Returns the same field as getCheckedOut, so both getter naming styles resolve to the same
     * value.
     */
    public Boolean isCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(Boolean value) {
        this.checkedOut = value;
    }

    public Boolean getActivePublished() {
        return activePublished;
    }

    public Boolean isActivePublished() {
        return activePublished;
    }

    public void setActivePublished(Boolean value) {
        this.activePublished = value;
    }

    public String getViewImagePath() {
        return viewImagePath;
    }

    public void setViewImagePath(String value) {
        this.viewImagePath = StringUtilities.trim(value);
    }

    public String getCheckoutImagePath() {
        return checkoutImagePath;
    }

    public void setCheckoutImagePath(String value) {
        this.checkoutImagePath = StringUtilities.trim(value);
    }

    public String getLockedImagePath() {
        return lockedImagePath;
    }

    public void setLockedImagePath(String value) {
        this.lockedImagePath = StringUtilities.trim(value);
    }

    public String getViewVersionURL() {
        return viewVersionURL;
    }
    
    public void setViewVersionURL(String value) {
        this.viewVersionURL = StringUtilities.trim(value);
    }

    public int getCurrentNodeStatus() {
        return currentNodeStatus;
    }
    
    public void setCurrentNodeStatus(int status) {
        this.currentNodeStatus = status;
    }
}
