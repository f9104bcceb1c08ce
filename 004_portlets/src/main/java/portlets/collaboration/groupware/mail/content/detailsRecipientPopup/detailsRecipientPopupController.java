/*
 * Runs a nested popup page flow for one mail recipient's details. begin builds a MailModel from
 * the portlet session's preferences, capabilities and accounts, then shows
 * detailsRecipientPopup.jsp with the recipient form. okAction and removeAction hand the form back
 * to the caller's detailsRecipientDoneAction, with removeAction first marking it as a removal.
 * cancelAction returns to detailsRecipientCancelAction without a form. Tracking of previous
 * actions and pages is turned off for this nested flow, and a refresh leaves the popup for the
 * message list view.
 */
package portlets.collaboration.groupware.mail.content.detailsRecipientPopup;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailProvider;

@Jpf.Controller(
		loginRequired = true, nested = true
)
public class detailsRecipientPopupController extends commonMailController
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Carries one recipient's name, address, type and resolved state between the calling flow and
	 * the popup, plus whether the popup's remove button was used.
	 */
	public static class BeginForm implements Serializable
    {
    	private static final long serialVersionUID = 1L;
	
    	private String m_sDetailsRecipientName = null;
    	private String m_sDetailsRecipientAddress = null;
    	private boolean m_bDetailsRecipientResolved = false;
    	/**
    	 * Starts at -1 until the caller sets a type.
    	 */
    	private int m_iDetailsRecipientType = -1;
    	/**
    	 * Only removeAction sets this to true; okAction returns it unchanged.
    	 */
    	private boolean m_bRemoveRecipientOnPopupClicked = false;
    	
		/**
		 * DETAILS_RECIPIENT_NAME page flow constant. 
		 * @return String m_sDetailsRecipientName
		 */
        public String getDetailsRecipientName() 
        {
			return m_sDetailsRecipientName;
		}
        
		/**
		 * Set DETAILS_RECIPIENT_NAME page flow constant.
		 * @param detailsRecipientName
		 */
		public void setDetailsRecipientName(String detailsRecipientName) 
		{
			m_sDetailsRecipientName = detailsRecipientName;
		}
		
		
		/**
		 * DETAILS_RECIPIENT_ADDRESS page flow constant.
		 * @return String
		 */
		public String getDetailsRecipientAddress() 
		{
			return m_sDetailsRecipientAddress;
		}
		
		
		/**
		 * DETAILS_RECIPIENT_ADDRESS page flow  constant.
		 * @param String
		 *            detailsRecipientAddress
		 */
		public void setDetailsRecipientAddress(String detailsRecipientAddress) 
		{
			m_sDetailsRecipientAddress = detailsRecipientAddress;
		}
	
	
		
		/**
		 * DETAILS_RECIPIENT_TYPE page flow  constant.
		 * @return int
		 */
		public int getDetailsRecipientType() 
		{
			return m_iDetailsRecipientType;
		}
		
		
		/**
		 * DETAILS_RECIPIENT_TYPE page flow  constant.
		 * @param int
		 *            iDetailsRecipientType
		 */
		public void setDetailsRecipientType(int iDetailsRecipientType) 
		{
			m_iDetailsRecipientType = iDetailsRecipientType;
		}
	
		
		/**
		 * DETAILS_RECIPIENT_RESOLVED page flow  constant.
		 * @return boolean
		 */
		public boolean isDetailsRecipientResolved() 
		{
			return m_bDetailsRecipientResolved;
		}
		
		
		/**
		 * DETAILS_RECIPIENT_RESOLVED page flow  constant.
		 * @param boolean
		 *            bDetailsRecipientResolved
		 */
		public void setDetailsRecipientResolved(boolean bDetailsRecipientResolved) 
		{
			m_bDetailsRecipientResolved = bDetailsRecipientResolved;
		}
		
		/**	 
		 * @return whether remove was clicked on the popup
		 */
		public boolean isRemoveRecipientOnPopupClicked() {
		    return m_bRemoveRecipientOnPopupClicked;
		}
    
		/**
		 * @param removeRecipient
		 *           whether remove was clicked on the popup
		 */
		public void setRemoveRecipientOnPopupClicked(boolean removeRecipient) {
		    m_bRemoveRecipientOnPopupClicked = removeRecipient;
		}    
    }
    
	/**
	 * Opens the popup; the recipient data arrives in the form from the caller and is passed on
	 * unchanged to the page.
	 */
	@Jpf.Action(
		    forwards = {
				    @Jpf.Forward(name = "success",
					    path = "detailsRecipientPopup.jsp")
		    }
	)
	protected Forward begin (detailsRecipientPopupController.BeginForm form) throws Exception
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "detailsRecipientPopupController", "begin()" });
	
		HttpServletRequest request = getRequest();
		MailProvider provider = MailProvider.i();
	
		// The PortletSession comes from the provider for the HTTP session and the request, and it
		// supplies every input the model needs.
		PortletSession portletSession = provider.getPortletSession(getSession(), request);
	
		// pull pref's from portletSession
		ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(request);
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
	
		// Both preference sets are read from the portlet session for this user profile and portlet
		// context.
		GeneralPreferences groupwarePrefs   = portletSession.getCommonPreferences(userProfileWrapper, context);
		MailPreferences mailPrefs = portletSession.getMailPreferences(userProfileWrapper, context);
	
		// The model combines provider capabilities, both preference sets and the session's
		// accounts, and it is stored in the inherited m_pageModel for the page.
		MailModel detailsRecipientModel = new MailModel(portletSession.getProviderCapabilities(), groupwarePrefs, mailPrefs, portletSession.getAccounts());
	   
		m_pageModel = detailsRecipientModel;
	   
		return new Forward("success", form);
	}

	/**
	 * Returns to the caller's detailsRecipientDoneAction with the edited form.
	 */
	@Jpf.Action(
			forwards =
			{
				@Jpf.Forward(name = "success",
	    				 returnAction = "detailsRecipientDoneAction") 
			}
	)
	protected Forward okAction ( detailsRecipientPopupController.BeginForm form) throws Exception
	{	
		return new Forward("success", form);
	}
	
	/**
	 * Returns to the same caller action as okAction, so the remove flag is the only way that
	 * action can tell the two buttons apart.
	 */
	@Jpf.Action(
			forwards =
			{
				@Jpf.Forward(name = "success",
	    				 returnAction = "detailsRecipientDoneAction") 
			}
	)
	protected Forward removeAction ( detailsRecipientPopupController.BeginForm form) throws Exception
	{	
		form.setRemoveRecipientOnPopupClicked(true);
	
		return new Forward("success", form);
	}
	
	
	/**
	 * Passes no form back, so the caller's cancel action receives none of the popup's edits.
	 */
	@Jpf.Action(
			forwards =
			{
				@Jpf.Forward(name = "success",
	    				 returnAction = "detailsRecipientCancelAction") 
			}
	)
	protected Forward cancelAction ( ) throws Exception
	{	
		return new Forward("success");
	}
	
	
	/**
	* Overriding commonController to avoid calling this
	* function when opening pages as a nested controller.
	*/
	@Override
	protected boolean alwaysTrackPreviousAction() {
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "detailsRecipientPopupController", "alwaysTrackPreviousAction()" });
	   // Returning false keeps the base controller from tracking this flow's actions.
	   return false;
	}
	
	/**
	* Overriding commonController to avoid calling this
	* function when opening pages as a nested controller.
	*/
	@Override
	protected boolean alwaysTrackPreviousPage() {
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "detailsRecipientPopupController", "alwaysTrackPreviousPage()" });
	   return false;
	}
	
	
	/**
	 * A refresh does not reopen the popup; it forwards to the message list view page flow.
	 */
	@Override
	@Jpf.Action(
			forwards =
			{
				@Jpf.Forward(name = "redirect_action",
    				 path = "/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf"
    		    )
			}
    			
	)
	public Forward collaborationRefreshAction()
	{
	    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "detailsRecipientPopupController", "collaborationRefreshAction()" });
	
	    // forward to the message list view
	    return new Forward("redirect_action");
	}
    
    
}
