/*
 * Gathers the data for a content type summary view. populate reads one ObjectClass from the
 * TypeFacade and copies its name, description, flags, parent link, primary property, dates and a
 * capped list of top-level property definitions into fields that the getters expose. Workflow
 * fields are filled only when the repository facade reports a managed repository. Two portlet URLs
 * to the type properties page are stored as strings, one with a parameter that toggles the
 * add-property dialog. The property table and its count message both use
 * MAX_PROPERTIES_IN_SUMMARY_LIST, so they agree on how many rows are shown.
 */
package com.bea.jsptools.content.type.forms;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.helpers.WorkflowHelper;
import com.bea.jsptools.content.type.helpers.TypeHelper;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnSortableFilterablePagedResultWrapper;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.PropertyDefinitionIDBuilder;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portlet.PageURL;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The bundlePath given here is the same string as I18N_FILE below.
 */
@ResourceBundlePath( bundlePath = "com.bea.jsptools.content.type.typeSummary" )
public class TypeSummaryBean
    implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Caps the rows kept by determineTopLevelPropertyDefinitions and is the shown count reported
     * in the truncated case of determinePropertiesListMsg. It is also passed to the
     * ListPagedResult built in populate.
     */
    public static final int MAX_PROPERTIES_IN_SUMMARY_LIST = 5;
    /**
     * Sent as the value of the toggleDialog parameter on browseTypePropsAddDialogURL.
     */
    public static final String ADD_PROPERTY_DIALOG_ID = "addPropertyDialog";
    public static final String I18N_FILE = "com.bea.jsptools.content.type.typeSummary";

    // TYPE PROPERTIES 
    protected String typeName;
    /**
     * populate never writes this field; only its setter does.
     */
    protected String newTypeName;
    protected String typeDescription;
    protected String inheritsFrom;
    protected String inheritsFromOnClick;
    /**
     * These boxed values stay null until populate or a setter writes them; populate sets
     * isAbstract and searchable as soon as the type is loaded.
     */
    protected Boolean isAbstract;
    protected String primaryPropName;
    protected String primaryPropTypeName;

    // PROPERTY DEFINITIONS
    protected Boolean propertiesListIsTruncated;
    protected String propertiesListMsg;

    // SEARCHABLE
    protected Boolean searchable;

    // WORKFLOW
    protected Boolean isManagedRepo;
    protected Date dateCreated;
    protected Date dateModified;
    protected String explicitWorkflowName;
    /**
     * HTML text from WorkflowHelper, filled only for managed repositories.
     */
    protected String inheritedWorkflowDescriptionHTML;
    /**
     * Starts as an immutable empty map, so the getter returns an empty map rather than null when
     * populate skips the workflow block for an unmanaged repository.
     */
    protected Map<ID, String> availableWorkflows = Collections.emptyMap();

    // PORTLET LINKS
    protected String browseTypePropsPageURL;
    protected String browseTypePropsAddDialogURL;

    // PROPERTY DEFINTIONS
    PropertyDefinitionID primaryPropDefId;
    /**
     * Holds the capped list of top-level property definitions together with a URN builder keyed to
     * this type's resource ID.
     */
    protected UrnSortableFilterablePagedResultWrapper propertyDefinitionsWrapper;

    /**
     * Fills the display fields in one pass, mostly from typeFacade. typeControl and
     * workflowControl are used only to compute the inherited workflow HTML. Fields on branches
     * that are skipped (workflow, primary property, dates) keep whatever they held before, so a
     * bean that is populated twice can still show values from the earlier type.
     */
    public void populate( TypeFacade typeFacade, ContentTypeControl typeControl,
        ContentWorkflowControl workflowControl, ContentRepositoryControl repoControl, HttpServletRequest request,
        HttpServletResponse response ) throws RepositoryException
    {
        // Context carrying the delegated admin role, used for the workflow lookups below
        ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext( new ContentContext() );

        // Only Managed Repository has Workflow, so establish whether current repo is Managed or Unmanaged
        RepositoryInTypeModeFacade repositoryFacade = typeFacade.getRepositoryInTypeModeFacade();
        // The local typeName shadows the field of the same name; setTypeName copies it across.
        String typeName = typeFacade.getTypeName();
        ObjectClass oc = typeFacade.getType();

        // The assert runs only when assertions are enabled. Without them, a null ObjectClass shows
        // up as a NullPointerException at the getDescription call.
        assert oc != null : "ObjectClass is null for typeName: " + typeName;

        setTypeName( typeName );
        setTypeDescription( oc.getDescription() );

        setSearchable( oc.isSearchable() );
        setAbstract( oc.isAbstract() );

        // The link text and onClick are copied out one by one, so this bean keeps no reference to
        // the returned helper bean.
        InheritsFromLinkBean inheritsFromLinkBean = TypeHelper.getInheritsFromLink( oc, request );
        setInheritsFrom( inheritsFromLinkBean.getLinkText() );
        setInheritsFromOnClick( inheritsFromLinkBean.getLinkOnClick() );

        boolean isManagedRepo = repositoryFacade.isManaged();
        setIsManagedRepo( isManagedRepo );

        if ( isManagedRepo )
        {
            // Determine the name of the ObjectClass' Workflow - explicitWorkflowName - only if it is set
            ID explicitWorkflowId = oc.getWorkflowId();
            // getWorkflow is called only when three checks pass: the ID is non-null, its uid is
            // non-null, and the uid is not the string "0". Otherwise explicitWorkflowName keeps
            // its previous value.
            if ( explicitWorkflowId != null && explicitWorkflowId.getUid() != null
                && !explicitWorkflowId.getUid().equals( "0" ) )
            {
                Workflow explicitWorkflow = oc.getWorkflow();
                setExplicitWorkflowName( explicitWorkflow.getName() );
            }

            // The inherited workflow description is fetched with the delegated admin context
            String inheritedWorkflowDescriptionHTML = WorkflowHelper.getInheritedWorkflowHTMLForType( oc.getId(),
                typeControl, workflowControl, daContext );
            setInheritedWorkflowDescriptionHTML( inheritedWorkflowDescriptionHTML );

            // Replaces the empty default map, but only for managed repositories.
            setAvailableWorkflows( repositoryFacade.getAvailableWorkflows() );
        }

        PropertyDefinition primaryPropertyDef = oc.getPrimaryPropertyDefinition();
        if ( primaryPropertyDef != null )
        {
            setPrimaryPropName( primaryPropertyDef.getName() );
            // determinePropertyTypeName turns the int type code into a localized label; codes it
            // does not list get the undefined label.
            setPrimaryPropTypeName( determinePropertyTypeName( primaryPropertyDef.getType(), request ) );

            // Create the PropertyDefinitionID for the primary property
            PropertyDefinitionIDBuilder idBuilder = new PropertyDefinitionIDBuilder();
            // Reads the field that setPrimaryPropName wrote just above, so that call must stay
            // before this line or the ID would carry a stale or null name.
            idBuilder.setPropertyName( primaryPropName );
            // Ties the property name to this type's resource ID, so the same property name on
            // another type gives a different ID.
            idBuilder.setTypeID( typeFacade.getResourceID() );
            PropertyDefinitionID primaryPropDefId = idBuilder.createResourceID();

            setPrimaryPropDefId( primaryPropDefId );
        }

        // Each date is converted only when its Calendar is non-null; a null Calendar leaves the
        // matching Date field unchanged.
        Calendar dateCreatedCalendar = oc.getCreationDate();
        if ( dateCreatedCalendar != null )
        {
            setDateCreated( dateCreatedCalendar.getTime() );
        }
        Calendar dateModifiedCalendar = oc.getModifiedDate();
        if ( dateModifiedCalendar != null )
        {
            setDateModified( dateModifiedCalendar.getTime() );
        }

        String browseTypePropsPageLabel = "browseTypesPropertiesPage";
        PageURL browseTypePropsPageURL = PageURL.createPageURL( request, response, browseTypePropsPageLabel );
        setBrowseTypePropsPageURL( browseTypePropsPageURL.toString() );

        // A second PageURL is built for the same page label so that only this one carries
        // toggleDialog=addPropertyDialog. The plain URL stored above goes without the parameter.
        PageURL browseTypePropsAddDialogURL = PageURL.createPageURL( request, response, browseTypePropsPageLabel );
        browseTypePropsAddDialogURL.addParameter( "toggleDialog", ADD_PROPERTY_DIALOG_ID );
        setBrowseTypePropsAddDialogURL( browseTypePropsAddDialogURL.toString() );

        //
        // PROPERTIES
        //
        // only have a sortable table of the top-level PropertyDefinitions of this ObjectClass
        ResourceUrnBuilder urnBuilder = ContentUrnBuilderFactory.getPropertyDefinitionBuilder( typeFacade
            .getResourceID() );
        // propsList already holds at most MAX_PROPERTIES_IN_SUMMARY_LIST entries before it reaches
        // the paged result.
        List<PropertyDefinition> propsList = determineTopLevelPropertyDefinitions( oc );
        ListPagedResult<PropertyDefinition> propsPagedResult = new ListPagedResult<PropertyDefinition>(
            PropertyDefinition.class, propsList, MAX_PROPERTIES_IN_SUMMARY_LIST );
        UrnSortableFilterablePagedResultWrapper wrapper = new UrnSortableFilterablePagedResultWrapper(
            propsPagedResult, urnBuilder );
        setPropertyDefinitionsWrapper( wrapper );
        // Runs after the table is built. It fetches the property definitions again to compare the
        // total top-level count with the displayed count, and it also sets
        // propertiesListIsTruncated.
        setPropertiesListMsg( determinePropertiesListMsg( oc, request ) );
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName( String typeName )
    {
        this.typeName = typeName;
    }

    public String getNewTypeName()
    {
        return newTypeName;
    }

    public void setNewTypeName( String newTypeName )
    {
        this.newTypeName = newTypeName;
    }

    public String getTypeDescription()
    {
        return typeDescription;
    }

    public void setTypeDescription( String typeDescription )
    {
        this.typeDescription = typeDescription;
    }

    public String getInheritsFrom()
    {
        return inheritsFrom;
    }

    public void setInheritsFrom( String inheritsFrom )
    {
        this.inheritsFrom = inheritsFrom;
    }

    public String getInheritsFromOnClick()
    {
        return inheritsFromOnClick;
    }

    public void setInheritsFromOnClick( String inheritsFromOnClick )
    {
        this.inheritsFromOnClick = inheritsFromOnClick;
    }

    public Boolean getAbstract()
    {
        return isAbstract;
    }

    public void setAbstract( Boolean anAbstract )
    {
        isAbstract = anAbstract;
    }

    public String getPrimaryPropName()
    {
        return primaryPropName;
    }

    public void setPrimaryPropName( String primaryPropName )
    {
        this.primaryPropName = primaryPropName;
    }

    public String getPrimaryPropTypeName()
    {
        return primaryPropTypeName;
    }

    public void setPrimaryPropTypeName( String primaryPropTypeName )
    {
        this.primaryPropTypeName = primaryPropTypeName;
    }

    public Boolean getSearchable()
    {
        return searchable;
    }

    public void setSearchable( Boolean searchable )
    {
        this.searchable = searchable;
    }

    public Boolean getIsManagedRepo()
    {
        return isManagedRepo;
    }

    public void setIsManagedRepo( Boolean isManagedRepo )
    {
        this.isManagedRepo = isManagedRepo;
    }

    public UrnSortableFilterablePagedResultWrapper getPropertyDefinitionsWrapper()
    {
        return propertyDefinitionsWrapper;
    }

    public void setPropertyDefinitionsWrapper( UrnSortableFilterablePagedResultWrapper propertyDefinitionsWrapper )
    {
        this.propertyDefinitionsWrapper = propertyDefinitionsWrapper;
    }

    public Boolean getPropertiesListIsTruncated()
    {
        return propertiesListIsTruncated;
    }

    public void setPropertiesListIsTruncated( Boolean propertiesListIsTruncated )
    {
        this.propertiesListIsTruncated = propertiesListIsTruncated;
    }

    public String getPropertiesListMsg()
    {
        return propertiesListMsg;
    }

    public void setPropertiesListMsg( String propertiesListMsg )
    {
        this.propertiesListMsg = propertiesListMsg;
    }

    public String getExplicitWorkflowName()
    {
        return explicitWorkflowName;
    }

    public void setExplicitWorkflowName( String explicitWorkflowName )
    {
        this.explicitWorkflowName = explicitWorkflowName;
    }

    public String getInheritedWorkflowDescriptionHTML()
    {
        return inheritedWorkflowDescriptionHTML;
    }

    public void setInheritedWorkflowDescriptionHTML( String inheritedWorkflowDescriptionHTML )
    {
        this.inheritedWorkflowDescriptionHTML = inheritedWorkflowDescriptionHTML;
    }

    /**
     * Filters the type's property definitions through NestedHelper.removeNestedPropertyDefinitions
     * and keeps the first entries, in the collection's iteration order, up to
     * MAX_PROPERTIES_IN_SUMMARY_LIST. A null or empty filtered result gives a new empty list, so
     * callers never get null.
     */
    private List<PropertyDefinition> determineTopLevelPropertyDefinitions( ObjectClass oc )
        throws RepositoryException
    {
        List<PropertyDefinition> propList = new ArrayList<PropertyDefinition>();
        PropertyDefinition[] props = oc.getPropertyDefinitions();
        Collection<PropertyDefinition> topLevelProps = NestedHelper.removeNestedPropertyDefinitions( props );

        if ( topLevelProps == null || topLevelProps.size() <= 0 )
        {
            return propList;
        }

        int propCounter = 0;
        for ( PropertyDefinition prop : topLevelProps )
        {
            // The counter is pre-incremented after each add, so the loop stops right after the
            // fifth entry. With 7 top-level properties, entries 1 to 5 are kept and the counter
            // reaches 5 on the fifth add, which triggers the break.
            propList.add( prop );
            // If we reach the MAX_PROPERTIES_IN_SUMMARY_LIST, then return the property list for
            // the PropertyDefinitions Table to display.  Note: Msg to indicate list is truncated
            // will be issued appropriately in determinePropertiesListMsg.
            if ( ++propCounter >= MAX_PROPERTIES_IN_SUMMARY_LIST )
            {
                break;
            }
        }
        return propList;
    }

    /**
     * Formats the "properties.list.template" resource with two arguments, the number of rows shown
     * and the total number of top-level properties, and records whether the table was cut short.
     */
    private String determinePropertiesListMsg( ObjectClass oc, HttpServletRequest request )
        throws RepositoryException
    {
        PropertyDefinition[] props = oc.getPropertyDefinitions();
        Collection<PropertyDefinition> topLevelProps = NestedHelper.removeNestedPropertyDefinitions( props );
        int numberOfTopLevelProperties = topLevelProps.size();
        // Calls the list builder again instead of reusing the table's list, so the definitions are
        // fetched and filtered twice for each populate.
        List<PropertyDefinition> displayedTopLevelProperties = determineTopLevelPropertyDefinitions( oc );
        int numberOfDisplayedOtherTopLevelProps = 0;
        if ( displayedTopLevelProperties != null && displayedTopLevelProperties.size() > 0 )
        {
            numberOfDisplayedOtherTopLevelProps = displayedTopLevelProperties.size();
        }
        String msgTemplate = ToolsFrameworkUtilities.getMessage( "properties.list.template", request, getClass() );

        String msg;
        if ( numberOfTopLevelProperties > 0 )
        {
            // With 8 top-level properties, 5 are displayed and 5 < 8, so the template gets (5, 8)
            // and the flag becomes TRUE. With 3 properties, all 3 are displayed, so it gets (3, 3)
            // and the flag becomes FALSE.
            if ( numberOfDisplayedOtherTopLevelProps < numberOfTopLevelProperties )
            {
                // The displayed count falls below the total only when the cap was hit, so passing
                // the constant gives the same number as the displayed count.
                msg = MessageFormat.format( msgTemplate, MAX_PROPERTIES_IN_SUMMARY_LIST, numberOfTopLevelProperties );
                setPropertiesListIsTruncated( Boolean.TRUE );
            }
            else
            {
                msg = MessageFormat.format( msgTemplate, numberOfDisplayedOtherTopLevelProps,
                    numberOfTopLevelProperties );
                setPropertiesListIsTruncated( Boolean.FALSE );
            }
        }
        else
        {
            // With no top-level properties the template gets (0, 0) and propertiesListIsTruncated
            // is left untouched.
            msg = MessageFormat.format( msgTemplate, 0, 0 );
        }

        return msg;
    }

    /**
     * Starts from the localized undefined label and replaces it only for the eight
     * PropertyDefinition codes listed. Any other code returns the undefined label.
     */
    private String determinePropertyTypeName( int type, HttpServletRequest request )
    {
        String typeName = ToolsFrameworkUtilities.getMessage( "type.name.undefined", request, getClass() );
        // PropertyDefinition type codes
        switch ( type )
        {
            case PropertyDefinition.BOOLEAN:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.boolean", request, getClass() );
                break;
            case PropertyDefinition.LONG:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.long", request, getClass() );
                break;
            case PropertyDefinition.DOUBLE:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.double", request, getClass() );
                break;
            case PropertyDefinition.STRING:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.string", request, getClass() );
                break;
            // The DATE code maps to the "type.name.calendar" message key.
            case PropertyDefinition.DATE:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.calendar", request, getClass() );
                break;
            case PropertyDefinition.BINARY:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.binary", request, getClass() );
                break;
            case PropertyDefinition.NESTED:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.nested", request, getClass() );
                break;
            case PropertyDefinition.LINK:
                typeName = ToolsFrameworkUtilities.getMessage( "type.name.link", request, getClass() );
                break;
        }

        return typeName;
    }

    public final Date getDateCreated()
    {
        return dateCreated;
    }

    public void setDateCreated( Date value )
    {
        this.dateCreated = value;
    }

    public final Date getDateModified()
    {
        return dateModified;
    }

    public void setDateModified( Date value )
    {
        this.dateModified = value;
    }

    public Map<ID, String> getAvailableWorkflows()
    {
        return availableWorkflows;
    }

    /**
     * Stores the map as given. Passing null makes the getter return null despite the empty
     * default.
     */
    public void setAvailableWorkflows( Map<ID, String> availableWorkflows )
    {
        this.availableWorkflows = availableWorkflows;
    }

    public String getBrowseTypePropsAddDialogURL()
    {
        return browseTypePropsAddDialogURL;
    }

    public void setBrowseTypePropsAddDialogURL( String value )
    {
        this.browseTypePropsAddDialogURL = value;
    }

    public String getBrowseTypePropsPageURL()
    {
        return browseTypePropsPageURL;
    }

    public void setBrowseTypePropsPageURL( String value )
    {
        this.browseTypePropsPageURL = value;
    }

    public PropertyDefinitionID getPrimaryPropDefId()
    {
        return primaryPropDefId;
    }

    public void setPrimaryPropDefId( PropertyDefinitionID primaryPropDefId )
    {
        this.primaryPropDefId = primaryPropDefId;
    }
}
