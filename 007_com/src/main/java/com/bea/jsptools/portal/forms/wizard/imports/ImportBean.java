/*
 * Base form for the import wizard. It holds the target location (web app, portal path, desktop
 * path), the chosen scope and a set of yes/no and proliferation options. Each option is stored as
 * a string for the page and most are also exposed as Booleans for the import logic. Setters run
 * input through the inherited trim, and most pass a default to it. Library scope overrides two
 * options: modifyDefinitions and public both report yes there, whatever is stored. Subclasses
 * implement updateSummary to build their preview from importView and the location fields.
 */
package com.bea.jsptools.portal.forms.wizard.imports;

import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.view.ParentView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pageflow.form.Form;

public abstract class ImportBean extends Form {
    // scope choices
    public static final String SCOPE_LIBRARY = "library";
    public static final String SCOPE_DESKTOP = "desktop";
    public static final String SCOPE_VISITOR = "visitor";

    // boolean options
    public static final String YES = "yes";
    public static final String NO = "no";

    // proliferation options
    public static final String ASYNC_PROLIF="async";
    public static final String SYNC_PROLIF="sync";
    public static final String OFF_PROLIF="off";

    /**
     * Inline CSS style strings that the getters below return to the page.
     */
    private static final String VISIBILITY_HIDDEN = "visibility:hidden";
    private static final String VISIBILITY_VISIBLE = "visibility:visible";
    private static final String DISPLAY_INLINE = "display:inline";
    private static final String DISPLAY_NONE = "display:none";

    private ParentView importView;

    private String webapp;
    private String portalPath;
    private String desktopPath;
    private String username;

    /**
     * Defaults to library scope, which also forces modifyDefinitions and public to yes.
     */
    private String scope = SCOPE_LIBRARY;
    private String modifyDefinitions = YES;
    private String proliferation = SYNC_PROLIF;
    private String locale;
    private String _public = YES;
    private String additions = YES;
    private String deletions = YES;
    private String innerMoves = YES;
    private String outerMoves = YES;
    private String missingPortlets = YES;

    /**
     * Returns the hidden style only for library scope and the visible style for every other value;
     * for example, desktop gives visibility:visible.
     */
    public String getScopeVisibility() {
        if (SCOPE_LIBRARY.equals(scope)) {
            return VISIBILITY_HIDDEN;
        } else {
            return VISIBILITY_VISIBLE;
        }
    }

    /**
     * Returns the inline display style only for visitor scope; library and desktop give
     * display:none.
     */
    public String getScopeDisplay() {
        if (SCOPE_VISITOR.equals(scope)) {
            return DISPLAY_INLINE;
        } else {
            return DISPLAY_NONE;
        }
    }

    /**
     * Subclasses fill their summary data here from importView and the location fields;
     * BookImportBean throws ObjectNotFoundException when the book is absent from the target
     * desktop.
     */
    public abstract void updateSummary(ResourceContext requestContext) 
    throws ObjectNotFoundException, ToolsException, ClassNotFoundException;

    public String getWebapp() {
        return webapp;
    }

    public void setWebapp(String webapp) {
        this.webapp = trim(webapp);
    }

    public String getPortalPath() {
        return portalPath;
    }

    public void setPortalPath(String portalPath) {
        this.portalPath = trim(portalPath);
    }

    public String getDesktopPath() {
        return desktopPath;
    }

    public void setDesktopPath(String desktopPath) {
        this.desktopPath = trim(desktopPath);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = trim(username);
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = trim(scope, SCOPE_LIBRARY);
    }

    /**
     * In library scope this returns yes regardless of the stored value. The stored value is kept
     * and reappears if the scope changes.
     */
    public String getModifyDefinitions() {
        if (SCOPE_LIBRARY.equals(getScope())) {
            return YES;
        } else {
            return modifyDefinitions;
        }
    }

    /**
     * Same library override. Otherwise only the exact string "yes" counts, so "no", "Yes" or null
     * all give false.
     */
    public Boolean modifyDefinitions() {
        if (SCOPE_LIBRARY.equals(getScope())) {
            return true;
        }
        return YES.equals(modifyDefinitions);
    }

    public void setModifyDefinitions(String modifyDefinitions) {
        this.modifyDefinitions = trim(modifyDefinitions, YES);
    }

    public String getProliferation() {
        return proliferation;
    }

    public void setProliferation(String proliferation) {
        this.proliferation = trim(proliferation, SYNC_PROLIF);
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = trim(locale);
    }

    /**
     * Library scope again reports yes, while the stored choice is preserved for other scopes.
     */
    public String getPublic() {
        if (SCOPE_LIBRARY.equals(getScope())) {
            return YES;
        } else {
            return _public;
        }
    }

    public void setPublic(String _public) {
        this._public = trim(_public, YES);
    }

    /**
     * Used by BookImportBean for definitions that don't exist yet. It is true in library scope,
     * and otherwise true only for an exact "yes".
     */
    public Boolean makePublic() {
        if (SCOPE_LIBRARY.equals(getScope())) {
            return true;
        }
        return YES.equals(_public);
    }

    public String getAdditions() {
        return additions;
    }

    public void setAdditions(String additions) {
        this.additions = trim(additions, YES);
    }

    /**
     * True only for an exact "yes", which is also the default.
     */
    public Boolean doAdditions() {
        return YES.equals(additions);
    }

    public String getDeletions() {
        return deletions;
    }

    public void setDeletions(String deletions) {
        this.deletions = trim(deletions, YES);
    }

    public Boolean doDeletions() {
        return YES.equals(deletions);
    }

    public String getInnerMoves() {
        return innerMoves;
    }

    public void setInnerMoves(String innerMoves) {
        this.innerMoves = trim(innerMoves, YES);
    }

    public Boolean doInnerMoves() {
        return YES.equals(innerMoves);
    }

    public String getOuterMoves() {
        return outerMoves;
    }

    public void setOuterMoves(String outerMoves) {
        this.outerMoves = trim(outerMoves, YES);
    }

    public Boolean doOuterMoves() {
        return YES.equals(outerMoves);
    }

    public String getMissingPortlets() {
        return missingPortlets;
    }

    public void setMissingPortlets(String missingPortlets) {
        this.missingPortlets = trim(missingPortlets, YES);
    }

    /**
     * Defaults to true, because missingPortlets starts as yes.
     */
    public Boolean abortOnMissingPortlets() {
        return YES.equals(missingPortlets);
    }

    public ParentView getImportView() {
        return importView;
    }

     /**
      * BookImportBean casts this view to BookView, so a book import needs a BookView here.
      */
     public void setImportView(ParentView view) {
        importView = view;
     }
}
