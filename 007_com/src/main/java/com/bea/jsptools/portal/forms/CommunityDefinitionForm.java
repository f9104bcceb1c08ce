/*
 * Form bean holding the settings of a community definition. These cover its path and URL, the
 * access and membership flags, the registration and error pages, visit tracking and expiry, a
 * callback class, and one property name with many values for an update. It also carries creator
 * and owner flags plus the shell, look-and-feel and primary book ids. Each field has a plain
 * getter and setter with no cross-field checks. The only processing is trim, applied by the
 * setters for the path, URL, both pages, callback class and property name.
 */
package com.bea.jsptools.portal.forms;

import java.util.Date;

public class CommunityDefinitionForm
    extends PortalResourceForm
{

    private static final long serialVersionUID = 1L;

    /**
     * Set through trim, like the URL, both page fields, the callback class and the property name;
     * the remaining strings are stored as given.
     */
    private String communityPath;
    private String communityUrl;
    private boolean restrictedAccess;
    private boolean restrictedMembership;
    private boolean personalPage;
    private String registrationPage;
    private String errorPage;
    /**
     * These Boolean wrappers stay null until set, unlike the primitive flags, so a caller can tell
     * an unset option from false.
     */
    private Boolean treeOptimized;
    private Boolean scrollToWindow;

    /**
     * Primitive flags default to false and cannot express an unset state.
     */
    private boolean active;
    /**
     * The setter keeps the caller's Date object itself, so later changes the caller makes to it
     * show through the getter.
     */
    private Date expirationDate;
    private String callbackClass;
    private boolean trackVisits;

    private String propertyName;
    /**
     * Stored and returned as the same array reference; together with propertyName it forms the
     * values for one property.
     */
    private String[] propertyValue;
    private boolean updateProperty;

    private boolean creator;
    private boolean owner;

    /**
     * Both int ids default to 0 until set, whereas the Integer ids below default to null.
     */
    private int communityDefinitionId;

    private int memberId;
    /**
     * Protected, so subclasses can read or write it directly; unlike most strings here, it is
     * stored without trim.
     */
    protected String asyncMode;

    /**
     * Exposed as the bean property DVTEnabled through getDVTEnabled and setDVTEnabled, because an
     * introspected name starting with two capitals keeps its case.
     */
    private Boolean dvtEnabled;

    /**
     * Null until set, so an unselected shell, look-and-feel or primary book can be told apart from
     * id 0.
     */
    private Integer shellDefId;
    private Integer lafDefId;
    private Integer priBookId;

    public int getMemberId()
    {
        return memberId;
    }

    public void setMemberId(int memberId)
    {
        this.memberId = memberId;
    }

    public boolean isCreator()
    {
        return creator;
    }

    public void setCreator(boolean creator)
    {
        this.creator = creator;
    }

    public boolean isOwner()
    {
        return owner;
    }

    public void setOwner(boolean owner)
    {
        this.owner = owner;
    }

    public int getCommunityDefinitionId()
    {
        return communityDefinitionId;
    }

    public void setCommunityDefinitionId(int communityDefinitionId)
    {
        this.communityDefinitionId = communityDefinitionId;
    }

    public Boolean getTreeOptimized()
    {
        return treeOptimized;
    }

    public void setTreeOptimized(Boolean treeOptimized)
    {
        this.treeOptimized = treeOptimized;
    }

    public String getCommunityPath()
    {
        return communityPath;
    }

    public void setCommunityPath(String communityPath)
    {
        this.communityPath = trim(communityPath);
    }

    public String getCommunityUrl()
    {
        return communityUrl;
    }

    public void setCommunityUrl(String communityUrl)
    {
        this.communityUrl = trim(communityUrl);
    }

    public boolean isRestrictedAccess()
    {
        return restrictedAccess;
    }

    public void setRestrictedAccess(boolean restrictedAccess)
    {
        this.restrictedAccess = restrictedAccess;
    }

    public boolean isRestrictedMembership()
    {
        return restrictedMembership;
    }

    public void setRestrictedMembership(boolean restrictedMembership)
    {
        this.restrictedMembership = restrictedMembership;
    }

    public boolean isPersonalPage()
    {
        return personalPage;
    }

    public void setPersonalPage(boolean personalPage)
    {
        this.personalPage = personalPage;
    }

    public String getRegistrationPage()
    {
        return registrationPage;
    }

    public void setRegistrationPage(String registrationPage)
    {
        this.registrationPage = trim(registrationPage);
    }

    public String getErrorPage()
    {
        return errorPage;
    }

    public void setErrorPage(String errorPage)
    {
        this.errorPage = trim(errorPage);
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    public String getCallbackClass()
    {
        return callbackClass;
    }

    public void setCallbackClass(String callbackClass)
    {
        this.callbackClass = trim(callbackClass);
    }

    public boolean isTrackVisits()
    {
        return trackVisits;
    }

    public void setTrackVisits(boolean trackVisits)
    {
        this.trackVisits = trackVisits;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = trim(propertyName);
    }

    public String[] getPropertyValue()
    {
        return propertyValue;
    }

    public void setPropertyValue(String[] propertyValue)
    {
        this.propertyValue = propertyValue;
    }

    public boolean isUpdateProperty()
    {
        return updateProperty;
    }

    public void setUpdateProperty(boolean updateProperty)
    {
        this.updateProperty = updateProperty;
    }

    /**
     * @return the scrollToWindow
     */
    public Boolean getScrollToWindow()
    {
        return scrollToWindow;
    }

    /**
     * @param scrollToWindow the scrollToWindow to set
     */
    public void setScrollToWindow(Boolean scrollToWindow)
    {
        this.scrollToWindow = scrollToWindow;
    }

    /**
     * @return the AsyncMode
     */
    public String getAsyncMode()
    {
        return asyncMode;
    }

    /**
     * @param asyncMode the asyncMode to set
     */
    public void setAsyncMode(String asyncMode)
    {
        this.asyncMode = asyncMode;
    }

    public Integer getLafDefId()
    {
        return lafDefId;
    }

    public void setLafDefId(Integer lafDefId)
    {
        this.lafDefId = lafDefId;
    }

    public Integer getPriBookId()
    {
        return priBookId;
    }

    public void setPriBookId(Integer priBookId)
    {
        this.priBookId = priBookId;
    }

    public Integer getShellDefId()
    {
        return shellDefId;
    }

    public void setShellDefId(Integer shellDefId)
    {
        this.shellDefId = shellDefId;
    }

    /**
     * @return the dvtEnabled
     */
    public Boolean getDVTEnabled()
    {
        return dvtEnabled;
    }

    /**
     * @param dvtEnabled the dvtEnabled to set
     */
    public void setDVTEnabled(Boolean dvtEnabled)
    {
        this.dvtEnabled = dvtEnabled;
    }

}
