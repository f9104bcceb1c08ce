/*
 * Page-flow helpers that delete, create or update the localized title and description entries of
 * one localization intersection, one entry per locale, through a LocalizationControl. Outcomes are
 * posted as success or error messages on the request instead of being thrown. A missing language
 * returns "error" and a variant without a country throws; every other path returns the "success"
 * forward. After a change, the cached paged results stored under the selected taxonomy plus
 * "_L10N" are cleared so the lists get rebuilt.
 */
package com.bea.jsptools.portal.helpers;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.MissingDataException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.identifier.LocalizationLocaleId;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LocalizationControl;

import global.internal.AbstractBaseController;

import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * getMessage passes EDITOR_BUNDLE_KEY, which is the name given here to the first bundle path.
 */
@ResourceBundlePaths(resourceBundlePaths={
	@ResourceBundlePath(name="editorBundleKey", bundlePath="wlp.tools.WEB-INF.tags.portal.titleAndDescriptionEditor"),
	@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.portals.titleAndDescription.titleAndDescription")})
public class LocalizationHelper {
	
	public static final String EDITOR_BUNDLE_KEY = "editorBundleKey";
	
	// Reads "localeIds" values shaped like "localeId+intersectionId", e.g. "12+40". The
	// intersection id comes from the first value only and is used for every deletion. If that
	// value does not split into exactly two parts, or its second part is not a number, -1 is used.
	// With no values nothing is deleted and "success" is returned.
	public static final Forward deleteL10NResources(LocalizationControl localizationControl, HttpServletRequest pfRequest) {

		// Parameters are read and messages posted on the outer request, not on the scoped
		// page-flow request that was passed in.
		HttpServletRequest request = ScopedServletUtils.getOuterRequest(pfRequest);

        String[] resources = request.getParameterValues("localeIds");
        int intersectionId = -1;
        if (resources != null)
        {
            String[] idStr = resources[0].split("\\+");
            if (idStr.length == 2)
            {
                try
                {
                    intersectionId = Integer.parseInt(idStr[1]);
                }
                catch (NumberFormatException nfe)
                {
                	PortalAdminToolsLogger.numberFormatException(idStr[1], nfe);
                }
            }

            int totalLocales = 0;
            try
            {

                // Only the total item count of this result is used.
                PagedResult iterator = localizationControl.getLocalizationResources(100, 
                		new LocalizationIntersectionId(intersectionId), 
                                    ResourceContext.createResourceContext(request, false));

                totalLocales = iterator.getTotalItemCount();
            }
            catch (ToolsException e)
            {
            	String tokens[] = new String[]{getL10ResourceName(request)};
	            String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
	        	// If the lookup fails the count stays 0, so the mismatch check below rejects any
	        	// selection.
	        	ToolsFrameworkUtilities.reportError(request, key, 
        			"wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
            }

            // At least one locale must remain after the deletion. Example: with 3 locales,
            // selecting 4 gives "deleteMisMatch", selecting 3 leaves 0 and gives "oneRequired",
            // and selecting 2 goes ahead.
            if (totalLocales < resources.length)
            {
                Utilities.addErrorMessage(request, getMessage(request, "deleteMisMatch"));
                return AbstractBaseController.createActionForward("success");
            }
            else
            {
                int result = totalLocales - resources.length;

                if ( result < 1)
                {
                    Utilities.addErrorMessage(request, getMessage(request, "oneRequired"));
                    return AbstractBaseController.createActionForward("success");
                }
            }

            int success = 0;

            for (int i=0; i<resources.length; i++)
            {
            	// Only the first part of each value, the locale id, is used here; a non-numeric
            	// one is logged and skipped, and it does not count as a success.
            	String [] tokens = resources[i].split("\\+");
            	LocalizationLocaleId locId = null;
            	LocalizationIntersectionId interId = new LocalizationIntersectionId(intersectionId);
            	
            	try {
            		locId = new LocalizationLocaleId(Integer.parseInt(tokens[0]));
				} catch (NumberFormatException nfe) {
					PortalAdminToolsLogger.numberFormatException(tokens[0], nfe);
					continue;
				}
				
            	
                if (locId != null && interId != null)
                {
                    try
                    {
                        localizationControl.deleteLocalizationResource(locId, 
                        	interId, ResourceContext.createResourceContext(request, false));
                        // Only completed deletions are counted; each failure is reported on its
                        // own and the loop goes on with the remaining values.
                        success++;
                    }
                    catch (ToolsException e)
                    {
                    	String errorMsgTokens[] = new String[]{getL10ResourceName(request)};
			            String key = PortalAdminToolsLogger.deleteDefinitionToolsException(errorMsgTokens[0], e);
			        	ToolsFrameworkUtilities.reportError(request, key, 
        					"wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) errorMsgTokens);
                    }
                    catch (ObjectNotFoundException e)
                    {
                    	String errorMsgTokens[] = new String[]{getL10ResourceName(request)};
			            String key = PortalAdminToolsLogger.deleteDefinitionObjectNotFoundException(errorMsgTokens[0]);
			        	ToolsFrameworkUtilities.reportError(request, key, 
        					"wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) errorMsgTokens);
                    }
                }
            }

    		
    		// clear the cached paged results for the selected taxonomy
    		TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
    		String taxonomy = tsBean.getSelectedTaxonomy();
    		PagedResultService prService = PagedResultService.Factory.getInstance();
    		prService.clearPagedResults(request, taxonomy + "_L10N" );
    		
    		
            // Both messages are formatted with the number of requested values, not the number
            // deleted; any skipped or failed value selects the error message.
            if (success == resources.length)
            {
            	String messageStr = getMessage(request, "deleteSuccess");	            	
            	String message = MessageFormat.format(messageStr, new Object[]{resources.length});
                Utilities.addSuccessMessage(request, message);
            }
            else
            {
            	String messageStr = getMessage(request, "deleteErrors");	            	
            	String message = MessageFormat.format(messageStr, new Object[]{resources.length});
                Utilities.addErrorMessage(request, message);
            }

            return AbstractBaseController.createActionForward("success");
        }
        
        return AbstractBaseController.createActionForward("success");

	}
	
	// Builds a Locale from the form, then either updates the existing entry for that locale or
	// adds a new one. A missing or blank language returns "error". A variant without a country
	// throws IllegalArgumentException with a localized message instead of posting an error.
	public static Forward createL10NResource(LocalizationResourceForm form, LocalizationControl localizationControl, HttpServletRequest request) {
		Locale loc = null;
		
        if ( (form.getLanguage() == null) || (form.getLanguage().trim().equals("")) ) {
        	return AbstractBaseController.createActionForward("error");
        }
       
		if ((form.getVariant() != null) && (!form.getVariant().trim().equals(""))) {
			if ((form.getCountry() != null) && (!form.getCountry().trim().equals("")))
				loc =
					new Locale(form.getLanguage(),
							   form.getCountry(),
							   form.getVariant());
			else {
				String illegalCountryArg = ToolsFrameworkUtilities.getMessage("illegalCountryArg",
					request, LocalizationHelper.class);
				throw new IllegalArgumentException(illegalCountryArg);
			}
		} else {
			// The blank checks trim, but the Locale is built from the untrimmed values. Locale
			// lowercases the language and uppercases the country, so "EN" with "us" becomes en_US.
			if ((form.getCountry() != null) &&
				(!form.getCountry().trim().equals("")))
				loc = new Locale(form.getLanguage(), form.getCountry());
			else
				loc = new Locale(form.getLanguage());
		}


		LocalizationIntersectionId localizationIntersectionId = new LocalizationIntersectionId(
                form.getLocalizationIntersectionId());

        try
        {
        	ResourceContext rc = ResourceContext.createResourceContext(request, false);
        	
        	// All current entries are fetched so the new locale can be matched with Locale.equals.
        	// A stored en_US entry matches the en_US built above, but an entry for plain en does
        	// not.
        	LocalizationResource[] allResources = 
        		localizationControl.getLocalizationResources(localizationIntersectionId, rc);
        	
        	boolean localeExists = false;
        	
        	for (LocalizationResource lr : allResources) {
        		if (lr.getLocalizationLocale().getLocale().equals(loc)) {
        			localeExists = true;
        			break;
        		}
        	}
        	
        	if (localeExists) {
	            localizationControl.updateLocalizationResource(
	                    localizationIntersectionId, loc, form.getTitle(),
	                    form.getDescription(), rc);
	
	                         	
	            String message = getMessage(request, "updateSuccess");
	            message = MessageFormat.format(message, new Object[]{loc});
	            Utilities.addSuccessMessage(request, message);
        	} else {
	            // New entries also record the form's type and the non-versioned application name.
	            localizationControl.addLocalizationResource(
	                    localizationIntersectionId, loc, form.getTitle(),
	                    form.getDescription(), form.getType(), ApplicationHelper.getNonVersionedAppName(), rc);

	                         	
	            String message = getMessage(request, "createSuccess");
	            message = MessageFormat.format(message, new Object[]{loc});
	            Utilities.addSuccessMessage(request, message);
        	}
        	
		    	// The cache is cleared only when the update or add did not throw.
		    	TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
		    	String taxonomy = tsBean.getSelectedTaxonomy();
		    	PagedResultService prService = PagedResultService.Factory.getInstance();
		    	prService.clearPagedResults(request, taxonomy + "_L10N" );
	    	
    	
        }
        catch (ToolsException e)
        {
        	// Each of the three catch blocks reports through the message catalog with the tokens
        	// from getMessageCatTokens; the user sees an error message and still gets "success".
        	String tokens[] = getMessageCatTokens(request, form);
        	
            String key = PortalAdminToolsLogger.cuDefinitionToolsException(tokens[0], tokens[1], tokens[2], e);
        	ToolsFrameworkUtilities.reportError(request, key, 
        		"wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
        }
        catch (MissingDataException e)
        {
        	String tokens[] = getMessageCatTokens(request, form);
            String key = PortalAdminToolsLogger.cuDefinitionMissingDataException(tokens[0], tokens[1], tokens[2]);
           	ToolsFrameworkUtilities.reportError(request, key, 
        		"wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);        	
        }
        catch (ObjectNotFoundException e)
        {
        	String tokens[] = getMessageCatTokens(request, form);
            String key = PortalAdminToolsLogger.cuDefinitionObjectNotFoundException(tokens[0], tokens[1], tokens[2]);
           	ToolsFrameworkUtilities.reportError(request, key, 
        		"wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);      	
        }
        return AbstractBaseController.createActionForward("success");
    }
	
	// Tokens are the "createAction" label, the localization resource label and the form title, in
	// that order. They are used for update failures too, so the action label says create in both
	// cases.
	public static String[] getMessageCatTokens(HttpServletRequest request, LocalizationResourceForm form) {
		return new String[]{getMessage(request, "createAction"), getMessage(request, "l10Res"), form.getTitle()};
	}

	// Looks up messageKey in the bundle registered under EDITOR_BUNDLE_KEY, using this class and
	// the request.
	public static String getMessage(HttpServletRequest request,
			String messageKey) {
		return ToolsFrameworkUtilities.getMessage(messageKey, 
			EDITOR_BUNDLE_KEY, request, LocalizationHelper.class);
	}
	
	// Label for a localization resource, used as the single token in delete and lookup error
	// reports.
	public static String getL10ResourceName(HttpServletRequest request) {
		return getMessage(request, "l10Res");
	}
}
