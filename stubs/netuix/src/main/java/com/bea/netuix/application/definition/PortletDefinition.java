// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.PortletDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A portlet in the library: its file, content and the defaults of its instances.
 */
public class PortletDefinition extends PlaceableDefinition {

    private static final long serialVersionUID = 1L;

    private PortletDefinitionId portletDefinitionId;
    private PortletInstanceId primaryInstanceId;
    private String contentUri;
    private String backingFile;
    private String instanceLabel;
    private boolean forkable;
    private short titlebarOrientation;
    private boolean defaultMinimized;
    private boolean renderCacheable;
    private int cacheExpires;
    private boolean forkRender;
    private String portletFile;
    private String helpUri;
    private String editUri;
    private String portletHandle;
    private String producerHandle;
    private boolean producerOfferedPortlet;
    private boolean requiresUrlTemplates;
    private boolean templatesStoredInSession;
    private byte stateChangeFlag;
    private byte[] portletState;

    public PortletDefinition(LocalizationResource localizationResource, MarkupDefinitionId markupDefinitionId,
            String contentUri, String backingFile, String definitionLabel, String instanceLabel, boolean forkable,
            boolean isPublic, ThemeDefinitionId themeDefinitionId, short titlebarOrientation,
            boolean defaultMinimized, boolean renderCacheable, int cacheExpires, boolean forkRender,
            String portletFile, boolean deleted, String helpUri, String editUri, String webAppName) {
        super(localizationResource, markupDefinitionId, definitionLabel, isPublic, webAppName, themeDefinitionId);
        this.contentUri = contentUri;
        this.backingFile = backingFile;
        this.instanceLabel = instanceLabel;
        this.forkable = forkable;
        this.titlebarOrientation = titlebarOrientation;
        this.defaultMinimized = defaultMinimized;
        this.renderCacheable = renderCacheable;
        this.cacheExpires = cacheExpires;
        this.forkRender = forkRender;
        this.portletFile = portletFile;
        this.helpUri = helpUri;
        this.editUri = editUri;
        setDeleted(deleted);
    }

    public PortletDefinitionId getPortletDefinitionId() {
        return portletDefinitionId;
    }

    public void setPortletDefinitionId(PortletDefinitionId portletDefinitionId) {
        this.portletDefinitionId = portletDefinitionId;
    }

    public PlaceableDefinitionId getPlaceableDefinitionId() {
        return getPortletDefinitionId();
    }

    public PortletInstanceId getPrimaryInstanceId() {
        return primaryInstanceId;
    }

    public void setPrimaryInstanceId(PortletInstanceId primaryInstanceId) {
        this.primaryInstanceId = primaryInstanceId;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getBackingFile() {
        return backingFile;
    }

    public void setBackingFile(String backingFile) {
        this.backingFile = backingFile;
    }

    public String getInstanceLabel() {
        return instanceLabel;
    }

    public void setInstanceLabel(String instanceLabel) {
        this.instanceLabel = instanceLabel;
    }

    public boolean isForkable() {
        return forkable;
    }

    public void setForkable(boolean forkable) {
        this.forkable = forkable;
    }

    public short getTitlebarOrientation() {
        return titlebarOrientation;
    }

    public void setTitlebarOrientation(short titlebarOrientation) {
        this.titlebarOrientation = titlebarOrientation;
    }

    public boolean isDefaultMinimized() {
        return defaultMinimized;
    }

    public void setDefaultMinimized(boolean defaultMinimized) {
        this.defaultMinimized = defaultMinimized;
    }

    public boolean isRenderCacheable() {
        return renderCacheable;
    }

    public void setRenderCacheable(boolean renderCacheable) {
        this.renderCacheable = renderCacheable;
    }

    public int getCacheExpires() {
        return cacheExpires;
    }

    public void setCacheExpires(int cacheExpires) {
        this.cacheExpires = cacheExpires;
    }

    public boolean isForkRender() {
        return forkRender;
    }

    public void setForkRender(boolean forkRender) {
        this.forkRender = forkRender;
    }

    public String getPortletFile() {
        return portletFile;
    }

    public void setPortletFile(String portletFile) {
        this.portletFile = portletFile;
    }

    public String getHelpUri() {
        return helpUri;
    }

    public void setHelpUri(String helpUri) {
        this.helpUri = helpUri;
    }

    public String getEditUri() {
        return editUri;
    }

    public void setEditUri(String editUri) {
        this.editUri = editUri;
    }

    public String getPortletHandle() {
        return portletHandle;
    }

    public void setPortletHandle(String portletHandle) {
        this.portletHandle = portletHandle;
    }

    public String getProducerHandle() {
        return producerHandle;
    }

    public void setProducerHandle(String producerHandle) {
        this.producerHandle = producerHandle;
    }

    public boolean isProducerOfferedPortlet() {
        return producerOfferedPortlet;
    }

    public void setProducerOfferedPortlet(boolean producerOfferedPortlet) {
        this.producerOfferedPortlet = producerOfferedPortlet;
    }

    public boolean isRequiresUrlTemplates() {
        return requiresUrlTemplates;
    }

    public void setRequiresUrlTemplates(boolean requiresUrlTemplates) {
        this.requiresUrlTemplates = requiresUrlTemplates;
    }

    public boolean isTemplatesStoredInSession() {
        return templatesStoredInSession;
    }

    public void setTemplatesStoredInSession(boolean templatesStoredInSession) {
        this.templatesStoredInSession = templatesStoredInSession;
    }

    public byte getStateChangeFlag() {
        return stateChangeFlag;
    }

    public void setStateChangeFlag(byte stateChangeFlag) {
        this.stateChangeFlag = stateChangeFlag;
    }

    /**
     * The state the producer keeps for a proxy portlet (null for other portlets).
     */
    public byte[] getPortletState() {
        return portletState;
    }

    public void setPortletState(byte[] portletState) {
        this.portletState = portletState;
    }
}
