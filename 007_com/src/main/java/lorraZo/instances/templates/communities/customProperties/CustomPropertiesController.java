/*
 * Page flow for a community template's custom properties. begin leads to getResources, which only
 * forwards to the JSP. Create and delete change a property through CommunityHelper, then forward
 * back to getResources. The property list is served by getCustomPropertiesPagedResults, which
 * keeps a ten-per-page list in PagedResultService under the selected taxonomy. Create and delete
 * find their community from the tree's selected taxonomy. Messages use the community details
 * controller's resource bundle.
 */
package lorraZo.instances.templates.communities.customProperties;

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

@ResourceBundlePath(bundlePath ="wlp.tools.lorraZo.definitions.communities.details.DetailsCommunityController")
@Jpf.Controller()
public class CustomPropertiesController extends BasePortal<CommunityDefinitionForm>
{
    private static final long serialVersionUID = 1L;


    /**
     * The community manager control.
     */
    protected CommunityManagerControl communityControl;

    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    public Forward begin()
    {
        // Entry point that forwards to getResources.
        return createActionForward("success");
    }

    @Override
    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "customProperties.jsp"
            )
        }
    )
    public Forward getResources(CommunityDefinitionForm form)
    {
        // Loads nothing; the property list is available separately through
        // getCustomPropertiesPagedResults.
        return createActionForward("success");
    }

    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    public Forward createNewProperty(CommunityDefinitionForm form)
    {
        // Both paths come from the same selected taxonomy, so the new property goes to the
        // community selected in the tree.
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
        HttpServletRequest outerRequest = getOuterRequest();
        Locale l = getLocale(form.getLocalizationLocaleId(), outerRequest);
        String portalPath = PortalUtilities.getPortalPath(treeState.getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath(treeState.getSelectedTaxonomy(), outerRequest);

        return CommunityHelper.createCustomProperty(portalPath, desktopPath, form, communityControl, l, outerRequest);
    }

    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    protected Forward deleteProperty(CommunityDefinitionForm form)
    {
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
        HttpServletRequest outerRequest = getOuterRequest();
        Locale l = getLocale(form.getLocalizationLocaleId(), outerRequest);
        Forward forward = createActionForward("success");
        CommunityDefinition def = null;
        try
        {
            // A ToolsException while finding the community or deleting replaces the forward with
            // "error". Otherwise the helper's forward is returned.
            def = BaseCommunities.getCommunityByPath(communityControl, this.getRequest(), treeState);
            forward = CommunityHelper.deleteCustomProperty(def.getCommunityDefinitionId().getId(), communityControl, l, outerRequest);
        }
        catch (ToolsException e)
        {
            forward = createActionForward("error");
        }
        return forward;
    }

    @SuppressWarnings("unchecked")
    public SortablePagedResult getCustomPropertiesPagedResults()
    {
        HttpServletRequest request = getRequest();
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(this.getRequest(), false);
        String taxonomy = treeStateBean.getSelectedTaxonomy();
        PagedResultService pagedResultService = PagedResultService.Factory.getInstance();
        // Reuses the list stored for this taxonomy. After the first call, later calls return the
        // same object until the service entry is replaced.
        PagedResult pagedResult = (SortablePagedResult)pagedResultService.getPagedResult(request, taxonomy);
        if (pagedResult == null)
        {
            List<CommunityCustomProperty> propertyList = CommunityHelper.getCustomProperties(communityControl, request);
            // On the first call for a taxonomy, wraps the helper's properties in a list result of
            // 10 per page (23 properties give 3 pages) and stores it for reuse.
            pagedResult = new ListPagedResult(CommunityCustomProperty.class, propertyList, 10);
            pagedResultService = PagedResultService.Factory.getInstance();
            pagedResultService.setPagedResult(request, taxonomy, pagedResult);
        }
        return (SortablePagedResult)pagedResult;
    }
}
