package com.bea.jsptools.portal.forms;

/**
 * The Boolean fields can be null, which is distinct from false. The setters store null as given.
 */
public class DesktopDefinitionForm
    extends PortalResourceForm
{

    private static final long serialVersionUID = 1L;

    private Integer shellDefId;
    private Integer lafDefId;
    private Integer priBookId;

    private String portalPath;
    private String desktopPath;
    private Boolean treeOptimization;
    private Boolean scrollToWindow;
    private String asyncMode;
    private Boolean disc;
    private Boolean dvt;

    public Boolean getTreeOptimization()
    {
        return treeOptimization;
    }

    public void setTreeOptimization(Boolean treeOptimization)
    {
        this.treeOptimization = treeOptimization;
    }

    public Integer getShellDefId()
    {
        return shellDefId;
    }

    public void setShellDefId(Integer shellDefId)
    {
        this.shellDefId = shellDefId;
    }

    public Integer getLafDefId()
    {
        return lafDefId;
    }

    public void setLafDefId(Integer lafDefId)
    {
        this.lafDefId = lafDefId;
    }

    /**
     * @return The Id of the Primary Book for this desktop
     */
    public Integer getPriBookId()
    {
        return priBookId;
    }

    /**
     * @param priBookId The priBook to set for this desktop
     */
    public void setPriBookId(Integer priBookId)
    {
        this.priBookId = priBookId;
    }

    public String getPortalPath()
    {
        return portalPath;
    }

    public void setPortalPath(String portalPath)
    {
        // Both path setters store trimmed values. setAsyncMode stores its input unchanged.
        this.portalPath = trim(portalPath);
    }

    public String getDesktopPath()
    {
        return desktopPath;
    }

    public void setDesktopPath(String desktopPath)
    {
        this.desktopPath = trim(desktopPath);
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
     * @param mode the asyncMode to set
     */
    public void setAsyncMode(String mode)
    {
        this.asyncMode = mode;
    }

    /**
     * Whether or not to override with DISC enabled/disabled
     * @return Boolean
     */
    public Boolean getDisc()
    {
        return disc;
    }

    /**
     * @param disc Whether or not DISC should be overridden on this desktop.
     */
    public void setDisc(Boolean disc)
    {
        this.disc = disc;
    }

    /**
     * Whether or not to override with DVT enabled/disabled
     * @return Boolean
     */
    public Boolean getDvt()
    {
        // This form names the property "dvt", while CommunityDefinitionForm uses "DVTEnabled".
        return dvt;
    }

    /**
     * @param dvt Whether or not DVT should be overridden on this desktop.
     */
    public void setDvt(Boolean dvt)
    {
        this.dvt = dvt;
    }

}
