package com.bea.p13n.entitlements.servlets.jsp.taglib;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.ApplicationResource;
import com.bea.p13n.entitlements.resource.EnterpriseRoleResource;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.resource.WebappRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This Tag class consults the role or security entitlements the Entitlements
 * Service and returns whether or not the given subject is allowed the
 * capability given the resource and context.</p>
 * <p>
 * The body of the tag is not evaluated if the specified subject is not 
 * allowed specified capability on the given resource.</p>
 * <p>
 * The allowed parameters to this tag are as follows:<br>
 *    subject: the principal or set of principals; default: none<br>
 *    resourceId: the name associated with a particular G, R or S role resource; default:(none)<br>
 *    id: the name of the page parameter binded to the return value<br>
 *    roleScope: the scope of the role; default: 2<br>
 *    needContextHandler: the flag specifying if or not the calling user requires a
 *     predicate evaluating context; default: true<br>
 *    inheritSecurityPolicy: the flag specifying if or not the security policy of a
 *     resource's ancestor should be used; default: false<br>
 * </p>
 * <p>
 * Usage Examples:</br>
 * <tt>
 *     <P13NTags:isAccessAllowed resourceId="WishList" capability="read" id="auth">
 *     Test body evaluated if caller has access to read the WishList resource.<br>
 *     </P13NTags:isAccessAllowed>
 * </tt>
 * </p>
 * <p>
 * Declared Variables:</br>
 *   auth: true if access to resource is allowed, false otherwise<br>
 * </p>
 */
public class IsAccessAllowedTag extends BodyTagSupport {
  private static Debug debug = Debug.getInstance(IsAccessAllowedTag.class);
 
  private String resourceId; 		// R resource id
  private String capability = "";	// applied capability
  private Subject subject = null;
  /**
   * Scope 2 selects an EnterpriseRoleResource in getScopedResource.
   */
  private int roleScope = P13nResource.ENTERPRISE_ROLE_SCOPE;
  private boolean needContextHandler = true;
  /**
   * Request attribute holding the shared context handler. IsUserInRoleTag caches under a different
   * key, so the two tags never share this entry.
   */
  private static final String ENT_REQUEST_KEY = "com.bea.p13n.entitlements.EntRequestKey";
  private boolean inheritSecurityPolicy = false;
  /**
   * Hides TagSupport's protected id field. setId and getId below are overridden to use this one.
   */
  private String id;
  
  /**
   * Resolved once when the tag instance is created, not on each request.
   */
  private final String entAppName = SecurityHelper.getApplicationName();

  /**
   * Set the user-defined resource id.
   * @param aResourceId String
   */
  public void setResourceId(String aResourceId) {
    resourceId = aResourceId;
  }

  /**
   * Get the user-defined resource id.
   * @return String
   */
  public String getResourceId() {
    return resourceId;
  }
  
  /**
   * Set the user-defined capability.
   * @param aCapability String
   */
  public void setCapability(String aCapability) {
    capability = aCapability;
  }

  /**
   * Get the user-defined capability.
   * @return String
   */
  public String getCapability() {
    return capability;
  }
  

  /**
   * Set the specified subject.
   * @param aSubject Subject
   */
  public void setSubject( Subject aSubject ) { subject = aSubject; }
  
  /**
   * Get the user-defined subject.
   * @return Subject
   */
  public Subject getSubject() {
    return subject;
  }
  
  /**
   * Set the role scope.
   * @param aRoleScope int
   */
  public void setRoleScope(int aRoleScope) { roleScope = aRoleScope; }

  /**
   * Get the role scope.
   * @return int
   */
  public int getRoleScope() {
    return roleScope;
  }

  /**
   * Set the flag specifying if or not the calling user requires test of a
   * predicate evaluating context.
   * @param doesNeedContextHandler boolean
   */
  public void setNeedContextHandler(boolean doesNeedContextHandler) {
    needContextHandler = doesNeedContextHandler;
  }

  /**
   * Get the flag specifying if or not the calling user requires test of a
   * predicate evaluating context.
   * @return boolean
   */
  public boolean getNeedContextHandler() {
    return needContextHandler;
  }

  /**
   * Set the flag specifying if or not the security policy of a resource's ancestor
   * should be used.
   * @param doesInheritSecurityPolicy boolean
   */
  public void setInheritSecurityPolicy(boolean doesInheritSecurityPolicy) {
    inheritSecurityPolicy = doesInheritSecurityPolicy;
  }

  /**
   * Get the flag specifying if or not the security policy of a resource's ancestor
   * should be used.
   * @return boolean
   */
  public boolean getInheritSecurityPolicy() {
    return inheritSecurityPolicy;
  }
  
  /**
   * Set the user-defined pageContext identifier used to bind results.
   * @param anId String
   */
  public void setId(String anId) {
    id = anId;
  }

  /**
   * Get the user-defined pageContext identifier used to bind results.
   * @return String
   */
  public String getId() {
    return id;
  }

  /**
   * isAccessAllowed tag's doStartTag() method.
   * @throws JspException
   * @return int
   */
  public int doStartTag() throws JspException {
    HttpServletRequest request =
      (HttpServletRequest) pageContext.getRequest();

    // Throws JspException before any authorization call when roleScope is outside 0 to 7.
    P13nResource resource = getScopedResource(request);
    P13nContextHandler ctxtHandler = null;

    if (needContextHandler) {
      // The context handler is cached as a request attribute so that later
      // callers within the same request can reuse it.
      if ( request.getAttribute(ENT_REQUEST_KEY) != null ) {
	ctxtHandler = 
	  (P13nContextHandler) request.getAttribute(ENT_REQUEST_KEY);
	if (debug.ON) {debug.out("...using cached context.");}
      } 
      else {
	// Built only by the first tag in a request that needs it. Later tags reuse it even when their
	// resource or capability differs.
	ctxtHandler = getContextHandler(request);
	request.setAttribute(ENT_REQUEST_KEY, ctxtHandler);
	if (debug.ON) {debug.out("...cached new context.");}
      }
    }

    if (debug.ON) {
      debug.out(	"\nCalling isAccessAllowed with subject [" +
            "]\n" +
            "roleResourceId [" + resource.toString() + "]" + 
            "\n" +
            "securityResourceId [" + resource.getSecurityResource().toString() + "]" + 
            "\n" +
            "capability [" + capability + "]" +
            "\n" +
            "roleScope [" + roleScope + "]" +
            "\n" +
            "needContextHandler [" + needContextHandler + "]" +
            "\n" +
            "inheritSecurityPolicy [" + inheritSecurityPolicy + "]"
            
      );
    }
    // subject is passed exactly as set and is null unless the page supplied one. ctxtHandler stays
    // null when needContextHandler is false.
    boolean perm = Authorization.isAccessAllowed(subject, resource, ctxtHandler, inheritSecurityPolicy);
  
    // Bound before the body decision, so the page sees false as well as true. A null id makes
    // setAttribute throw NullPointerException.
    pageContext.setAttribute(id, new Boolean(perm));
    
    // EVAL_BODY_BUFFERED captures the body into BodyContent, which doAfterBody then copies to the
    // page.
    if (perm == true)
      return EVAL_BODY_BUFFERED;
    else
      return SKIP_BODY;
  }

  /**
   * Handle a body by adding it to the output.
   * @throws JspException
   * @return int
   */
  public int doAfterBody() throws JspException {
    // The buffered body is written once to the enclosing writer, with println adding a line
    // separator. It is then cleared so it is not emitted again.
    String body = getBodyContent().getString();
    try {
      getBodyContent().getEnclosingWriter().println(body);
      getBodyContent().clearBody();
    } catch ( IOException ioe) {
      // thrown if body could not be included in the page
    }
    // SKIP_BODY ends body processing, so the body is evaluated at most once.
    return SKIP_BODY;
  }
  
  private P13nResource getScopedResource(HttpServletRequest request)
    throws JspException
  {
    Object scopedResource = null;
    
    if (!validResourceScope()) {
      throw new JspException("Invalid resource scope argument passed to tag");
    }
    else {
      String webAppName = ApplicationHelper.getWebAppName(request);
      // This test stands apart from the else-if chain below. None of those branches matches 2, so
      // the enterprise resource is kept.
      if (roleScope == P13nResource.ENTERPRISE_ROLE_SCOPE)
        scopedResource = new EnterpriseRoleResource(entAppName, webAppName, resourceId, capability);
      
      if (roleScope == P13nResource.APPLICATION_SCOPE)
        scopedResource = new ApplicationResource(entAppName);
      else if (roleScope == P13nResource.GLOBAL_ROLE_SCOPE)
        scopedResource = new GlobalRoleResource(entAppName, webAppName, resourceId, capability);
      else if (roleScope == P13nResource.WEBAPP_ROLE_SCOPE)
        scopedResource = new WebappRoleResource(entAppName, webAppName, resourceId, capability);
      else if (roleScope == P13nResource.HIERARCHY_ROLE_SCOPE)
        scopedResource = new HierarchyRoleResource(entAppName, webAppName, resourceId, capability);
      else if (roleScope == P13nResource.LEAF_ROLE_SCOPE)
        scopedResource = new LeafRoleResource(entAppName, webAppName, resourceId, capability);
    }

    return (P13nResource) scopedResource;  
  }
  
  private boolean validResourceScope() {
    // Accepts 0 through 7 inclusive. For example, -1 or 8 make getScopedResource throw
    // JspException.
    if ((0 <= roleScope) && (7 >= roleScope))
      return true;
    else
      return false;
  }

  private P13nContextHandler getContextHandler(HttpServletRequest request) throws JspException {

    EntitlementRequest entRequest = null;
    try {
      entRequest = EntitlementHelper.createEntitlementRequest( request );
    }
    catch (EntitlementsException e) {
      // Only the exception's toString() text is carried into the JspException. The original
      // exception is not attached as its cause.
      throw new JspException(e.toString());
    }

    // The single predicate name and the entitlement request are passed at matching array
    // positions.
    return new P13nContextHandler(new String[] {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"},
	  new Object[] {entRequest});
  }
}
