package lorraZo.definitions.portletProducers.portlets;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.PortalTreeBuilder;
import com.bea.jsptools.portal.forms.ProxyPortletsResourceForm;
import com.bea.jsptools.portal.helpers.wsrp.ProducerManagerControl;
import com.bea.jsptools.portal.helpers.wsrp.WsrpHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ControlAction;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.PortalBeanManager;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.wsrp.consumer.management.producer.ProducerManagerException;
import com.bea.wsrp.model.IPortletDescription;

import global.GlobalController;

import java.net.ConnectException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import weblogic.wsee.wsdl.WsdlException;

/**
 * Action Implementations for "Browse Portlets" JPF Page.
 */
@Jpf.Controller
@ResourceBundlePath(bundlePath =
    "wlp.tools.lorraZo.definitions.portletProducers.portlets.BrowseController"
)
public class BrowseController
    extends BasePortal<ProxyPortletsResourceForm>
{
    private static final long serialVersionUID = 1L;

    public static final String PARAM_PORTLET_IDS = "portletIds";
    public static final String PARAM_CASCADE_DELETE_ID = "cascadeDeleteId";

    public static final String PAGE_LABEL_BROWSE_PORTLETS =
        "portalportletWsrpPortletsPage";

    public static final String DIALOG_ID_CASCADE_DELETE = "cascadeDeleteDialog";

    public static final String DIALOG_ID_ADD_PORTLETS = "addPortletsDialog";

    /**
     * Page size for the offered-portlets list only. The selected-portlets list and the empty
     * fallback list use the inherited pageSize instead.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Transient, so it is not serialized with the controller. It is set only when getResources
     * fetches, substitutes or finds the offered list in the PagedResultService. addPortlets
     * resolves handles against this field.
     */
    private transient
        ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView>
            availablePortlets;

    //
    // Instance Fields (and Controls):
    //
    private PortalControl portalControl;
    private ProducerManagerControl producerManager;

    //
    // Action Implementations
    //

    @Jpf.Action(
        forwards = { @Jpf.Forward(name = "success",
                                  path = "getResources.do")}
    )
    public Forward begin()
    {
        return createActionForward("success");
    }

    /**
     * Populates the paged list of portlets of the producer selected in the
     * tree, and the list of portlets offered by that producer.
     *
     * The following actionOutputs (model beans that can be retrieved by the
     * JSP) are added:
     *
     * <ul>
     * <li>availablePortlets - The paged list of portlets offered by the producer.</li>
     * </ul>
     */
    @Override
    @Jpf.Action(
        forwards = {
          @Jpf.Forward( name = "success", path = "browsePortlets.jsp")
        }
    )
    public Forward getResources(ProxyPortletsResourceForm form)
    {
        //
        // Variables:
        //
        Forward forward;
        SortableFilterablePagedResult<PortletDefinition> filterableResults;

        //
        // Constants/Retrieval:
        //
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean treeStateBean =
            TreeStateBean.getTreeStateBean(getRequest());
        // The producer handle is the label of the node currently selected in the tree, so every
        // list here belongs to that producer.
        String producerHandle = treeStateBean.getSelectedNodeLabel();
        FilterMethod filterMethod = FilterMethod.UNFILTERED;
        String key = WsrpHelper.getPagedResultKey(
            WsrpHelper.PagedResultType.SELECTED_PORTLETS, getRequest());

        //
        // Get PagedResult, if any
        //
        PagedResultService pagedResultService =
            PagedResultService.Factory.getInstance();

        String searchString = form.getQueryString();
        // A missing query is treated as an empty search.
        if( searchString == null )
        {
            searchString = "";
        }

        PagedResult<PortletDefinition> pagedResult =
            pagedResultService.getPagedResult( outerRequest, key);

        // The form's filter method is applied only when there is no search text; with a search
        // string it stays UNFILTERED. FilterMethod.valueOf throws IllegalArgumentException for an
        // unknown name, and this call sits outside the try, so that error is not turned into the
        // error forward.
        if (StringUtilities.isNullOrEmpty(searchString))
        {
            String filterMethodString = GlobalController.getFilterMethod(form);
            filterMethod = FilterMethod.valueOf(filterMethodString);
        }

        try
        {
            // The producer is queried only when no result is cached under this key. Later requests
            // reuse the stored result until it is cleared.
            if (pagedResult == null)
            {
                pagedResult = producerManager.getPortlets( producerHandle,
                        outerRequest, pageSize);
                pagedResultService.setPagedResult(outerRequest,
                    key, pagedResult);
            }

            // Unchecked cast. A stored result of any other type throws ClassCastException, which
            // the catch below turns into the error forward.
            filterableResults = (SortableFilterablePagedResult)pagedResult;

            ResourceContext resourceContext =
                ResourceContext.createResourceContext(getRequest(), false);

            determineRefilter( filterableResults,
                               filterMethod,
                               searchString,
                               resourceContext.getPrimaryLocale() );

            // Created before the offered-list work, so any failure after this point replaces it
            // with the error forward.
            forward = createActionForward("success");

            // do available portlets stuff
            String webAppName = Utilities.getCurrentWebApp(
                outerRequest.getSession() );
            HttpServletResponse outerResponse = getResponse();
            String availablePortletKey =
                WsrpHelper.getPagedResultKey(
                    WsrpHelper.PagedResultType.AVAILABLE_PORTLETS,
                    getRequest());

            PagedResult<ProducerManagerControl.PortletView> availablePortlets =
                    pagedResultService.getPagedResult(
                        outerRequest, availablePortletKey);

            //
            // Generate our current list of 'available' portlets. Notes:
            //
            //   (1) The offered PortletView list is retrieved in a 'paged'
            //       fashion, so store in the PagedResultService immediately
            //       if not already there.
            //   (2) The full result list is used to look up PortletViews by
            //       handle across all pages, so it is kept as a
            //       WsrpListPagedResult instance.
            //
            if (availablePortlets == null)
            {
                // A ConnectException or WsdlException cause does not fail the page. The cause is
                // exposed as the request attribute availablePortletsException, and an empty list
                // is shown. That fallback is not stored in the PagedResultService, so the next
                // request asks the producer again.
                try
                {
                   availablePortlets =

                       // Typed to PortletView here!
                       producerManager.getOfferedPortlets(
                           PAGE_SIZE,
                           producerHandle,
                           webAppName,
                           outerRequest,
                           outerResponse,
                           getServletContext());

                    pagedResultService.setPagedResult(
                        outerRequest, availablePortletKey, availablePortlets);

                    this.availablePortlets =
                        (ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView>)
                            availablePortlets;
                }

                // A ConnectException or WsdlException leaves the available
                // list empty; any other cause is rethrown.
                catch (ProducerManagerException pmex)
                {
                    Throwable cause = pmex.getCause();
                    if (cause instanceof ConnectException ||
                        cause instanceof WsdlException)
                    {
                        // record the cause and continue with an empty list.
                        outerRequest.setAttribute(
                            "availablePortletsException", cause);

                        List<ProducerManagerControl.PortletView> views =
                            Collections.emptyList();
                        List<IPortletDescription> offered =
                            Collections.emptyList();

                        availablePortlets = new ProducerManagerControl.WsrpListPagedResult
                        <ProducerManagerControl.PortletView>(
                            ProducerManagerControl.PortletView.class, views, pageSize, offered);

                        this.availablePortlets =
                            (ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView>)
                                availablePortlets;

                    }
                    else
                    {
                        // do not attempt handle. throw again.
                        throw pmex;
                    }
                }
            }
            else
            {
                this.availablePortlets =
                    (ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView>)
                        availablePortlets;
            }

            forward.addActionOutput("availablePortlets", availablePortlets);
        }
        catch (Exception ex)
        {
            // The error view reads the failure from this request attribute.
            outerRequest.setAttribute("exception", ex );
            forward = createActionForward("error");
        }

        return forward;
    }


    /**
     * Handles delete of selected portlet(s).
     *
     * On success, forwards to {@code this.getResources.do} action.
     *
     * If a portlet is in use, forwards to {@code getResources.do} with the
     * id for a cascade delete or with an error message.
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", path="getResources.do"),
        @Jpf.Forward(name = "multiDeleteFailure", path="getResources.do"),
        @Jpf.Forward(name = "singleDeleteFailure", path="getResources.do")
    })
    protected Forward deletePortlets(ProxyPortletsResourceForm form)
    {
        Forward forward;

        // Get the outer request
        HttpServletRequest outerRequest = getOuterRequest();

        try
        {
            // perform the delete operation
            int portletCount = performDeletePortlets(outerRequest);

            // set up confirmation message
            String resourceMessage =
                ToolsFrameworkUtilities.getMessage("deletePortletsSuccess", outerRequest,
                    getClass());
            String message = MessageFormat.format(resourceMessage,
                new Object[]{ String.valueOf(portletCount) } );

            // Set before clearing the cache, so the next listing re-applies the filter instead of
            // keeping stale filter state.
            setRefilterOverride();

            // clear paged results from the paged result service
            PagedResultService pageService =
                PagedResultService.Factory.getInstance();
            // Drops the cached paged results under this scope, so later listings are rebuilt
            // without the deleted portlets.
            pageService.clearScopedPagedResults(outerRequest,
                "portletCategory\tcontents");

            // show the confirmation
            Utilities.addSuccessMessage(outerRequest, message);

            // Successful delete. Forward to 'Success'
            forward = createActionForward("success");
        }
        catch ( PortletInUseException e )
        {
            // store the id for cascade delete stuff
            outerRequest.setAttribute(PARAM_CASCADE_DELETE_ID, e.getId());

            // failure forward, but no error
            forward = createActionForward("singleDeleteFailure");
        }
        catch ( OneOrMorePortletsInUseException e )
        {
            // With several portlets selected, no cascade is offered; only an error message is
            // shown.
            String errorMessage =
                ToolsFrameworkUtilities.getMessage("deleteProxyPortletsFailure",
                    outerRequest, getClass());
            Utilities.addErrorMessage(outerRequest, errorMessage);

            forward = createActionForward("multiDeleteFailure");
        }
        catch (Exception ex)
        {
            // store the exception
            outerRequest.setAttribute("exception", ex);

            // Generic Error. Forward to 'Error'
            forward = createActionForward("error");
        }

        return forward;

    } // end - deletePortlets Action implementation


    /**
     * Deletes the Portlet, cascading to its uses.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward( name = "success",
                      path = "getResources.do")
    })
    public Forward cascadeDeletePortlet() {
        Forward forward = null;
        HttpServletRequest outerRequest = getOuterRequest();
        // Same parameter name as PARAM_CASCADE_DELETE_ID. When it is absent, nothing is deleted
        // and the action still forwards to success.
        String portletId = outerRequest.getParameter( "cascadeDeleteId" );

        List<ControlAction> actions = new ArrayList<ControlAction>(1);

        if( portletId != null ) {
            try {
                // Add a DeleteAction (with cascade = true)
                ControlAction deleteAction = new DeleteAction( portletId, true );
                actions.add( deleteAction );

                // Do the actions
                ResourceContext rc =
                    ResourceContext.createResourceContext( outerRequest, false );
                portalControl.executeActions( actions, rc );

                setRefilterOverride();

                PagedResultService pageService =
                    PagedResultService.Factory.getInstance();
                pageService.clearScopedPagedResults(outerRequest,
                    "portletCategory\tcontents");

            } catch( Exception ex ) {
                outerRequest.setAttribute( "exception", ex );
                forward = createActionForward( "error" );
            }
        }

        // forward is still null exactly when no exception occurred, including when no id was
        // given.
        if( forward == null ) {
            forward = createActionForward( "success" );
        }

        return forward;
    }

    /**
     * Adds the selected offered portlets to the producer selected in the tree.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward( name = "success",
                      path = "getResources.do")
    })
    public Forward addPortlets()
    {
        Forward forward;
        HttpServletRequest outerRequest = getOuterRequest();

        String producerHandle =
            TreeStateBean.getTreeStateBean(getRequest()).getSelectedNodeLabel();
        // getParameterValues returns null when no portlet was ticked. In that case nothing is
        // executed and no refilter override is set.
        String[] portletNames = outerRequest.getParameterValues( "addPortlet" );

        List<ControlAction> actions = new ArrayList<ControlAction>();
        if( portletNames != null )
        {
            setRefilterOverride();
            for( String handle : portletNames)
            {
                // Create action to add the portlet to the producer
                AddAction action = new AddAction( producerHandle,
                    handle, availablePortlets );
                actions.add( action );
            }

            // Now do the actions
            ResourceContext rc =
                ResourceContext.createResourceContext( outerRequest, false );
            try {
                this.portalControl.executeActions( actions, rc );
                forward = createActionForward( "success" );
            } catch( Exception ex ) {
                outerRequest.setAttribute( "exception", ex );
                forward = createActionForward( "error" );
            }
        }
        else
        {
            forward = createActionForward( "success" );
        }

        return forward;
    }


    /**
     * Private Helper Methods.
     */
    private int performDeletePortlets(HttpServletRequest req) throws Exception
    {
        // getParameterValues returns null when no id was sent. The loop then throws
        // NullPointerException, which deletePortlets handles as a generic error.
        String[] portletIds = req.getParameterValues( PARAM_PORTLET_IDS );

        // turn into actions
        List<ControlAction> actions = new ArrayList<ControlAction>();
        for (int i=0; i<portletIds.length; i++)
        {
            actions.add(new DeleteAction(portletIds[i], false));
        }

        // run actions
        ResourceContext context = ResourceContext.createResourceContext( req, false );
        try
        {
            // All deletes run as one batch. An ObjectInUseException is translated by count:
            // exactly one action gives PortletInUseException carrying that id, and more than one
            // gives OneOrMorePortletsInUseException.
            portalControl.executeActions( actions, context );
        }
        catch (ObjectInUseException e)
        {
            // single or multi
            if (actions.size() == 1)
            {
                throw new PortletInUseException(portletIds[0], e);
            }
            throw new OneOrMorePortletsInUseException(e);
        }

        // return # of edits
        return portletIds.length;
    }

    //
    // Static Helpers:
    //

    /**
     * Returns the onClick call to make when a Portlet Definition label is
     * selected.
     */
    public static String getPortletOnClickCall(int portletDefId,
                                               String portletTitle)
    {
        String onClickCall = PortalTreeBuilder.
            getPortletDefinitionSubmitDeepSearchCall(portletDefId, portletTitle);
        StringBuilder sb = new StringBuilder(onClickCall);
        // The builder only copies onClickCall, so the result equals the tree builder's call string.
        return sb.toString();
    }


    //
    // Supporting Static Classes:
    //

    /**
     * Exception indicating the specified portlet is in use.
     */
    public static class PortletInUseException extends Exception
    {
        /** serial version uid */
        private static final long serialVersionUID = 1L;

        /** internal data */
        private String id;

        /**
         * Creates exception for specified portlet and throwable.
         * @param id The id.
         * @param t The throwable.
         */
        public PortletInUseException(String id,
                                     Throwable t)
        {
            super(t);
            this.id = id;
        }

        /**
         * Returns id of portlet that was in use.
         * @return The id.
         */
        public String getId()
        {
            return id;
        }
    }

    /**
     * Exception indicating one or more portlets are in use.
     */
    public static class OneOrMorePortletsInUseException extends Exception
    {
        /** serial version uid */
        private static final long serialVersionUID = 1L;

        /**
         * Creates exception for given throwable.
         * @param t The throwable.
         */
        public OneOrMorePortletsInUseException(Throwable t)
        {
            super(t);
        }
    }


    /**
     * Control action used to execute delete of portlet, by ID.
     */
    private static class DeleteAction implements ControlAction
    {
        /** internal data */
        private String portletId;
        private boolean cascade;


        /**
         * Creates action for given portlet id and cascade flag.
         * @param portletId The ID of the Portlet.
         * @param cascade Will the deletion be cascaded?
         */
        public DeleteAction(String portletId, boolean cascade)
        {
            this.portletId = portletId;
            this.cascade = cascade;
        }

        /**
         * Does the delete action.
         * @param resourceContext Resource context passed into portal control doAction
         * @throws Exception on parse error
         */
        public void doAction(ResourceContext resourceContext) throws Exception
        {
            PortalBeanManager manager = PortalBeanManager.getInstance();
            PortletDefinitionManager portletDefinitionManager =
                manager.getPortletDefinitionManager();

            CustomizationContext customizationContext = new CustomizationContext(
                resourceContext.getRequest() );

            // convert string to id
             int id = Integer.parseInt( portletId );
             PortletDefinitionId portletDefinitionId =
                 new PortletDefinitionId( id );

             // delete the object
             if (!cascade)
             {
                 portletDefinitionManager.deletePortletDefinition(
                    customizationContext, portletDefinitionId );
             }
             else
             {
                 portletDefinitionManager.deletePortletDefinitionWithCascade(
                        customizationContext, portletDefinitionId);
             }
        }

    } // end - static class DeleteAction

    /**
     * Action to add a Portlet item to the Portlet Producer
     */
    private class AddAction implements ControlAction
    {
        private String producerHandle;
        private String handle;
        private ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView> result;

        public AddAction(
                String producerHandle,
                String handle,
                ProducerManagerControl.WsrpListPagedResult<ProducerManagerControl.PortletView> result)
        {
            this.producerHandle = producerHandle;
            this.handle = handle;
            this.result = result;
        }

        public void doAction(ResourceContext resourceContext) throws Exception
        {
            HttpServletRequest outerRequest = getOuterRequest();

            // The handle must be present in the offered list captured when the action was created;
            // that list belongs to the last getResources call.
            IPortletDescription portlet = this.result.getWsrpItemByHandle( handle ).getDelegate();
            producerManager.addPortlet( producerHandle, portlet, outerRequest );
        }
    }
}
