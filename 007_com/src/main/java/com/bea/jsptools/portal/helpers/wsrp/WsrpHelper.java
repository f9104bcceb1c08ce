/*
 * Static helpers for the WSRP tool screens. readRegistrationProperties turns submitted form fields
 * into typed registration property values. It finds each property by its mangled parameter name
 * and parses it according to the declared Java type. Names that fail to parse are collected in a
 * request attribute, and any failure makes the whole result null. Paged-result keys combine the
 * tree's selected taxonomy, the selected node label and a result type. The clear methods each drop
 * three cached results under such keys.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.PagedResultService;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.wsrp.model.IRegistrationPropertyDescription;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

@ResourceBundlePaths(resourceBundlePaths = {@ResourceBundlePath(name = "date_bundle", bundlePath="com.bea.jsptools.common.DateFormats")})
public class WsrpHelper
{
  // Used as the last segment of paged-result keys: selected and available variants for books,
  // pages and portlets.
  public enum PagedResultType
  {
    SELECTED_BOOKS
    , SELECTED_PAGES
    , SELECTED_PORTLETS
    , AVAILABLE_BOOKS
    , AVAILABLE_PAGES
    , AVAILABLE_PORTLETS
  }
  
  // Matches the bundle name declared in the class annotation; the Calendar branch uses it to load
  // the date pattern.
  public static final String DATE_BUNDLE = "date_bundle";

  // Request attribute holding the set of property names whose submitted values failed to parse.
  public static final String VALIDATION_ERRORS ="validationErrors";

  private WsrpHelper(){}
  
  // Missing or blank parameters are skipped and get no map entry. After the first failure the map
  // stays null, but the loop goes on so that every failing property name is still recorded. A
  // non-null result may be empty.
  public static Map<String, Object> readRegistrationProperties
  (
      List<IRegistrationPropertyDescription> propDescs
      , HttpServletRequest request
  )
  {
    Map<String, Object> regProps = new HashMap<String, Object>();
    for(IRegistrationPropertyDescription propDesc : propDescs)
    {
      Object value = null;
      String propName = propDesc.getName();
      // The parameter name is mangled by AddProducerHelper, so the form must render its fields
      // with the same mangling.
      String reqValue = request.getParameter(AddProducerHelper.mangleRegPropName(propName));
      if(reqValue != null)
      {
        reqValue = reqValue.trim();
        if(reqValue.length() > 0)
        {
          Class propVal = propDesc.getJavaType();
          // Calendar-typed properties are parsed with the bundle's date pattern and locale, and
          // are stored as a java.util.Date.
          if( propVal == Calendar.class) {
              /* reqValue is the UI localized...so parse during submit with the
               * ResourceBundle's Locale...getResourceBundle handles falling back
               * onto default/resource-bundle/locale
               */
              ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(
                      DATE_BUNDLE,
                      request, WsrpHelper.class);
              String dateTimeFormatStr = bundle.getString("wsrp.constants.date");
              Locale formatLocale = bundle.getLocale();
              //default case, assign default locale
              if(formatLocale == null || formatLocale.toString().equals(""))
                  formatLocale = Locale.getDefault();
               
              SimpleDateFormat dateTimeDisplayFormat =
                  new SimpleDateFormat(dateTimeFormatStr, formatLocale);
              try
              {
                  Date dt = dateTimeDisplayFormat.parse(reqValue);
                  value = dt;
              } catch(ParseException pe){
                  setValidationFailure(propName, request);
                  regProps = null;
              }
          }
          else if(propVal == Boolean.class)
          {
              // Boolean.valueOf returns true only for "true" in any letter case; values such as
              // "yes" or "1" become false and raise no validation error.
              value =  Boolean.valueOf(reqValue);
          }
          else if(propVal == Long.class)
          {
            try
            {
              // "12" gives 12L, while "1.5" throws, so the name is recorded and the result becomes
              // null.
              value = new Long(reqValue);
            }
            catch(NumberFormatException nfe)
            {
              setValidationFailure(propName, request);
              regProps = null;
            }
          }
          else if(propVal == Double.class)
          {
              try
              {
                // Double also accepts forms such as "1e3"; text such as "abc" throws and is
                // recorded as a failure.
                value = new Double(reqValue);
              }
              catch(NumberFormatException nfe)
              {
                setValidationFailure(propName, request);
                regProps = null;
              }
          }
          else
          {
            value =reqValue;
          }
          // Once a property has failed validation the result stays null.
          if(regProps != null)
          {
              regProps.put(propName, value);
          }
        }
      }
    }
    // A null result means at least one property failed; the VALIDATION_ERRORS attribute names
    // which ones.
    return regProps;
  }

  public static String getPagedResultKey(PagedResultType type, HttpServletRequest request)
  {
    // The outer request is used so that scoped page-flow requests read the same tree state. Keys
    // look like taxonomy|handle|SELECTED_BOOKS.
    request = ScopedServletUtils.getOuterRequest(request);
    TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(request);
    // The selected tree node's label serves as the producer handle in the key.
    String producerHandle = treeStateBean.getSelectedNodeLabel();
    return treeStateBean.getSelectedTaxonomy() + "|" + producerHandle + "|" + type.toString();
  }

  // Clears only the three AVAILABLE_ results of the currently selected producer; results cached
  // under other producers' keys are left alone.
  public static void clearAvailablePagedResults(HttpServletRequest request)
  {
    PagedResultService prService = PagedResultService.Factory.getInstance();
    String key;
    key = getPagedResultKey(PagedResultType.AVAILABLE_PORTLETS, request);
    prService.clearPagedResults(request, key);
    key = getPagedResultKey(PagedResultType.AVAILABLE_BOOKS, request);
    prService.clearPagedResults(request, key);
    key = getPagedResultKey(PagedResultType.AVAILABLE_PAGES, request);
    prService.clearPagedResults(request, key);
  }

  // Clears the three SELECTED_ results of the currently selected producer, keyed the same way as
  // the available ones.
  public static void clearSelectedPagedResults(HttpServletRequest request)
  {
    PagedResultService prService = PagedResultService.Factory.getInstance();
    String key;
    key = getPagedResultKey(PagedResultType.SELECTED_PORTLETS, request);
    prService.clearPagedResults(request, key);
    key = getPagedResultKey(PagedResultType.SELECTED_BOOKS, request);
    prService.clearPagedResults(request, key);
    key = getPagedResultKey(PagedResultType.SELECTED_PAGES, request);
    prService.clearPagedResults(request, key);
  }

  // Creates the error set on the first failure and stores it on the request. Later failures add to
  // the same set, so a name recorded twice appears once.
  private static void setValidationFailure(String propertyName, HttpServletRequest request)
  {
    @SuppressWarnings("unchecked")
    Set<String> validationErrors = ObjectUtilities.implicitCast(request.getAttribute(VALIDATION_ERRORS));
    if(validationErrors == null)
    {
      validationErrors = new HashSet<String> ();
      request.setAttribute(VALIDATION_ERRORS, validationErrors);      
    }
    validationErrors.add(propertyName);
  }
}
