package com.bea.jsptools.portal.forms.wizard.util;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds the shell and skin choices for a wizard. Each selection is one id string, or null when
 * nothing is selected.
 */
public abstract class LaFShellBean extends WizardBean {

    protected ArrayList<Element> shellList;
    protected ArrayList<Element> lookAndFeelList;

    protected String selectedShell;
    protected String selectedLookAndFeel;

    private static final String HeaderFooterShell = "Header-Footer Shell";
    private static final String BigHornSkin = "Bighorn";
    
//
// Getter/setter methods for shells and its skins.
//

    /**
     * Returns the shellDefinitionId of the selected shell as an array
     *
     * @return The list of shell ids that have been selected.
     */
    public String[] getSelectedShell() {
        // An empty array, never null, is returned when nothing is selected.
        if (selectedShell != null)
            return new String[] { selectedShell };
        return new String[] {};
    }

    /**
     * Returns the shellDefinitionId of the selected shell.
     *
     * @return Then selected shellDefinitionId
     */
    public ShellDefinitionId getShellDefinitionId() {
        ShellDefinitionId id  = null;

        // The selection is parsed as a decimal int, so a non-numeric value throws
        // NumberFormatException here.
        if (selectedShell != null)
            id = ShellDefinitionId.createShellDefinitionId(Integer.parseInt(selectedShell));
        return id;
    }

    /**
     * Sets the shellDefId of the selected shell.
     *
     * <p> The selectedShell value should be set to one of the (id,title)
     * tuples returned by the getShells() method.
     *
     * @param selectedShell The shellDefId of the selected shell.
     */
    public void setSelectedShell(String[] selectedShell) {
        // Only the first entry is kept. A null or empty array clears the selection.
        if (selectedShell != null && selectedShell.length > 0)
            this.selectedShell = selectedShell[0];
        else
            this.selectedShell = null;
    }

    /**
     * Returns all the available shells.
     */
    public Iterator<Element> getShells() {
        if (shellList != null) {
            return shellList.iterator();
        }
        else {
            // An empty iterator is returned before loading, so callers need no null check.
            return new ArrayList<Element>(0).iterator();
        }
    }
    
    /**
     * Returns the localized (title) of the selected shell
     *
     * @return The localized title of the selected shell.
     */
    public String getShellTitle() {
        Iterator<Element> values = getShells();
        String ret = null;
        while (values.hasNext()) {
            Element elem = values.next();
            String[] sel = getSelectedShell();
            if(sel != null && sel.length > 0) {
                String actual = elem.getLabel();
                // The selection is matched against each label. The first match wins, and null is
                // returned when nothing is selected or nothing matches.
                if (actual.equals(sel[0])) {
                    ret = elem.getTitle();
                    break;
                }
            }
        }
        return ret;
    }
    
    /**
     * Returns a map object containing pairs of shellDefId and localized Title
     * of all available shells.
     *
     * @return a map object containing pairs of shellDefId & localized Title.
     */
    public Map<Element, String> getShellTitles() {
        Iterator<Element> values = getShells();
        // Keys are sorted by title, ignoring case. For "Foo" then "foo", one entry remains: the
        // first element stays the key and the value becomes "foo".
        SortedMap<Element, String> shellTitles = new TreeMap<Element, String>(new Element.ElementComparator());
        while (values.hasNext()) {
            Element shell = values.next();
            shellTitles.put(shell, shell.getTitle());
        }
        return shellTitles;
    }
    
    /**
     * Returns the lookAndFeelDefId of the selected skin (lookAndFeel)
     */
    public String[] getSelectedLookAndFeel() {
        if (selectedLookAndFeel != null)
            return new String[] { selectedLookAndFeel };
        return new String[] {};
    }

    /**
     * Returns the lookAndFeelDefId of the selected skin.
     */
    public LookAndFeelDefinitionId getLookAndFeelDefinitionId() {
        LookAndFeelDefinitionId id = null;
        // A null selection gives a null id. A non-numeric selection throws NumberFormatException.
        if (selectedLookAndFeel != null)
            id = LookAndFeelDefinitionId.createLookAndFeelDefinitionId(Integer
                    .parseInt(selectedLookAndFeel));
        return id;
    }

    /**
     * Sets the id of the selected skin.
     *
     * <p> The selectedLookAndFeel value should be set to one of the (id,title)
     * tuples returned by the getLookAndFeels() method.
     *
     * @param selectedLookAndFeel The list of skin ids that have been selected.
     */
    public void setSelectedLookAndFeel(String [] selectedLookAndFeel) {
        // Only the first entry is kept. A null or empty array clears the selection.
        if (selectedLookAndFeel != null && selectedLookAndFeel.length > 0)
            this.selectedLookAndFeel = selectedLookAndFeel[0];
        else
            this.selectedLookAndFeel = null;
    }

    /**
     * Returns an Iterator of all available skins.
     *
     * @return A {@link java.util.Iterator Iterator} of {@link Element}
     * objects, each of which is an (id,title) tuple representing an entry in
     * the selected column.
     */
    public Iterator<Element> getLookAndFeels() {
        if (lookAndFeelList != null) {
            return lookAndFeelList.iterator();
        }
        else {
            return new ArrayList<Element>(0).iterator();
        }
    }

    /**
     * Returns the localized (title) of the selected skin
     *
     * @return The localized title of the selected skin.
     */
    public String getLookAndFeelTitle() {
        Iterator<Element> values = getLookAndFeels();
        String ret = null;
        while (values.hasNext()) {
            Element elem = values.next();
            String[] sel = getSelectedLookAndFeel();
            if(sel != null && sel.length > 0) {
                String actual = elem.getLabel();
                // The first element whose label equals the selected id supplies the title.
                // Otherwise the result is null.
                if (actual.equals(sel[0])) {
                    ret = elem.getTitle();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns a map object containing pairs of lookAndFeelDefId and localized Title
     * of all available skins.
     *
     * @return a map object containing pairs of lookAndFeelDefId & localized Title.
     */
    public Map<Element, String> getLookAndFeelTitles() {
        Iterator<Element> values = getLookAndFeels();
        // Titles differing only in case collapse into one entry, as in getShellTitles.
        SortedMap<Element, String> lookAndFeelTitles = new TreeMap<Element, String>(new Element.ElementComparator());
        while (values.hasNext()) {
            Element elem = values.next();
            lookAndFeelTitles.put(elem, elem.getTitle());
        }
        return lookAndFeelTitles;
    }

//
// Construction methods
//
    
    /**
     * Loads the shells for the given filter.
     */
    public void loadShells(ShellDefinitionControl shellDefinitionControl,
            WebAppSearchCriteria filter, ResourceContext resourceContext) throws Exception {
        // Each call builds a new list, discarding shells from any earlier load.
        shellList = new ArrayList<Element>();
        // Get the Shell Definitions
        SortableFilterablePagedResult<ShellDefinition> rs = shellDefinitionControl
                .getShellDefinitions(20, filter, resourceContext);
        String selectedId = null;
        
        // Results are requested in pages of 20. Every page is drained, so the list holds all
        // matches in result order.
        while (rs.hasNextPage()) {
            Iterator<ShellDefinition> it = rs.nextPage();
            while (it.hasNext()) {
                ShellDefinition sd = it.next();
                shellList.add(new Element(ToolsFrameworkUtilities.convertSpecialChars(sd.getLocalizationResource().getTitle()), sd.getShellDefinitionId()));
            }
        }
        
        //Set the default shell
        for (Element elem : shellList) {
            // The title comparison is exact and case-sensitive. The loop does not break, so if
            // several shells share the title, the last one is chosen.
            if (elem.getTitle().equals(HeaderFooterShell)) {
                selectedId = elem.getLabel();
            }
        }
        // If no title matches, any earlier selection is kept as it was, not cleared.
        if (null != selectedId) {
            setSelectedShell(new String [] { selectedId });
        }
    }
    
    /**
     * Loads the shells for scoped object.
     */
    public void loadShells(ShellDefinition shellDefinition) throws Exception {
        // The scoped form lists exactly one shell and leaves the current selection unchanged.
        shellList = new ArrayList<Element>(1);
        shellList.add(new Element(ToolsFrameworkUtilities.convertSpecialChars(
                shellDefinition.getLocalizationResource().getTitle()),
                shellDefinition.getShellDefinitionId()));
    }
    
    /**
     * Loads the skin (lookandfeels) for the given filter.
     */
    public void loadLookAndFeels(LookAndFeelDefinitionControl lookAndFeelDefinitionControl,
            WebAppSearchCriteria filter, ResourceContext resourceContext) throws Exception {
        // Each call builds a new list, discarding skins from any earlier load.
        lookAndFeelList = new ArrayList<Element>();
        // Get the List of Lookandfeel
        SortableFilterablePagedResult<LookAndFeelDefinition> rs = lookAndFeelDefinitionControl
                .getLookAndFeelDefinitions(20, filter, resourceContext);

        String selectedId = null;
        
        // All pages of 20 are drained, keeping the order of the result.
        while (rs.hasNextPage()) {
            Iterator<LookAndFeelDefinition> it = rs.nextPage();
            while (it.hasNext()) {
                LookAndFeelDefinition lfd = it.next();
                lookAndFeelList.add(new Element(ToolsFrameworkUtilities.convertSpecialChars(lfd.getLocalizationResource().getTitle()), 
                        lfd.getLookAndFeelDefinitionId()));
            }
        }
        
        //Set the default lookAndFeel
        for (Element elem : lookAndFeelList) {
            // The match is exact and case-sensitive, and the last matching skin wins.
            if (elem.getTitle().equals(BigHornSkin)) {
                selectedId = elem.getLabel();
            }
        }
        
        // With no match, the earlier skin selection stays unchanged.
        if (null != selectedId) {
            setSelectedLookAndFeel(new String [] { selectedId });
        }
    }
    
    /**
     * Loads a skin (lookandfeels) for scoped object.
     */
    public void loadLookAndFeels(LookAndFeelDefinition lookAndFeelDefinition) throws Exception {
        // The scoped form lists exactly one skin and leaves the selection unchanged.
        lookAndFeelList = new ArrayList<Element>(1);
        lookAndFeelList.add(new Element(ToolsFrameworkUtilities.convertSpecialChars(
                lookAndFeelDefinition.getLocalizationResource().getTitle()), lookAndFeelDefinition.getLookAndFeelDefinitionId()));                
    }
    
//
// Helper methods
//

    /**
     * This method updates the target desktop with new shell and skin (LookAndFeel)
     * of selected for that desktopDefinitionId. 
     */
    protected void updateLAFAndShell(DesktopDefinitionControl desktopDefinitionControl,
            DesktopDefinitionId desktopDefinitionId,
            ResourceContext resourceContext, DesktopDefinition desktopDefinition)
                throws ToolsException, NotEntitledException, ObjectNotFoundException {

        //Modify the lookandfeel
        if (null != getLookAndFeelDefinitionId()
                && !desktopDefinition.getLookAndFeelDefinitionId().equals(
                        getLookAndFeelDefinitionId())) { 
            // update LookAndFeel ID in the desktop definition.
            desktopDefinitionControl.updateLookAndFeelInDesktopDefinition(
                    getLookAndFeelDefinitionId(),
                    desktopDefinitionId.getWebAppName(),
                    desktopDefinitionId.getPortalPath(),
                    desktopDefinitionId.getDesktopPath(), resourceContext);
        }

        // add shell
        if (null != getShellDefinitionId()
                && !desktopDefinition.getShellDefinitionId().equals(
                        getShellDefinitionId())) { 
            // Each update runs only when there is a selection and it differs from the desktop's
            // current value. The skin is updated first, so if that call throws, the shell is not
            // updated.
            desktopDefinitionControl.updateShellInDesktopDefinition(
                    getShellDefinitionId(), desktopDefinitionId.getWebAppName(),
                    desktopDefinitionId.getPortalPath(),
                    desktopDefinitionId.getDesktopPath(), resourceContext);
        }        
    }

}
