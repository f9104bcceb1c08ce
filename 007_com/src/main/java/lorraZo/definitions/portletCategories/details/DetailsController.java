/*
 * Page-flow controller for the portlet category details page. getResources reads the selected
 * category's definition, its member portlets, and its sub-categories within the current web app,
 * then places them on the outer request for details.jsp. begin only forwards to getResources.do.
 * Any missing selection or read failure leaves the forward at error.
 */
package lorraZo.definitions.portletCategories.details;

import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.portlet.PortletCategoryFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller( messageBundles={
		@Jpf.MessageBundle( bundlePath="wlp.tools.lorraZo.definitions.portletCategories.details.DetailsController")
})
public class DetailsController extends BasePortal<PortalResourceForm>{

	private static final long serialVersionUID = 1L;

	// Names of the outer-request attributes that getResources fills and details.jsp reads.
	public static final String MEMBER_PORTLETS = "memberPortlets";

	public static final String MEMBER_CATEGORIES = "memberCategories";

	public static final String DEFINITION = "definition";

	/**
	 * get's the portletCategory's details resource 
	 * @param form a PortalResourceForm instance
	 * @return Forward to success
	 */
	@Override
	@Jpf.Action(forwards={ @Jpf.Forward(name="success", path="details.jsp") } )
	public Forward getResources(PortalResourceForm form) {
		HttpServletRequest outerRequest = this.getOuterRequest();
		PortletCategoryFacade portletCategoryFacade = null;
		try {
			// An unsupported selected type prints the stack trace and leaves the facade null,
			// which leads to the error forward.
			portletCategoryFacade = this.getSelectedResource(PortletCategoryFacade.class);
		} catch (UnsupportedResourceTypeException e) {
			e.printStackTrace(System.err);
		}

		// Default result, replaced only after all three reads succeed.
		Forward forward = createActionForward("error");

		if ( null == portletCategoryFacade ){
			return forward;
		}

		try {

			ResourceContext context = ResourceContext.createResourceContext(outerRequest, false);

			PortletCategoryDefinitionId pcdId = portletCategoryFacade.getPortletCategoryDefinitionId();

			PortletCategoryDefinition def = portletCatControl.getCategory(pcdId, context );

			// Both lists are paged by the inherited pageSize, and sub-categories are limited to
			// the current web app.
			PagedResult memberPortlets = portletCatControl.getPortletDefinitions(pageSize, pcdId, context);
			String webApp = Utilities.getCurrentWebApp(this.getSession());
			PagedResult memberCategories = portletCatControl.getSubCategories(pageSize, pcdId, 
					new WebAppSearchCriteria(webApp), context);

			// Attributes are set only once every read has succeeded, so a failure leaves none of
			// them on the request.
			outerRequest.setAttribute(DEFINITION, def);
			outerRequest.setAttribute(MEMBER_CATEGORIES, memberCategories);
			outerRequest.setAttribute(MEMBER_PORTLETS, memberPortlets);

			forward = createActionForward("success", form );

		} catch (ToolsException e) {
			// Both handlers log with the bundle's "resourceName" message and store the exception
			// under the "exception" attribute. The forward stays error.
			String resourceName = this.getMessageResources().getMessage("resourceName");
			PortalAdminToolsLogger.readDefinitionToolsException(resourceName, e);
			outerRequest.setAttribute("exception", e);
		} catch (ObjectNotFoundException e) {
			String resourceName = this.getMessageResources().getMessage("resourceName");
			PortalAdminToolsLogger.readDefinitionObjectNotFoundException(resourceName, e);
			outerRequest.setAttribute("exception", e);
		}

		return forward;
	}

	@Jpf.Action(forwards={@Jpf.Forward(name="success", path="getResources.do")})
	public Forward begin() {
		return createActionForward("success");
	}

	// Performs all three category reads in getResources.
	private PortletCategoryDefinitionControl portletCatControl;



}
