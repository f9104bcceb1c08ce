/*
 * Page flow controller whose browse page lists two fixed category nodes, community templates and
 * desktop templates, built in code rather than read from storage. begin forwards to getResources.
 * getResources gives each node a localized name and description and a child taxonomy under the
 * tree's selected taxonomy. It pages the two nodes, wraps them with the templates URN builder, and
 * puts the wrapper on the request as "templateList" before forwarding to browseTemplates.jsp. It
 * has no error path, and the list is rebuilt on every call.
 */
package lorraZo.definitions.templates.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.common.StaticCategoryNode;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import lorraZo.BasePortal;

@ResourceBundlePath (bundlePath="wlp.tools.lorraZo.definitions.templates.browse.browseTemplates")
@Jpf.Controller()
public class BrowseTemplatesController extends BasePortal<LocalizationResourceForm> {
    private static final long serialVersionUID = 1L;

    // Entry action; it always forwards to getResources.do.
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(name = "success", path = "getResources.do")
            }
        )
        public Forward begin() {
            return createActionForward("success");
        }
        
        @Override
        @Jpf.Action(
                forwards = {
                    @Jpf.Forward(name = "success", path = "browseTemplates.jsp")
                }
            )        
            public Forward getResources(LocalizationResourceForm form) {

            // Tree state is read from the page flow's own request, while messages are resolved
            // against the outer request obtained next.
            TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(this.getRequest(), false);
            HttpServletRequest request = ScopedServletUtils.getOuterRequest(this.getRequest());
            

            // These ids name the two nodes and also form the last segment of each node's taxonomy.
            String communtityTemplates = "portalComm_templates";
            String desktopTemplates = "portalDesk_templates";

            StaticCategoryNode categoryNode = null;
            String taxonomy = null;

            ArrayList<StaticCategoryNode> templateContents = new ArrayList<StaticCategoryNode>();

            //Community Templates Node
            taxonomy = new StringBuffer(treeStateBean.getSelectedTaxonomy()).append("\t").append(communtityTemplates).toString();
            // The name and description are looked up by bundle key for this controller class, so
            // changing the keys requires matching entries in its bundle.
            categoryNode = new StaticCategoryNode(communtityTemplates, ToolsFrameworkUtilities.getMessage("communityTemplatesName", request, BrowseTemplatesController.class), taxonomy, "portalCommunityTemplatesDefinitionBrowsePage");
            categoryNode.setContent(ToolsFrameworkUtilities.getMessage("communityTemplatesDesc", request, BrowseTemplatesController.class));
            templateContents.add(categoryNode);

            //Desktop Templates Node
            taxonomy = new StringBuffer(treeStateBean.getSelectedTaxonomy()).append("\t").append(desktopTemplates).toString();
            categoryNode = new StaticCategoryNode(desktopTemplates, ToolsFrameworkUtilities.getMessage("desktopTemplatesName", request, BrowseTemplatesController.class), taxonomy, "portalDesktopTemplatesDefinitionBrowsePage");
            categoryNode.setContent(ToolsFrameworkUtilities.getMessage("desktopTemplatesDesc", request, BrowseTemplatesController.class));
            templateContents.add(categoryNode);

            //Templates List
            ListPagedResult<StaticCategoryNode> templateList = new ListPagedResult<StaticCategoryNode>(StaticCategoryNode.class, templateContents, this.pageSize);

            ResourceUrnBuilder builder = PortalUrnBuilderFactory.getTemplatesUrnBuilder();
            // The wrapper pairs the list with the templates URN builder; the page reads this
            // wrapper, not the raw list.
            UrnSortableFilterablePagedResultWrapper wrapper = new UrnSortableFilterablePagedResultWrapper(templateList, builder);
            
            Forward forward = createActionForward("success");
            // The wrapper goes on the page flow request rather than into PagedResultService, so no
            // state survives between calls.
            this.getRequest().setAttribute("templateList", wrapper);
            return forward;
        }

}
