/*
 * Lists the WSRP producers registered for the current web application and deletes them.
 * getResources fetches producers through producerManager once, caches the paged result under the
 * selected taxonomy, and refilters it by producer handle when the form carries a search string.
 * reload drops that cache so the next listing fetches again. deleteProducers and
 * forceDeleteProducer wrap each handle in a DeleteAction and run it through portalControl. After a
 * delete they set the refilter override, clear the cached portlet category contents and add a
 * success message. Failed deletes become request attributes, messages and named forwards back to
 * getResources.do, or the error forward.
 */
package lorraZo.definitions.portletProducers.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.ProducerResourceForm;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.helpers.wsrp.ProducerNotAvailableException;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;

import global.GlobalController;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portletProducers.browse.BrowseController")
@Jpf.Controller
public class BrowseController extends BasePortal<ProducerResourceForm> {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Request parameter holding the handles chosen for bulk delete; it may carry several values.
	 */
	public static final String PARAM_PRODUCER_HANDLES = "producerHandles";
	/**
	 * Request parameter naming the single handle to delete with force; deleteProducers stores a
	 * failed handle under this same name as a request attribute.
	 */
	public static final String PARAM_FORCE_DELETE_HANDLE = "forceDeleteHandle";
	public static final String DIALOG_ID_FORCE_DELETE = "forceDeleteDialog";
    /**
     * Runs lists of ControlAction objects within a resource context; both delete paths go through
     * it.
     */
    private PortalControl portalControl;
    /**
     * Supplies the producer list and performs each removal inside DeleteAction.
     */
    private ProducerManagerControl producerManager;

	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
	public Forward begin() {
		return this.createActionForward("success");		
	}
	
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
	public Forward reload() {
		HttpServletRequest outerRequest = this.getOuterRequest();
       
        // Tree state is read from the page flow request, while the cache uses the outer request.
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean( getRequest() );
        String key = treeStateBean.getSelectedTaxonomy();

        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();
        // Dropping the entry for this taxonomy key makes the next getResources call fetch
        // producers again.
        pagedResultService.clearPagedResults(outerRequest, key);
        
        return this.createActionForward("success");
        
	}	
	

    @SuppressWarnings("unchecked") @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseProducers.jsp") })
    public Forward getResources(ProducerResourceForm form) {
        HttpServletRequest outerRequest = this.getOuterRequest();
        HttpSession session = getSession();
        // The current web app, taken from the session, scopes both the listing and each removal.
        String webApp = Utilities.getCurrentWebApp(session);

        FilterMethod filterMethod = FilterMethod.UNFILTERED;

        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean( getRequest() );
        String key = treeStateBean.getSelectedTaxonomy();
        
        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();
        String searchString = form.getQueryString();
        // A null query becomes empty so the length check below treats it as no filter.
        if(searchString == null) searchString = "";
        PagedResult<ProducerInfo> producers = (PagedResult<ProducerInfo>) pagedResultService.getPagedResult(outerRequest, key);
        // Only a non-empty search switches from UNFILTERED to the method the form selects.
        if( ( searchString.length() != 0)) {
            filterMethod = FilterMethod.valueOf(GlobalController.getFilterMethod(form));
        }
        Forward forward;

		try {
		    // On a cache miss, one page of pageSize producers is fetched and stored under the
		    // taxonomy key, which reload later clears.
		    if (producers == null) {
		        producers = producerManager.getProducers(outerRequest, webApp, this.pageSize);
		        pagedResultService.setPagedResult(outerRequest, key, producers);
		    }
		    
			// The cast requires the cached or fetched result to be sortable and filterable; the
			// cached object is reused as is.
			SortableFilterablePagedResult<ProducerInfo> filterableResults = (SortableFilterablePagedResult<ProducerInfo>) producers;
			ResourceContext context = ResourceContext.createResourceContext(getRequest(),false);
		    
			// Filters on the PRODUCER_HANDLE field with the request's primary locale; with an
			// empty search, UNFILTERED is passed.
			determineRefilter(filterableResults, filterMethod, searchString, "PRODUCER_HANDLE", context.getPrimaryLocale());
		    
		    forward = this.createActionForward("success");
        } catch (ProducerManagerException e) {
	    	outerRequest.setAttribute("exception",e);
	    	forward = this.createActionForward("error");
	    }
	    return forward;
    }

    /**
     * Delete one or more producers and set the management result for display.
     * 
     * @param form The form bean for this request.
     * @return Forward
     */
    @Jpf.Action(forwards = { 
    				@Jpf.Forward(name = "success", path = "getResources.do"),
		    		@Jpf.Forward(name = "singleDeleteFailure", path = "getResources.do"),
		    		@Jpf.Forward(name = "multipleDeleteFailure", path = "getResources.do"),
    })
    protected Forward deleteProducers(ProducerResourceForm form) {
    	HttpServletRequest outerRequest = this.getOuterRequest();
        Forward forward;
        
        try {
            // If deletion fails this throws before any message is set, so the success steps below
            // run only when performDeleteProducers returns normally.
            int deletedProducers = performDeleteProducers(outerRequest);  
            
            forward = this.createActionForward("success", form);

            //Refilter next time
            setRefilterOverride();
            
            // Clear the portlet category contents pagedResult since it will be out of sync
            PagedResultService service = PagedResultService.Factory.getInstance();
            // Deleting producers leaves the cached portlet category contents stale, so each scoped
            // entry under this key is dropped.
            service.clearScopedPagedResults(outerRequest, "portletCategory\tcontents");

            String msg = ToolsFrameworkUtilities.getMessage("deleteProducersSuccess", outerRequest, getClass());
            // The count fills the message pattern's argument; deleting three handles formats it
            // with 3.
            msg = MessageFormat.format(msg, deletedProducers);
            Utilities.addSuccessMessage(outerRequest, msg);
        }        
        catch (ProducerNotAvailableException e){
        	// A single producer was not available, so its handle is kept for the page to offer a
        	// forced delete.
        	outerRequest.setAttribute("forceDeleteHandle", e.getHandle());
        	
        	//If there is one producer handle, give the option to force the delete
       		forward = this.createActionForward("singleDeleteFailure");
            
        }
        catch (OneOrMoreProducersNotAvailableException e) {
        	// Several handles were submitted and the bulk call failed, so only a generic error
        	// message is shown, with no force option.
        	String msg = ToolsFrameworkUtilities.getMessage("deleteProducersFailure", outerRequest, getClass());
            Utilities.addErrorMessage(outerRequest, msg);
            forward = this.createActionForward("multipleDeleteFailure");
            
        } 
	    catch (Exception e) {
        	// Any other failure shows the error page with the exception attached.
        	outerRequest.setAttribute("exception",e);
            forward = this.createActionForward("error");
        }

        return (forward);
    }

    @Jpf.Action(forwards = { 
		@Jpf.Forward(name = "success", path = "getResources.do")
    })
    public Forward forceDeleteProducer() {
    	// Null means no error occurred; the success forward replaces it at the end.
    	Forward forward = null;
    	HttpServletRequest outerRequest = this.getOuterRequest();
		
		//Get parameter
		String forceDeleteHandle = outerRequest.getParameter(PARAM_FORCE_DELETE_HANDLE);
		
		List<ControlAction> actions = new ArrayList<ControlAction>(1);
		
		// Without the parameter, nothing is deleted and the method simply returns to the listing.
		if (forceDeleteHandle != null){
			try {
				// Unlike the bulk path, the removal call here gets force set to true.
				ControlAction deleteAction = new DeleteAction(forceDeleteHandle, true);
				actions.add(deleteAction);
				ResourceContext context = ResourceContext.createResourceContext(outerRequest,false);
				portalControl.executeActions(actions, context);
				
				// Set the actions to override any defaults on the form
                setRefilterOverride();
                
                // Clear the portlet category contents pagedResult since it will be out of sync
                PagedResultService service = PagedResultService.Factory.getInstance();
                service.clearScopedPagedResults(outerRequest, "portletCategory\tcontents");

                String msg = ToolsFrameworkUtilities.getMessage("deleteProducersSuccess", outerRequest, getClass());
                // One producer is reported, matching the single handle.
                msg = MessageFormat.format(msg, 1);
                Utilities.addSuccessMessage(outerRequest, msg);
			}
		    catch (Exception e) {
		    	outerRequest.setAttribute("exception",e);
		        forward = this.createActionForward("error");
		    }
		}
		if( forward == null ) {
			forward = this.createActionForward("success");
		}
		return forward;
    }
    	

    /**
     * Perform the actual Delete.  This is a separate method to make it simpler to handle Error recovery in its caller  
     * @param request
     * @throws Exception
     */
    private int performDeleteProducers(HttpServletRequest request) throws Exception {
        String[] producerHandles = request.getParameterValues(PARAM_PRODUCER_HANDLES);
        List<ControlAction> actions = new ArrayList<ControlAction>();
        // Each handle becomes a non-forced DeleteAction, and all of them run in one executeActions
        // call.
        for (int i = 0; i < producerHandles.length; i++) {
        	actions.add(new DeleteAction(producerHandles[i], false));
        }
        ResourceContext context = ResourceContext.createResourceContext(request,false);
    	try {
			portalControl.executeActions(actions, context);
		}
    	catch (ProducerNotAvailableException e){
	    	//For now this is bulk delete, it would be possible to try deleting them all and retrying those that failed
    		if( actions.size() == 1 ) {
	    		// With one handle, the original exception is rethrown so the caller can offer a
	    		// forced delete for it.
	    		throw e;
	    	}
	    	else {
	    		// With several handles the failing one is not identified, so the failure is
	    		// wrapped for the multiple-failure path.
	    		throw new OneOrMoreProducersNotAvailableException(e);	
	    	}
    	}
    	catch (ProducerManagerException e){
    		if( actions.size() == 1 ) {
	    		// A single generic manager failure becomes the not-available case; a null handle
	    		// is passed as an empty string.
	    		throw new ProducerNotAvailableException(producerHandles[0] != null ? producerHandles[0] : "", e);
	    	}
	    	else {
	    		throw new OneOrMoreProducersNotAvailableException(e);	
	    	}
	    } 
        
        // Set the actions to override any defaults on the form
        setRefilterOverride();

        // Returns the number of submitted handles; this line is reached only if executeActions
        // threw nothing.
        return producerHandles.length;
    }
    
    /**
     * Signals that a bulk delete of more than one handle failed; deleteProducers maps it to
     * multipleDeleteFailure.
     */
    private static class OneOrMoreProducersNotAvailableException extends Exception {

		private static final long serialVersionUID = 1L;

		public OneOrMoreProducersNotAvailableException(Throwable cause) {
			super(cause);
		}
    	
    }
    
    /**
     * Non-static so that doAction can use the controller's session, request, response, servlet
     * context and producerManager.
     */
    private class DeleteAction implements ControlAction {
    	
    	private String producerHandle;

    	private boolean force;
    	
    	public DeleteAction(String producerHandle, boolean force){
    		this.producerHandle = producerHandle;
    		this.force = force;
    	}
    	
		/**
		 * The context argument is ignored; the web app is read again from the session when the
		 * action runs.
		 */
		public void doAction(ResourceContext context) throws Exception {
			String webApp = Utilities.getCurrentWebApp(getSession());
			HttpServletRequest outerRequest = getOuterRequest();
			producerManager.removeProducer(producerHandle, webApp, outerRequest, getResponse(), getServletContext(), force);
		}
    	
    }
}
