// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.DesktopInstance).
package com.bea.netuix.application.instance;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import java.io.Serializable;

/**
 * The instance of a desktop: its look and feel, shell and title as one user or the administrator set them.
 */
public class DesktopInstance implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private DesktopInstanceId desktopInstanceId;
    private DesktopDefinitionId desktopDefinitionId;
    private BookInstanceId bookInstanceId;
    private LookAndFeelDefinitionId lookAndFeelDefinitionId;
    private ShellDefinitionId shellDefinitionId;
    private String instanceTitle;
    private String username;

    public DesktopInstance(DesktopInstanceId desktopInstanceId, DesktopDefinitionId desktopDefinitionId) {
        this.desktopInstanceId = desktopInstanceId;
        this.desktopDefinitionId = desktopDefinitionId;
    }

    public DesktopInstanceId getDesktopInstanceId() {
        return desktopInstanceId;
    }

    public void setDesktopInstanceId(DesktopInstanceId desktopInstanceId) {
        this.desktopInstanceId = desktopInstanceId;
    }

    public DesktopDefinitionId getDesktopDefinitionId() {
        return desktopDefinitionId;
    }

    public void setDesktopDefinitionId(DesktopDefinitionId desktopDefinitionId) {
        this.desktopDefinitionId = desktopDefinitionId;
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

    public String getInstanceTitle() {
        return instanceTitle;
    }

    public void setInstanceTitle(String instanceTitle) {
        this.instanceTitle = instanceTitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A copy of this instance (the fields are shared, the object is not).
     */
    public DesktopInstance copy() {
        try {
            return (DesktopInstance) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
