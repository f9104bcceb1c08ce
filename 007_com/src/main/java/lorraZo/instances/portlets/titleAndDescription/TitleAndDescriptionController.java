/*
 * Serves a page flow for the title and description of the portlet instance selected in the tools
 * tree. The begin action forwards to getResources. getResources finds the instance's localization
 * intersection and locale ids, fills the form, and loads the instance's localization resources for
 * titleAndDescription.jsp, caching them through PagedResultService. createLocalizationResource
 * checks whether the instance still shares its definition's localization and, if so, updates the
 * instance so it gets its own before creating a new resource from the form. Both actions use the
 * portletControl field together with the inherited l10nControl, and they fall back to instance id
 * -1 when no facade is selected.
 */
package lorraZo.instances.portlets.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.portal.portlet.PortletInstanceFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.portlets.titleAndDescription.titleAndDescription") })
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {

	private static final long serialVersionUID = 1L;

	// Portlet instance service used by both actions to load the selected instance, and by
	// createLocalizationResource to update it.
	private PortletInstanceControl portletControl;

	/**
	 * Returns the LocalizationResource entries for the LocalizationIntersectionId of the
	 * selected portlet instance.
	 * 
	 * @param form
	 */
	@Override
	@Jpf.Action( forwards={
			@Jpf.Forward(name="success", 
					path="titleAndDescription.jsp", 
					actionOutputs={ @Jpf.ActionOutput(name="locales", type=PagedResult.class) } )
	})
	public Forward getResources( LocalizationResourceForm form )
	{

		// get the PortletInstanceId
		HttpServletRequest outer = getOuterRequest();
		// The selected taxonomy read from this bean becomes the prefix of the paged-result cache
		// key below.
		TreeStateBean bean = TreeStateBean.getTreeStateBean( outer, false );
		String taxonomy = bean.getSelectedTaxonomy();
		// -1 stands for no selected instance and is passed unchanged to the lookup when
		// getPortletInstanceFacade returns null.
		int instanceId = -1;
		PortletInstanceFacade portletInstanceFacade = getPortletInstanceFacade();
		if( null != portletInstanceFacade ) {
			instanceId = portletInstanceFacade.getPortletInstanceId().getId();
		}

		// the item is a portlet instance, so its LocalizationResource gives the
		// LocalizationIntersectionId and the locale id.
		int localeId = -1;
		// id stays -1 when the lookup throws or returns null, and that leads to the error forward
		// below.
		int id = -1;
		
		try {
			PortletInstance ins = portletControl.getPortletInstance( new PortletInstanceId( instanceId ),
					ResourceContext.createResourceContext( outer, false ) );
			if( ins != null ) {
				id = ins.getLocalizationResource().getLocalizationIntersectionId().getId();
				localeId = ins.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
			}
		}
		catch( ToolsException te ) {
			//log exception
			PortalAdminToolsLogger.readDefinitionToolsException( 
					getMessageResources().getMessage("resourceName"), te );
			// The failure is only recorded on the request and processing continues, so id is still
			// -1 and the error forward is chosen.
			outer.setAttribute("exception", te);
		}
		
		
		// The form is filled even after a failure, so the next page sees type PORTLET and, in that
		// case, both ids as -1.
		form.setType( "PORTLET");
		form.setLocalizationIntersectionId( id );
		form.setLocalizationLocaleId( localeId );
		
		// This is the default result, replaced only when an intersection id was found and the
		// resources loaded without a ToolsException.
		Forward forward = createActionForward("error");
		if( id > -1 )
		{
			// Get results
			PagedResultService prService = PagedResultService.Factory.getInstance();
			// For a taxonomy "X" the key is "X_L10N". A stored result is reused as it is, so later
			// requests for the same selection skip l10nControl.
			PagedResult<?> pi = prService.getPagedResult( outer, taxonomy + "_L10N" );
			try {

				// On a cache miss the resources are loaded with the inherited pageSize and stored
				// under the same key for later requests.
				if( pi == null )
				{
					pi = l10nControl.getLocalizationResources(
										pageSize,
										new LocalizationIntersectionId( id ),
										ResourceContext.createResourceContext( outer, false ) );
					prService.setPagedResult( outer, taxonomy + "_L10N", pi );
				}
				
				forward = createActionForward("success", form); // forward to JSP page
				forward.addActionOutput("locales", pi);
			} catch ( ToolsException te ) {
				// The forward stays "error". This failure is reported under the localization
				// resource name through reportError instead of being stored on the request.
				String name = LocalizationHelper.getL10ResourceName(outer);
				
				String[] params = { name };
		        String key = PortalAdminToolsLogger.readDefinitionToolsException( name,  te);
		        ToolsFrameworkUtilities.reportError(outer, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])params);
			}
		}
		
		return forward;
	}
	
	// Entry action that sends the page flow straight to getResources.
	@Jpf.Action(forwards={
			@Jpf.Forward(name="success", path="getResources.do")
		})	
	public Forward begin()
	{
		return createActionForward("success");
	}
	
	// A failure in steps 1 to 3 is logged and stored on the request, and step 4 is skipped.
	@Override
	@Jpf.Action( forwards = { @Jpf.Forward( name = "success",
											path = "getResources.do"
											) },
				validationErrorForward=@Jpf.Forward(name="validationFail", path="toggleDialog.do"))
	protected Forward createLocalizationResource( LocalizationResourceForm form )
	{
		// 1) get the PortletInstance
		// 2) if it shares the definition's localization, update the instance so it gets its own
		// 3) restore the old title and update the tree node
		// 4) create the localization resource from the form
		HttpServletRequest outer = getOuterRequest();
		// The bean's selected taxonomy supplies the portal and desktop paths for the update below.
		TreeStateBean bean = TreeStateBean.getTreeStateBean( outer, false );
		
		int instanceId = -1;
		PortletInstanceFacade portletInstanceFacade = getPortletInstanceFacade();
		if( null != portletInstanceFacade ) {
			instanceId = portletInstanceFacade.getPortletInstanceId().getId();
		}
		// tmpTitle stays "" unless the shared-localization branch has read the old title, so log
		// messages for earlier failures name an empty title.
		String tmpTitle = "";
		
		try {
			ResourceContext context = ResourceContext.createResourceContext( outer, false );

			// get name for error logging
			PortletInstance ins = portletControl.getPortletInstance(
						new PortletInstanceId( instanceId ), context );
			PortletDefinition def = ins.getPortletDefinition();
			
			// see if corresponds to definition
			if( ins.getLocalizationIntersectionId().getId() == def.getLocalizationIntersectionId().getId() )
			{
				String portalPath = PortalUtilities.getPortalPath( bean.getSelectedTaxonomy() );
				String desktopPath = PortalUtilities.getDesktopPath( bean.getSelectedTaxonomy(), getRequest() );
				String webApp = PortletHelper.currentWebApp( getSession() );				
				
				// save previous title so we can set it after blanking it.
				String oldTitle = ins.getLocalizationResource().getTitle();
				// Copied out of the block so the catch clauses below can include the title in
				// their log messages.
				tmpTitle = oldTitle;
	
				// first we blank the title
				ins.setTitle( "temp blank" );
				
				// update the instance
				DesktopDefinitionId ddi = new DesktopDefinitionId( webApp, 
						new PortalPath( portalPath ),
						new DesktopPath( desktopPath ) );
				// The update returns a new instance object. Every later step reads from it rather
				// than from ins, because only the returned object carries the new localization.
				PortletInstance newPortletInstance = portletControl.updatePortletInstance( 
						ins,
						ddi,
						context);
							
				// set the title back to the old one.
				LocalizationResource lr = newPortletInstance.getLocalizationResource();
				// The resource on the updated instance still holds the placeholder title, so the
				// old title is written back and persisted here.
				lr.setTitle( oldTitle );
				l10nControl.updateLocalizationResource( lr, context );
				
				int localizationId = newPortletInstance.getLocalizationIntersectionId().getId();

				// Replacing the form's id makes step 4 create the resource under the instance's
				// own localization intersection, not under the definition's.
				form.setLocalizationIntersectionId( localizationId );
				
				// update the tree node with the new title.
				PortletHelper.updateNode( outer,
				           outer.getSession( false ),
				           newPortletInstance.getPortletInstanceId().getId(),
				           true,
				           form.getTitle() );
			}
		}
		catch( NotEntitledException ne )
		{
			// Each catch clause logs the update action, the resource type and tmpTitle, stores the
			// exception on the request and returns "error", so no resource is created.
			PortalAdminToolsLogger.cuDefinitionNotEntitledException( getMessageResources().getMessage("error.update.action"), 
					getMessageResources().getMessage("error.resource.type"), tmpTitle);
			outer.setAttribute("exception", ne);
			return createActionForward("error");
		}
		catch( MissingDataException me )
		{
			PortalAdminToolsLogger.cuDefinitionMissingDataException( getMessageResources().getMessage("error.update.action"), 
					getMessageResources().getMessage("error.resource.type"), tmpTitle);
			outer.setAttribute("exception", me);
			return createActionForward("error");
		}
		catch( ObjectNotFoundException oe )
		{
			PortalAdminToolsLogger.cuDefinitionObjectNotFoundException( getMessageResources().getMessage("error.update.action"), 
					getMessageResources().getMessage("error.resource.type"), tmpTitle);
			outer.setAttribute("exception", oe);
			return createActionForward("error");
		}
		catch( ToolsException te ) {
			//log exception
			PortalAdminToolsLogger.readDefinitionToolsException( 
					getMessageResources().getMessage("resourceName"), te );
			// A general ToolsException is logged as a read failure under the resource name, then
			// stored and answered with "error" like the cases above.
			outer.setAttribute("exception", te);
			return createActionForward("error");
		}
		
		// Runs only when the steps above succeeded.
		return LocalizationHelper.createL10NResource( form, l10nControl, getRequest() );
	}

	
	// Returns the selected tree resource as a PortletInstanceFacade, or null when it is of another
	// type. The stack trace goes to standard error, and callers then use instance id -1.
	private PortletInstanceFacade getPortletInstanceFacade()
	{
		PortletInstanceFacade facade = null;
		try{
			facade = getSelectedResource( PortletInstanceFacade.class );
		} catch ( UnsupportedResourceTypeException e ) {
			e.printStackTrace( System.err );
		}
		return facade;
	}

}
