package content.type.type.properties;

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
import com.bea.jsptools.content.forms.AddPropertyForm;
import com.bea.jsptools.content.type.forms.TypePropertiesBean;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.pagination.EmptyPagedResult;

import content.BaseContent;
import content.form.TypedQueryForm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * TypePropertiesController views, searches, adds and deletes the
 * properties of a Type; searchProperties() uses a SortableFilterablePagedResult
 */
@ResourceBundlePath(bundlePath = "wlp.tools.content.type.type.properties.typeProperties")
@Jpf.Controller
public class TypePropertiesController extends BaseContent {

    private static final long serialVersionUID = 1L;

    public static final String CLEAR_ALL_SEARCH_ATTR = "clearAll";

    public static final String I18N_FILE =
	"wlp.tools.content.type.type.properties.typeProperties";

    /**
     * view - view the Properties page
     */
    @Jpf.Action(forwards = {
	@Jpf.Forward(
	    name = "success",
	    path = "typeProperties.jsp",
	    actionOutputs =
	    @Jpf.ActionOutput(name = "typePropertiesBean",
			      type = TypePropertiesBean.class)),
	@Jpf.Forward(
	    name = "error",
	    path = "typeProperties.jsp",
	    actionOutputs =
	    @Jpf.ActionOutput(name = "typePropertiesBean",
			      type = TypePropertiesBean.class))
    })
	protected Forward view()
    {
	TypeFacade typeFacade = getSelectedResource( TypeFacade.class );
	if ( typeFacade == null )
	{
	    return createActionForward( "invalidResourceType" );
	}
	String typeName = typeFacade.getTypeName();
	RepositoryInTypeModeFacade repositoryFacade =
	    typeFacade.getRepositoryInTypeModeFacade();
	String repositoryName = repositoryFacade.getRepositoryName();
	HttpServletRequest request = getRequest();
	String returnValue = "success";

	TypePropertiesBean typePropertiesBean = new TypePropertiesBean();

	TypedQueryForm searchForm = new TypedQueryForm();

	try {
	    ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);

	    if ( (repositoryName != null) && (typeName != null) ) {

		// This returns the paged result whose filter state is read below to refill the search
		// form.
		SortableFilterablePagedResult<PropertyDefinition> propertiesPagedResult = (SortableFilterablePagedResult<PropertyDefinition>) ContentTreeBuilder.setupTypePropertiesPagedResult(repositoryName,
															    typeName,
															    contentType,
															    request);

		// Set the last filter query at the top of the page, if any, and
		// set the query type selected.
		FilterMethod filterMethod = propertiesPagedResult.getFilterMethod();
		if ((filterMethod != null) &&
		    (! filterMethod.equals(FilterMethod.UNFILTERED)))
		{
		    searchForm.setQuery(propertiesPagedResult.getFilterString());

		    // These codes must match the queryType mapping in searchProperties: 0 contains, 1
		    // begins with, 2 ends with. That way the page shows the filter that is actually
		    // cached.
		    if (filterMethod.equals(FilterMethod.CONTAINS))
		    { searchForm.setQueryType(0); }
		    else if (filterMethod.equals(FilterMethod.BEGINS_WITH))
		    { searchForm.setQueryType(1); }
		    else if (filterMethod.equals(FilterMethod.ENDS_WITH))
		    { searchForm.setQueryType(2); }
		}

		// Only the type names, the map values, reach the bean. Their ids are dropped.
		Map<ID,String> viewableTypesMap = repositoryFacade.getViewableTypes();

		Collection<String> viewableTypes = viewableTypesMap.values();
		typePropertiesBean.populate(repositoryName,
					    typeName, contentType, viewableTypes, request);
	    }
	    else {
		String errorText = null;
		// When both names are null, the type message below overwrites this one, so only one error
		// is shown.
		if (repositoryName == null) {
		    errorText =
			ToolsFrameworkUtilities.getMessage("properties.repo.not.found", request, getClass());
		}
		if (typeName == null) {
		    errorText =
			ToolsFrameworkUtilities.getMessage("properties.type.not.found", request, getClass());
		}
		Utilities.addErrorMessage(request, errorText);

		returnValue = "error";
	    }
	}
	catch (RepositoryException e) {
	    returnValue = "error";
	    setStatusMsgForRepositoryException( e );
	}

	// The cast requires createActionForward to return an InternalForward.
	InternalForward forward = createActionForward(returnValue);

	forward.addOutputForm(searchForm);

	// The primary property is null whenever populate did not run, which covers every error path.
	// In that case no id is published.
	PropertyDefinition primary = typePropertiesBean.getPrimaryProperty();
	PropertyDefinitionID pid = null;
	if (primary != null)
	{ 
	    PropertyDefinitionIDBuilder builder = new PropertyDefinitionIDBuilder();
	    builder.setTypeID(typeFacade.getResourceID());
	    builder.setPropertyName(typePropertiesBean.getPrimaryProperty().getName());
	    pid = builder.createResourceID();
	    request.setAttribute("primaryPropertyDefinitionId",pid);
	}
	forward.addActionOutput( "typePropertiesBean", typePropertiesBean );

	forward.setRefreshAction("view");

	return forward;
    }

    // for the deleting of properties
    public static final String DELETE_PROPERTIES_ATTR_KEY = "deleteProperties";
    public static final String DELETE_PROPERTIES_FORM_TAG_ID =
	"deletePropertiesForm";


    /**
     * deleteProperties - delete the selected properties from the Type
     */
    @Jpf.Action(forwards = {
	@Jpf.Forward(name = "success",
		     path = "begin.do"
		     ),
	@Jpf.Forward(name = "error",
		     path = "begin.do"
		     ),
	@Jpf.Forward(name = "validationError",
		     path = "begin.do"
		     )
    })
	protected Forward deleteProperties()
    {
	TypeFacade typeFacade = getSelectedResource( TypeFacade.class );
	if ( typeFacade == null )
	{
	    return createActionForward( "invalidResourceType" );
	}
	String typeName = typeFacade.getTypeName();
	RepositoryInTypeModeFacade repositoryFacade =
	    typeFacade.getRepositoryInTypeModeFacade();
	String repositoryName = repositoryFacade.getRepositoryName();
	HttpServletRequest request = getRequest();

	// Type actions (delete property) run through the portal
	// portlet and alias framework.  If we use getRequest(), we'll
	// get a request that has been transformed into NetUI
	// parameters, meaning that the original parameters we
	// deposited on the request via the window invocation URL
	// might be obscured.  To pull out the original, pristine
	// request, we use getOuterRequest();
	HttpServletRequest outerRequest = getOuterRequest();

	// One delegated-admin context is shared by every getType and save call in this action.
	ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
	String returnValue =  "success";
	// get all of the properties to be deleted.
	String[] propsToDelete = outerRequest.getParameterValues(DELETE_PROPERTIES_ATTR_KEY);

	ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
	try {
	    // typeName is not checked here, unlike in view and searchProperties.
	    if ((propsToDelete != null) && (repositoryName != null))
	    {
		// Each property is removed in its own fetch-modify-save round trip, so every removal is
		// saved before the next begins. If a later one throws, the earlier removals stay saved and
		// the rest are skipped.
		for (String prop: propsToDelete)
		{
		    ObjectClass oc = 
			contentType.getType(context, repositoryName, typeName);
	    
		    oc.removePropertyDefinition(prop);
	   
		    //set the new object class
		    contentType.save(context, oc);
		}
		String successText =
		    ToolsFrameworkUtilities.getMessage("properties.property.removed.success", request, getClass());
		Utilities.addSuccessMessage(request, successText);
	    }
	    else {
	    // missing or incomplete information must cause an informative
	    // message to be reported to the content manager
		String statusMsg =
		    ToolsFrameworkUtilities.getMessage("properties.none.to.delete.message", request, getClass());
		ToolsFrameworkUtilities.addErrorMessage(outerRequest, statusMsg);
	    
		returnValue = "validationError";
	    }
	}
	catch (RepositoryException e) {
	    returnValue = "error";
	    setStatusMsgForRepositoryException( e );
	}

	// This refresh runs on every outcome, including validationError and a failed delete. A failure
	// here turns any result into "error".
	try {
	    // refresh the cached types
	    ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
	    // refresh the cached properties of the type
	    ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName,
								typeName, contentType, request);
	}
	catch (RepositoryException e) {
	  returnValue = "error";
	  setStatusMsgForRepositoryException( e );
	}

	InternalForward forward = createActionForward(returnValue);

	forward.setRefreshAction("view");

	return forward;
    }


    /**
     * searchProperties - searches for properties in the Type
     */
    @Jpf.Action(
	forwards = {
	    @Jpf.Forward(name = "success",
			 path = "begin.do"),
	    @Jpf.Forward(name = "error",
			 path = "begin.do")})
	protected Forward searchProperties(TypedQueryForm form)
    {
	TypeFacade typeFacade = getSelectedResource( TypeFacade.class );
	if ( typeFacade == null )
	{
	    return createActionForward( "invalidResourceType" );
	}
	String typeName = typeFacade.getTypeName();
	RepositoryInTypeModeFacade repositoryFacade =
	    typeFacade.getRepositoryInTypeModeFacade();
	String repositoryName = repositoryFacade.getRepositoryName();

	HttpServletRequest request = getRequest();

	String returnValue =  "success";

	// The clear-all parameter is read from the original request rather
	// than from the request transformed into NetUI parameters, so we
	// use getOuterRequest();
	HttpServletRequest outerRequest = getOuterRequest();

	// CONTAINS is kept when queryType is outside 0 to 2.
	FilterMethod filterMethod = FilterMethod.CONTAINS;

	String query = null;
	String filterProperty = null;
	Locale filterLocale = null;

	// Boolean.parseBoolean gives false for a missing parameter or any text other than "true" (case
	// ignored). Only an explicit true clears the filter.
	boolean clearSearch = Boolean.parseBoolean(outerRequest.getParameter(CLEAR_ALL_SEARCH_ATTR));
	// On clear, query, property and locale all stay null.
	if (clearSearch) {
	    filterMethod = FilterMethod.UNFILTERED;
	}
	else {

	    query = form.getQuery();

	    int queryType = form.getQueryType();

	    // This is the inverse of the mapping in view(). Any other queryType keeps the CONTAINS
	    // default.
	    if (queryType == 0) {
		filterMethod = FilterMethod.CONTAINS;
	    }
	    else if (queryType == 1) {
		filterMethod = FilterMethod.BEGINS_WITH;
	    }
	    else if (queryType == 2) {
		filterMethod = FilterMethod.ENDS_WITH;
	    }

	    // Filtering always matches on the property name, using the browser's locale.
	    filterProperty = "name";
	    filterLocale = request.getLocale();
	}

	// 1) if the repository in type mode can be accessed
	ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);
	if ( (repositoryName != null) && (typeName != null) )
	{

	    SortableFilterablePagedResult<PropertyDefinition> propertiesPagedResult = null;

	    // catch exceptions due to cache pull calls below
	    try
	    {
		// 2) create the paged result of the type's properties
		propertiesPagedResult = (SortableFilterablePagedResult<PropertyDefinition>) ContentTreeBuilder.createTypePropertiesPagedResult(repositoryName,
											   typeName,
											   contentType,
											   request);

		// A null result is still handed to the cache unchanged.
		if (propertiesPagedResult != null) 
		{
		    // 3) query the sortable paged result to include the query value that
		    // the user is searching
		    propertiesPagedResult.reFilter(filterMethod, query, filterProperty, filterLocale);
		}

		// 4) put the filtered result to the cache
		ContentTreeBuilder.setCachedTypePropertiesPagedResult(repositoryName,
								      typeName,
								      propertiesPagedResult,
								      request);
	    }
	    catch (RepositoryException e) {
		returnValue = "error";
		setStatusMsgForRepositoryException( e );
	    }
	}
	else {
	    String errorText = null;
	    // When both names are null, only the type-not-found message is reported.
	    if (repositoryName == null) {
		errorText =
		    ToolsFrameworkUtilities.getMessage("properties.repo.not.found", request, getClass());
	    }
	    if (typeName == null) {
		errorText =
		    ToolsFrameworkUtilities.getMessage("properties.type.not.found", request, getClass());
	    }
	    Utilities.addErrorMessage(request, errorText);

	    returnValue = "error";
	}

	InternalForward forward = createActionForward(returnValue);

	forward.setRefreshAction("view");

	return forward;
    }

    /**
     * addProperty - add a property to the Type
     */
    @Jpf.Action(forwards = {
	@Jpf.Forward(name = "success", 
		     path = "begin.do"),
	@Jpf.Forward(name = "error", 
		     path = "begin.do")})
	protected Forward addProperty(AddPropertyForm addPropertyForm)
    {
	TypeFacade typeFacade = getSelectedResource( TypeFacade.class );
	if ( typeFacade == null )
	{
	    return createActionForward( "invalidResourceType" );
	}
	String typeName = typeFacade.getTypeName();
	RepositoryInTypeModeFacade repositoryFacade = 
	    typeFacade.getRepositoryInTypeModeFacade();
	String repositoryName = repositoryFacade.getRepositoryName();
	HttpServletRequest request = getRequest();

	// Type actions (add property) run through the portal portlet
	// and alias framework.  If we use getRequest(), we'll get a
	// request that has been transformed into NetUI parameters,
	// meaning that the original parameters we deposited on the
	// request via the window invocation URL might be obscured.  To
	// pull out the original, pristine request, we use
	// getOuterRequest();
	HttpServletRequest outerRequest = getOuterRequest();

	// The same delegated-admin context serves every read and save of the type below.
	ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

	String returnValue =  "success";

	boolean success = false;

	if (repositoryName != null)
	{
	    String propTypeVal = outerRequest.getParameter( "propType" );
	    // This is parsed outside every try block. A missing or non-numeric propType throws
	    // NumberFormatException out of the action, and the handler below does not catch it.
	    int propType = Integer.parseInt(propTypeVal);

	    // id of the new property within the repository
	    ID id = new ID(repositoryName, null);
	    String propName = addPropertyForm.getNewPropertyName();
	    String propDesc = addPropertyForm.getNewPropertyDescription();
	    Boolean isExplicit = addPropertyForm.getIsExplicit();
	    String propReference = addPropertyForm.getExplicitColumnName();
	    Boolean isReadOnly = addPropertyForm.getIsReadOnly();
	    Boolean isRestricted = addPropertyForm.getIsRestricted();
	    Boolean isMandatory = addPropertyForm.getIsRequired();
	    Boolean isMultiValued = addPropertyForm.getIsMultiValued();
	    Boolean isPrimary = addPropertyForm.getIsPrimary();
	    Boolean isSearchable = addPropertyForm.getIsSearchable();

	    String[] isDefaultValue = outerRequest.getParameterValues("isDefaultValue");

	    String [] valueChoices = outerRequest.getParameterValues("valueChoice");

            // get the explicit property column name only if the 'isExplicit' is checked
	    String reference = null;
	    // isExplicit is unboxed here, so the form must supply it. When it is true, a non-null
	    // column name is also required. A blank name leaves reference null.
	    if (isExplicit && (!propReference.trim().equals("")))
	    {
		reference = propReference;
	    }

	    // make sure the flags 'isReadOnly' and 'isPrimary' have 'false' for
	    // property types 6 and 7, and 'isMultiValued' is 'false'
	    // for Boolean and binary type properties.
	    
	    if ((propType == PropertyDefinition.BOOLEAN) || (propType == PropertyDefinition.BINARY)) { // boolean or binary
		isMultiValued = false;
		isRestricted = false;
	    }
	    else if (propType == PropertyDefinition.LINK) {
		isReadOnly = false;
		isPrimary = false;
		isExplicit = false;
		isRestricted = false;
	    }

	    ContentTypeControl contentType = (ContentTypeControl) getControl(ContentTypeControl.class);

	    // The definition's parent id is the nested parent type's id, but the property is added to
	    // the current type. This constructor takes no reference, restricted, explicit or read-only
	    // flag.
	    if (propType == PropertyDefinition.NESTED) {
		try {
		    isReadOnly = false;
		    isPrimary = false;
		    String nestedParent = outerRequest.getParameter("nestedParent");
		    ObjectClass oc = 
			contentType.getType(context, repositoryName, nestedParent);
		    // the nested parent type's id is the parent id of the new property
		    ID parentId = oc.getId();

		    PropertyDefinition newProp = new PropertyDefinition (parentId, id, propName, propType, isMandatory, isMultiValued, propDesc);
		    newProp.isSearchable(isSearchable);

		    // The type is fetched again, and the property is added to the current type rather than
		    // the nested parent.
		    oc = 
			contentType.getType(context, repositoryName, typeName);
		    // add new property 
		    oc.addPropertyDefinition(newProp);
		    //set the new object class
		    contentType.save(context, oc);

		    success = true;
		}
		catch (RepositoryException e) {
		    returnValue = "error";
		    setStatusMsgForRepositoryException(e);
		}
	    }
	    else {
		// Boolean (0) always takes the choices branch, even when no valueChoice was sent. Every
		// other type gets a plain definition when no choices are given.
		if ((valueChoices == null) && (propType != PropertyDefinition.BOOLEAN))
		{
		    try {
			PropertyDefinition newProp = new PropertyDefinition(id, propName, reference, propType, isReadOnly, isRestricted, isMandatory, isMultiValued, isPrimary, propDesc);
			newProp.isSearchable(isSearchable);

			ObjectClass oc =
			    contentType.getType(context, repositoryName, typeName);
			// add new property
			oc.addPropertyDefinition(newProp);
			//set the new object class
			contentType.save(context, oc);

			success = true;
		    }
		    catch (RepositoryException e) {
			returnValue = "error";
			setStatusMsgForRepositoryException(e);
		    }
		}
		else {
		    try {
			PropertyChoice[] choices = null;

			if (propType == PropertyDefinition.BOOLEAN) { // boolean
			    String boolVal = outerRequest.getParameter("booleanPropVal");
			    choices = new PropertyChoice[1];
			    Boolean b = null;
			    // "-1" means no default boolean, so the single choice holds null. booleanPropVal
			    // must be present, or equals throws.
			    if (!boolVal.equals("-1"))
			    {
				b = Boolean.parseBoolean(boolVal);
			    }
			    choices[0] = new PropertyChoice(null, b);
			    choices[0].isDefault(true);
			}
			else {
			    // Every type other than boolean reaches this branch only with a non-null
			    // valueChoices. Each submitted text becomes one choice.
			    choices = new PropertyChoice[valueChoices.length];

			    for (int i = 0; i < valueChoices.length; i++ ) {
				// The parse pattern is the localized properties.date.time.format. A value that
				// does not match throws ParseException, which is reported below as a date error.
				if (propType == PropertyDefinition.DATE) // date
				{
				    // the date pattern comes from the localized resource bundle
				    ResourceBundle resourceBundle =
					ToolsFrameworkUtilities.getResourceBundle(request, TypePropertiesController.class);
				    String datePattern =
					resourceBundle.getString("properties.date.time.format");

				    Locale dateFormatLocale = resourceBundle.getLocale();
							 
				    // An empty locale string marks the root bundle, which names no real locale.
				    if (dateFormatLocale == null ||
					dateFormatLocale.toString().equals(""))
				    {
					// fall back to the default locale
					dateFormatLocale = Locale.getDefault();
				    }

				    SimpleDateFormat dateFormatter =
					new SimpleDateFormat(datePattern, dateFormatLocale);
				    Date d = dateFormatter.parse(valueChoices[i]);
				    Calendar cal = Calendar.getInstance();
				    cal.setTime(d);
				    choices[i] = new PropertyChoice(null,cal);
				}
				else if (propType == PropertyDefinition.DOUBLE) { // float
				    // new Double accepts "1.5" and "1e3". Text such as "abc" throws
				    // NumberFormatException, which is caught below.
				    choices[i] = new PropertyChoice(null, new Double(valueChoices[i]));
				}
				else if (propType == PropertyDefinition.LONG) { // integer
				    // Only whole numbers parse: "3" works, while "3.0" throws
				    // NumberFormatException.
				    choices[i] = new PropertyChoice(null, new Long(valueChoices[i]));
				}
				else if (propType == PropertyDefinition.STRING) { // string
				    choices[i] = new PropertyChoice(null, valueChoices[i]);
				}
				else if (propType == PropertyDefinition.BINARY) { // binary
				    // Binary choices ignore the submitted text. Each one is an empty BinaryValue.
				    choices[i] = new PropertyChoice(null, new BinaryValue());
				}
				// isDefaultValue is indexed in parallel with valueChoices. The request must send
				// at least as many isDefaultValue entries as valueChoice entries, and in the same
				// order.
				choices[i].isDefault(Boolean.parseBoolean(isDefaultValue[i]));
			    }
			}
			
			PropertyDefinition newProp = new PropertyDefinition(choices, id, propName, reference, propType, isReadOnly, isRestricted, isMandatory, isMultiValued, isPrimary, propDesc);
			newProp.isSearchable(isSearchable);

			ObjectClass oc = 
			    contentType.getType(context, repositoryName, typeName);
			// add new property 
			oc.addPropertyDefinition(newProp);
			//set the new object class
			contentType.save(context, oc);

			success = true;
		    } 
		    catch (RepositoryException e) {
			returnValue = "error";
			setStatusMsgForRepositoryException(e);
		    }
		    catch (NumberFormatException e) {
			String errorText =
			    ToolsFrameworkUtilities.getMessage("properties.number.parse.exception", request, getClass());
			Utilities.addErrorMessage(request, errorText);

			returnValue = "error";
		    }
		    catch (ParseException e) {
			String errorText =
			    ToolsFrameworkUtilities.getMessage("properties.date.parse.exception", request, getClass());
			Utilities.addErrorMessage(request, errorText);

			returnValue = "error";
		    }
		}
	    }
	    // Unlike deleteProperties, the caches are refreshed only when the property was saved.
	    if (success) {
		String successText =
		    ToolsFrameworkUtilities.getMessage("properties.property.added.success", request, getClass());
		Utilities.addSuccessMessage(request, successText);

		// clear the page flow form
		addPropertyForm.clear();


		try {
		    // refresh the cached types
		    ContentTreeBuilder.refreshTypesPagedResult(repositoryName, contentType, request);
		    // refresh the cached properties of the type
		    ContentTreeBuilder.refreshTypePropertiesPagedResult(repositoryName,
									typeName, contentType, request);
		}
		catch (RepositoryException e) {
		    returnValue = "error";
		    setStatusMsgForRepositoryException(e);
		}
	    }
	}
	else {
	    String errorText = ToolsFrameworkUtilities.getMessage("properties.repo.not.found", request, getClass());
	    Utilities.addErrorMessage(request, errorText);

	    returnValue = "error";
	}

	// The dialog toggle is passed back whether or not the add succeeded.
	String addAnother = outerRequest.getParameter("addAnother");
	if (addAnother != null && (!addAnother.trim().equals("")))
	{
	    outerRequest.setAttribute("toggleDialog", addAnother);
	}

	InternalForward forward = createActionForward(returnValue);

	forward.setRefreshAction("view");

	return forward;
    }

    /**
     * Function: return the cached paged result with properties metadata,
     *           wrapped with property definition URNs
     */ 
    public static PagedResult<PropertyDefinition> getPagedResult(HttpServletRequest request,
                                                      HttpServletResponse response) {

        TypeFacade typeFacade = 
            getSelectedResource(TypeFacade.class);

        if ( typeFacade == null )
        {
            // With no selected type, an empty result is returned rather than null.
            return new EmptyPagedResult();
        }

        ResourceUrnBuilder builder =
            ContentUrnBuilderFactory.getPropertyDefinitionBuilder(typeFacade.getResourceID());

        String typeName = typeFacade.getTypeName();

        RepositoryInTypeModeFacade repositoryFacade =
            typeFacade.getRepositoryInTypeModeFacade();
        String repositoryName = repositoryFacade.getRepositoryName();

        // This is whatever searchProperties or a refresh last stored for this repository and type.
        SortableFilterablePagedResult pr =
            (SortableFilterablePagedResult) ContentTreeBuilder.getCachedTypePropertiesPagedResult(repositoryName,
                                                                  typeName,
                                                                  request);
        // The wrapper adds a property definition URN for the selected type to each entry.
        UrnSortableFilterablePagedResultWrapper wrapper =
            new UrnSortableFilterablePagedResultWrapper(pr, builder);

        return wrapper;
    }
}
