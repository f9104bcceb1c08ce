// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.internal.DesktopViewImpl).
package com.bea.netuix.application.view.internal;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.DesktopView;
import com.bea.netuix.application.view.LocalizationResourceView;
import com.bea.netuix.application.view.LookAndFeelView;
import com.bea.netuix.application.view.ShellView;
import com.bea.netuix.util.DesktopType;
import java.io.Serializable;

/**
 * The view of a desktop the managers build.
 */
public class DesktopViewImpl implements DesktopView, Serializable {

    private static final long serialVersionUID = 1L;

    private final DesktopDefinition desktopDefinition;
    private final BookView bookView;
    private final LookAndFeelView lookAndFeelView;
    private final ShellView shellView;
    private DesktopInstanceId desktopInstanceId;

    public DesktopViewImpl(DesktopDefinition desktopDefinition, BookView bookView, LookAndFeelView lookAndFeelView,
            ShellView shellView) {
        this.desktopDefinition = desktopDefinition;
        this.bookView = bookView;
        this.lookAndFeelView = lookAndFeelView;
        this.shellView = shellView;
    }

    public DesktopDefinition getDesktopDefinition() {
        return desktopDefinition;
    }

    public DesktopDefinitionId getDesktopDefinitionId() {
        return desktopDefinition.getDesktopDefinitionId();
    }

    public DesktopType.DesktopTypeValue getDesktopType() {
        return desktopDefinition.getDesktopType();
    }

    public LocalizationResourceView getLocalizationResourceView() {
        return new LocalizationResourceView(desktopDefinition.getLocalizationResource());
    }

    public BookView getBookView() {
        return bookView;
    }

    public LookAndFeelView getLookAndFeelView() {
        return lookAndFeelView;
    }

    public ShellView getShellView() {
        return shellView;
    }

    public BookView getBookViewRecursive(String definitionLabel) {
        return bookView == null ? null : bookView.getBookViewRecursive(definitionLabel);
    }

    public DesktopInstanceId getDesktopInstanceId() {
        return desktopInstanceId;
    }

    public void setDesktopInstanceId(DesktopInstanceId desktopInstanceId) {
        this.desktopInstanceId = desktopInstanceId;
    }

    public boolean isTemplate() {
        return desktopDefinition.isTemplate();
    }

    public boolean isDvt() {
        return desktopDefinition.isDvt();
    }
}
