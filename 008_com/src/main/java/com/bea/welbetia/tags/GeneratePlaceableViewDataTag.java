/*
 * Writes hidden input elements for one placeable view in a loop, describing the view and what the
 * current user may do with it. doStartTag builds an application resource id and a library resource
 * id from the visitor's desktop id, the instance label or definition label, and a "Book" or
 * "Portlet" type. It wraps them in view, edit and delete control resources and checks them against
 * the p13n context handler. Nothing is written unless both the view check and the category
 * entitlement check pass; when they do, writeCapabilities turns the results into markup. The
 * placeableView, uid and status attributes must be set before doStartTag, because the input names
 * and the placeholder index come from them.
 */
package com.bea.welbetia.tags;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.servlets.entitlements.ControlResource;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.helpers.ContentsHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.jstl.core.LoopTagStatus;

/**
 * Renders the entitlement capabilities of a placeable view as hidden input elements.
 * @netui:tag name="generatePlaceableViewData"
 * description="Tag that obtains entitlements data for a placeable view and renders it.  Should be nested inside forEach tag."
 */
public class GeneratePlaceableViewDataTag extends EntitlementTag {

	private static final long serialVersionUID = 1L;
	private static final Debug DEBUG = Debug.getInstance(GeneratePlaceableViewDataTag.class);
	
	/**
	 * The view to describe; when null, doStartTag writes nothing and only defers to the parent
	 * tag.
	 */
	private PlaceableView placeableView;	
	/**
	 * Appended to the rendered instance id, so one instance id rendered with different uids gets
	 * distinct input names; a null uid is appended as the text "null".
	 */
	private Integer uid;
	/**
	 * Loop status from the surrounding iteration; its index becomes the _placeholder value, so it
	 * must be set whenever placeableView is.
	 */
	private LoopTagStatus status;
	
	public LoopTagStatus getStatus() {
		return status;
	}
	public void setStatus(LoopTagStatus status) {
		this.status = status;
	}
	
	public Integer getUid() {
		return uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	
	public PlaceableView getPlaceableView() {
		return placeableView;
	}
	public void setPlaceableView(PlaceableView placeableView) {
		this.placeableView = placeableView;
	}
	
	public GeneratePlaceableViewDataTag() {}

	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		
		if (placeableView != null){			
			if (DEBUG.isOn()){
				DEBUG.out("placeableTitle", placeableView.getTitle());
				DEBUG.out("placeableInstanceId", 
						placeableView.getPlaceableInstance().getPlaceableInstanceId().getId());			
				DEBUG.out("--------------Placeable View---------------------");
			}
			
			String appName = SecurityHelper.getApplicationName();
			String webApp = ApplicationHelper.getWebAppName(request);
			StringBuilder sb = new StringBuilder();
			CustomizationContext ctx = null;
			try {
				// A failure to obtain the customization context is rethrown as JspException; the
				// context is used only for its request when getting the p13n context handler.
				ctx = getCustomizationContext(request);
			} catch (EntitlementsException e) {
				throw new JspException(e);
			}
			
			VisitorStateBean bs = Utilities.getVisitorStateBean(request);

			// The view type selects "Book" or "Portlet" in both resource ids, so books and
			// portlets are checked against different resource names.
			boolean isBook = placeableView instanceof BookView;
			DEBUG.out("isBook: ", isBook);

			String appResource = ControlResource.createAppResourceId(bs.getDesktopId(), 
					placeableView.getPlaceableInstance().getLabel(), isBook ? "Book" : "Portlet");
			DEBUG.out("appResource: ", appResource);

			String libResource = ControlResource.createLibraryResourceId(isBook ? "Book" : "Portlet", 
					bs.getDesktopId(), placeableView.getPlaceableDefinition().getDefinitionLabel());
			DEBUG.out("libResource: ", libResource);

			// The three resources share both ids and differ only by action; the "delete" action
			// backs the remove capability.
			ControlResource edit = new ControlResource(appName, webApp, appResource, libResource, "edit");
			ControlResource remove = new ControlResource(appName, webApp, appResource, libResource, "delete");
			ControlResource view = new ControlResource(appName, webApp, appResource, libResource, "view");

			P13nContextHandler ph = getP13nContextHandler(ctx.getRequest());
			boolean canView = Authorization.isAccessAllowed(view, ph);
			boolean passedCategoryEntitlement = ContentsHelper.checkCategoryEntitlements(request,
					placeableView.getPlaceableDefinition().getPlaceableDefinitionId());
			
			DEBUG.out("portlet passedCategoryEntitlement: ", passedCategoryEntitlement);
			DEBUG.out("canView: ", canView);

			// A denied view or category entitlement returns before any output, so that placeable
			// leaves no hidden inputs on the page.
			if (!canView || !passedCategoryEntitlement) {
				return super.doStartTag();
			}
			
			boolean canEdit = Authorization.isAccessAllowed(edit, ph);
			DEBUG.out("canEdit: ", canEdit);
			// Theming and renaming have no resource of their own and follow the edit decision.
			boolean canTheme = canEdit;
			boolean canRename = canEdit;
			
			boolean canRemove = Authorization.isAccessAllowed(remove, ph);
			DEBUG.out("canRemove: ", canRemove);
							
			String capabilityHtml = writeCapabilities(canEdit, canTheme, 
													canRename, canRemove);
			sb.append(capabilityHtml);
			
			try {
				pageContext.getOut().write(sb.toString());
			} catch (IOException e){
				throw new JspException(e);
			}
		}				
		// Reached both after the inputs are written and when placeableView is null.
		return super.doStartTag();
	}
	
	/**
	 * Write out the Capabilities details of the placeable.
	 * @param canEdit
	 * @param canTheme
	 * @param canRename
	 * @param canRemove
	 * @return Hidden input elements describing the placeable.
	 */
	private String writeCapabilities(boolean canEdit, boolean canTheme, 
									 boolean canRename, boolean canRemove){
		
		// Builds the base input name from the rendered instance id plus "_" and uid; for example,
		// a rendered id "p7" with uid 2 gives "p7_2", then "p7_2_title", "p7_2_canEdit" and so on.
		String placeableId = Utilities.renderId((Id) placeableView
								.getPlaceableInstance().getPlaceableInstanceId());
		
		placeableId +=  "_" +  uid;
		
		StringBuilder sb = new StringBuilder();
		
		// The first input always uses the shared name "placeables", so every placeable id on the
		// page is listed under one name while the other inputs are keyed per placeable.
		Object name = "placeables";
		String input = "<input type=\"hidden\" name=\"%1$s\" value=\"%2$s\"/>";
		sb.append(String.format(input, name, placeableId));
		
		name = placeableId + "_title";
		// Title and label pass through convertSpecialChars before going into the value attribute;
		// the id, the index and the flags are formatted as they are, with flags as "true" or
		// "false".
		Object value = ToolsFrameworkUtilities.convertSpecialChars(placeableView.getTitle());		
		sb.append(String.format(input, name, value));
				
		name = placeableId + "_placeholder";
		// The loop index records the placeable's position in the iteration, for example 0 for the
		// first item.
		value = status.getIndex();		
		sb.append(String.format(input, name, value));
		
		name = placeableId + "_label";
		value = ToolsFrameworkUtilities.convertSpecialChars(placeableView.getPlaceableInstance().getLabel());		
		sb.append(String.format(input, name, value));
		
		name = placeableId + "_canEdit";
		value = canEdit;
		sb.append(String.format(input, name, value));
		
		name = placeableId + "_canTheme";
		value = canTheme;
		sb.append(String.format(input, name, value));
		
		name = placeableId + "_canRename";
		value = canRename;
		sb.append(String.format(input, name, value));
		
		name = placeableId + "_canRemove";
		value = canRemove;
		sb.append(String.format(input, name, value));
		
		return sb.toString();
		
	}
	
	@Override
	public void release() {
		// Clears the attributes so a reused tag handler does not carry over a previous view, uid
		// or status.
		placeableView = null;
		uid = null;
		status = null;
	}
}
