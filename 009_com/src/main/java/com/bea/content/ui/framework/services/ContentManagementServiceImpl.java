/*
 * Provides content lookups, searches and repository listings by delegating to four control fields:
 * node lookups and child listings go to the node control, expression searches to the search
 * control, and repository names, pings and managed-repository checks to the repository control.
 * Every public call builds its own ContentContext, so parameters set for one call never carry into
 * another. Child listings, and searches asked for published nodes only, put a PublishedNodeFilter
 * and a matching CUSTOM FilterCriteria on that context. That filter calls back into isVirtualNode
 * on this same instance. The control fields are dereferenced without null checks, so they must be
 * assigned first; the client initializer does this.
 */
package com.bea.content.ui.framework.services;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.paging.ContentListKeys;
import com.bea.content.paging.FilterCriteria;
import com.bea.content.paging.IObjectFilter;
import com.bea.content.paging.SortCriteria;
import com.bea.content.ui.framework.services.util.internal.ContentManagementUtil;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentSearchControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Implementation of the Content Management Framework Service
 *
 */
@ControlImplementation
public class ContentManagementServiceImpl implements ContentManagementService, Serializable {
    private static final long serialVersionUID = 743893948L;

    // Node Control
    @Control
    protected ContentNodeControl nodeControl;

    /**
     * Used only by the three-argument getNodesBySearch.
     */
    @Control
    protected ContentSearchControl searchControl;

    /**
     * Lists and pings repositories, and answers whether a repository is managed for the virtual,
     * hierarchy and object-class checks.
     */
    @Control
    protected ContentRepositoryControl repositoryControl;    

    @Control
    protected ContentTypeControl typeControl;    

    /**
     * @see ContentManagementService#createContentContext()
     */
    public ContentContext createContentContext() {
        // A new context each time keeps filters and sort criteria set by applyPublishedFilters or
        // getChildren local to one call.
        return new ContentContext();
    }

    /**
     * @see ContentManagementService#getNodeById(com.bea.content.ID)
     */
    public Node getNodeById(ID nodeId) throws Exception {
        // Uses a bare context, so this lookup applies no published filter.
        return nodeControl.getNodeByUUID(this.createContentContext(), nodeId);
    }

    /**
     * @see ContentManagementService#getNodeById(java.lang.String)
     */
    public Node getNodeById(String nodeId) throws Exception{
        return getNodeById(ID.fromString(nodeId));
    }

    /**
     * @see ContentManagementService#getNode(java.lang.String)
     */
    public Node getNode(String nodePath) throws Exception{                
        // Path lookup with a bare context, so no filtering or sorting is applied.
        return this.nodeControl.getNode(this.createContentContext(), nodePath);
    }

    /**
     * @see ContentManagementService#getChildren(com.bea.content.ID)
     */
    public SortableFilterablePagedResult<Node> getChildren(ID nodeId) throws Exception {
        // The filters and the sort criteria reach getNodes only through this context, so both must
        // be set on it before that call.
        ContentContext cc = this.createContentContext();
        
        // Filter out virtual and retired node.
        applyPublishedFilters(cc);

        // Sort the returned Nodes by name
        ArrayList scList = new ArrayList();
        // Children come back in ascending order of their "name" property.
        scList.add(new SortCriteria(SortOrder.ASCENDING, "name"));
        cc.setParameter(ContentListKeys.SORT_CRITERIA_KEY, scList);
        
        return this.nodeControl.getNodes(cc, nodeId);
    }

    /**
     * @see ContentManagementService#getChildren(java.lang.String)
     */
    public SortableFilterablePagedResult<Node> getChildren(String nodeId) throws Exception{
        return this.getChildren(ID.fromString(nodeId));
    }

    /**
     * @see ContentManagementService#getNodesByExpression(java.lang.String, int)
     */
    public SortableFilterablePagedResult<Node> getNodesByExpression(String expression, int pageSize) throws Exception {
        // Wraps the expression text in a Search and leaves published filtering off.
        Search searchExpression = new Search(expression);
        return getNodesBySearch(searchExpression, pageSize);
    }

    /**
     * @see ContentManagementService#getNodesBySearch(com.bea.content.expression.Search, int)
     */
    public SortableFilterablePagedResult<Node> getNodesBySearch(Search searchExpression, int pageSize) throws Exception {
        // Passes false, so virtual and retired nodes stay in the results.
        return getNodesBySearch(searchExpression, pageSize, false);
    }        

    /**
     * @see ContentManagementService#getNodesBySearch(com.bea.content.expression.Search, int, boolean)
     */
    public SortableFilterablePagedResult<Node> getNodesBySearch(Search searchExpression, int pageSize, boolean publishedOnly) 
         throws Exception {
        ContentContext cc = createContentContext();
        
        // Filter out virtual and retired node.
        if( publishedOnly ){
            // Filters are added only when requested; otherwise the search context stays bare.
            applyPublishedFilters(cc);        
        }
        
        return this.searchControl.search(cc, searchExpression, pageSize);        
    }
   
    /** 
     * @see ContentManagementService#getRepositoryNames(int)
     */
    public SortableFilterablePagedResult<String> getRepositoryNames(int pageSize) throws Exception {
        List<String> repoNames = new ArrayList<String>();
        
        SortableFilterablePagedResult<String> pagedResult = 
            this.repositoryControl.getRepositoryNames(this.createContentContext(), pageSize);

        // A null result from the control skips the loop and yields an empty list. Every page is
        // walked and each name pinged, so the cost grows with the number of repositories.
        while(pagedResult != null && pagedResult.hasNextPage()){
            Iterator<String> pageIterator = pagedResult.nextPage();
           
            while(pageIterator.hasNext()){
                String repoName = pageIterator.next();
                // Repositories that fail the ping are dropped from the listing.
                if (pingRepository(repoName)) {
                    repoNames.add(repoName);
                }                
            }
        }  
        
        // Rebuilds the surviving names as an in-memory paged result with the caller's page size;
        // for example repositories A, B and C with B failing and page size 2 give pages [A, C].
        return (SortableFilterablePagedResult) new ListPagedResult(String.class, repoNames, pageSize);
    }

    /**
     * Returns true if the named repository answers the ping successfully.
     */
    private boolean pingRepository(String repoName) throws Exception {
        // A status of 0 counts as success; any other status, or a RepositoryException, gives
        // false. Other exceptions propagate to the caller.
        int STATUS_PING_SUCCESSFUL = 0;
        boolean pingSuccessful = false;
        
        try {
            int status = this.repositoryControl.pingRepository(repoName); 
            
            if (STATUS_PING_SUCCESSFUL == status) { 
                pingSuccessful = true;
            }
        } catch (RepositoryException re) {
            pingSuccessful = false;
        }
                  
        return pingSuccessful;
    }

    /**
     * @see ContentManagementService#isVirtualNode(com.bea.content.Node, javax.servlet.http.HttpServletRequest)
     */
    public boolean isVirtualNode(Node node, HttpServletRequest request) throws Exception {
        boolean isVirtualNode = false;
        // Whether the node's repository is managed decides all the checks that follow.
        boolean isManagedRepo = this.repositoryControl.isRepositoryManaged(createContentContext(),
                                                                           node.getId().getRepositoryName()); 
        // A node is virtual only when its repository is managed, it is not a hierarchy node, its
        // workflow status is 4 and it has no ObjectClass; nodes in unmanaged repositories are
        // never reported virtual.
        if (isManagedRepo) {
            // In managed repository
            if (!isHierarchyNode(node, request, isManagedRepo)) {
                // Not in hierarchy
                if (node.getWorkflowStatus() == 4) {
                    // Is Live
                    if (node.getObjectClass() == null) {
                        // Virtual Node has no ObjectClass
                        isVirtualNode = true;
                    }
                }
            }
        }
        return isVirtualNode;  
    }

    /**
     * @see ContentManagementService#isHierarchyNode(com.bea.content.Node, javax.servlet.http.HttpServletRequest)
     */
    public boolean isHierarchyNode(Node node, HttpServletRequest request) throws Exception {
        // Looks up the managed flag from the node's repository name before delegating.
        boolean isManagedRepo = this.repositoryControl.isRepositoryManaged(createContentContext(),
                                                                           node.getId().getRepositoryName());
        return this.nodeControl.isHierarchyNode(node, isManagedRepo, request);

    }

    /**
     * Lets a caller that already knows the managed flag skip a second repository lookup;
     * isVirtualNode uses it this way.
     */
    public boolean isHierarchyNode(Node node, HttpServletRequest request, boolean isManagedRepo) throws Exception {
        return this.nodeControl.isHierarchyNode(node, isManagedRepo, request);
    }

    /**
     * @see ContentManagementService#getObjectClassFromNode(com.bea.content.Node, javax.servlet.http.HttpServletRequest)
     */
    public ObjectClass getObjectClassFromNode(Node node, HttpServletRequest request) throws Exception {
        // Same managed-flag lookup, then delegates the ObjectClass resolution to the node control.
        boolean isManagedRepo = repositoryControl.isRepositoryManaged(createContentContext(),
                                                                      node.getId().getRepositoryName());
        return this.nodeControl.getObjectClassFromNode(node, isManagedRepo, request);         
    }

    /**
     * @see ContentManagementService#getObjectClassById(javax.servlet.http.HttpServletRequest, String)
     */
    public ObjectClass getObjectClassById(HttpServletRequest request, String objectClassId) throws Exception {
        // Resolved through the static helper from the request and id; no control of this instance
        // is involved.
        return ContentManagementUtil.getObjectClassById(request, objectClassId);
    }

    // Utility methods.
    //--------------------------------------------------------------------------------------------

    /**
     * Applies filters using IObjectFilter and FilterCriteria to restrict a query to return only 
     * Nodes that are neither virtual nor retired.  
     * 
     * @see IObjectFilter
     * @see FilterCriteria
     */
    public void applyPublishedFilters(ContentContext cc){
        // Apply Custom filter.
        ArrayList<IObjectFilter> objectFilters = new ArrayList<IObjectFilter>();
        // PublishedNodeFilter is an inner class, so each instance holds a reference to this
        // service and calls its isVirtualNode.
        objectFilters.add(new PublishedNodeFilter());
        cc.setParameter(IObjectFilter.OBJECT_FILTER_KEY, objectFilters);


        // Apply native CUSTOM filter.
        ArrayList<FilterCriteria> fcList = new ArrayList<FilterCriteria>();
        // The CUSTOM criterion is set together with the object-filter list above; the two
        // parameters are installed as a pair.
        fcList.add(new FilterCriteria(FilterMethod.CUSTOM, "", "__CUSTOM_OBJECT_FILTER", null));
        cc.setParameter(ContentListKeys.FILTER_CRITERIA_KEY, fcList);                  

    }

    /**
     * Abstract base class definition for filtering Nodes in queries using an implementation of IObjectFilter.
     * 
     * @see IObjectFilter
     */    
    public abstract class AbstractNodeFilter implements IObjectFilter{
        /**
         * Per-instance set that holds only Node.class, filled by the constructor.
         */
        private Set<Class> supportedTypes = new HashSet<Class>();

        public AbstractNodeFilter(){
            supportedTypes.add(Node.class);          
        }

        /**
         * Returns the instance's own set, so changes a caller makes to it affect this filter.
         */
        public Set<Class> getSupportedTypes(ContentContext context) {
             return this.supportedTypes;
        }

        /**
         * The filter ignores the filter string and locale; its decision depends only on the node.
         */
        public void setState(ContentContext context, String filterString, Locale filterLocale) {
             // nothing to do
        }
    }

    /**
     * Concrete implementation of an IObjectFilter used to filter out virtual and retired Nodes.
     * 
     * @see IObjectFilter 
     */     
    public final class PublishedNodeFilter extends AbstractNodeFilter{
        public PublishedNodeFilter(){
            super();
        }        


        /**
         * @see IObjectFilter#accept(com.bea.content.ContentContext, java.lang.Object)
         */
        public boolean accept(ContentContext context, Object o){
           // A non-Node object fails this cast with ClassCastException. A null passes the cast,
           // then makes isVirtualNode throw, which the catch turns into a rejection.
           Node node = (Node)o;
           // Starts as true so that any failure below rejects the node instead of admitting it.
           boolean virtualNode = true;
           try{
               // Runs one managed-repository lookup per node, using the request carried by the
               // filter's context.
               virtualNode = ContentManagementServiceImpl.this.isVirtualNode(node, context.getRequest());            
           }catch(Throwable t){
               // Catches Throwable, so errors as well as exceptions exclude the node.
               virtualNode = true;
           }
           // Keeps only nodes that are non-null, not virtual and not retired.
           return (node != null && !virtualNode && !node.isRetired());
        }
    }
}
