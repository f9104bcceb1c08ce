/*
 * Page-flow controller behind the edit-profile dialog. begin opens the dialog and, if that worked,
 * hands the visitor's current profile to edit_profile.jsp as its form. editProfile saves the
 * submitted form and closes the dialog only when the save succeeds. Both actions pass the same
 * context control to CommunityProfileHelper, and they report failures by logging and by a
 * localized message from the general bundle. editProfile always forwards to begin.do, whether or
 * not the save succeeded.
 */
package welbeTia.communities.profile;

import com.bea.welbetia.Utilities;
import com.bea.welbetia.controls.CommunityVisitorContextControl;
import com.bea.welbetia.forms.CommunityProfileBean;
import com.bea.welbetia.helpers.CommunityProfileHelper;

import global.internal.AbstractBaseController;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Controller used to allow users the ability to edit their community member
 * profile.
 * 
 */
@Jpf.Controller(loginRequired = true, messageBundles = 
{
    @Jpf.MessageBundle(bundlePath="wlp.visitor.welbeTia.communities.profile.editProfile", bundleName=EditProfileController.GENERAL_BUNDLE_NAME) 
})
public class EditProfileController
    extends AbstractBaseController
{
	private static final long serialVersionUID = 1L;



	// Key under which the message bundle in the controller annotation is registered;
	// getMessageResources finds error text by it, so it must match bundleName.
	protected static final String GENERAL_BUNDLE_NAME = "general";
    
    // Handed to CommunityProfileHelper by both actions to read and to save the visitor's profile.
    @SuppressWarnings("unused")
    protected CommunityVisitorContextControl _commVisitorCtxtControl;


    /**
     * Initial action for the Edit Profile dialog:
     * <ul> 
     *   <li>Opens up the dialog</li>
     *   <li>Fills in the form with the community visitor's member profile values</li>
     * </ul>
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name="success",path="edit_profile.jsp") })
    public Forward begin()
    {
        HttpServletRequest request = getRequest();
        
        // Guards the profile lookup: it stays false if opening the dialog throws, so no form is
        // added and the JSP renders without one.
        boolean isOpen = false;
        // Created up front so every path, failures included, returns the success forward to
        // edit_profile.jsp.
        Forward forward = createActionForward("success");
        
        // Open up the dialog
        try
        {
            Utilities.openDialog(request);
            isOpen = true;
        }
        catch (UnsupportedEncodingException e)
        {
            PortalWelbeTiaLogger.reportDecodingError(e);
            // The error text comes from key errorOpeningDialog, localized with the request's
            // locale.
            String msg = getMessageResources(GENERAL_BUNDLE_NAME).getMessage(request.getLocale(), "errorOpeningDialog");
            Utilities.reportError(msg, e, request);            
        }
        
        // Only fill out profile information if dialog is opened
        if (isOpen)
        {
            try
            {
                CommunityProfileBean communityProfileBean =
                    CommunityProfileHelper.getCommunityProfileBean(request, _commVisitorCtxtControl);
                // Attaches the bean as the page's output form, so the JSP fields show the current
                // profile values.
                forward.addOutputForm(communityProfileBean);
            }
            catch (Exception e)
            {
                // A lookup failure is only logged, with no message reported; the dialog still
                // shows, but without a filled form.
                String userId = Utilities.getUserId(request); 
                PortalWelbeTiaLogger.reportGetCommunityProfileError(userId, e);
            }            
        }
        return forward;
    }

    /**
     * This action persists the community profile's member information and
     * closes the dialog.
     * 
     * @param communityProfileBean input form bean
     * @return step forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name="success", path = "begin.do")} )
    public Forward editProfile(final CommunityProfileBean communityProfileBean)
    {
        HttpServletRequest request = getRequest();
        
        // Starts true so that any exception while persisting flips it and skips closing the
        // dialog.
        boolean success = true;
        // Update profile information
        try
        {
            CommunityProfileHelper.persistCommunityProfileBean(request, _commVisitorCtxtControl,
                communityProfileBean);
        }
        catch (Exception e)
        {
            success = false;
            String userId = Utilities.getUserId(request); 
            PortalWelbeTiaLogger.reportPersistCommunityProfileError(userId, e);
            String msg = getMessageResources(GENERAL_BUNDLE_NAME).getMessage(request.getLocale(), "errorPersistingProfile");
            Utilities.reportError(msg, e, request);
        }
        
        // Close the dialog
        if (success)
        {
            // Reached only after a save that did not throw, so a failed save leaves the dialog
            // open beside the reported error.
            Utilities.closeDialog(request);
        }
        
        // Refresh the page 
        return createActionForward("success");
    }

    

    
}
