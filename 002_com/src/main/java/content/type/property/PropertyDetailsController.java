/*
 * Serves the admin pages that show and edit one property definition of a content type in a
 * repository. view fills a PropertySummaryBean for propertyDetails.jsp. Each update action follows
 * the same steps. It resolves the selected PropertyDefinitionFacade and reads the repository, type
 * and property names. Under a delegated-admin ContentContext it loads the whole ObjectClass,
 * changes the matching PropertyDefinition and saves the class. On success it clears the posted
 * form and refreshes the cached type and property tree results. The update actions then forward to
 * view, so the page is rebuilt with whatever success or error messages were put on the request.
 */
package content.type.property;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.type.property.forms.PropertySummaryBean;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.pageflow.form.Form;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.upload.FormFile;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Ties the controller to the bundle named by I18N_FILE; every details.* message key and the date
 * pattern used below are looked up by passing this class to ToolsFrameworkUtilities.
 */
@ResourceBundlePath(bundlePath = PropertyDetailsController.I18N_FILE)
@Jpf.Controller()
public class PropertyDetailsController extends BaseContent {
	private static final long serialVersionUID = 1L;
	/**
	 * Public so the class annotation above can refer to it as a compile-time constant.
	 */
	public static final String I18N_FILE = "wlp.tools.content.type.property.propertyDetails";

	/**
	 * Both forwards lead to the same JSP and both declare the summary bean, because the bean is
	 * handed to the page on the error paths as well, possibly unpopulated.
	 */
	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "propertyDetails.jsp", 
					actionOutputs = {@Jpf.ActionOutput(name = "propertySummaryBean", type = PropertySummaryBean.class)}),
			@Jpf.Forward(name = "error", path = "propertyDetails.jsp", 
					actionOutputs = {@Jpf.ActionOutput(name = "propertySummaryBean", type = PropertySummaryBean.class)})})
	protected Forward view() 
	{
		// Null when the current selection is not a property definition; the action then returns at
		// once and no bean is produced.
		PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
		if (propertyDefinitionFacade == null)
		{
			return createActionForward("invalidResourceType");
		}

		RepositoryInTypeModeFacade repositoryFacade = propertyDefinitionFacade
				.getRepositoryInTypeModeFacade();
		String repositoryName = propertyDefinitionFacade.getRepositoryName();
		String typeName = propertyDefinitionFacade.getTypeName();
		String propertyName = propertyDefinitionFacade.getPropertyName();

		HttpServletRequest request = getRequest();
		AbstractBaseController.InternalForward forward = createActionForward("success"); //$NON-NLS-1$
		forward.setRefreshAction("view");
		
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		
		PropertySummaryBean propertySummaryBean = new PropertySummaryBean();
		// When several names are null, each later check overwrites the message, so only one error
		// shows; with repository and property both null, the property message wins.
		if ((repositoryName == null) || (typeName == null) || (propertyName == null))
		{
			String errorText = null;
			if (repositoryName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.repo.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (typeName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.type.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (propertyName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.property.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			Utilities.addErrorMessage(request, errorText);
			forward = createActionForward("error"); //$NON-NLS-1$
			forward.setRefreshAction("view");
		}
		else
		{
			// Stays false if populate throws, so a repository failure records its status message
			// in the catch and then also gets the generic not-populated message below.
			boolean populatedBean = false;
			try
			{
				// Only the names of the types the repository allows to be viewed reach populate;
				// the IDs are dropped.
				Map<ID,String> viewableTypesMap = repositoryFacade.getViewableTypes();
				Collection<String> viewableTypes = viewableTypesMap.values();
				populatedBean = propertySummaryBean.populate(repositoryName, typeName, propertyName, viewableTypes, contentType, request);
			} catch (RepositoryException e)
			{
				setStatusMsgForRepositoryException(e);
				forward = createActionForward("error"); //$NON-NLS-1$
				forward.setRefreshAction("view");
			}
			if (!populatedBean)
			{
				String errorText = ToolsFrameworkUtilities.getMessage("details.summary.bean.not.populated", request, this.getClass()); //$NON-NLS-1$
				Utilities.addErrorMessage(request, errorText);
				forward = createActionForward("error"); //$NON-NLS-1$
				forward.setRefreshAction("view");
			}
		}

		// Runs on every path, so the JSP always receives a bean even after an error.
		forward.addActionOutput("propertySummaryBean", propertySummaryBean); //$NON-NLS-1$
		return forward;
	}

	@Jpf.Action()
	protected Forward updateOptions(PropertyDetailsForm propertyDetailsForm) 
	{
		PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
		if (propertyDefinitionFacade == null)
		{
			return createActionForward("invalidResourceType");
		}
		
		String repositoryName = propertyDefinitionFacade.getRepositoryName();

		String typeName = propertyDefinitionFacade.getTypeName();
		String propertyName = propertyDefinitionFacade.getPropertyName();

		HttpServletRequest request = getRequest();
		
		// The same elevated context is used for both the read and the save, so the type is loaded
		// and written back under the delegated-admin role.
		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		// The target is the view action rather than a page, so the details are reloaded from the
		// repository after the change, whether it succeeded or failed.
		AbstractBaseController.InternalForward forward = createActionForward("view"); //$NON-NLS-1$
		forward.setRefreshAction("view");
		PropertyDefinition pd = null;
		// These four flags start as FALSE in the form, so an unchecked box that posts nothing
		// still unboxes to false below.
		Boolean newIsPrimary = propertyDetailsForm.getIsPrimary();
		Boolean newIsRequired = propertyDetailsForm.getIsRequired();
		Boolean newIsReadOnly = propertyDetailsForm.getIsReadOnly();
		Boolean newIsSearchable = propertyDetailsForm.getIsSearchable();

		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		if ((repositoryName == null) || (typeName == null) || (propertyName == null))
		{
			String errorText = null;
			if (repositoryName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.repo.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (typeName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.type.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (propertyName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.property.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			Utilities.addErrorMessage(request, errorText);
		}
		else
		{
			try
			{
				ObjectClass oc = contentType.getType(context, repositoryName, typeName);
				pd = oc.getPropertyDefinition(propertyName);
				if (pd != null)
				{
					// The flag is set first. The loop below only clears one other definition, and
					// it stops at the first other primary it finds. Example: with a primary and b
					// not, making b primary sets b and then clears a.
					pd.isPrimary(newIsPrimary.booleanValue());
					if (newIsPrimary)
					{
						PropertyDefinition[] allPDs = oc.getPropertyDefinitions();
						for (PropertyDefinition testPD : allPDs)
						{
							// Matching is by name, so the definition being edited is skipped even
							// though it is now primary.
							if (!testPD.getName().equals(propertyName))
							{
								if (testPD.isPrimary())
								{
									testPD.isPrimary(false);
									break;
								}
							}
						}
					}
					// Mandatory, read-only and searchable are all written from the form every
					// time, so a field left out of the post resets to false.
					pd.isMandatory(newIsRequired.booleanValue());
					pd.isReadOnly(newIsReadOnly.booleanValue());
					pd.isSearchable(newIsSearchable);

					// Saving the whole ObjectClass writes the edited definition and any cleared
					// former primary in one call.
					contentType.save(context, oc);
					String successText = ToolsFrameworkUtilities.getMessage("details.prop.updated.success", request, this.getClass()); //$NON-NLS-1$
					Utilities.addSuccessMessage(request, successText);
					propertyDetailsForm.clear();
					// Both refreshes run only after a successful save, so the navigation tree
					// lists the updated type and its properties.
					ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
					ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName, typeName, contentType, request);
				}
				else
				{
					String errorText = ToolsFrameworkUtilities.getMessage("details.property.definition.not.found", request, this.getClass()); //$NON-NLS-1$
					Utilities.reportErrorAndLogStackTrace(errorText, null, request);
				}
			} catch (RepositoryException e)
			{
				setStatusMsgForRepositoryException(e);
			}
		}
		return forward;
	}
	
	@Jpf.Action()
	protected Forward updateDataType(PropertyDetailsForm propertyDetailsForm) 
	{
		PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
		if (propertyDefinitionFacade == null)
		{
			return createActionForward("invalidResourceType");
		}
		String repositoryName = propertyDefinitionFacade.getRepositoryName();
		String typeName = propertyDefinitionFacade.getTypeName();
		String propertyName = propertyDefinitionFacade.getPropertyName();

		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest();
		
		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		AbstractBaseController.InternalForward forward = createActionForward("view"); //$NON-NLS-1$
		forward.setRefreshAction("view");
		
		PropertyDefinition origPropDef = null;
		// The new type code comes from the outer request rather than the form bean. A missing or
		// non-numeric value makes parseInt throw NumberFormatException, which is not caught in
		// this method, and this happens before the name checks.
		String propTypeVal = outerRequest.getParameter("propType");
		int newDataType = Integer.parseInt(propTypeVal);
		
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		if ((repositoryName == null) || (typeName == null) || (propertyName == null))
		{
			String errorText = null;
			if (repositoryName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.repo.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (typeName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.type.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (propertyName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.property.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			Utilities.addErrorMessage(request, errorText);
		}
		else
		{
			try
			{
				ObjectClass oc = contentType.getType(context, repositoryName, typeName);
				origPropDef = oc.getPropertyDefinition(propertyName);
				if (origPropDef != null)
				{
					// 6: nested type property
					if (newDataType == PropertyDefinition.NESTED) {
						// The nestedParent parameter names the type that the nested property will
						// point to; its ID is passed to the new definition.
						String nestedTypeName = outerRequest.getParameter("nestedParent");
						ObjectClass nestedType = contentType.getType(context, repositoryName, nestedTypeName);
						ID nestedTypeId = nestedType.getId();
						ID repoId = new ID();
						repoId.setRepositoryName(repositoryName);
						boolean isMandatory = origPropDef.isMandatory();
						boolean isMultiValued = origPropDef.isMultiValued();
						String description = origPropDef.getDescription();
						// Switching to nested replaces the definition instead of changing it in
						// place. Only mandatory, multi-valued and description are copied from the
						// old one, and the choices are set to none.
						oc.removePropertyDefinition(propertyName);
						PropertyDefinition newPropDef = new PropertyDefinition(nestedTypeId, repoId, propertyName, 6,
								isMandatory, isMultiValued, description);
						newPropDef.setPropertyChoices(null);
						oc.addPropertyDefinition(newPropDef);
					} else if (origPropDef.getType() == PropertyDefinition.NESTED) {
						ID repoId = new ID();
						repoId.setRepositoryName(repositoryName);
						boolean isMandatory = origPropDef.isMandatory();
						boolean isMultiValued = origPropDef.isMultiValued();
						String description = origPropDef.getDescription();
						boolean isReadOnly = false;
						boolean isRestricted = false;
						boolean isPrimary = false;
						oc.removePropertyDefinition(propertyName);
						PropertyDefinition newPropDef = new PropertyDefinition(repoId, propertyName, null, newDataType, isReadOnly,
								isRestricted, isMandatory, isMultiValued, isPrimary, description);
						newPropDef.setPropertyChoices(null);
						oc.addPropertyDefinition(newPropDef);
					} else {
						// Between two non-nested types the definition is kept and only its type
						// code changes; the branch below then resets the choices for the new type.
						origPropDef.setType(newDataType);
						// 0: boolean property
						if (origPropDef.getType() != PropertyDefinition.BOOLEAN) {
							// Choices built for the old data type are dropped for every
							// non-boolean target.
							origPropDef.setPropertyChoices(null);
						} else {
							// a boolean property gets a single default choice without a value
							PropertyChoice[] choices = new PropertyChoice[1];
							choices[0] = new PropertyChoice(null, (Boolean) null);
							choices[0].isDefault(true);
							origPropDef.setPropertyChoices(choices);
						}
					}
					// Each of the three branches only changes oc in memory; nothing reaches the
					// repository until this save.
					contentType.save(context, oc);
					String successText = ToolsFrameworkUtilities.getMessage("details.prop.updated.success", request, this.getClass()); //$NON-NLS-1$
					Utilities.addSuccessMessage(request, successText);
					propertyDetailsForm.clear();
					ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
					ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName, typeName, contentType, request);
				}
				else
				{
					String errorText = ToolsFrameworkUtilities.getMessage("details.property.definition.not.found", request, this.getClass()); //$NON-NLS-1$
					Utilities.reportErrorAndLogStackTrace(errorText, null, request);
				}
			} catch (RepositoryException e)
			{
				setStatusMsgForRepositoryException(e);
			}
		}
		return forward;
	}

	@Jpf.Action()
	protected Forward updateAdvanced(PropertyDetailsForm propertyDetailsForm) 
	{
		PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
		if (propertyDefinitionFacade == null)
		{
			return createActionForward("invalidResourceType");
		}
		String repositoryName = propertyDefinitionFacade.getRepositoryName();
		String typeName = propertyDefinitionFacade.getTypeName();
		String propertyName = propertyDefinitionFacade.getPropertyName();

		HttpServletRequest request = getRequest();
		
		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		AbstractBaseController.InternalForward forward = createActionForward("view"); //$NON-NLS-1$
		forward.setRefreshAction("view");
		PropertyDefinition pd = null;
		// Read before the name checks but used only when the explicit box is true.
		String newRefVal = propertyDetailsForm.getNewReferenceVal();
		if ((repositoryName == null) || (typeName == null) || (propertyName == null))
		{
			String errorText = null;
			if (repositoryName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.repo.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (typeName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.type.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (propertyName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.property.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			Utilities.addErrorMessage(request, errorText);
		}
		else
		{
			try
			{
				ObjectClass oc = contentType.getType(context, repositoryName, typeName);
				pd = oc.getPropertyDefinition(propertyName);
				if (pd != null)
				{
					// Need to determine isExplicit check box yes or no.
					if(Boolean.TRUE.equals(propertyDetailsForm.getIsExplicit())) {
						// Only Boolean.TRUE keeps a reference, so an unchecked box and the form's
						// default null both clear it.
						pd.setReference(newRefVal);
					} else {
						pd.setReference(null);
					}

					contentType.save(context, oc);
					String successText = ToolsFrameworkUtilities.getMessage("details.prop.updated.success", request, this.getClass()); //$NON-NLS-1$
					Utilities.addSuccessMessage(request, successText);
					propertyDetailsForm.clear();
					ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
					ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName, typeName, contentType, request);
				}
				else
				{
					String errorText = ToolsFrameworkUtilities.getMessage("details.property.definition.not.found", request, this.getClass()); //$NON-NLS-1$
					Utilities.reportErrorAndLogStackTrace(errorText, null, request);
				}
			} catch (RepositoryException e)
			{
				setStatusMsgForRepositoryException(e);
			}
		}
		return forward;
	}
	
	@Jpf.Action()
	protected Forward updateProp(PropertyDetailsForm propertyDetailsForm) 
	{
		PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
		if (propertyDefinitionFacade == null)
		{
			return createActionForward("invalidResourceType");
		}
		
		String repositoryName = propertyDefinitionFacade.getRepositoryName();

		// Kept so the selection can be rebuilt under the new name after the rename is saved.
		TypeFacade typeFacade=propertyDefinitionFacade.getTypeFacade();
		String typeName = propertyDefinitionFacade.getTypeName();
		String propertyName = propertyDefinitionFacade.getPropertyName();

		HttpServletRequest request = getRequest();

		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		AbstractBaseController.InternalForward forward = createActionForward("view"); //$NON-NLS-1$
		forward.setRefreshAction("view");
		PropertyDefinition pd = null;
		String newName = propertyDetailsForm.getNewPropName();
		String newDesc = propertyDetailsForm.getNewPropDescription();
		
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		if ((repositoryName == null) || (typeName == null) || (propertyName == null))
		{
			String errorText = null;
			if (repositoryName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.repo.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (typeName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.type.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (propertyName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.property.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			Utilities.addErrorMessage(request, errorText);
		}
		else
		{
			try
			{
				ObjectClass oc = contentType.getType(context, repositoryName, typeName);
				pd = oc.getPropertyDefinition(propertyName);
				if (pd != null)
				{
					// The rename and the new description take effect only through the save that
					// follows.
					pd.setName(newName);
					pd.setDescription(newDesc);

					contentType.save(context, oc);
					
					// May return null; then the tree selection is left alone and only the selected
					// resource is updated.
					TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest(), false);
					if ( treeState != null )
					{
						// The selected node is keyed by property name, so both its ID and its
						// label move to the new name.
						treeState.setSelectedNodeId( newName );
						treeState.setSelectedNodeLabel( newName );
						// Update selected taxonomy
						String oldSelectedTax = treeState.getSelectedTaxonomy();
						// The taxonomy path is tab-separated. The new path is the parent path plus
						// a tab and the new name. If the parent of "R\tT\told" is "R\tT", the
						// result is "R\tT\tnew".
						String parentTax = Utilities.getParentTaxonomy(oldSelectedTax);
						String newTax = parentTax + '\t' + newName;
						treeState.setSelectedTaxonomy(newTax);
					}

					// The selected resource is re-pointed at the new name so that the view forward
					// resolves the renamed property; the old name no longer matches any definition
					// after the save.
					PropertyDefinitionID newPropertyDefinitionID = typeFacade.getPropertyDefinitionID(newName);
					setSelectedResourceID(newPropertyDefinitionID);

					propertyName = newName;
					
					String successText = ToolsFrameworkUtilities.getMessage("details.prop.updated.success", request, this.getClass()); //$NON-NLS-1$
					Utilities.addSuccessMessage(request, successText);
					propertyDetailsForm.clear();
					ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
					ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName, typeName, contentType, request);
				}
				else
				{
					String errorText = ToolsFrameworkUtilities.getMessage("details.property.definition.not.found", request, this.getClass()); //$NON-NLS-1$
					Utilities.reportErrorAndLogStackTrace(errorText, null, request);
				}
			} catch (RepositoryException e)
			{
				setStatusMsgForRepositoryException(e);
			}
		}
		return forward;
	}

	@Jpf.Action()
	protected Forward addProperty(PropertyDetailsForm propertyDetailsForm) 
	{
		PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
		if (propertyDefinitionFacade == null)
		{
			return createActionForward("invalidResourceType");
		}
		String repositoryName = propertyDefinitionFacade.getRepositoryName();
		String typeName = propertyDefinitionFacade.getTypeName();
		String propertyName = propertyDefinitionFacade.getPropertyName();
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest();

		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

		AbstractBaseController.InternalForward forward = createActionForward("view"); //$NON-NLS-1$
		forward.setRefreshAction("view");
		boolean success = false;
		
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		if ((repositoryName == null) || (typeName == null) || (propertyName == null))
		{
			String errorText = null;
			if (repositoryName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.repo.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (typeName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.type.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (propertyName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.property.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			Utilities.addErrorMessage(request, errorText);
		}
		else
		{
			// Despite the action name, this edits the choices, restricted and multi-valued
			// settings of the selected definition. The valueChoice and isDefaultValue parameters
			// are read as parallel arrays indexed together.
			Boolean isRestricted = propertyDetailsForm.getIsRestricted();
			Boolean isMultiValued = propertyDetailsForm.getIsMultiValued();
			String[] isDefaultValue = outerRequest.getParameterValues("isDefaultValue");
			String[] valueChoices = outerRequest.getParameterValues("valueChoice");

			try
			{
				ObjectClass oc = contentType.getType(context, repositoryName, typeName);
				PropertyDefinition pd = oc.getPropertyDefinition(propertyName);
				if (pd != null)
				{
					int propType = pd.getType();
					// 0: boolean property
					if(valueChoices != null || propType == PropertyDefinition.BOOLEAN) { 
						PropertyChoice[] choices;
						if (propType == PropertyDefinition.BOOLEAN) {
							// The value "-1" means no default, which gives a null Boolean. Any
							// other value goes through parseBoolean, so "TRUE" gives true and
							// "yes" gives false.
							String boolVal = outerRequest.getParameter("booleanPropVal");
							choices = new PropertyChoice[1];
							Boolean b = null;
							if (!boolVal.equals("-1")) {
								b = Boolean.parseBoolean(boolVal);
							}
							choices[0] = new PropertyChoice(null, b);
							choices[0].isDefault(true);
						} else {
							// One choice is made per posted value, and isDefaultValue[i] is read
							// for each one, so that array must be at least as long as
							// valueChoices.
							choices = new PropertyChoice[valueChoices.length];
							for (int i = 0; i < valueChoices.length; i++)
							{
								if (propType == PropertyDefinition.DATE)
								{
									// The pattern comes from the details.date.time.format key. A
									// bundle with an empty locale, such as the base bundle, falls
									// back to the JVM default locale.
									ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, PropertyDetailsController.class);
									String datePattern = resourceBundle.getString("details.date.time.format"); //$NON-NLS-1$
									Locale dateFormatLocale = resourceBundle.getLocale();
									if (dateFormatLocale == null || dateFormatLocale.toString().equals("")) {
										dateFormatLocale = Locale.getDefault();
									}
									SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern, dateFormatLocale);
									Date d = null;
									// Throws ParseException when the text does not match the
									// pattern; it is caught below and nothing is saved.
									// DateFormat.parse may also stop before the end of the string.
									d = dateFormatter.parse(valueChoices[i]);
									
									// Convert to Calendar
									Calendar cal = Calendar.getInstance();
									// Calendar.getInstance uses the default time zone, so the
									// stored choice carries the server's zone.
									cal.setTime(d);

									choices[i] = new PropertyChoice(null, cal);
								}
								else if (propType == PropertyDefinition.DOUBLE)
								{
									// Text such as "1,5" makes the Double constructor throw
									// NumberFormatException. The number-parse message is shown and
									// the save is skipped.
									choices[i] = new PropertyChoice(null, new Double(valueChoices[i]));
								}
								else if (propType == PropertyDefinition.LONG)
								{
									choices[i] = new PropertyChoice(null, new Long(valueChoices[i]));
								} 
								else if (propType == PropertyDefinition.STRING)
								{
									choices[i] = new PropertyChoice(null, valueChoices[i]);
								}
								else if (propType == PropertyDefinition.BINARY)
								{
									// The posted text is ignored; a binary choice holds an empty
									// BinaryValue, and real content is set through updateBinary.
									choices[i] = new PropertyChoice(null, new BinaryValue());
								}
								else if (propType == PropertyDefinition.BOOLEAN) 
								{
									Boolean b = null;
									if (!valueChoices[i].equals("-1")) {
										b = Boolean.parseBoolean(valueChoices[i]);
									}
									choices[i] = new PropertyChoice(null, b);
								}
								else if(propType == PropertyDefinition.LINK)
								{
									// Link and nested choices keep the posted text unchanged, the
									// same way string choices do.
									choices[i] = new PropertyChoice(null, valueChoices[i]);
								} 
								else if(propType == PropertyDefinition.NESTED)
								{
									choices[i] = new PropertyChoice(null, valueChoices[i]);
								}
								// Each choice's default flag comes from the matching
								// isDefaultValue entry; anything other than "true" in any case
								// gives false.
								choices[i].isDefault(Boolean.parseBoolean(isDefaultValue[i]));
							}
						}
						pd.setPropertyChoices(choices);
					} else {
						pd.setPropertyChoices(null);
					}
					// These two flags are applied whether choices were rebuilt or cleared.
					pd.isRestricted(isRestricted.booleanValue());
					pd.isMultiValued(isMultiValued.booleanValue());

					contentType.save(context, oc);
					// Set only after the save returns, so any parse or repository failure above
					// skips the success message added outside the try.
					success = true;
					propertyDetailsForm.clear();
					ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
					ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName, typeName, contentType, request);
				}
				else
				{
					String errorText = ToolsFrameworkUtilities.getMessage("details.property.definition.not.found", request, this.getClass()); //$NON-NLS-1$
					Utilities.reportErrorAndLogStackTrace(errorText, null, request);
				}
			} catch (RepositoryException e)
			{
				setStatusMsgForRepositoryException(e);
			} catch (NumberFormatException e)
			{
				String errorText = ToolsFrameworkUtilities.getMessage("details.number.parse.exception", request, this.getClass()); //$NON-NLS-1$
				Utilities.addErrorMessage(request, errorText);
			} catch (ParseException e)
			{
				String errorText = ToolsFrameworkUtilities.getMessage("details.date.parse.exception", request, this.getClass()); //$NON-NLS-1$
				Utilities.addErrorMessage(request, errorText);
			}

			if (success)
			{
				String successText = ToolsFrameworkUtilities.getMessage("details.prop.updated.success", request, this.getClass()); //$NON-NLS-1$
				Utilities.addSuccessMessage(request, successText);
			}
			
		}
		return forward;
	}
	
	@Jpf.Action()
	protected Forward updateBinary(UpdateBinaryForm binaryForm) 
	{
		PropertyDefinitionFacade propertyDefinitionFacade = getSelectedResource(PropertyDefinitionFacade.class);
		if (propertyDefinitionFacade == null)
		{
			return createActionForward("invalidResourceType");
		}
		String repositoryName = propertyDefinitionFacade.getRepositoryName();
		String typeName = propertyDefinitionFacade.getTypeName();
		String propertyName = propertyDefinitionFacade.getPropertyName();

		HttpServletRequest request = getRequest();

		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
		AbstractBaseController.InternalForward forward = createActionForward("view"); //$NON-NLS-1$
		forward.setRefreshAction("view");
		
		// Null when no file part was posted; the definition's choices are then cleared instead of
		// replaced.
		FormFile binaryFormBinaryFile = binaryForm.getBinaryFile();
		
		if ((repositoryName == null) || (typeName == null) || (propertyName == null))
		{
			String errorText = null;
			if (repositoryName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.repo.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (typeName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.type.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			if (propertyName == null)
			{
				errorText = ToolsFrameworkUtilities.getMessage("details.property.not.found", request, this.getClass()); //$NON-NLS-1$
			}
			Utilities.addErrorMessage(request, errorText);
		}
		else
		{
			try
			{
				ObjectClass oc = contentType.getType(context, repositoryName, typeName);
				PropertyDefinition pd = oc.getPropertyDefinition(propertyName);
				if (pd != null)
				{
					if (binaryFormBinaryFile != null)
					{
						String encoding = binaryForm.getEncoding();
						String mimeType = binaryForm.getMimeType();
						// Example: "text/plain" with "UTF-8" gives "text/plain;charset=UTF-8". A
						// null encoding is concatenated as the text "null".
						String mimeTypeWithEncoding = mimeType + ";charset=" + encoding;
						// getInputStream can throw IOException. The catch below logs it through
						// the admin tools logger and shows the upload error, and nothing is saved.
						BinaryValue binaryValue = new BinaryValue(mimeTypeWithEncoding, binaryFormBinaryFile.getFileName(), 
								binaryFormBinaryFile.getFileSize(), binaryFormBinaryFile.getInputStream());
						PropertyChoice[] choices = new PropertyChoice[1];
						choices[0] = new PropertyChoice(null, binaryValue);
						choices[0].isDefault(true);
						// The uploaded file becomes the only choice and is marked as the default.
						pd.setPropertyChoices(choices);
					}
					else
					{
						pd.setPropertyChoices(null);
					}
					contentType.save(context, oc);
					String successText = ToolsFrameworkUtilities.getMessage("details.prop.updated.success", request, this.getClass()); //$NON-NLS-1$
					Utilities.addSuccessMessage(request, successText);
					binaryForm.clear();
					ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
					ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName, typeName, contentType, request);
				}
				else
				{
					String errorText = ToolsFrameworkUtilities.getMessage("details.property.definition.not.found", request, this.getClass()); //$NON-NLS-1$
					Utilities.reportErrorAndLogStackTrace(errorText, null, request);
				}
			} catch (RepositoryException e)
			{
				setStatusMsgForRepositoryException(e);
			} catch (IOException e)
			{
				String errorText = ToolsFrameworkUtilities.getMessage("details.upload.exception", request, this.getClass()); //$NON-NLS-1$
				PortalAdminToolsLogger.binaryUploadError(e);
				Utilities.addErrorMessage(request, errorText);
			}
		}
		return forward;
	}
	
	/**
	 * Form bean for the binary upload. The two text fields pass through the inherited trim before
	 * they are stored, and the file is kept as given.
	 */
	public static class UpdateBinaryForm extends Form
	{
		private static final long serialVersionUID = 1L;
		
		protected String encoding;
		protected String mimeType;
		protected FormFile binaryFile;
		
		public String getEncoding()
		{
			return encoding;
		}
		
		public void setEncoding(String encoding)
		{
			this.encoding = trim(encoding);
		}
		
		public String getMimeType()
		{
			return mimeType;
		}
		
		public void setMimeType(String mimeType)
		{
			this.mimeType = trim(mimeType);
		}
		
		public FormFile getBinaryFile()
		{
			return binaryFile;
		}
		
		public void setBinaryFile(FormFile binaryFile)
		{
			this.binaryFile = binaryFile;
		}
	}

	
	/**
	 * Form bean shared by the update actions. The Boolean flags start as FALSE, and their setters
	 * pass a false fallback to the inherited booleanValue. isExplicit is stored as given, so it
	 * can stay null.
	 */
	public static class PropertyDetailsForm extends Form
	{
		private static final long serialVersionUID = 1L;
		
		private String newPropName;
		private String newPropDescription;
		private String newReferenceVal;
		
		// maintained as object to handle unknown or unspecified state
		private Boolean isExplicit = null;
		
		private Boolean isPrimary = Boolean.FALSE;
		private Boolean isRequired = Boolean.FALSE;
		private Boolean isReadOnly = Boolean.FALSE;
		private Boolean isSearchable = Boolean.FALSE;
		
		private Boolean isMultiValued = Boolean.FALSE;
		private Boolean isRestricted = Boolean.FALSE;
		/**
		 * Starts at -1, and the setter passes -1 as the fallback to intValue.
		 */
		private int propDataType = -1;
		
		public PropertyDetailsForm()
		{
		}
		
		
		public void setNewPropName( String newPropName )
		{
			this.newPropName = trim(newPropName);
		}
		
		
		public String getNewPropName()
		{
			return this.newPropName;
		}
		
		
		public void setNewPropDescription( String newPropDescription )
		{
			this.newPropDescription = trim(newPropDescription);
		}
		
		
		public String getNewPropDescription()
		{
			return this.newPropDescription;
		}

		
		public void setNewReferenceVal( String newRefVal )
		{
			this.newReferenceVal = trim(newRefVal);
		}
		
		
		public String getNewReferenceVal()
		{
			return this.newReferenceVal;
		}
		
		public Boolean getIsExplicit()
		{
			return this.isExplicit;
		}	
		
		public void setIsExplicit( Boolean val )
		{
			this.isExplicit = val;
		}
		
		//Primary
		public void setIsPrimary( Boolean val )
		{
			// The same false fallback is used by every flag setter below except setIsExplicit.
			this.isPrimary = booleanValue( val, Boolean.FALSE.booleanValue() );
		}
		
		public Boolean getIsPrimary()
		{
			return this.isPrimary;
		}
		
		//Required
		public void setIsRequired( Boolean val )
		{
			this.isRequired = booleanValue( val, Boolean.FALSE.booleanValue() );
		}
		
		public Boolean getIsRequired()
		{
			return this.isRequired;
		}	
		
		//ReadOnly
		public void setIsReadOnly( Boolean val )
		{
			this.isReadOnly = booleanValue( val, Boolean.FALSE.booleanValue() );
		}
		
		public Boolean getIsReadOnly()
		{	
			return this.isReadOnly;
		}
		
		//Searchable
		public void setIsSearchable( Boolean val )
		{
			this.isSearchable = booleanValue( val, Boolean.FALSE.booleanValue() );
		}
		
		public Boolean getIsSearchable()
		{
			return this.isSearchable;
		}
		
		//Data Type
		public void setPropDataType( Integer val )
		{
			this.propDataType = intValue( val, -1);
		}
		
		
		/**
		 * Autoboxes the int field, so this getter never returns null.
		 */
		public Integer getPropDataType()
		{
			return this.propDataType;
		}
		
		//Multi Valued
		public void setIsMultiValued( Boolean val )
		{
			this.isMultiValued = booleanValue( val, Boolean.FALSE.booleanValue() );
		}
		
		public Boolean getIsMultiValued()
		{
			return this.isMultiValued;
		}	
		
		//Restricted
		public void setIsRestricted( Boolean val )
		{
			this.isRestricted = booleanValue( val, Boolean.FALSE.booleanValue() );
		}
		
		public Boolean getIsRestricted()
		{
			return this.isRestricted;
		}
	}
}
