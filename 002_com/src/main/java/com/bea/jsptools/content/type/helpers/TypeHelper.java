/*
 * Builds the link shown for a content type's parent type, for use from JSPs. getInheritsFromLink
 * creates a ContentTypeControl for each call and destroys it in finally. It looks up the parent
 * through a delegated-admin ContentContext and fills an InheritsFromLinkBean with the parent's
 * path as text and a deep-search onclick built by getSubmitDeepSearchUrlForTypePath. When there is
 * no parent, or the parent can't be read, the text falls back to a localized message.
 * getInheritsFromLinkForJsp wraps the checked RepositoryException for JSP callers. The URL builder
 * takes the request and response from HttpContext's static accessors, not from its parameters.
 */
package com.bea.jsptools.content.type.helpers;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.type.forms.InheritsFromLinkBean;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.DeepSearchResourceLink;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.tools.common.controls.ControlFactory;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeIDBuilder;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ThrowableUtilities;

import global.internal.PageFlowHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Any helper methods re: Object Definitions/types ... 
 * associations between types and/or properties should
 * probably go elsewhere ...perhaps in a 
 * TypesPropertiesHelper or some such.
 * 
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.content.type.helpers.TypeHelper")
public class TypeHelper
{
  /**
   * Builds the link bean that shows the parent type of the given type.
   * 
   * @throws RepositoryException
   */
  public static InheritsFromLinkBean getInheritsFromLink(      
                                                               ObjectClass           objectClass,
                                                               HttpServletRequest     request)
    throws RepositoryException 
  {
    // The bean starts empty. Every branch below sets the link text, but only a successful parent
    // lookup also sets the onclick.
    InheritsFromLinkBean inheritsFromLinkBean = new InheritsFromLinkBean();
    ID parentId = objectClass.getParentObjectClassId();

    // A null parent id means the type inherits from nothing, so the localized "none" message
    // becomes the link text.
    if ( parentId != null )
    {
      // The control is declared outside the try so finally can destroy it. If createControl
      // throws, it stays null and the destroy is skipped.
      ContentTypeControl typeControl = null;
      
      try 
      {
        // get the ObjectClass for the parent
        
        typeControl = ( ContentTypeControl )PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(),
                                                                         ContentTypeControl.class);
        ContentContext contentCtxt = new ContentContext();
        // The lookup runs with the delegated admin role on the context. It can still throw
        // AuthorizationException, which is caught below.
        contentCtxt = ContentSecurityHelper.setDelegatedAdminRoleOnContext( contentCtxt );      
        ObjectClass parentOc = typeControl.getType( 
                                                    contentCtxt,
                                                    parentId
                                                  );
        
        // display the parent by path
        
        inheritsFromLinkBean.setLinkText( 
                                          parentOc.getPath()
                                        );

        // determine the onclick URL that summarizes
        // the inherited from type (uses Deep Search logic)
        
        String repoName = objectClass.getId().getRepositoryName();
        // The repository name comes from the child type's own id, so the summary link is built in
        // that repository's type mode.
        RepositoryInTypeModeIDBuilder repoIDBuilder = new RepositoryInTypeModeIDBuilder();
        repoIDBuilder.setRepositoryName(repoName);
        
        RepositoryInTypeModeID repoID = repoIDBuilder.createResourceID();
        
        String onClick = getSubmitDeepSearchUrlForTypePath( repoID, parentOc );
        onClick += "return false;";    // or else the a href will also act
        inheritsFromLinkBean.setLinkOnClick( onClick );   
      } 
      catch ( AuthorizationException e )
      {
        // Only authorization failures are turned into a message here. In that case the onclick
        // stays unset, and any other RepositoryException propagates to the caller.
        String noAuthMsg = ToolsFrameworkUtilities.getMessage(
                                                               "parent.type.not.authorized",
                                                                request,
                                                                TypeHelper.class);
        inheritsFromLinkBean.setLinkText( noAuthMsg );
      }
      finally 
      {
        // Finally runs after success, after the authorization fallback and on a propagating
        // exception, so the control is released on every path once it was created.
        if ( typeControl != null )
        {
          try 
          {
            ControlFactory cf = ControlFactory.Factory.getControlFactory();
            cf.destroyControl( typeControl );
          } 
          catch ( ControlFactoryException e )
          {
            // The ControlFactoryException is caught here rather than rethrown from finally, where
            // it would replace the method's result or pending exception.
            ThrowableUtilities.unexpected( e );   
          }
        }
      }
    } 
    else 
    {
      String noneMsg = ToolsFrameworkUtilities.getMessage(
                                                          "none",
                                                           request,
                                                           TypeHelper.class);
      inheritsFromLinkBean.setLinkText( noneMsg );
    }
    return inheritsFromLinkBean;
  }

  /**
   * A special method for use by the JSP to handle the checked
   * RepositoryException -- see getInheritsFromLink for doc.
   * 
   * @throws JspException
   */
  public static InheritsFromLinkBean getInheritsFromLinkForJsp(
                                                                ObjectClass objectClass,
                                                                HttpServletRequest request)
    throws JspException 
  {
    // The delegated method never returns null: either a bean comes back or the wrapped exception
    // is thrown.
    InheritsFromLinkBean inheritsFromLinkBean = null;
    
    try 
    {
      inheritsFromLinkBean = getInheritsFromLink(
                                                  objectClass, 
                                                  request);
    } 
    catch ( RepositoryException e ) 
    {
      // not checked by the container ...
      
      throw new JspException( e );
    }

    return inheritsFromLinkBean;
  }

  /**
   * Construct a "on click" attribute that can be used as part of an href
   * to return a deep search summary of the lastObjectClass in the path.
   */
  public static String getSubmitDeepSearchUrlForTypePath(
                                                          RepositoryInTypeModeID resourceID, 
                                                          ObjectClass            lastObjectClass)
  {
    // These fixed values aim the deep search at the type tree and the browseTypesSummaryPage.
    // PropertySummaryBean.populate builds the same kind of link with the same literals.
    String treeMode =         "modeType";
    // The tree taxonomy is derived from the target type's path, so the link opens the tree at that
    // type's node.
    String nodeTaxonomy =     ContentTreeBuilder.getTreeTaxonomy( lastObjectClass.getPath() );
   
    String pageLabel =        "browseTypesSummaryPage";
    
    ResourceUrnBuilder<ObjectClass> builder = ContentUrnBuilderFactory.getTypeBuilder( resourceID );
    String urn = builder.getUrn( lastObjectClass );
    
    DeepSearchResourceLink link = new DeepSearchResourceLink();
    link.setResourceUrn(urn);
    link.setTaxonomy(nodeTaxonomy);
    link.setPortalLabel(pageLabel);
    link.setTreeMode(treeMode);
    
    // The link is generated against the request and response held by HttpContext, so this must run
    // while one is available.
    String url = link.generateLink( HttpContext.getRequest(),  HttpContext.getResponse() );

    return url;
  }
}
