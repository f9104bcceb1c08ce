/*
 * Runs title searches for community or desktop templates and keeps the matches for a page to list
 * and pick from. Each search method builds two criteria from the caller's criteria: one scoped to
 * the given portal paths, one for global templates. It runs both through
 * getSetOfTemplatesByCriteria, merges the two title-sorted sets and replaces templateList with the
 * result. The readers getFilteredTemplateMap, getTemplateNames and getTemplateCount then expose
 * that list, and each treats a null list as empty, so they can be called before any search. The
 * user's choice is held as a plain string in selectedTemplate, which also serves as the label.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.DesktopSearchCriteria;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

/**
 * Used for simple search of community and desktop templates by title.
 */
public class SearchTemplateForm extends WizardBean 
{
    private static final long serialVersionUID = 1L;

    // This bean isn't really meant to be part of the back and forward
    // functionality of the wizard

    private String searchPattern; 
    /**
     * Holds the value the page submits for the chosen template; it starts as an empty string and
     * getLabel returns it too.
     */
    private String selectedTemplate;
	/**
	 * Transient, so it comes back null after deserialization; the search methods recreate it and
	 * every reader checks for null first.
	 */
	private transient ArrayList<TemplateElement> templateList; // list of TemplateElements


    public SearchTemplateForm() {
        
        super();
        selectedTemplate = "";
        templateList = null;

    }


    public String getSearchPattern() {
        return searchPattern;
    }

    /**
     * Trims the input and stores null for null or blank input, so "  " and "" both become null
     * while "  a b " becomes "a b".
     */
    public void setSearchPattern(String searchPattern) {
        if(searchPattern!=null){
	        this.searchPattern = searchPattern.trim();
	        if (this.searchPattern.length() == 0) {
	            this.searchPattern = null ;
	        }
        } else {
            this.searchPattern = null ;
        }
    }

    public String getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setSelectedTemplate(String selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    // need to support this method
    public String getLabel() {
        // The label is whatever string was last set as the selection, not a fixed caption.
        return selectedTemplate;
    }

    
    /**
     * The caller's criteria supply the web app name, portal paths, title filter method and titles,
     * and both derived criteria ask for localized results. Portal matches are added first, so a
     * global template whose title collates equal to one already present is not added by the
     * TreeSet and does not appear in the list.
     */
    public void searchForCommunityTemplates(TemplateDefinitionControl templateDefinitionControl, 
    										 CommunitySearchCriteria communitySearchCriteria,
    										 ResourceContext resourceContext) throws Exception
    {
    	
    	// get all portal templates
    	CommunitySearchCriteria portalCriteria = new CommunitySearchCriteria(communitySearchCriteria.getWebAppName());
    	portalCriteria.setLocalize(true);
    	portalCriteria.setGlobalTemplate(true);
    	// Only this criteria is limited to portal paths and sets the template flag; the global
    	// criteria below carries neither.
    	portalCriteria.setTemplate(true);
    	portalCriteria.setPortalPaths(communitySearchCriteria.getPortalPaths());
    	portalCriteria.setTitleFilterMethod(communitySearchCriteria.getTitleFilterMethod());
    	portalCriteria.setTitles(communitySearchCriteria.getTitles());
    	Set<TemplateElement>  portalTemplates = searchForPortalTemplates(templateDefinitionControl, portalCriteria, resourceContext);
    	
    	// get all global templates
    	CommunitySearchCriteria globalCriteria = new CommunitySearchCriteria(communitySearchCriteria.getWebAppName());
    	globalCriteria.setLocalize(true);
    	globalCriteria.setGlobalTemplate(true);
    	globalCriteria.setTitleFilterMethod(communitySearchCriteria.getTitleFilterMethod());
    	globalCriteria.setTitles(communitySearchCriteria.getTitles());
    	Set<TemplateElement> globalTemplates = searchForGlobalTemplates(templateDefinitionControl, globalCriteria, resourceContext);
    	
    	// The merged set stays ordered by collated title, so templateList ends up in that order.
    	portalTemplates.addAll(globalTemplates);
    	
    	// Created lazily because the field is transient and may be null after the bean is
    	// restored.
    	if(templateList == null)
    	{
    		templateList = new ArrayList<TemplateElement>();
    	}
    	
    	// Each search replaces the results of any earlier one.
    	templateList.clear();
    	templateList.addAll(portalTemplates);
    }
    
	private Set<TemplateElement> searchForPortalTemplates(TemplateDefinitionControl templateDefinitionControl, TemplateSearchCriteria templateSearchCriteria, ResourceContext resourceContext)
    	throws ToolsException
	{
		// Passes global=false to the shared query.
		return getSetOfTemplatesByCriteria(templateDefinitionControl, templateSearchCriteria, false, resourceContext);
	}

    
    private Set<TemplateElement> searchForGlobalTemplates(TemplateDefinitionControl templateDefinitionControl, TemplateSearchCriteria templateSearchCriteria, ResourceContext resourceContext)
    	throws ToolsException
    {
    	// Passes global=true to the shared query.
    	return getSetOfTemplatesByCriteria(templateDefinitionControl, templateSearchCriteria, true, resourceContext);
    }

    /**
     * Same two-step merge as the community search, but the DesktopSearchCriteria type makes
     * getSetOfTemplatesByCriteria call getDesktopTemplates instead of getCommunityTemplates.
     * Unlike the community search, neither derived criteria asks for localization.
     */
    public void searchForDesktopTemplates(TemplateDefinitionControl templateDefinitionControl,
            DesktopSearchCriteria desktopSearchCriteria,
            ResourceContext resourceContext)  throws Exception
    {

    	// get all portal templates
    	DesktopSearchCriteria portalCriteria = new DesktopSearchCriteria(desktopSearchCriteria.getWebAppName());
    	portalCriteria.setPortalPaths(desktopSearchCriteria.getPortalPaths());
    	portalCriteria.setGlobalTemplate(true);
    	portalCriteria.setTemplate(true);
    	portalCriteria.setTitleFilterMethod(desktopSearchCriteria.getTitleFilterMethod());
    	portalCriteria.setTitles(desktopSearchCriteria.getTitles());
    	Set<TemplateElement> portalTemplates = searchForPortalTemplates(templateDefinitionControl, portalCriteria, resourceContext);
    	
    	// get all global templates
    	DesktopSearchCriteria globalCriteria = new DesktopSearchCriteria(desktopSearchCriteria.getWebAppName());
    	globalCriteria.setGlobalTemplate(true); 	
    	globalCriteria.setTitleFilterMethod(desktopSearchCriteria.getTitleFilterMethod());
    	globalCriteria.setTitles(desktopSearchCriteria.getTitles());
    	Set<TemplateElement> globalTemplates = searchForGlobalTemplates(templateDefinitionControl, globalCriteria, resourceContext);
    	// Global matches whose titles collate equal to a portal match are not added.
    	portalTemplates.addAll(globalTemplates);
    	
    	if(templateList == null)
    	{
    		templateList = new ArrayList<TemplateElement>();
    	}
    	
    	// Replaces any earlier results.
    	templateList.clear();
    	templateList.addAll(portalTemplates);


    }

    /**
     * Helper method to query the first page of templates as specified by the search criteria.
     * @param templateDefinitionControl the template definition control to use.
     * @param templateSearchCriteria the template search criteria to use.
     * @param global if <code>true</code> search for global templates, else search for portal templates.
     * @param resourceContext the resource context to use.
     * @return a set of TemplateElements that matches the specified criteria.
     */
    private Set<TemplateElement> getSetOfTemplatesByCriteria(TemplateDefinitionControl templateDefinitionControl, TemplateSearchCriteria templateSearchCriteria, boolean global, ResourceContext resourceContext) throws ToolsException
    {
        // Ordered by TemplateElementComparator with the context's primary locale, so when two
        // definitions have titles that collate equal only the first one added is kept. A null
        // primary locale makes the comparator constructor throw IllegalArgumentException.
        Set<TemplateElement> set = new TreeSet<TemplateElement>(new TemplateElementComparator(resourceContext.getPrimaryLocale()));
        SortableFilterablePagedResult sPagedResult = null;
        // A criteria that is neither DesktopSearchCriteria nor CommunitySearchCriteria leaves
        // sPagedResult null, and the method returns an empty set.
        if (templateSearchCriteria instanceof DesktopSearchCriteria)
        {
            // Page size 250, and only the first page is read below, so at most 250 definitions are
            // considered per call.
            sPagedResult = templateDefinitionControl.getDesktopTemplates(250, templateSearchCriteria, global, resourceContext);
        }
        else if (templateSearchCriteria instanceof CommunitySearchCriteria)
        {
            sPagedResult = templateDefinitionControl.getCommunityTemplates(250, templateSearchCriteria, global, resourceContext);
        }
        if (sPagedResult != null && sPagedResult.hasNextPage())
        {
            Iterator page = sPagedResult.nextPage();
            if (page != null)
            {
                while (page.hasNext())
                {
                    TemplateDefinition def = (TemplateDefinition) page.next();
                    String id = getId(def);
                    // Definitions for which getId yields null are skipped. The id string becomes
                    // the element's label, while the numeric template id is what equals compares.
                    if(id != null)
                    {
	                	TemplateElement element = new TemplateElement(def.getTemplateId().getId(), def.getLocalizationResource().getTitle(), def.getLocalizationResource().getDescription(), id);
	                    set.add(element);
                    }
                }
            }
        }
        return set;
    }

    // unique id for desktops:
    // this is the encoded portalpath and desktop path
    public String getId(TemplateDefinition td) {
	
		// For a DesktopDefinition, the portal path and desktop path are joined with a tab and
		// URL-encoded as UTF-8: "/p" and "/d" give "/p\t/d", encoded as "%2Fp%09%2Fd". Any other
		// definition yields its numeric template id as a string, so 42 gives "42". A null argument
		// yields null.
		String delimiter = "\t" ;
		String returnVal = null;
		if(td!=null){
	
		    // distinguish between DesktopDefinition and other TemplateDefinitions
			if(td instanceof DesktopDefinition){
				DesktopDefinition dd = (DesktopDefinition)td;
				PortalPath portalPath = dd.getDesktopDefinitionId().getPortalPath();
				DesktopPath desktopPath = dd.getDesktopDefinitionId().getDesktopPath();
				String tmpReturnVal = portalPath.getPath() + delimiter + desktopPath.getPath() ;
				
				try {
					// If the encoding is reported unsupported, the exception is handed to
					// ThrowableUtilities.unexpected and returnVal is not assigned on that path.
					returnVal = URLEncoder.encode(tmpReturnVal, "UTF-8") ;
				} catch (UnsupportedEncodingException e){
					ThrowableUtilities.unexpected(e);
				}				
			}
			else{
				returnVal = "" + td.getTemplateId().getId();
			}
		}
		return returnVal;
	}


    /**
     * This gets the filtered templates as a map of label to title.
     */
    public Map<String, String> getFilteredTemplateMap()
    {
        // A HashMap, so iteration order is not the sorted order of templateList. Labels are the
        // keys, so if two elements share a label the later one's title wins.
        Map<String, String> filteredTemplateMap = new HashMap<String, String>();
        if(templateList != null)
        {
        	for(TemplateElement templateElement : templateList)
        	{
        		filteredTemplateMap.put(templateElement.getLabel(), templateElement.getTitle());
        	}
        }
        return filteredTemplateMap;
    }
    
	/**
     * This gets the filtered templates from the search criteria.
     */
    public Iterator getFilteredTemplates()
    {
        // Returns the same iterator as getTemplateNames; its elements are TemplateElement objects,
        // not strings.
        return getTemplateNames();
    }

    /**
     * This gets the templates from the list of templates.
     */
    public Iterator getTemplateNames()
    {
    	if(templateList != null)
    	{
    		return templateList.iterator();
    	}    	
    	// Empty iterator when no search has run yet or after deserialization.
    	return (new ArrayList<TemplateElement>(0)).iterator();
    }
    
    public int getTemplateCount() {
    	if(templateList != null) {
    		return templateList.size();
    	}
    	return 0;
    }

    //  Always false b/c this isn't really part of the wizard
    public Boolean getIsFirst()
    {
    	return Boolean.FALSE;
    }

    // Always false b/c this isn't really part of the wizard
    public Boolean getIsLast()
    {
        return Boolean.FALSE;
    }

    // Always false b/c this isn't really part of the wizard
    public Boolean getIsFinishable()
    {
        return Boolean.FALSE;
    }

    /**
     * Unlike the other wizard flags, cancel is offered.
     */
    public Boolean getIsCancelable()
    {
        return Boolean.TRUE;
    }

    @Override
    public boolean validate(HttpServletRequest request)
    {
        // No input check, so a search with any pattern or none is accepted.
        return true;
    }

    
    /**
     * One search result row: label carries the string from getId and id is the numeric template
     * id.
     */
    public class TemplateElement implements Serializable
    {
		private static final long serialVersionUID = 1L;
		String title;
		String description;
		String label;
		int id;
		
		public TemplateElement(int id, String title, String description, String  label) {
			this.id = id;
			this.title = title;
			this.description = description;
			this.label = label;
		}
		
		public int getId() {
			return id;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getDescription() {
			return description;
		}
		
		public String toString() {
			return title;
		}
		
		public String getLabel(){
			return label;
		}
		
		/**
		 * Two elements are equal when their int ids match, whatever their title or label. The
		 * TreeSet that collects results does not use this and orders by title instead.
		 */
		public boolean equals(Object obj) {
			boolean returnVal = false;
			if(obj!=null && obj instanceof TemplateElement){
				TemplateElement element = (TemplateElement)obj;
				if(element.id == id){
					returnVal = true;
				}
			}
			return returnVal;
		}
    }


    // used for alphabetical comparison of query results
    public class TemplateElementComparator implements Serializable, Comparator<TemplateElement>
    {
        private static final long serialVersionUID = 1L;

        /**
         * Locale for the Collator; the constructor rejects null, so compare always has one.
         */
        private Locale locale;

        public TemplateElementComparator(Locale locale)
        {
            if (locale == null)
            {
                throw new IllegalArgumentException("locale cannot be null");
            }
            this.locale = locale;
        }

        public int compare(TemplateElement o1, TemplateElement o2)   {
            // A Collator built from the stored locale on each comparison, so ordering follows that
            // locale's rules rather than plain String order.
            Collator collator = Collator.getInstance(locale);
            // A null on either side returns -1.
            if ((o1 == null) || (o2 == null) || !(o1 instanceof TemplateElement) || !(o2 instanceof TemplateElement))
            {
                return -1;
            }
            TemplateElement left = o1;
            TemplateElement right = o2;
            // Titles that collate equal return 0, which the TreeSet treats as a duplicate.
            return collator.compare(left.getTitle(), right.getTitle());
        }
    }

}
