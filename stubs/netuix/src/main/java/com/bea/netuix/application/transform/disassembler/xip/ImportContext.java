// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.xip.ImportContext).
package com.bea.netuix.application.transform.disassembler.xip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * How the export/import service applies the XML of a desktop or library item: what it may
 * change (deletes, updates, moves, definitions), whether a missing portal is made, and, after
 * the import, whether it had an error (with error messages suppressed, an error is only
 * recorded here).
 */
public class ImportContext implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Proliferation of changes to user customizations: off, synchronous, asynchronous. */
    public static final short PROLIFERATE_OFF = 700;
    public static final short PROLIFERATE_SYNC = 701;
    public static final short PROLIFERATE_ASYNC = 702;

    private boolean proliferatePreferences = true;
    private short proliferateChanges = PROLIFERATE_SYNC;
    private boolean doDeletes = true;
    private boolean doUpdates = true;
    private boolean doMoves = true;
    private boolean doOuterMoves = true;
    private boolean abortIfPortletsMissing = true;
    private boolean modifyDefinitions;
    private boolean createPortal;
    private String portalTitle;
    private Locale locale = Locale.getDefault();
    private boolean suppressErrorMessages;
    private final Map<String, List<String>> preferenceDestinationMasters = new LinkedHashMap<String, List<String>>();
    private short scope = ExportContext.SCOPE_PORTAL;
    private boolean hadError;
    private final List<String> errors = new ArrayList<String>();

    public boolean isProliferatePreferences() {
        return proliferatePreferences;
    }

    public void setProliferatePreferences(boolean proliferatePreferences) {
        this.proliferatePreferences = proliferatePreferences;
    }

    public short getProliferateChanges() {
        return proliferateChanges;
    }

    public void setProliferateChanges(short proliferateChanges) {
        this.proliferateChanges = proliferateChanges;
    }

    public boolean isDoDeletes() {
        return doDeletes;
    }

    public void setDoDeletes(boolean doDeletes) {
        this.doDeletes = doDeletes;
    }

    public boolean isDoUpdates() {
        return doUpdates;
    }

    public void setDoUpdates(boolean doUpdates) {
        this.doUpdates = doUpdates;
    }

    public boolean isDoMoves() {
        return doMoves;
    }

    public void setDoMoves(boolean doMoves) {
        this.doMoves = doMoves;
    }

    public boolean isDoOuterMoves() {
        return doOuterMoves;
    }

    public void setDoOuterMoves(boolean doOuterMoves) {
        this.doOuterMoves = doOuterMoves;
    }

    public boolean isAbortIfPortletsMissing() {
        return abortIfPortletsMissing;
    }

    public void setAbortIfPortletsMissing(boolean abortIfPortletsMissing) {
        this.abortIfPortletsMissing = abortIfPortletsMissing;
    }

    public boolean isModifyDefinitions() {
        return modifyDefinitions;
    }

    public void setModifyDefinitions(boolean modifyDefinitions) {
        this.modifyDefinitions = modifyDefinitions;
    }

    public boolean isCreatePortal() {
        return createPortal;
    }

    public void setCreatePortal(boolean createPortal) {
        this.createPortal = createPortal;
    }

    public String getPortalTitle() {
        return portalTitle;
    }

    public void setPortalTitle(String portalTitle) {
        this.portalTitle = portalTitle;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isSuppressErrorMessages() {
        return suppressErrorMessages;
    }

    public void setSuppressErrorMessages(boolean suppressErrorMessages) {
        this.suppressErrorMessages = suppressErrorMessages;
    }

    /**
     * Limits the import of the preferences of portlets whose label matches the pattern ("*":
     * all) to the given preference names.
     */
    public void addPreferenceDestinationMaster(String portletLabelPattern, List<String> preferenceNames) {
        preferenceDestinationMasters.put(portletLabelPattern, new ArrayList<String>(preferenceNames));
    }

    public Map<String, List<String>> getPreferenceDestinationMasters() {
        return preferenceDestinationMasters;
    }

    public short getScope() {
        return scope;
    }

    public void setScope(short scope) {
        this.scope = scope;
    }

    /**
     * Whether the import met an error (the import stopped there, and may be retried).
     */
    public boolean getHadError() {
        return hadError;
    }

    /**
     * Records an error of the import.
     */
    public void addError(String message) {
        hadError = true;
        errors.add(message);
    }

    public List<String> getErrors() {
        return errors;
    }
}
