/*
 * Holds the display values shown on the desktop wizard's summary step; both desktop beans in this
 * package fill it at the end of createDesktop. Each string setter passes its value through the
 * inherited trim before storing it, and the global flag goes through the inherited booleanValue.
 * The definition ids stay unset here, so the summary carries titles and flags only.
 */
package com.bea.jsptools.portal.forms.wizard.desktops;

import com.bea.jsptools.portal.forms.wizard.SummaryForm;

import javax.servlet.http.HttpServletRequest;

// Wizard Summary Bean
public class DesktopSummaryBean extends SummaryForm {
    private static final long serialVersionUID = 1L;

    private String desktopPath;
    private String portalTitle;
    private String bookTitle;
    private String shellTitle;
    private String lookAndFeelTitle;
    /**
     * Boxed Boolean, stored as whatever booleanValue returns; getGlobal hands back that stored
     * object.
     */
    private Boolean global;
    /**
     * Single DVT field shared by isDVTEnabled and getDVTEnabled, so both accessor styles always
     * agree.
     */
    private boolean isDVTEnabled;

    public String getDesktopPath() {
        return desktopPath;
    }

    public void setDesktopPath(String desktopPath) {
        this.desktopPath = trim(desktopPath);
    }

    public String getPortalTitle() {
        return portalTitle;
    }

    public void setPortalTitle(String portalTitle) {
        this.portalTitle = trim(portalTitle);
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = trim(bookTitle);
    }

    public String getShellTitle() {
        return shellTitle;
    }

    public void setShellTitle(String shellTitle) {
        this.shellTitle = trim(shellTitle);
    }

    public String getLookAndFeelTitle() {
        return lookAndFeelTitle;
    }

    public void setLookAndFeelTitle(String lookAndFeelTitle) {
        this.lookAndFeelTitle = trim(lookAndFeelTitle);
    }

    public Boolean getGlobal() {
        return global;
    }

    public void setGlobal(Boolean global) {
        this.global = booleanValue(global);
    }
    
    /**
     * Boolean-style accessor for the DVT flag.
     */
    public boolean isDVTEnabled() {
       return isDVTEnabled;
    }
   
    /**
     * Same value as isDVTEnabled(), exposed with a get-style accessor.
     */
    public boolean getDVTEnabled() {
       return isDVTEnabled;
    }

    /**
     * @param isDVTEnabled The isDVTEnabled to set.
     */
    public void setDVTEnabled(boolean isDVTEnabled) {
       this.isDVTEnabled = isDVTEnabled;
    }

    /**
     * Always returns true, so the summary step never fails validation.
     */
    @Override
    public boolean validate(HttpServletRequest request) {
        return true;
    }

}
