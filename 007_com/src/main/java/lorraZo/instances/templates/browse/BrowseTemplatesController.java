/*
 * Serves a page flow whose begin action forwards to getResources. getResources builds a fixed list
 * of two category nodes, community templates first and desktop templates second, and passes them
 * to browseTemplates.jsp as "templateList". Each node's taxonomy is the tree's selected taxonomy,
 * a tab, and the node's key. Its name and description come from message keys resolved against the
 * BrowseTemplatesController class in lorraZo.definitions.templates.browse. The list is paged with
 * the inherited pageSize and wrapped with the templates URN builder before it is output.
 */
package lorraZo.instances.templates.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.common.StaticCategoryNode;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.urn.PortalUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.pagination.ListPagedResult;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.templates.browse.browseTemplates")
@Jpf.Controller
public class BrowseTemplatesController extends BasePortal<LocalizationResourceForm> 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Entry action that forwards straight to getResources.
	 */
	@Jpf.Action(forwards={
			@Jpf.Forward(name="success", 
					path="getResources.do")
		})	
	public Forward begin()
	{
		return createActionForward("success");
	}
	
	/**
	 * Lists the community and desktop template categories as a paged result "templateList".
	 */
	@Override
	@Jpf.Action(forwards={ 
			@Jpf.Forward(name = "success", 
						 path = "browseTemplates.jsp",
						 actionOutputs = {
							@Jpf.ActionOutput(
							 name = "templateList",
							 type = PagedResult.class) }) })
	public Forward getResources(LocalizationResourceForm form) {
		
		// The tree state comes from getRequest, while every message lookup below uses the outer
		// request.
		TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean( getRequest(), false );

		HttpServletRequest outerRequest = getOuterRequest();
		
		String communtityTemplates="portalComm_templates";
		String desktopTemplates="portalDesk_templates";

		StaticCategoryNode categoryNode = null;		
		String taxonomy = null;
		ArrayList<StaticCategoryNode> templateContents = new ArrayList<StaticCategoryNode>();
		
		// For a selected taxonomy "T" this gives "T\tportalComm_templates". The desktop node below
		// gets "T\tportalDesk_templates" in the same way.
		taxonomy = new StringBuffer(treeStateBean.getSelectedTaxonomy()).append("\t").append(communtityTemplates).toString();
		// The class passed to getMessage is the definitions-side controller rather than this one,
		// so names and descriptions come from that class's bundle.
		categoryNode = new StaticCategoryNode(communtityTemplates, ToolsFrameworkUtilities.getMessage("communityTemplatesName",outerRequest,lorraZo.definitions.templates.browse.BrowseTemplatesController.class), taxonomy, "portalCommunityTemplatesInstanceBrowsePage");
		categoryNode.setContent(ToolsFrameworkUtilities.getMessage("communityTemplatesDesc",outerRequest,lorraZo.definitions.templates.browse.BrowseTemplatesController.class));
		templateContents.add(categoryNode);
		taxonomy = new StringBuffer(treeStateBean.getSelectedTaxonomy()).append("\t").append(desktopTemplates).toString();
		categoryNode = new StaticCategoryNode(desktopTemplates, ToolsFrameworkUtilities.getMessage("desktopTemplatesName",outerRequest,lorraZo.definitions.templates.browse.BrowseTemplatesController.class), taxonomy, "portalDesktopTemplatesInstanceBook");
		categoryNode.setContent(ToolsFrameworkUtilities.getMessage("desktopTemplatesDesc",outerRequest,lorraZo.definitions.templates.browse.BrowseTemplatesController.class));
		templateContents.add(categoryNode);
			
		// The list always holds exactly these two nodes, in the order they were added, whatever
		// the selection.
		ListPagedResult<StaticCategoryNode> templateList = new ListPagedResult<StaticCategoryNode>(StaticCategoryNode.class,templateContents,pageSize);
		ResourceUrnBuilder builder = PortalUrnBuilderFactory.getTemplatesUrnBuilder();		
		UrnSortableFilterablePagedResultWrapper wrapper = new UrnSortableFilterablePagedResultWrapper( templateList, builder );		
		Forward forward = createActionForward("success");
		// The wrapper, not templateList itself, is the output that the action annotation declares
		// as a PagedResult.
		forward.addActionOutput("templateList", wrapper);		
		return forward;	
	}
	
}
