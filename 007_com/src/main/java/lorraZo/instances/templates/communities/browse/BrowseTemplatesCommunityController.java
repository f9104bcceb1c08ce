/*
 * Page flow that lists community templates. begin, createNewCommunityTemplate and
 * deleteCommunityTemplates all forward to getResources. getResources loads or reuses a paged
 * template list, applies the form's title filter and forwards to the browse JSP. The list is kept
 * in PagedResultService under the tree's selected taxonomy, so later requests reuse it until the
 * portal locale changes. Deletion reads the selected IDs from the outer request and passes them to
 * CommunityHelper.
 */
package lorraZo.instances.templates.communities.browse;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

@Jpf.Controller()
public class BrowseTemplatesCommunityController extends BasePortal<PortalResourceForm>
{
    private static final long serialVersionUID = 1L;

    /**
     * The template definition bean control.
     */
    protected TemplateDefinitionControl templateDefinitionBean;

    /**
     * The community manager control.
     */
    protected CommunityManagerControl communityMgrControlBean;

    /**
     * Entry point; it goes straight to getResources so the list is built on first view.
     */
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
        return createActionForward("success");
    }

    /**
     * Starts from the "error" forward and switches to "success" only after every step in the try
     * block completes. A ToolsException is swallowed and leaves the error forward in place.
     */
    @Override
    @Jpf.Action
    (
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "browseTemplatesCommunity.jsp"
            )
        }
    )

    public Forward getResources(PortalResourceForm form)
    {
        // The selected taxonomy is the key under which the paged list is stored, so each tree
        // selection keeps its own list.
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(this.getRequest(), false);
        String taxonomy = treeStateBean.getSelectedTaxonomy();

        HttpServletRequest outerRequest = getOuterRequest();
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // Null on the first visit for this taxonomy, which triggers a fetch below.
        SortableFilterablePagedResult<?> templateList = (SortableFilterablePagedResult<?>)prService.getPagedResult(outerRequest, taxonomy);

        Forward forward = createActionForward("error");
        try
        {
            Locale locale = getPortalLocale(outerRequest);
            String queryString = BasePortal.getQueryString(form);
            String filterMethod = BasePortal.getFilterMethod(form);

            // With no portal path for the selected resource, portalPath stays null and the search
            // criteria are built with a null path.
            PortalPath pPath = PortalUtilities.getPortalPath(getSelectedResourceID());
            String portalPath = null;
            if (null != pPath)
            {
                portalPath = pPath.getPath();
            }

            ResourceContext context = getPortalResourceContext(locale, outerRequest);
            
            TemplateSearchCriteria criteria = getTemplateSearchCriteria(portalPath, true, false);

            // The freshly fetched list is stored right away, so the next request for the same
            // taxonomy takes the else branch.
            if (templateList == null)
            {
                templateList = templateDefinitionBean.getCommunityTemplates(pageSize, criteria, false, context);
                prService.setPagedResult(outerRequest, taxonomy, templateList);
            }
            else
            {
                
                Locale currentLocale = templateList.getFilterLocale();
                // Refetches when the cached list was filtered for a different locale; for example,
                // a list cached for en is reloaded when the request is in fr. When both locales
                // are null the cached list is kept.
                if ((locale == null && currentLocale != null) || (locale != null && !locale.equals(currentLocale)))
                {
                    templateList = templateDefinitionBean.getCommunityTemplates(pageSize, criteria, false, context);
                    prService.setPagedResult(outerRequest, taxonomy, templateList);
                }
            }

            // A null query string skips refiltering and keeps the list's current filter. A blank
            // or whitespace-only query such as "  " switches to UNFILTERED, which clears any
            // earlier filter. Any other query applies the form's filter method to the TITLE
            // column.
            if (templateList != null && queryString != null)
            {
                 FilterMethod fm = FilterMethod.valueOf(filterMethod);
                 if (queryString.trim().equals(""))
                 {
                     fm = FilterMethod.UNFILTERED;
                 }

                 templateList.reFilter(fm, queryString, "TITLE", locale);
            }
            forward = createActionForward("success");

            // Receives the success forward, so it runs only when the list was built without error.
            getAvailableLocales(this.getRequest(), forward);
        }
        catch (ToolsException e)
        {
            ThrowableUtilities.ignored(e);
        }

        return forward;
    }

    /**
     * Does no work itself. A validation failure goes to toggleDialog.do; otherwise the list page
     * reloads.
     */
    @Jpf.Action
    (
        validationErrorForward = @Jpf.Forward(name = "validationFail", path = "toggleDialog.do"),
        forwards =
        {
            @Jpf.Forward
            (
                name = "success",
                path = "getResources.do"
            )
        }
    )
    public Forward createNewCommunityTemplate()
    {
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
    protected Forward deleteCommunityTemplates(PortalResourceForm form)
    {
        // The IDs come from the outer request's repeated resourceIds parameter, which is null when
        // none was sent. The helper's forward is returned unchanged.
        HttpServletRequest outerRequest = getOuterRequest();
        Locale locale = getLocale(form.getLocalizationLocaleId(), outerRequest);
        String[] requestParam = outerRequest.getParameterValues("resourceIds");
        return CommunityHelper.deleteCommunities(requestParam, locale, communityMgrControlBean, outerRequest);
    }
}
