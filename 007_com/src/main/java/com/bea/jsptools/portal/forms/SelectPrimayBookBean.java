package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.util.Utilities;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Form bean used to hold the information of the primary book within the
 * desktop wizard.
 */
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.definitions.desktops.wizard.wizard")
public class SelectPrimayBookBean extends WizardBean {
    /**
     * Version of Serializable class
     */
    private static final long serialVersionUID = 1L;

    private String searchString;

    private String[] selectedBookId;

    /**
     * Get the searchString
     * 
     * @return the searchString
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * @param searchString
     *            the searchString to set
     */
    public void setSearchString(String searchString) {
        this.searchString = trim(searchString);
    }

    /**
     * Get the selectedBookId
     * 
     * @return the selectedBookId
     */
    public String[] getSelectedBookId() {
        return selectedBookId;
    }

    /**
     * Get the selectedBookId as an Integer.
     * 
     * @return the selectedBookId, or null if it is missing or not a number
     */
    public Integer getSelectedBookIdAsInteger() {
        // Returns null for a missing array, an empty array or a null first element. Only the first
        // element is read.
        if (selectedBookId == null || selectedBookId.length < 1 || selectedBookId[0] == null)
            return null;

        Integer returnInt = null;
        // "12" becomes 12. "abc" is logged and yields null instead of throwing.
        try {
            returnInt = Integer.parseInt(selectedBookId[0]);
        } catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(selectedBookId[0], e);
        }
        return returnInt;
    }

    /**
     * Set the selectedBookId
     * 
     * @param s
     *            the selectedBookId
     */
    public void setSelectedBookIdAsInteger(Integer s) {
        // Reuses any existing array and overwrites only element 0. An array passed to
        // setSelectedBookId is therefore changed in place. A null argument stores null, which
        // validate rejects.
        if (selectedBookId == null)
            selectedBookId = new String[1];
        selectedBookId[0] = (s == null) ? null : s.toString();
    }

    /**
     * Set the selectedBookId
     * 
     * @param selectedBookId
     *            the selectedBookId to set
     */
    public void setSelectedBookId(String[] selectedBookId) {
        this.selectedBookId = selectedBookId;
    }

    /**
     * @see com.bea.jsptools.patterns.wizard.WizardBean#validate(javax.servlet.http.HttpServletRequest)
     */
    public boolean validate(HttpServletRequest request) {
        boolean result = true;
        // Only null is rejected here. An empty array makes the index throw
        // ArrayIndexOutOfBoundsException, and a non-numeric id passes.
        if (selectedBookId == null || selectedBookId[0] == null) {
            result = false;
            Utilities.addErrorMessage(request, ToolsFrameworkUtilities.getMessage("bookIsRequired", request, getClass()));
        }
        return result;
    }

    /**
     * Never first, last or finishable, so this is a middle wizard step.
     */
    public Boolean getIsFirst() {
        return false;
    }

    public Boolean getIsLast() {
        return false;
    }

    public Boolean getIsFinishable() {
        return false;
    }

}
