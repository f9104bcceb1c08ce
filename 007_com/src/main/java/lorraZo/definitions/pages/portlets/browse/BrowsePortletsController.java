/*
 * Lists the portlets placed on the page definition selected in the admin tree, with paging and
 * title filtering. getResources takes the page id from the selected node's portletsPageId
 * metadata. It keeps the wrapped portlet list in PagedResultService under the selected taxonomy,
 * so the list is built from the page view only when nothing is stored yet. Each request can then
 * refilter that stored list by the form's query string and filter method before forwarding to
 * browsePortlets.jsp. Failures are logged and return the forward named error, and a ToolsException
 * is also exposed to the JSP.
 */
package lorraZo.definitions.pages.portlets.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.helpers.PortletViewWrapper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.util.ObjectUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for the page definition portlets browse JSP.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portlets.browse.BrowsePortletsController")
@Jpf.Controller
public class BrowsePortletsController extends BasePortal<PortalResourceForm> {

    private static final long serialVersionUID = 1L;

    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(
        name = "success", path = "getResources.do") })
    public Forward begin() {
        return createActionForward("success");
    }
    
    @Override
    @Jpf.Action(forwards={ @Jpf.Forward(name="success", 
        path = "browsePortlets.jsp") })
    public Forward getResources(PortalResourceForm form) {

        HttpServletRequest outerRequest = getOuterRequest();

        // retrieve page definition id for currently selected tree node
        PageDefinitionId pageDefId = null;
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(outerRequest);
        Map<String, String> selectedTreeNodeMetaData = tsBean.getSelectedMetaData();
        // Without metadata or without the portletsPageId key, pageDefId stays null and is passed
        // to getPageView as is.
        if (selectedTreeNodeMetaData != null && selectedTreeNodeMetaData.get("portletsPageId") != null)
            pageDefId = new PageDefinitionId(Integer.valueOf(selectedTreeNodeMetaData.get("portletsPageId")).intValue());

        // Loaded before the try because the ToolsException handler needs its portletsResource
        // string for the log entry.
        ResourceBundle bundle = 
            ToolsFrameworkUtilities.getResourceBundle(getRequest(), BrowsePortletsController.class);

        // retrieve portlet query from session storage (paged result service)
        // determine the taxonomy name and key where you will save/get
        // the browse portlet query and template query to/from session
        // storage
        String taxonomy = tsBean.getSelectedTaxonomy();
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // A null result means no list has been stored for this taxonomy yet; a stored one is
        // reused on later requests while only the filtering changes.
        ListPagedResult<PortletViewWrapper> portletQuery = ObjectUtilities.implicitCast(prService.getPagedResult(outerRequest, taxonomy));

        // Starts as error so an exception thrown before success is assigned returns error; an
        // exception from getAvailableLocales comes after that assignment and leaves success in
        // place.
        Forward forward = createActionForward("error");
        try {

            Locale locale = getPortalLocale(outerRequest);
            String queryString = getQueryString(form);
            String filterMethod = getFilterMethod(form);

            // Create ResourceContext.
            ResourceContext context = getPortalResourceContext(locale, outerRequest);

            // get page view
            PageView pageView = pageControl.getPageView(pageDefId, context);

            // retrieve all of the portlets
            if (portletQuery == null) {

                // retrieve an array (PortletView[])
                PortletView[] portletViews = pageView.getPortletViews();

                // convert this array to a collection (List)
                List<PortletViewWrapper> list = new java.util.ArrayList<PortletViewWrapper>();
                // Each PortletView is wrapped so the paged result can hold the wrappers; the list
                // is then paged ten items at a time and saved under the taxonomy key.
                for (PortletView pv : portletViews) {
                    list.add(new PortletViewWrapper(pv));
                }

                // set the paged result in the session
                portletQuery = 
                    new ListPagedResult<PortletViewWrapper>(PortletViewWrapper.class, list, 10);
                if (portletQuery != null) {
                    prService.setPagedResult(outerRequest, taxonomy, portletQuery);
                }
            }

            // With no query string, determineRefilter is not called and the stored result is
            // returned as it stands.
            if (portletQuery != null && queryString != null) {
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
  
                // A blank or whitespace-only query switches to UNFILTERED whatever filter method
                // the form chose; for example, a query of "  " trims to "" and drops the filter.
                if (queryString.trim().equals("")) {
                    fm = FilterMethod.UNFILTERED;
                }
                
                determineRefilter(portletQuery, fm, 
                                  queryString, "title", locale);
            }

            forward = createActionForward("success");     

            getAvailableLocales(getRequest(), forward);
            
        } catch (ToolsException e) {
            // The localized resource name labels the log entry for the failed read.
            String portletsResource = bundle.getString("portletsResource");
    
            PortalAdminToolsLogger.readDefinitionToolsException(portletsResource,e); 
    
            // store in request for jsp to display exception
            outerRequest.setAttribute("exception", e);
        } catch (Exception e) {
            // Other failures are only logged, and nothing is placed on the request for the JSP.
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        }
        
        return (forward);
    }

    
    // ============ INSTANCE FIELDS

    private PageDefinitionControl pageControl;
}
