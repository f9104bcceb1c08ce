package com.bea.jsptools.patterns.task;

import com.bea.jsptools.patterns.link.ILink;

/**
 * Extension of the ILink, for more complex task needs. It associates the link
 * with the editor that has the task available.  This makes it possible to
 * link to both page context and non-page context editors.<p>
 * 
 */
public interface ITaskLink extends ILink {

    /**
     * Returns the editor name of the task link
     * 
     */
    String getEditorName();

    /**
     * Sets the editor name of the task link
     *
     */
    void setEditorName(String editorName);
}
