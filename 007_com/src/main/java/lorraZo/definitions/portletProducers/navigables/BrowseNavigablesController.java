package lorraZo.definitions.portletProducers.navigables;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.PortalTreeBuilder;
import com.bea.jsptools.portal.forms.NavigablesResourceForm;
import com.bea.jsptools.portal.helpers.wsrp.NavigableTypes;
import com.bea.jsptools.portal.helpers.wsrp.NavigablesControllerDelegate;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.helpers.wsrp.WsrpHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.wsrp.consumer.management.common.ProxyResource;

import global.GlobalController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

/**
 * Page flow that lists the books or pages consumed from the WSRP producer selected in the tree,
 * and deletes them with or without cascade. Whether books or pages are shown comes from the
 * navigable type carried in the request.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portletProducers.navigables.BrowseNavigablesController")
@Jpf.Controller
public class BrowseNavigablesController extends BasePortal<NavigablesResourceForm> implements NavigablesControllerDelegate.NavigablesController {
    private static final long serialVersionUID = 1L;

    /** Request parameter to indicate navigables (books or pages) to delete. */
    public static final String PARAM_NAVIGABLE_IDS = "navigableIds";
    
    /** Request parameter to indicate navigable id that was in Use */
    public static final String PARAM_CASCADE_DELETE_ID = "cascadeDeleteId";
    
    /** Portal page label for BrowseNavigables when navigableType is set to book. */
    public static final String PAGE_LABEL_BROWSE_BOOKS = "portalportletWsrpBooksPage";
    
    /** Portal page label for BrowseNavigables when navigableType is set to page. */
    public static final String PAGE_LABEL_BROWSE_PAGES = "portalportletWsrpPagesPage";
    
    /** Cascade delete dialog ID on Browse Navigables page */
    public static final String DIALOG_ID_CASCADE_DELETE = "cascadeDeleteDialog";
    
    /**
     * The type-switch, reload and delete actions all forward here, so the list is always rebuilt
     * through getResources.
     */
    private static final String ACTION_GET_RESOURCES = "getResources.do";
    private static final String PAGE_BROWSE_NAVIGABLES = "browseNavigables.jsp";
    
    /** Controls portal operations. **/
    private PortalControl portalControl;
    
    /** Consumer-based library for common WSRP producer actions. **/
    private ProducerManagerControl producerManager;

  
    /**
     * The delegate reads the navigable type from the current request and throws
     * MissingNavigableTypeException when none is set.
     */
    @Override
    public boolean isBookType () throws NavigablesControllerDelegate.MissingNavigableTypeException {
        return NavigablesControllerDelegate.Factory.getInstance(getRequest()).isBookType();
    }
    
    @Override
    public NavigableTypes getNavType () throws NavigablesControllerDelegate.MissingNavigableTypeException {
        NavigablesControllerDelegate delegate = NavigablesControllerDelegate.Factory.getInstance(getRequest());
        return delegate.getNavType();
    }
    
    @Override
    public void setNavigableTypeInRequest(NavigableTypes navType) {
        NavigablesControllerDelegate delegate = NavigablesControllerDelegate.Factory.getInstance(getRequest());
        delegate.setNavigableTypeInRequest(navType);
    }
    
    /**
     * Stores the type in the request before forwarding, because getResources.do reads it from
     * there.
     */
    @Override
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(
                        name = "success",
                        path = ACTION_GET_RESOURCES
                )
            }
        )
   public Forward setBookType(NavigablesResourceForm form) {
        setNavigableTypeInRequest(NavigableTypes.BOOK);
        return createActionForward("success");
   }
     
    @Override
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(
                        name = "success",
                        path = ACTION_GET_RESOURCES
                )
            }
        )
    public Forward setPageType(NavigablesResourceForm form) {
        setNavigableTypeInRequest(NavigableTypes.PAGE);
        return createActionForward("success");
    }
    
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(
                        name = "success",
                        path = ACTION_GET_RESOURCES
                )
            }
        )
    public Forward reload() {
        // Clearing the selected paged results makes the next getResources fetch from the producer
        // instead of reusing the session copy.
        HttpServletRequest outerRequest = getOuterRequest();
        WsrpHelper.clearSelectedPagedResults(outerRequest);
        return createActionForward("success");
    }
    
    
    /**
     * Finds the specified resources.
     * 
     * @param form A <code>NavigablesResourceForm</code> instance.
     * 
     * @return A <code>Forward</code> to the appropriate page. 
     */
    @Override
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(
                name = "success",
                path = PAGE_BROWSE_NAVIGABLES,
                actionOutputs = {
                    @Jpf.ActionOutput(
                            name = "navigables",
                            type = PagedResult.class
                    )
                }
            )
        }
    )
    public Forward getResources(NavigablesResourceForm form) {
 
        PagedResult<? extends ProxyResource> navigables;
        Forward forward;
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(outerRequest);
        // The label of the selected tree node is used as the producer handle.
        String producerHandle = treeStateBean.getSelectedNodeLabel();
        FilterMethod filterMethod = FilterMethod.UNFILTERED;
        
        
        // The cache key depends on the navigable type, so books and pages are cached apart for the
        // same request.
        String key = getNavType().getSelectedPagedResultKey(outerRequest);
        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();
        
        {
            String searchString = form.getQueryString();
            // A missing query counts as empty, which leaves the list unfiltered.
            if (searchString == null) {
                searchString = "";
            }
            // This lookup runs before the clear below. A request with a query therefore still
            // refilters the cached result, and only a later request fetches anew.
            navigables = pagedResultService.getPagedResult(outerRequest, key);
            if (searchString.length() != 0) {
                // A query is specified, so filter with the form's filter method.
                filterMethod = FilterMethod.valueOf(GlobalController.getFilterMethod(form));
                // Clear out existing paged results in session to force refresh.
                pagedResultService.clearPagedResults(outerRequest, key);
            }
        
            try {
                // The producer is queried only when the session has no result under this key. The
                // result is stored so that paging and resorting reuse it.
                if (navigables == null) {
                    
                    if (getNavType() == NavigableTypes.BOOK) {
                        // Retrieve the consumed books.
                        navigables = producerManager.getBooks(producerHandle, outerRequest,
                                pageSize);
                    } else {
                        // Retrieve the consumed pages.
                        navigables = producerManager.getPages(producerHandle, outerRequest,
                                pageSize);
                    }
                    // Store results in session for paging and resorting.
                    pagedResultService.setPagedResult(outerRequest, key, navigables);
                }
                
              
            
                // The result must be a SortableFilterablePagedResult. Any other type throws
                // ClassCastException, which the catch turns into the error forward.
                SortableFilterablePagedResult filterableResults = ((SortableFilterablePagedResult)navigables);
                ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
                // Filtering is on the title, compared in the request's primary locale. With
                // UNFILTERED and an empty string every entry stays.
                filterableResults.reFilter(filterMethod, searchString, "title", context.getPrimaryLocale());
                

                // Forward to the page that shows the wsrp books/pages
                forward = createActionForward("success");
                forward.addActionOutput("navigables", navigables);
        
                
        
            } catch (Exception e) {
                // Any failure is put in the request under "exception" for the error view, and no
                // navigables output is set.
                outerRequest.setAttribute("exception", e);
                forward = createActionForward("error");
                
            }}
        
        return forward;
    }
    
    /**
     * Deletes the specified books or pages.
     * 
     * @param form A <code>NavigablesResourceForm</code> instance.
     * 
     * @return A <code>Forward</code> reflecting the result of the operation.
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(
                name = "success",
                path = ACTION_GET_RESOURCES
            ),
            @Jpf.Forward(
                name = "multiDeleteFailure",
                path = ACTION_GET_RESOURCES
            ),
            @Jpf.Forward(
                name = "singleDeleteFailure",
                path = ACTION_GET_RESOURCES
            )
        }
    )
    public Forward deleteNavigables(NavigablesResourceForm form) {
        Forward forward;
        HttpServletRequest outerRequest = getOuterRequest();

        try {

            // Any exception thrown here skips the cache clear and success message below.
            int deletedCount = performDeleteNavigables(outerRequest);
            String typeKey = (getNavType() == NavigableTypes.BOOK
                    ? "proxyBooksType" : "proxyPagesType");
            String type = ToolsFrameworkUtilities.getMessage(typeKey, outerRequest, this.getClass());
            String msg = ToolsFrameworkUtilities.getMessage("deleteProxyNavigablesSuccess", outerRequest, this.getClass());
            // Argument {0} is the count and {1} the localized type label, for example "3" and the
            // label for books.
            msg = MessageFormat.format(msg,new String [] {
                    String.valueOf(deletedCount), type
            });
            
            // The cache is cleared only on success, so the next listing reflects the deletions.
            String key = getNavType().getSelectedPagedResultKey(outerRequest);
            PagedResultService.Factory.getInstance().clearPagedResults(outerRequest, key);
            Utilities.addSuccessMessage(outerRequest, msg);
            forward = createActionForward("success");
        }catch(NavigableInUseException e) {
            // The id of the single in-use navigable goes back to the page so it can offer the
            // cascade delete dialog.
            outerRequest.setAttribute(PARAM_CASCADE_DELETE_ID, e.getId());
            forward = createActionForward("singleDeleteFailure");
        }catch(OneOrMoreNavigablesInUseException e) {
            // With several ids no single id can be offered for cascade, so only a general error
            // message is added.
            String typeKey = (getNavType() == NavigableTypes.BOOK
                    ? "proxyBooksType" : "proxyPagesType");
            String type = ToolsFrameworkUtilities.getMessage(typeKey, outerRequest, this.getClass());
            String msg = ToolsFrameworkUtilities.getMessage("deleteProxyNavigablesFailure", outerRequest, this.getClass());
            msg = MessageFormat.format(msg,new String [] {type});
            Utilities.addErrorMessage(outerRequest, msg);
            forward = createActionForward("multiDeleteFailure");
        }	 catch (Exception e) {
            outerRequest.setAttribute("exception", e);
            forward = createActionForward("error");
        }
        
        return forward;
    }
    
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(
                        name = "success",
                        path = ACTION_GET_RESOURCES
                )
            }
        )
    public Forward cascadeDeleteNavigable() {
        Forward forward = null;
        HttpServletRequest outerRequest = getOuterRequest();
        // With no id in the request nothing is deleted and the action still forwards to success.
        String cascadeDeleteId = outerRequest.getParameter(PARAM_CASCADE_DELETE_ID);
        List<ControlAction> actions = new ArrayList<ControlAction>(1);
        if(cascadeDeleteId != null) {
            try {
                ControlAction deleteAction;
                if (getNavType() == NavigableTypes.BOOK) {
                    // Cascade is true here, unlike the plain delete in performDeleteNavigables.
                    deleteAction = new DeleteBookAction(cascadeDeleteId, true);
                }else {
                    deleteAction = new DeletePageAction(cascadeDeleteId, true);
                }
                actions.add(deleteAction);
                ResourceContext context = ResourceContext.createResourceContext(outerRequest, false);
                portalControl.executeActions(actions, context);
                String key = getNavType().getSelectedPagedResultKey(outerRequest);
                PagedResultService.Factory.getInstance().clearPagedResults(outerRequest, key);
                
            }catch (Exception e) {
                outerRequest.setAttribute("exception", e);
                forward = createActionForward("error");
            } 
             
        }
        // The forward is still null only when there was no id or the delete did not throw.
        if(forward == null) 
           forward = createActionForward("success");
        return forward;
      }
    
    /**
     * Performs the delete operation by executing a delete action on the book or page
     * definition ID specified in the request. 
     * 
     * @param request An <code>HttpServletRequest</code> instance.
     * 
     * @return A <code>int</code> indicates the number of navigables deleted.
     *    
     * @throws NavigableInUseException Exception indicates given navigable is in use. 
     * @throws OneOrMoreNavigablesInUseException Exception indicates one or more
     * selected navigables are in use.
     * @throws Exception Any non specific Exception from portal tools framework or beehive.
     */
    private int performDeleteNavigables(HttpServletRequest request) throws NavigableInUseException, OneOrMoreNavigablesInUseException, Exception {
        // At least one id must be posted. When the parameter is absent, getParameterValues returns
        // null and the NullPointerException on the next line ends in the error forward.
        String [] navigableIds = request.getParameterValues( PARAM_NAVIGABLE_IDS);
        List<ControlAction> actions = new ArrayList<ControlAction> (navigableIds.length);
        for (int i = 0; i < navigableIds.length; ++i) {
            ControlAction deleteAction;
            // Every action in one call has the same kind, set by the navigable type of the
            // request.
            if (getNavType() == NavigableTypes.BOOK) {
                deleteAction = new DeleteBookAction(navigableIds[i], false);
            }else {
                deleteAction = new DeletePageAction(navigableIds[i], false);
            }
            actions.add(deleteAction);
        }
        ResourceContext context = ResourceContext.createResourceContext(request, false);
       
        try {
            // All actions run through a single executeActions call, so one ObjectInUseException
            // covers the whole batch.
            portalControl.executeActions(actions, context);
        }catch(ObjectInUseException e) {
            // Only a single-id delete can name the navigable in use, which is what allows a
            // cascade retry of exactly that id.
            if(actions.size() == 1) {
                throw new NavigableInUseException(navigableIds[0], e);
            }
            throw new OneOrMoreNavigablesInUseException(e);
        }
        // This is the number of ids submitted, not a count reported by the portal.
        return navigableIds.length;
    }  
    
    
    /**
     * Returns the JS method call to be executed for onClick event on node. 
     * @param defId Book/Page definition ID to be used while referencing the book/page instance.
     * @param type <code>String</code> specifying whether given definition ID references 
     * book instance or page instance.
     * 
     * @param navigableTitle Display title of the navigable 
     * @return given Book/Page onClick event handler name <code>String</code> 
     * 
     */
    public static String getNavigableOnClickCall(
            int defId, String type, 
            String navigableTitle) {
        
        // The type must be exactly "book" or "page". Any other value leaves this null, and the
        // StringBuilder constructor then throws NullPointerException.
        String submitDeepSearchCall = null;
        
        if ("book".equals(type)) {
            submitDeepSearchCall = 
                PortalTreeBuilder.getBookDefinitionSubmitDeepSearchCall(defId, navigableTitle);
        } else if ("page".equals(type)) {
            submitDeepSearchCall = 
                PortalTreeBuilder.getPageDefinitionSubmitDeepSearchCall(defId, navigableTitle);
        }
        // Appending "return false;" makes the onClick handler cancel the browser's default link
        // navigation.
        return new StringBuilder(submitDeepSearchCall).append("return false;").toString();
    }
    
    /**
     * Exception indicates that given navigable is in use. 
     */
    public static class NavigableInUseException extends Exception {
        /**
         * Constructs a new exception with the specified navigable ID and cause.
         * @param id String representing the navigable ID of the deleted navigable
         * @param cause Captured exception throw by the portal tools framework. 
         */
        public NavigableInUseException(String id, Throwable cause) {
            // The id is the single id submitted for deletion, kept so the cascade dialog can
            // target it.
            super(cause);
            this.id = id;
        }
        
        public String getId() {
            return id;
        }
        
        private static final long serialVersionUID = 1L;
        private String id;
    }
    
    /**
     * Exception indicates one or more navigables selected for delete are in use. 
     *
     */
    public static class OneOrMoreNavigablesInUseException extends Exception {

        /**
         * Constructs a new exception with the specified cause.
         * @param cause Captured exception throw by the portal tools framework. 
         */
        public OneOrMoreNavigablesInUseException(Throwable cause) {
         // Thrown only when more than one id was submitted, so it carries no id.
         super(cause);
        }
        
        private static final long serialVersionUID = 1L;
        
    }
    
    /**
     * Action to Delete the Book Definition ID.
     *
     */
    private static class DeleteBookAction implements ControlAction {
        /**
         * Constructs the Action using the specified book ID
         * @param bookId <code>String</code> specifying which book ID to be delete
         * @param cascade <code>boolean</code> specifying whether to do 
         * delete operation in cascading fashion.
         */
        public DeleteBookAction(String bookId, boolean cascade) {
            // The id stays a string until doAction runs, so a non-numeric id fails during
            // execution rather than at construction.
            this.bookId = bookId;
            this.cascade = cascade;
         }
         
         public void doAction(ResourceContext context) throws Exception  {
             BookDefinitionManager manager = PortalBeanManager.getInstance().getBookDefinitionManager();
             CustomizationContext customizationContext = new CustomizationContext(context.getRequest());
             // Integer.parseInt throws NumberFormatException for a non-numeric or out-of-range id.
             int parsedId = Integer.parseInt(bookId);
             BookDefinitionId id = new BookDefinitionId(parsedId);
             // The plain delete is used for normal deletes and the cascade variant only from
             // cascadeDeleteNavigable.
             if(!cascade) {
                 manager.deleteBookDefinition(customizationContext, id);
             }else {
               manager.deleteBookDefinitionWithCascade(customizationContext, id);
             }
         }
        
        private String bookId;
        private boolean cascade;
    }
    
    /**
     * Action to Delete the Page Definition ID.
     *
     */
    private static class DeletePageAction implements ControlAction {
        /**
         * Constructs the Action using the specified Page ID
         * @param pageId <code>String</code> specifying which Page ID to be delete
         * @param cascade <code>boolean</code> specifying whether to do 
         * delete operation in cascading fashion.
         */
        public DeletePageAction(String pageId, boolean cascade) {
            this.pageId = pageId;
            this.cascade = cascade;
        }
        
        public void doAction(ResourceContext context) throws Exception  {
            PageDefinitionManager manager = PortalBeanManager.getInstance().getPageDefinitionManager();
            CustomizationContext customizationContext = new CustomizationContext(context.getRequest());
            // Integer.parseInt throws NumberFormatException for a non-numeric or out-of-range id.
            int parsedId = Integer.parseInt(pageId);
            PageDefinitionId id = new PageDefinitionId(parsedId);
            if(!cascade) {
                manager.deletePageDefinition(customizationContext, id);
            }else {
              manager.deletePageDefinitionWithCascade(customizationContext, id);
            }
        }
        private String pageId;
        private boolean cascade;
    }
}
