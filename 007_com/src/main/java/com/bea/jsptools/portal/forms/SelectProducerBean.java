/*
 * First wizard step for finding a WSRP producer, using a producer search, a portlet search, or a
 * WSDL URL. The text setters trim input. findMethod defaults to PRODUCER_WSDL and is read and
 * written as the enum constant's name. Search results and registries are copied into private lists
 * and handed out as unmodifiable views, and getSelectedProducerData looks up producerId in those
 * results. validate reads the wizard command and the SearchNextAttr attribute from the outer
 * request, and uses them to decide whether to check the chosen producer, the search criteria, or
 * nothing.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.jsptools.portal.helpers.wsrp.ProducerSearchResult;
import com.bea.jsptools.portal.helpers.wsrp.RegistryEntry;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.StringUtilities;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * Wizard bean for finding and selecting a WSRP producer.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.forms.SelectProducerBean")
public class SelectProducerBean extends WizardBean {
    private static final long serialVersionUID = 1L;

    /**
     * Constant names act as form values, because setFindMethod parses them with valueOf; renaming
     * a constant breaks pages that post the old name.
     */
    public enum FindMethod {
        PRODUCER_SEARCH, PORTLET_SEARCH, PRODUCER_WSDL,
    }

    /**
     * Primitive, so getNeedsSetup always returns a non-null Boolean; the setter converts its
     * Boolean argument through the inherited booleanValue.
     */
    private boolean needsSetup;

    private String producerSearchString;
    private String portletSearchString;
    private String producerWsdlUrl;
    private boolean viewPortletsBeforeAdd;
    /**
     * The starting value, and also what getFindMethod and setFindMethod fall back to on null or
     * empty input.
     */
    private FindMethod findMethod = FindMethod.PRODUCER_WSDL;
    private List<ProducerSearchResult> searchResults;

    /** Id of the producer selected from the search results */
    private String producerId;

    /** The available registries. */
    private List<RegistryEntry> registries;
    
    /**
     * Array as bound from the form; only the first element is read, by getSelectedRegistryString.
     */
    private String[] selectedRegistry;

    /** Name of the request attribute flagging whether a search should run */
    public static String SearchNextAttr = "__searchNext";

    /**
     * Starts from the inherited reset state; validate runs reset again after a malformed WSDL URL.
     */
    public SelectProducerBean() {
        reset();
    }

    public Boolean getNeedsSetup() {
        return needsSetup;
    }

    public void setNeedsSetup(Boolean needsSetup) {
        this.needsSetup = booleanValue(needsSetup);
    }

    public String getProducerSearchString() {
        return producerSearchString;
    }

    public void setProducerSearchString(String producerSearchString) {
        this.producerSearchString = trim(producerSearchString);
    }

    public String getPortletSearchString() {
        return portletSearchString;
    }

    public void setPortletSearchString(String portletSearchString) {
        this.portletSearchString = trim(portletSearchString);
    }

    public String getProducerWsdlUrl() {
        return producerWsdlUrl;
    }

    public void setProducerWsdlUrl(String producerWsdlUrl) {
        this.producerWsdlUrl = trim(producerWsdlUrl);
    }

    /**
     * Returns the name of the enumerated value associated with the find method.
     * 
     * @return The name of the enumerated value associated with the find method.
     */
    public String getFindMethod() {
        // A null field still yields the PRODUCER_WSDL name, so pages always receive one of the
        // three constant names.
        return (findMethod == null) ? FindMethod.PRODUCER_WSDL.toString() : findMethod.toString();
    }

    /**
     * Sets the find method based on a string name of the enumerated value
     * representing the find method set.
     * 
     * @param findMethod
     *            The name of the enumerated value associated with the find
     *            method.
     */
    public void setFindMethod(String findMethod) {
        // Null or empty input selects PRODUCER_WSDL. Other input is trimmed and must match a
        // constant name exactly, or valueOf throws IllegalArgumentException; for example, "
        // PORTLET_SEARCH " works but "portlet_search" does not.
        if (StringUtilities.isNullOrEmpty(findMethod))
            this.findMethod = FindMethod.PRODUCER_WSDL;
        else
            this.findMethod = FindMethod.valueOf(trim(findMethod));
    }

    public String getFindMethodGroupId() {
        return "findMethod";
    }

    /**
     * These return the constant names that setFindMethod accepts, so pages can use them as option
     * values.
     */
    public String getFindMethodProducerSearch() {
        return FindMethod.PRODUCER_SEARCH.toString();
    }

    public String getFindMethodPortletSearch() {
        return FindMethod.PORTLET_SEARCH.toString();
    }

    public String getFindMethodProducerWsdl() {
        return FindMethod.PRODUCER_WSDL.toString();
    }

    public boolean getViewPortletsBeforeAdd() {
        return viewPortletsBeforeAdd;
    }

    public void setViewPortletsBeforeAdd(boolean viewPortletsBeforeAdd) {
        this.viewPortletsBeforeAdd = viewPortletsBeforeAdd;
    }

    /**
     * @see WizardBean#getFormId()
     */
    public String getFormId() {
        return "selectProducerForm";
    }

    /**
     * Clears the existing list, or creates one, and then copies the given elements; passing null
     * leaves the results empty rather than null.
     */
    public void setSearchResults(List<ProducerSearchResult> searchResults) {
        if (this.searchResults == null)
            this.searchResults = new ArrayList<ProducerSearchResult>();
        else
            this.searchResults.clear();
        if (searchResults != null)
            this.searchResults.addAll(searchResults);
    }

    /**
     * Creates the list lazily so callers never get null; the view they get rejects changes.
     */
    public List<ProducerSearchResult> getSearchResults() {
        if (this.searchResults == null)
            this.searchResults = new ArrayList<ProducerSearchResult>();
        return Collections.unmodifiableList(this.searchResults);
    }

    /**
     * Reads the field directly, so it answers 0 without creating a list.
     */
    public Integer getSearchResultCount() {
        return searchResults == null ? 0 : searchResults.size();
    }

    public String getSelectedProducer() {
        return producerId;
    }

    /**
     * Scans the results in order and returns the first whose id equals producerId. Returns null
     * when there are no results or no match.
     */
    public ProducerSearchResult getSelectedProducerData() {
        ProducerSearchResult match = null;
        if (searchResults != null) {
            for (ProducerSearchResult result : searchResults) {
                String id = result.getId();
                if (ObjectUtilities.equals(producerId, id)) {
                    match = result;
                    break;
                }
            }
        }
        return match;
    }

    public void setSelectedProducer(String producerId) {
        this.producerId = trim(producerId);
    }

    public List<RegistryEntry> getRegistries() {
        if (this.registries == null)
            this.registries = new ArrayList<RegistryEntry>();
        return Collections.unmodifiableList(this.registries);
    }

    public void setRegistries(List<RegistryEntry> registries) {
        if (this.registries == null)
            this.registries = new ArrayList<RegistryEntry>();
        else
            this.registries.clear();
        if (registries != null)
            this.registries.addAll(registries);
    }

    public String[] getSelectedRegistry() {
        return selectedRegistry;
    }

    /**
     * Returns the first selected registry id. When none is selected, it adds a
     * "noRegistrySelected" error to the request and returns null, so callers must check for null.
     */
    public String getSelectedRegistryString(HttpServletRequest request) {
        String[] registries = getSelectedRegistry();
        String registry = null;
        if (registries != null && registries.length > 0) {
            registry = registries[0];
        } else {
            String msg = ToolsFrameworkUtilities.getMessage("noRegistrySelected", request, getClass());
            Utilities.addErrorMessage(request, msg);
        }
        return registry;
    }
    
    public void setSelectedRegistry(String[] registryId) {
        this.selectedRegistry = registryId;
    }

    public boolean validate(HttpServletRequest request) {
        // Reads the command parameter and the attributes from the outer request, not the scoped
        // one the page flow passes in.
        request = ScopedServletUtils.getOuterRequest(request);

        String cmd = request.getParameter("wzdCmdKey");

        boolean result = false;
        // The "next" branch runs when SearchNextAttr is absent or equals the string "false". The
        // attribute is compared with String.equals, so a stored Boolean.FALSE does not count as
        // "false".
        if ("next".equals(cmd) && ((null == request.getAttribute(SearchNextAttr))
                || (null != request.getAttribute(SearchNextAttr) && request.getAttribute(SearchNextAttr).equals("false")))) {
            // Validate the selected producer
            result = validateField(producerId);

            if (!result) {
                if (null != request.getAttribute(SearchNextAttr)
                        && !request.getAttribute(SearchNextAttr).equals("false")) {
                    String msg = ToolsFrameworkUtilities.getMessage("invalidSelectProducerId", request, getClass());
                    msg = MessageFormat.format(msg, new Object[] { producerId });
                    Utilities.addErrorMessage(request, msg);
                }
            }
        }
        /* Validate the search criteria */
        else if ("findProducers".equals(cmd) || ((null != request.getAttribute(SearchNextAttr))
                && request.getAttribute(SearchNextAttr).equals("true"))) {
            
            // Search branch, entered on the findProducers command or when the attribute equals the
            // string "true".
            String searchTerm = null;
            result = false;
            switch (findMethod) {
            // There is no break, so PRODUCER_SEARCH falls through into the PORTLET_SEARCH code
            // with searchTerm already set.
            case PRODUCER_SEARCH:
                searchTerm = producerSearchString;
            case PORTLET_SEARCH: 
                // portletSearchString is used only when searchTerm is still null. For example, a
                // producer search with a null producer string validates the portlet string
                // instead, but an empty "" producer string is kept and then fails.
                if (searchTerm == null)
                    searchTerm = portletSearchString;
                
                // On failure, the message names the term that was checked, which may be null.
                result = validateField(searchTerm);
                
                if (!result) {
                    String msg = ToolsFrameworkUtilities.getMessage("invalidSelectProducerSearch", request, getClass());
                    msg = MessageFormat.format(msg, new Object[] { searchTerm });
                    Utilities.addErrorMessage(request, msg);
                }
                break;
            case PRODUCER_WSDL: 
                try {
                    new URL(producerWsdlUrl);
                    result = true;
                }
                catch (MalformedURLException e) {
                    String msg = ToolsFrameworkUtilities.getMessage("malformedUrl", request, getClass());
                    msg = MessageFormat.format(msg, new Object[] { producerWsdlUrl });
                    Utilities.addErrorMessage(request, msg);

                    // Store off the registries and reset the form, but then
                    // put the registries back in.
                    List<RegistryEntry> savedRegistries = registries;
                    // The inherited reset clears the form. registries is saved before it and
                    // restored after it, so the registry list survives.
                    reset();
                    registries = savedRegistries;
                }
                break;
            }
        }
        else {
            // Any other command passes without checks.
            result = true;
        }

        return result;
    }

    public Boolean getIsFirst() {
        return true;
    }

    public Boolean getIsLast() {
        return false;
    }

    public Boolean getIsFinishable() {
        return false;
    }

    /**
     * True only for non-null text that has something left after trimming; "   " fails.
     */
    private boolean validateField(String field) {
        return ((field != null) && (field.trim().length() > 0));
    }
}
