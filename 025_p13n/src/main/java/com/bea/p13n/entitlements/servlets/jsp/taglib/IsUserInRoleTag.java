package com.bea.p13n.entitlements.servlets.jsp.taglib;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This Tag class consults the roles from the Entitlements
 * Service and returns whether or not the caller is a member of the
 * specified role given the resource and context.</p>
 * <p>
 * The body of the tag is not evaluated if the caller is not 
 * a member of the specified role.</p>
 * <p>
 * The allowed parameters to this tag are as follows:<br>
 *    roleName: the name of the role whose membership should be queried.<br>
 *    roleMap: the name of the variable to use when binding the role map; optional.<br>
 *    id: the name of the page parameter binded to the return value<br>
 * </p>
 * <p>
 * Usage Examples:</br>
 * <tt>
 * <P13NTags:isUserInRole roleName="gold_member" roleMap="map" id="gold">
 *    // Test body evaluated if caller has the gold membership privilege.<br>
 * </P13NTags:isUserInRole>
 * </tt>
 * </p>
 * <p>
 * Declared Variables:</br>
 *   gold: true if user has the gold membership role, false otherwise<br>
 *   map: the map of roles<br>
 * </p>
 */
public class IsUserInRoleTag extends BodyTagSupport {
  private static Debug debug = Debug.getInstance(IsUserInRoleTag.class);

  /**
   * Request attribute caching the role map, so all isUserInRole tags in one request share a single
   * role lookup.
   */
  private static final String ENT_ROLE_MAP_KEY = "com.bea.p13n.entitlements.EntRoleMapKey";

  private String roleName; 		// role name
  private String roleMapName;           // name of the attribute binded to the return role map
  private String id;
  
  private final String entAppName = SecurityHelper.getApplicationName();

  /**
   * Set the user-defined role name.
   * @param aRoleName String
   */
  public void setRoleName(String aRoleName) {
    roleName = aRoleName;
  }

  /**
   * Get the user-defined role name.
   * @return String
   */
  public String getRoleName() {
    return roleName;
  }
  
  /**
   * Set the user-defined role map attribute name.
   * @param aRoleMapName String
   */
  public void setRoleMap(String aRoleMapName) {roleMapName = aRoleMapName;}

  /**
   * Get the user-defined role map attribute name.
   * @return String
   */
  public String getRoleMap() { return roleMapName;}
  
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
   * isUserInRole tag's doStartTag() method.
   * @throws JspException
   * @return int
   */
  public int doStartTag() throws JspException {
    HttpServletRequest request =
      (HttpServletRequest) pageContext.getRequest();

    Map map = null;
    
    // A cached map is used whatever roleName is, because it holds the caller's roles for the whole
    // policy pool rather than for one role.
    if (request.getAttribute(ENT_ROLE_MAP_KEY) != null) {
      map = (Map) request.getAttribute(ENT_ROLE_MAP_KEY);
      if (debug.ON) {debug.out("...using cached role map.");}
    } 
    else {
      P13nContextHandler ctxtHandler = getContextHandler(request);
      // Roles are computed against the policy pool hierarchy resource with an empty capability,
      // independent of this tag's roleName.
      HierarchyRoleResource resource = new HierarchyRoleResource(entAppName, ApplicationHelper.getWebAppName(request), "com_bea_p13n_role_policy_pool", "");

      map = Authorization.getRoles(resource, ctxtHandler);
      if (debug.ON) {
        debug.out("\nRoleMapper returned [" + map + "]");
      }
      // If getRoles returned null, ServletRequest.setAttribute with a null value removes the
      // attribute. Nothing is then cached, and the next tag repeats the lookup.
      request.setAttribute(ENT_ROLE_MAP_KEY, map);
      if (debug.ON) {debug.out("...cached new context.");}
    }
    
    boolean isInRole = false;
    // A null map means the caller is treated as not in the role.
    if (map != null) isInRole = Authorization.isUserInRole(roleName, map);
    
    // Bound whether the result is true or false. A null id makes setAttribute throw
    // NullPointerException.
    pageContext.setAttribute(id, new Boolean(isInRole));
    // The role map is exposed only when the roleMap attribute was given.
    if (roleMapName != null) pageContext.setAttribute(roleMapName, map);
    
    // The body is buffered and then copied out by doAfterBody only for role members.
    if (isInRole == true)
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
    String body = getBodyContent().getString();
    try {
      getBodyContent().getEnclosingWriter().println(body);
      getBodyContent().clearBody();
    } catch ( IOException ioe) {
      // thrown if body could not be included in the page
    }
    return SKIP_BODY;
  }
  
  private P13nContextHandler getContextHandler(HttpServletRequest request) throws JspException {

    EntitlementRequest entRequest = null;
    try {
      entRequest = EntitlementHelper.createEntitlementRequest( request );
    }
    catch (EntitlementsException e) {
      throw new JspException(e.toString());
    }

    return new P13nContextHandler(new String[] {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"},
	  new Object[] {entRequest});
  }
  
  /**
   * Release resources allocated by this tag.
   */
  public void release() {
    super.release();
    // Clears the per-use attributes so a released instance carries no role name or map name.
    roleMapName = null;
    roleName = null;
  }
}
