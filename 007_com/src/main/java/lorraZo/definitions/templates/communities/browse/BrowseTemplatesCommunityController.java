/*
 * Page flow controller for browsing and deleting community templates. getResources keeps a
 * sortable, filterable paged list of community templates for the selected portal, cached in
 * PagedResultService under the selected taxonomy. It reloads the list when none is cached or the
 * locale has changed, applies the form's query filter, and forwards to
 * browseTemplatesCommunity.jsp. createNewCommunityTemplate and deleteCommunityTemplates both call
 * setRefilterOverride and return to the list through getResources.do. The delete action first
 * removes the ids posted as "communityDefIds" through CommunityHelper.
 */
package lorraZo.definitions.templates.communities.browse;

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

@Jpf.Controller
public class BrowseTemplatesCommunityController extends BasePortal<PortalResourceForm> {
    private static final long serialVersionUID = 1L;
    /**
     * Source of the community template list loaded in getResources.
     */
    protected TemplateDefinitionControl templateDefinitionBean;
    /**
     * Used only by deleteCommunityTemplates, which hands it to CommunityHelper.
     */
    protected CommunityManagerControl communityMgrControlBean;
    
    @Jpf.Action(forwards={@Jpf.Forward(name="success", path="getResources.do")})
    public Forward begin() {
        return createActionForward("success");
    }
    @Override
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success", path="browseTemplatesCommunity.jsp")})
    public Forward getResources (PortalResourceForm form) {
        TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest(), false);
        // The selected taxonomy is the cache key for the template list, so each tree node keeps
        // its own list.
        String taxonomy = treeStateBean.getSelectedTaxonomy();
        HttpServletRequest outerRequest = getOuterRequest();

        PagedResultService prService = PagedResultService.Factory.getInstance();
        // Any cached entry under this key must be a SortableFilterablePagedResult, or the cast
        // throws ClassCastException.
        SortableFilterablePagedResult<?> templateList = (SortableFilterablePagedResult<?>) prService.getPagedResult(outerRequest, taxonomy);

        // Default result; it is replaced only when the whole try block completes.
        Forward forward = createActionForward("error");
        try {
            Locale locale = getPortalLocale(outerRequest);
            String queryString = getQueryString(form);
            String filterMethod = getFilterMethod(form);
        
            // portalPath stays null when the selected resource has no portal path, and the search
            // criteria are then built with null.
            PortalPath pPath = PortalUtilities.getPortalPath(getSelectedResourceID());
            String portalPath = null;
        
            if (null != pPath) {
                portalPath = pPath.getPath();
            }
        
            ResourceContext context = getPortalResourceContext(locale, outerRequest);
            TemplateSearchCriteria criteria = null;
            criteria = getTemplateSearchCriteria(portalPath, true, true);
        
            // A fresh list is loaded only when nothing is cached for this taxonomy; it is stored
            // immediately so later calls reuse it.
            if (templateList == null) {
                templateList = (SortableFilterablePagedResult<?>)
                templateDefinitionBean.getCommunityTemplates(
                    this.pageSize,
                    criteria,
                    true,
                    context
                );
        
                prService.setPagedResult(outerRequest, taxonomy, templateList);
            }
            else {
                // The cached list is reloaded when its filter locale differs from the current
                // locale, including when exactly one of them is null. For example, a cached list
                // with locale en viewed in fr is reloaded, and a cached list where both are null
                // is kept.
                Locale currentLocale = ((SortableFilterablePagedResult<?>)templateList).getFilterLocale();
                if ((locale == null && currentLocale != null) ||
                        (locale != null && !locale.equals(currentLocale))) {
                    templateList = (SortableFilterablePagedResult<?>)
                    templateDefinitionBean.getCommunityTemplates(
                        this.pageSize,
                        criteria,
                        true,
                        context
                    );
        
                    prService.setPagedResult(outerRequest, taxonomy, templateList);
                }
            }
            // Filtering runs only when the form supplies a query string; a blank or
            // whitespace-only query replaces the requested method with UNFILTERED. The method name
            // is converted before that check, so it must be valid even for a blank query.
            if (templateList != null && queryString != null) {
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
                if (queryString.trim().equals("")) {
                    fm = FilterMethod.UNFILTERED;
                }
                determineRefilter (templateList, fm, queryString, locale);
            }
            forward = createActionForward("success");
            // The success forward is passed to getAvailableLocales before being returned.
            getAvailableLocales(this.getRequest(), forward);
        }
        catch (ToolsException tExc) {
            // falls through to the error forward
            ThrowableUtilities.ignored(tExc);
        }
        return forward;

    }
    
    /**
     * The only work here is setRefilterOverride before returning to the list; validation failures
     * go to toggleDialog.do instead.
     */
    @Jpf.Action(
            validationErrorForward = @Jpf.Forward(name="validationFail", path="toggleDialog.do"),
            forwards={
                @Jpf.Forward(name="success", path="getResources.do")
            }
        )
        public Forward createNewCommunityTemplate() {
            Forward forward = createActionForward("success");
            setRefilterOverride();
        
            return forward;
        }


    
    /**
     * The locale comes from the form's localization locale id. The ids come from the
     * "communityDefIds" request parameter, which is null when none were posted, and are passed to
     * CommunityHelper unchanged. The forward CommunityHelper returns is used as the result, and
     * setRefilterOverride is called after the delete.
     */
    @Jpf.Action(
            forwards={
                @Jpf.Forward(name="success", path="getResources.do")
            }
        )        
        protected Forward deleteCommunityTemplates (PortalResourceForm  form)
        {   
        HttpServletRequest  outerRequest = getOuterRequest();
        Locale              locale = getLocale (form.getLocalizationLocaleId(), outerRequest);
        String []           requestParam = outerRequest.getParameterValues ("communityDefIds");
        Forward             forward = CommunityHelper.deleteCommunities
                                (
                                    requestParam,
                                    locale,
                                    communityMgrControlBean,
                                    outerRequest
                                );

        setRefilterOverride();

        return forward;
        }

}
