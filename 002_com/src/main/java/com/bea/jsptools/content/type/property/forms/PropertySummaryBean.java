/*
 * Backs a property summary page as a Serializable bean. populate loads a type by repository and
 * name under a delegated-admin context, finds the named property definition and fills the fields
 * the page reads. For an inherited property (definition type 2) it walks up the parent chain to
 * the type it comes from and records that type's path and a deep-search link. A binary property
 * gets the lists of encodings and MIME types, and a nested property gets the nested type's name.
 * Authorization failures become false flags rather than errors. A missing type or property is
 * reported on the request and makes populate return false. getPropParentTypeOnClick turns the
 * stored link into onclick text only when the page asks for it.
 */
package com.bea.jsptools.content.type.property.forms;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.type.property.helpers.PropertyHelper;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.DeepSearchResourceLink;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeIDBuilder;
import com.bea.portal.tools.servlet.http.HttpContext;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath="com.bea.jsptools.content.type.property.forms.PropertySummaryBean")
public class PropertySummaryBean
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String                          typeName;
  private String                          nestedTypeName;
  
  /**
   * Both flags default to false and are set only inside populate's lookups, so a flag read before
   * or without the matching lookup reads false.
   */
  private boolean                         nestedTypeAuthorized;
  private boolean                         inheritedTypeAuthorized;
  
  private PropertyDefinition              propertyDefinition;
  private String                          propParentTypePath;
  /**
   * The link object is kept rather than a URL string, and getPropParentTypeOnClick regenerates the
   * URL from it on each call.
   */
  private DeepSearchResourceLink          propParentTypeOnClick;
  
  private Collection<String>              viewableTypes;
  private Collection<String>              availableEncodings;
  private Collection<String>              availableMimeTypes;

  /**
   * Set the properties of this Bean. Returns true if all is a success. If false, an error
   * has been reported on the request.
   * 
   * @throws RepositoryException
   */
  public boolean populate(
                           String                    repositoryName, 
                           String                    typeName,
                           String                    propertyName,
                           Collection<String>        viewableTypesList,
                           ContentTypeControl        typeControl,
                           HttpServletRequest        request
                         )
    throws RepositoryException
  {
    // The result stays true when any of the three names is null: nothing is looked up, and only
    // the viewable types and type name get set.
    boolean wasSuccessful = true;
    
    // creates a ContentContext with the delegated admin role set,
    // used for the typeControl.getType( context, ... ) lookups below
    
    ContentContext daContext = new ContentContext();
    daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext( daContext );
    
    String                      propParentTypePath = null;
    PropertyDefinition          pd = null;
    
    // These two are set before any check, so they hold the caller's values even when populate
    // fails.
    setViewableTypes(           viewableTypesList );
    setTypeName(                typeName );
    
    if ( repositoryName != null &&  typeName != null && propertyName != null ) 
    {
      // The control is supplied by the caller, and this method neither creates nor destroys it.
      ObjectClass oc = typeControl.getType(  
                                            daContext, 
                                            repositoryName,
                                            typeName
                                          );

      // A missing type is reported through Utilities with no exception, and populate returns
      // false, leaving every other field at its prior value.
      if ( oc == null ) 
      {
        String errorText = ToolsFrameworkUtilities.getMessage(
                                                              "details.object.class.not.found",
                                                               request,
                                                               PropertySummaryBean.class);             
        Utilities.reportErrorAndLogStackTrace( 
                                               errorText, 
                                               null, request);
        wasSuccessful = false;
      }
      else 
      {
        // A null definition goes to the "property definition not found" branch at the end.
        pd = oc.getPropertyDefinition( 
                                       propertyName
                                     );
  
        if ( pd != null ) 
        {
          setPropertyDefinition(                  pd );
          
          // display link to type (with query) if this property is inherited
          // from another type (definition type 2)
          
          if ( pd.getPropertyDefinitionType() == 2 ) 
          {   
            // Example: property p is defined in type A, and C extends B extends A. Starting from C
            // with p as type 2, the loop loads B, where p is still type 2, then A, where it is
            // not, so inheritedFrom ends as A.
            ObjectClass                 inheritedFrom = oc;
            PropertyDefinition          current =       pd;
      
            // The "unauthorized" placeholder is set before the walk so that an
            // AuthorizationException partway up the chain leaves it as the displayed path.
            try 
            {
              // Set the default path label.  And then walk up the inheritance tree
              // to find the type the property is inherited from, as long as the
              // current property def is inherited.
              
              setPropParentTypePath("unauthorized");
              // The walk also stops if a parent has no definition for the name at all. In that
              // case inheritedFrom is the first ancestor lacking it.
              while ( current != null &&
                      current.getPropertyDefinitionType() == 2 ) 
              {
                inheritedFrom = typeControl.getType( 
                                                     daContext,
                                                     inheritedFrom.getParentObjectClassId()
                                                   );
                current = inheritedFrom.getPropertyDefinition( propertyName );
              }
      
              // The real path and the link replace the placeholder only when the type reached
              // differs by id from the starting type.
              if ( !inheritedFrom.getId().equals( oc.getId() ) ) 
              {
                propParentTypePath = inheritedFrom.getPath();
                
                setPropParentTypePath(    propParentTypePath );
        
                /**
                 * Create a link to the summary page for this
                 * Type object
                 */
                RepositoryInTypeModeIDBuilder idBuilder = new RepositoryInTypeModeIDBuilder();
                // This builds the same kind of link as
                // TypeHelper.getSubmitDeepSearchUrlForTypePath, but keeps the link object instead
                // of rendering it now, since the bean is serialized and rendered later.
                idBuilder.setRepositoryName( repositoryName );
                
                RepositoryInTypeModeID id = idBuilder.createResourceID();
                String nodeTaxonomy = ContentTreeBuilder.getTreeTaxonomy( inheritedFrom.getPath() );

                ResourceUrnBuilder<ObjectClass> typeUrnBuilder = ContentUrnBuilderFactory.getTypeBuilder( id );
                String urn = typeUrnBuilder.getUrn( inheritedFrom );

                DeepSearchResourceLink link = new DeepSearchResourceLink();
                link.setResourceUrn( urn );
                link.setTaxonomy(      nodeTaxonomy );
                link.setPortalLabel(   "browseTypesSummaryPage" );
                link.setTreeMode(      "modeType" );
                
                setPropParentTypeOnClick( link );
              }
              
              // successfully got to this point ...
              
              setInheritedTypeAuthorized( true );
            } 
            catch ( AuthorizationException e )
            {
               // Any AuthorizationException in the walk or in building the link lands here. The
               // path keeps whatever was last set, normally "unauthorized".
               setInheritedTypeAuthorized( false );
            }
          }
          
          // type 5: binary, type 6: nested
          if (pd.getType() == PropertyDefinition.BINARY) 
          { 
            // Both lists come from PropertyHelper and don't depend on this property's definition.
            List<String> availableEncodingsList = PropertyHelper.getAvailableEncodings();
            setAvailableEncodings(                availableEncodingsList );
  
            List<String> availableMimeTypesList = PropertyHelper.getAvailableMimeTypes();
            setAvailableMimeTypes(                availableMimeTypesList );
          }
          else if (pd.getType() == PropertyDefinition.NESTED) 
          { 
            // With no nested id, neither the name nor the flag is set, so the flag stays false, as
            // the getter's doc says.
            ID nestedId = pd.getNestedObjectClassId();

            if ( nestedId != null ) 
            {
               ObjectClass nestedType =     null;
    
               try 
               {
                  nestedType = typeControl.getType( 
                                                    daContext, 
                                                    nestedId
                                                  );
            
                  // A null type from a lookup that didn't throw still marks the nested type
                  // authorized but leaves its name null.
                  if ( nestedType != null ) 
                  {
                     setNestedTypeName( nestedType.getName() );
                  }
                  
                  setNestedTypeAuthorized(  true );
               } 
               catch ( AuthorizationException e ) 
               {
                  setNestedTypeAuthorized(  false );
               }
            }    
          }
        }
        else 
        {
          // The definition is missing, so the error is reported on the request and the bean keeps
          // only the type name and viewable types.
          String errorText = ToolsFrameworkUtilities.getMessage(
                                                                "details.property.definition.not.found",
                                                                request,
                                                                PropertySummaryBean.class);             

          Utilities.reportErrorAndLogStackTrace( 
                                                 errorText, 
                                                 null, request);
          wasSuccessful = false;
        }
      }
    }
    
    // RepositoryExceptions other than authorization failures are not caught anywhere in populate
    // and reach the caller.
    return wasSuccessful;
  }
  
  /**
   * The object class in which this was found.
   */
  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }
  
  /**
   * If the type is nested, the name of the nested type, else null
   */
  public String getNestedTypeName() 
  {
    return nestedTypeName;
  }

  public void setNestedTypeName(String nestedTypeName) 
  {
    this.nestedTypeName = nestedTypeName;
  }  

  /**
   * Is the inherited type authorized.
   */
  public boolean getInheritedTypeAuthorized()
  {
    return inheritedTypeAuthorized;
  }

  public void setInheritedTypeAuthorized(boolean inheritedTypeAuthorized)
  {
    this.inheritedTypeAuthorized = inheritedTypeAuthorized;
  }
  
  /**
   * Is the nested type authorized -- false if not or if nested
   * type does not exist.
   */
  public boolean getNestedTypeAuthorized()
  {
    return nestedTypeAuthorized;
  }

  public void setNestedTypeAuthorized(boolean nestedTypeAuthorized)
  {
    this.nestedTypeAuthorized = nestedTypeAuthorized;
  }
  
  public PropertyDefinition getPropertyDefinition() {
    return propertyDefinition;
  }

  public void setPropertyDefinition(PropertyDefinition propertyDefinition) {
    this.propertyDefinition = propertyDefinition;
  }

  /**
   * Returns the path of the type this property is inherited from.
   * See this Beans populate method for how this is determined.
   */
  public String getPropParentTypePath() {
    return propParentTypePath;
  }
  
  /**
   * See how this value is determined in this Beans populate method.
   * 
   * @param propParentTypePath
   */
  public void setPropParentTypePath(String propParentTypePath) {
    this.propParentTypePath = propParentTypePath;
  }
  
  private void setPropParentTypeOnClick(            DeepSearchResourceLink link) 
  {
    this.propParentTypeOnClick = link;
  }
 
  /**
   * Method to access the onclick for the propParentTypePath (link to getSummary
   * for the type) ... null if this is not set (or if the attribute is not 
   * inherited)
   */
  public String getPropParentTypeOnClick() 
  {
    String returnVal = null;
    
    // The link is null when the property isn't inherited, when the walk hit an authorization
    // failure, or when it ended at the starting type.
    if ( propParentTypeOnClick != null )
    {
      // The URL is built from HttpContext's request and response at call time, so this getter only
      // works while they are available.
      returnVal = propParentTypeOnClick.generateLink( HttpContext.getRequest(), HttpContext.getResponse() );
      returnVal += " return false;";    // or else the a href will also act
    }
    
    return returnVal;
  }
  
  public Collection<String> getViewableTypes() {
    return viewableTypes;
  }

  public void setViewableTypes(Collection<String> viewableTypes) {
    this.viewableTypes = viewableTypes;
  }
  
  public Collection<String> getAvailableEncodings() {
    return availableEncodings;
  }

  public void setAvailableEncodings(Collection<String> availableEncodings) {
    this.availableEncodings = availableEncodings;
  }

  public Collection<String> getAvailableMimeTypes() {
    return availableMimeTypes;
  }

  public void setAvailableMimeTypes(Collection<String> availableMimeTypes) {
    this.availableMimeTypes = availableMimeTypes;
  }
}
