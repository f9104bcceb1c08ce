/*
 * Manages the custom properties of the community selected in the tree. getResources only renders
 * customProperties.jsp. The property list comes from getCustomPropertiesPagedResults, which stores
 * a ListPagedResult in the PagedResultService under the selected taxonomy and reuses it on later
 * calls. Creating and deleting go through CommunityHelper with the shared communityControl: create
 * resolves the portal and desktop paths from the tree state, and delete resolves the community
 * definition from it. Both forward back to getResources.do.
 */
package lorraZo.definitions.communities.customProperties;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.CommunityCustomProperty;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.definitions.communities.BaseCommunities;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.communities.details.DetailsCommunityController")
@Jpf.Controller
public class CustomPropertiesController extends BasePortal<CommunityDefinitionForm>
{
    private static final long serialVersionUID = 1L;

    /**
     * Standard page flow action. This forwards out to getResources.do and causes the JSP page to be rendered.
     */
    @Jpf.Action( forwards =
    { @Jpf.Forward(
                    name = "success",
                    path = "getResources.do" ) } )
    public Forward begin()
    {
        return createActionForward( "success" );
    }

    /**
     * No data is loaded here; the page gets its rows through getCustomPropertiesPagedResults.
     */
    @Override
    @Jpf.Action( forwards =
    { @Jpf.Forward(
                    name = "success",
                    path = "customProperties.jsp" ) } )
    public Forward getResources( CommunityDefinitionForm aForm )
    {
        return createActionForward( "success" );
    }

    /**
     * Create a custom property
     */
    @Jpf.Action( forwards =
    { @Jpf.Forward(
                    name = "success",
                    path = "getResources.do" ) } )
    public Forward createNewProperty( CommunityDefinitionForm form )
    {

        // The portal and desktop paths both come from the same selected taxonomy. The desktop path
        // also needs the outer request.
        TreeStateBean treeState = TreeStateBean.getTreeStateBean( getRequest(), false );
        HttpServletRequest outerRequest = getOuterRequest();
        Locale l = getLocale( form.getLocalizationLocaleId(), outerRequest );
        String portalPath = PortalUtilities.getPortalPath( treeState.getSelectedTaxonomy() );
        String desktopPath = PortalUtilities.getDesktopPath( treeState.getSelectedTaxonomy(), outerRequest );

        return CommunityHelper.createCustomProperty( portalPath, desktopPath, form, communityControl, l, outerRequest );
    }

    /**
     * Delete the selected custom property
     * 
     * @param form the initial request
     */
    @Jpf.Action( forwards =
    { @Jpf.Forward(
                    name = "success",
                    path = "getResources.do" ) } )
    protected Forward deleteProperty( CommunityDefinitionForm form )
    {
        Forward fwd = null;
        TreeStateBean treeState = TreeStateBean.getTreeStateBean( getRequest(), false );
        HttpServletRequest outerRequest = getOuterRequest();
        Locale l = getLocale( form.getLocalizationLocaleId(), outerRequest );
        // Success is assumed first. The forward is then replaced by the helper's result, or by
        // "error" if the community lookup or the delete throws a ToolsException.
        fwd = createActionForward( "success" );

        CommunityDefinition def = null;
        try
        {
            // The community is found through the tree state, and its definition id value tells the
            // helper whose property to delete.
            def = BaseCommunities.getCommunityByPath( communityControl, getRequest(), treeState );
            fwd = CommunityHelper.deleteCustomProperty( def.getCommunityDefinitionId().getId(), communityControl, l, outerRequest );
        }
        catch ( ToolsException e )
        {
            fwd = createActionForward( "error" );
        }
        return fwd;
    }

    /**
     * Returns the stored property list for the selected taxonomy, building and storing it on first
     * use so later calls skip CommunityHelper.
     */
    public SortablePagedResult getCustomPropertiesPagedResults()
    {

        HttpServletRequest request = getRequest();

        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean( getRequest(), false );
        String taxonomy = treeStateBean.getSelectedTaxonomy();

        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();
        PagedResult pagedResult = (SortablePagedResult) pagedResultService.getPagedResult( request, taxonomy );

        if ( pagedResult == null )
        {
            // The properties are loaded only when no result is stored yet. A stored list is
            // returned as is and does not reflect later changes until it is replaced.
            List<CommunityCustomProperty> propertyList = CommunityHelper.getCustomProperties( communityControl, request );
            pagedResult = new ListPagedResult( CommunityCustomProperty.class, propertyList, 10 );

            pagedResultService = PagedResultService.Factory.getInstance();
            pagedResultService.setPagedResult( request, taxonomy, pagedResult );
        }
        return (SortablePagedResult) pagedResult;
    }

    /**
     * Every action here and the paged result method share this control, and no code here assigns
     * it.
     */
    protected CommunityManagerControl communityControl;
}
