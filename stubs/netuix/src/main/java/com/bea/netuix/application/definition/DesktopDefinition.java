// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.DesktopDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.identifier.TemplateTypeId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.util.DesktopType;
import java.io.Serializable;

/**
 * A desktop (or desktop template) of a portal: its main book, look and feel and shell.
 */
public class DesktopDefinition implements TemplateDefinition, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * How the desktop renders portlets asynchronously.
     */
    public enum AsyncModeType {
        compat_9_2, enabled, disabled
    }

    private DesktopDefinitionId desktopDefinitionId;
    private boolean treeOptimization;
    private LocalizationResource localizationResource;
    private MarkupDefinitionId markupDefinitionId;
    private BookDefinitionId bookDefinitionId;
    private BookInstanceId bookInstanceId;
    private LookAndFeelDefinitionId lookAndFeelDefinitionId;
    private ShellDefinitionId shellDefinitionId;
    private DesktopType.DesktopTypeValue desktopType;
    private boolean template;
    private boolean global;
    private boolean scrollToWindow;
    private boolean disc;
    private boolean dvt;
    private AsyncModeType asyncMode;

    public DesktopDefinition(DesktopDefinitionId desktopDefinitionId, LocalizationResource localizationResource,
            MarkupDefinitionId markupDefinitionId, BookDefinitionId bookDefinitionId,
            LookAndFeelDefinitionId lookAndFeelDefinitionId, ShellDefinitionId shellDefinitionId,
            boolean treeOptimization, DesktopType.DesktopTypeValue desktopType, boolean template, boolean global) {
        this.desktopDefinitionId = desktopDefinitionId;
        this.localizationResource = localizationResource;
        this.markupDefinitionId = markupDefinitionId;
        this.bookDefinitionId = bookDefinitionId;
        this.lookAndFeelDefinitionId = lookAndFeelDefinitionId;
        this.shellDefinitionId = shellDefinitionId;
        this.treeOptimization = treeOptimization;
        this.desktopType = desktopType;
        this.template = template;
        this.global = global;
        this.asyncMode = AsyncModeType.compat_9_2;
    }

    public DesktopDefinitionId getDesktopDefinitionId() {
        return desktopDefinitionId;
    }

    public void setDesktopDefinitionId(DesktopDefinitionId desktopDefinitionId) {
        this.desktopDefinitionId = desktopDefinitionId;
    }

    public String getWebAppName() {
        return desktopDefinitionId == null ? null : desktopDefinitionId.getWebAppName();
    }

    public String getTitle() {
        return localizationResource == null ? null : localizationResource.getTitle();
    }

    public boolean isTreeOptimization() {
        return treeOptimization;
    }

    public void setTreeOptimization(boolean treeOptimization) {
        this.treeOptimization = treeOptimization;
    }

    public void setTreeOptimization(Boolean treeOptimization) {
        this.treeOptimization = treeOptimization != null && treeOptimization.booleanValue();
    }

    public TemplateId getTemplateId() {
        return desktopDefinitionId;
    }

    public TemplateTypeId getTemplateTypeId() {
        return TemplateTypeDefinition.getTemplateTypeId(getTemplateType());
    }

    public TemplateTypeDefinition.TemplateType getTemplateType() {
        return TemplateTypeDefinition.TemplateType.DESKTOP;
    }

    public LocalizationResource getLocalizationResource() {
        return localizationResource;
    }

    public void setLocalizationResource(LocalizationResource localizationResource) {
        this.localizationResource = localizationResource;
    }

    public MarkupDefinitionId getMarkupDefinitionId() {
        return markupDefinitionId;
    }

    public void setMarkupDefinitionId(MarkupDefinitionId markupDefinitionId) {
        this.markupDefinitionId = markupDefinitionId;
    }

    public BookDefinitionId getBookDefinitionId() {
        return bookDefinitionId;
    }

    public void setBookDefinitionId(BookDefinitionId bookDefinitionId) {
        this.bookDefinitionId = bookDefinitionId;
    }

    public BookInstanceId getBookInstanceId() {
        return bookInstanceId;
    }

    public void setBookInstanceId(BookInstanceId bookInstanceId) {
        this.bookInstanceId = bookInstanceId;
    }

    public LookAndFeelDefinitionId getLookAndFeelDefinitionId() {
        return lookAndFeelDefinitionId;
    }

    public void setLookAndFeelDefinitionId(LookAndFeelDefinitionId lookAndFeelDefinitionId) {
        this.lookAndFeelDefinitionId = lookAndFeelDefinitionId;
    }

    public ShellDefinitionId getShellDefinitionId() {
        return shellDefinitionId;
    }

    public void setShellDefinitionId(ShellDefinitionId shellDefinitionId) {
        this.shellDefinitionId = shellDefinitionId;
    }

    public DesktopType.DesktopTypeValue getDesktopType() {
        return desktopType;
    }

    public void setDesktopType(DesktopType.DesktopTypeValue desktopType) {
        this.desktopType = desktopType;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public boolean isScrollToWindow() {
        return scrollToWindow;
    }

    public void setScrollToWindow(boolean scrollToWindow) {
        this.scrollToWindow = scrollToWindow;
    }

    public boolean isDisc() {
        return disc;
    }

    public void setDisc(boolean disc) {
        this.disc = disc;
    }

    public boolean isDvt() {
        return dvt;
    }

    public void setDvt(boolean dvt) {
        this.dvt = dvt;
    }

    public AsyncModeType getAsyncMode() {
        return asyncMode;
    }

    public void setAsyncMode(AsyncModeType asyncMode) {
        this.asyncMode = asyncMode;
    }

    /**
     * A copy of this definition (the fields are shared, the object is not).
     */
    public DesktopDefinition copy() {
        try {
            return (DesktopDefinition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString() {
        return "DesktopDefinition[" + desktopDefinitionId + ", " + getTitle() + "]";
    }
}
