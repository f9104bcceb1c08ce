/*
 * Static helpers for the interaction tools: they classify and edit a rule's action clauses, fetch
 * profile properties, and fetch first pages of segments, placeholders, events and discounts, and
 * they build identifier and artifact-name strings. Each fetch method gets a manager control
 * through the private getBean and builds a resource context from the HTTP request. It passes page
 * size 10, except the discount-names overload, which takes a page size from its caller. On a
 * caught failure it logs through PortalAdminToolsLogger and returns null instead of throwing. The
 * run-once helpers treat an EndScenarioModel among a rule's action clauses as the run-once flag,
 * so setRunOnce and isRunOnce depend on that same clause type.
 */
package com.bea.jsptools.interaction;

import com.bea.campaign.model.AddDiscountModel;
import com.bea.campaign.model.AddEmailModel;
import com.bea.campaign.model.AddToPlaceholderModel;
import com.bea.campaign.model.EndScenarioModel;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.im.controls.discounts.DiscountManagerControl;
import com.bea.portal.tools.im.controls.events.EventManagerControl;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;
import com.bea.portal.tools.im.controls.segments.SegmentManagerControl;
import com.bea.portal.tools.ugm.controls.ProfileManagerControl;

import global.internal.PageFlowHelper;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * <p/>
 * Utility functions for getting various data and models
 */
public class InteractionUtil
{
  /**
   * True only when getActionModelType returns 0, that is, when the first recognised action clause
   * is an AddEmailModel.
   */
  public static boolean isEmailActionModel(com.bea.p13n.rules.model.RuleModel rule)
  {
    return getActionModelType(rule) == 0;
  }

  /**
   * True only when the first recognised action clause is an AddToPlaceholderModel, code 1.
   */
  public static boolean isContentActionModel(com.bea.p13n.rules.model.RuleModel rule)
  {
    return getActionModelType(rule) == 1;
  }

  /**
   * True only when the first recognised action clause is an AddDiscountModel, code 2.
   */
  public static boolean isDiscountActionModel(com.bea.p13n.rules.model.RuleModel rule)
  {
    return getActionModelType(rule) == 2;
  }

  /**
   * Returns 0 for email, 1 for placeholder content, 2 for discount, or -1 when the rule is null or
   * has none of those clauses. The scan stops at the first clause of a known kind, so a rule whose
   * clauses are an AddDiscountModel followed by an AddEmailModel yields 2; clause order decides,
   * not any priority.
   */
  public static int getActionModelType(com.bea.p13n.rules.model.RuleModel rule)
  {
    int type = -1;
    if (rule != null)
    {
      com.bea.p13n.rules.model.RuleModel.ActionsModel am = rule.getActionsModel();
      com.bea.p13n.rules.model.ClauseModel[] cms = am.getClauseModels();
      for (com.bea.p13n.rules.model.ClauseModel clauseModel : cms)
      {
        // look for an AddToPlaceholder
        if (clauseModel instanceof AddToPlaceholderModel)
        {
          type = 1;
          break;
        }
        else if (clauseModel instanceof AddEmailModel)
        {
          type = 0;
          break;
        }
        else if (clauseModel instanceof AddDiscountModel)
        {
          type = 2;
          break;
        }
      }
    }

    return type;
  }

  /*
   * Preserves all the other 'run once' rules if any
   * @param rule the rule to apply the 'run once' value
   * @param runOnce whether to apply the 'run once' set to true or false
   */
  public static void setRunOnce(com.bea.p13n.rules.model.RuleModel rule, boolean runOnce)
  {
    // A rule counts as run once when its action clauses contain an EndScenarioModel, which is what
    // isRunOnce looks for; this method adds or removes that clause to match runOnce.
    if (rule == null)
    {
      // Nothing to do
      return;
    }

    // Search for an EndScenarioModel
    com.bea.p13n.rules.model.ClauseModel[] clauseModels = rule.getActionsModel().getClauseModels();
    // Only the first EndScenarioModel found is removed before returning, so a rule that held two
    // would still report true from isRunOnce afterwards.
    for (com.bea.p13n.rules.model.ClauseModel clauseModel : clauseModels)
    {
      if (clauseModel instanceof EndScenarioModel)
      {
        // Found one
        if (!runOnce)
        {
          rule.getActionsModel().removeClauseModel(clauseModel);
        }
        // When one already exists and runOnce is true, nothing changes, which keeps a second
        // end-scenario clause from being added.
        return;
      }
    }

    if (runOnce)
    {
      // If there's not one there, create one
      EndScenarioModel esm = new EndScenarioModel();
      // The new clause is initialised with the end-scenario name before it is appended to the
      // rule's actions.
      esm.initializeNew("wlp:end-scenario");
      rule.getActionsModel().addClauseModel(esm);
    }
  }

  /**
   * Returns true as soon as any EndScenarioModel action clause is found; false for a null rule or
   * when none is present.
   */
  public static boolean isRunOnce(com.bea.p13n.rules.model.RuleModel rule)
  {
    boolean found = false;
    if (rule != null)
    {
      // Search for an EndScenarioModel
      com.bea.p13n.rules.model.ClauseModel[] clauseModels =
          rule.getActionsModel().getClauseModels();
      for (com.bea.p13n.rules.model.ClauseModel clauseModel : clauseModels)
      {
        if (clauseModel instanceof EndScenarioModel)
        {
          found = true;
          break;
        }
      }
    }
    return found;
  }

  /**
   * Takes the set type's string form, the set name and the property name from the container's
   * property. It uses the request's logged-in principal name as the profile to read, then
   * delegates to the five-argument overload, so the request must carry a user principal.
   */
  public static com.bea.portal.tools.ugm.Property getProperty(
      com.bea.p13n.model.PropertyContainer prop, HttpServletRequest request)
  {
    return getProperty(
        prop.getProperty().getPropertySetType().toString()
        , prop.getProperty().getPropertySetName()
        , prop.getProperty().getName()
        , request.getUserPrincipal().getName()
        , request);
  }

  /**
   * Returns null after logging when the profile control reports a tools, profile-not-found, p13n
   * control or EJB failure; any other exception propagates to the caller.
   */
  public static com.bea.portal.tools.ugm.Property getProperty(String propertySetType,
                                                              String propertySetName,
                                                              String propertyName,
                                                              String principal,
                                                              HttpServletRequest request)
  {
    try
    {
      ProfileManagerControl profileBean = getBean(ProfileManagerControl.class);
      com.bea.portal.tools.ugm.Property p;
      p =
      profileBean.getProperty(propertySetType
                              , propertySetName
                              , propertyName
                              , principal
                              , ResourceContext.createResourceContext(request, false));
      return p;
    }
    catch (ToolsException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (ProfileNotFoundException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (P13nControlException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch(javax.ejb.EJBException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * Fetches the first page of segments, ten per page, from the segment manager control;
   * persistence and XML parse failures are logged and give null.
   */
  public static com.bea.p13n.pagination.PagedResult getSegments(HttpServletRequest request)
  {
    try
    {
      SegmentManagerControl segmentBean = getBean(SegmentManagerControl.class);
      com.bea.p13n.pagination.PagedResult pr = segmentBean.getSegments(
          10, ResourceContext.createResourceContext(request, false));
      return pr;
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (org.apache.xmlbeans.XmlException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * Same pattern as getSegments but asks the control for segment names only.
   */
  public static com.bea.p13n.pagination.PagedResult getSegmentNames(HttpServletRequest request)
  {
    try
    {
      SegmentManagerControl segmentBean = getBean(SegmentManagerControl.class);
      com.bea.p13n.pagination.PagedResult pr = segmentBean.getSegmentNames(
          10, ResourceContext.createResourceContext(request, false));
      return pr;
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (org.apache.xmlbeans.XmlException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * Placeholder names, ten per page; policy reference failures are caught and logged too,
   * alongside persistence and XML errors.
   */
  public static com.bea.p13n.pagination.PagedResult getAvailablePlaceholderNames(
      HttpServletRequest request)
  {
    try
    {
      PlaceholderManagerControl placeholderBean = getBean(PlaceholderManagerControl.class);
      com.bea.p13n.pagination.PagedResult pr = placeholderBean.getPlaceholderNames(
          10, ResourceContext.createResourceContext(request, false));
      return pr;
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (org.apache.xmlbeans.XmlException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (com.bea.p13n.entitlements.common.PolicyRefException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }
  
  /**
   * Full placeholder entries rather than names, with the same three caught failures and null
   * result.
   */
  public static com.bea.p13n.pagination.PagedResult getAvailablePlaceholders(
      HttpServletRequest request)
  {
    try
    {
      PlaceholderManagerControl placeholderBean = getBean(PlaceholderManagerControl.class);
      com.bea.p13n.pagination.PagedResult pr = placeholderBean.getPlaceholders(
          10, ResourceContext.createResourceContext(request, false));
      return pr;
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (org.apache.xmlbeans.XmlException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }
    catch (com.bea.p13n.entitlements.common.PolicyRefException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * Event names, ten per page; only persistence failures are caught here.
   */
  public static com.bea.p13n.pagination.PagedResult getEventNames(HttpServletRequest request)
  {
    try
    {
      EventManagerControl eventBean = getBean(EventManagerControl.class);
      com.bea.p13n.pagination.PagedResult pr = eventBean.getEventNames(
          10, ResourceContext.createResourceContext(request, false));
      return pr;
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * First page of discounts, ten per page; a persistence failure is logged and gives null.
   */
  public static com.bea.p13n.pagination.PagedResult getDiscounts(
      HttpServletRequest request)
  {
    try
    {
      DiscountManagerControl dBean = getBean(DiscountManagerControl.class);
      com.bea.p13n.pagination.PagedResult pr = dBean.getDiscounts(
          10, ResourceContext.createResourceContext(request, false));
      return pr;
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * Looks up one discount by its name; a persistence failure is logged and gives null.
   */
  public static com.bea.p13n.management.data.repository.DataItem getDiscountByName(
      String name, HttpServletRequest request)
  {
    try
    {
      DiscountManagerControl dBean = getBean(DiscountManagerControl.class);
      return dBean.getDiscount(name, ResourceContext.createResourceContext(request, false));
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * Uses the same default page size of 10 as the other list fetches.
   */
  public static com.bea.p13n.pagination.PagedResult getDiscountNames(HttpServletRequest request)
  {
    return getDiscountNames(10, request);
  }

  /**
   * The caller's page size is passed straight to the discount manager control.
   */
  public static com.bea.p13n.pagination.PagedResult getDiscountNames(int pageSize,
                                                                     HttpServletRequest request)
  {
    try
    {
      DiscountManagerControl dBean = getBean(DiscountManagerControl.class);
      com.bea.p13n.pagination.PagedResult pr = dBean.getDiscountNames(
          pageSize, ResourceContext.createResourceContext(request, false));
      return pr;
    }
    catch (com.bea.p13n.management.data.repository.PersistenceException e)
    {
      PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
    }

    return null;
  }

  /**
   * Joins the property's set type, set name and name with dots and passes the result to
   * makeJSFriendly, which keeps the dots; e.g. type "USER", set "My Set", property "first-name"
   * gives "USER.My_Set.first_name".
   */
  public static String createUniquePropertyId(com.bea.p13n.model.PropertyContainer propContainer)
  {
    // Setup some formatting on the test id so it can be a legitimate JavaScript identifier
    StringBuffer id = new StringBuffer();
    id.append(propContainer.getProperty().getPropertySetType().toString());
    id.append(".");
    id.append(propContainer.getProperty().getPropertySetName());
    id.append(".");
    id.append(propContainer.getProperty().getName());

    // Now encode the string
    return makeJSFriendly(id.toString());
  }

  /**
   * Trims surrounding whitespace, then replaces each space, slash, asterisk, percent, plus or
   * hyphen with an underscore; other characters, dots included, stay as they are, so " a/b-c "
   * becomes "a_b_c". A null input throws NullPointerException.
   */
  public static String makeJSFriendly(String inputString)
  {
    // Start with trimming.
    inputString = inputString.trim();

    // Replace all non-allowed chars with underscores
    return inputString.replaceAll("[ /\\*%+-]", "_");
  }

  /**
   * Takes a fully qualified file name like:
   * c:\somedir\somemoredir\filename.wrfl and returns just filename
   */
  public static String getArtifactName(String fullName)
  {
    // Backslashes become slashes first so Windows and Unix paths are split the same way; e.g.
    // "c:\dir\report.wrfl" becomes "c:/dir/report.wrfl", then "report.wrfl", then "report".
    String name = fullName.replace('\\', '/');
    int index;
    index = name.lastIndexOf('/');
    // The test is index > 0, so a separator at position 0 is kept: "/file.wrfl" keeps its leading
    // slash and comes back as "/file".
    if (index > 0)
    {
      name = name.substring(index + 1);
    }
    // Only the last dot is cut, so "a.b.wrfl" gives "a.b", while a name whose only dot is its
    // first character, such as ".wrfl", is returned whole.
    index = name.lastIndexOf('.');
    if (index > 0)
    {
      name = name.substring(0, index);
    }
    return name;
  }
  
  /**
   * Creates a control of the requested class through PageFlowHelper using the application's
   * context class loader; the cast to T is unchecked, hence the suppressed warning. A
   * ControlFactoryException is logged with the class name and turns into a null return.
   */
  @SuppressWarnings({"unchecked"})
  private static <T> T getBean(Class<T> x)
  {
    try
    {
      return (T)PageFlowHelper.createControl(
          ApplicationHelper.getContextClassLoader(), x);
    }
    catch (ControlFactoryException e)
    {
      PortalAdminToolsLogger.beansInstantiateException(x.getName(), e);
      return null;
    }
  }

}
