/*
 * Popup nested flow that lets the user search contacts, page through the results and append chosen
 * addresses to the To, Cc and Bcc lists. The page, add and find actions set controller fields and
 * forward to begin.do. begin then rebuilds the form from that state: the collected recipient
 * strings, the remembered search terms, the current page and the bNewPage and bNewSearch flags.
 * begin fetches one page of contacts from MailProvider, turns it into the options map and fills in
 * the pagination. okAction returns the working form to the caller through addressListDoneAction,
 * and cancelAction returns the first form received through addressListCancelAction.
 */
package portlets.collaboration.groupware.mail.content.addressListPopup;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.mail.MailMessage;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailDelegate;
import portlets.collaboration.groupware.provider.MailProvider;

@Jpf.Controller( 
		loginRequired = true,
		nested = true
)
public class addressListPopupController extends commonMailController {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The current pagination
	 */
	private Pagination m_pagination;	
	
	/**
	 * Whether a new page action was submitted
	 */
	private boolean bNewPage;
	
	/**
	 * Whether a new search was submitted
	 */
	private boolean bNewSearch;
	
	/**
	 * We need to store search params for when user changes page
	 */
	private String sSearchCompany;
	private String sSearchFirstName;
	private String sSearchLastName;
	
	/**
	 * Store current page displayed so we can reset to this if appropriate
	 */
	private int iPage = 1;
	
	/**
	 * To, CC, and BCC addresses collected so far
	 */
	private String sTo;
	private String sCc;
	private String sBcc;
	
	/**
	 * The bean holding this page's form data and search data
	 */
	private BeginForm m_form;
	
	/**
	 * The bean holding this page's original form data used to reset form if user cancels
	 */
	private BeginForm m_origForm;	
	
	
	/**
	 * The form bean is kept in the m_form member, so successive begin.do requests of this flow
	 * work on the stored form.
	 */
	@Jpf.Action( 
			useFormBean = "m_form",
			forwards = { @Jpf.Forward( name = "success",  path = "addressListPopup.jsp") } 
	)
	protected Forward begin(BeginForm form) throws Exception {
		
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"addressListPopupController", "begin()"});
		
		// Only the first begin records the caller's form; cancelAction hands this form back.
		if (m_origForm == null) {
			m_origForm = form;
		}
		
		// Recipients are seeded from the caller's display fields only while they are blank. After
		// addToAction has set sTo to "a@x", for example, a later begin keeps "a@x" instead of
		// resetting it.
		if (StringUtility.isBlank(sTo)) {
			sTo = form.getDisplayTo();
		}
		if (StringUtility.isBlank(sCc)) {
			sCc = form.getDisplayCc();
		}
		if (StringUtility.isBlank(sBcc)) {
			sBcc = form.getDisplayBcc();
		}
		
		HttpServletRequest request = getRequest();
		MailProvider mailProvider = MailProvider.i();
		PortletSession portletSession = mailProvider.getPortletSession(getSession(), request);
		ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(request);
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
		GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(
			userProfileWrapper, context);
		MailPreferences mailPrefs = portletSession.getMailPreferences(
			userProfileWrapper, context);
		
		// Pagination is built with 20 as its constructor argument.
		Pagination pagination = new Pagination(20);
		MailModel addressListModel = new MailModel(
				portletSession.getProviderCapabilities(), 
					groupwarePrefs,	mailPrefs, 
					portletSession.getAccounts());
		
		// Chooses the page to show. After pageAction (bNewPage), the form's page is taken.
		// Otherwise the form's page is taken only when it is not 1 or the stored page is already
		// 1. For example, if the user is on page 3 and addCcAction posts a form with the default
		// page 1, then iNewPage is 1 and iPage is 3, so page 3 is kept.
		int iNewPage = form.getPage();		
		if (bNewPage) {
			iPage = iNewPage;
			bNewPage = false;
		}
		else{
			if (iNewPage != 1 || iPage == 1) {
				iPage = iNewPage;
				bNewPage = false;
			}
		}
		
		// A new search runs after the page choice and overrides it. The terms are stored so that
		// later page requests repeat the same search, and the page goes back to 1.
		if (bNewSearch) {
			sSearchCompany = form.getCompany();
			sSearchFirstName = form.getFirstName();
			sSearchLastName = form.getLastName();
			iPage = 1;
			bNewSearch = false;
		}
		
		// Stored terms are copied back onto the form when any of them is non-blank, so a form
		// arriving without them still queries the last search.
		if(!StringUtility.isBlank(sSearchCompany) || !StringUtility.isBlank(sSearchFirstName) || !StringUtility.isBlank(sSearchLastName)) {
			form.setFirstName(sSearchFirstName);
			form.setCompany(sSearchCompany);
			form.setLastName(sSearchLastName);
		}	
		
		// The collected recipients are put on the form, so the JSP and okAction see them.
		form.setTo(sTo); form.setCc(sCc); form.setBcc(sBcc);
					
		
		// The form carries the search terms and iPage selects the page, so only one page of
		// contacts is fetched.
		IContactList contactItemsList = mailProvider.getAddressList(portletSession, 
				request, form, iPage);
		Map addressList = MailDelegate.convertContactsToMap(contactItemsList);
		form.setContactOptions(addressList);		
		
		// Display generic page title
		addressListModel.setTitle("mail.address_list_popup.text.title");
		m_pageModel = addressListModel;
		
		// Pagination is set from the list's start index and total count; its start, end and total
		// then become the label arguments.
		pagination.init( contactItemsList.getItemStartIndex(), contactItemsList.getTotalItemCount() );

		Object[] labelArgs = new Object[] {	pagination.getStartIndex(), 
				pagination.getEndIndex(), pagination.getTotalItemCount() };
		pagination.setLabelArgs(labelArgs);
			
		m_pagination = pagination;
		
		// The latest form is kept so pageAction can update it and okAction can return it.
		m_form = form;
		return new Forward("success", form);
	}
	
	/**
	 * The outputFormBean "m_form" hands the form built up in this flow to the caller's
	 * addressListDoneAction.
	 */
	@Jpf.Action( 
		forwards = { @Jpf.Forward(	name = "success",  
				returnAction = "addressListDoneAction",
				outputFormBean = "m_form")
		} 
	)
	protected Forward okAction(BeginForm form) throws Exception {
		return new Forward("success", form);
	}
	
	@Jpf.Action( 
		forwards = { @Jpf.Forward(	name = "success",  returnAction = "addressListCancelAction") 		
		} 
	)
	protected Forward cancelAction() throws Exception {
		// Returns the form captured on the first begin rather than the working form, through
		// addressListCancelAction.
		return new Forward("success", m_origForm);
	}
	
	/**
	 * Action receiving user request to view a secondary page - invoke begin 
	 * to reload the page.
	 */
	@Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", path = "begin.do") }
	)
	protected Forward pageAction(BeginForm form) throws Exception {
		// The flag makes begin take the requested page. The page is written onto the stored
		// m_form, and m_form is forwarded rather than the posted form, so its search terms and
		// recipients carry over.
		bNewPage = true;
		m_form.setPage(form.getPage());
		return new Forward("success", m_form);
	}
	
	@Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", path = "begin.do") }
	)
	protected Forward addToAction(BeginForm form) throws Exception {
		// The selected contacts are appended to the To list, and begin.do redisplays the popup
		// with the longer list. addCcAction and addBccAction do the same for Cc and Bcc.
		sTo = getContactsString(form.getContacts(), sTo);
		return new Forward("success", form);
	}
	
	@Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", path = "begin.do") }
	)	
	protected Forward addCcAction(BeginForm form) throws Exception {
		sCc = getContactsString(form.getContacts(), sCc);
		return new Forward("success", form);
	}
	
	@Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", path = "begin.do") }
	)
	protected Forward addBccAction(BeginForm form) throws Exception {
		sBcc = getContactsString(form.getContacts(), sBcc);
		return new Forward("success", form);
	}
	
	@Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", path = "begin.do") }
	)
	protected Forward findAction(BeginForm form) throws Exception {
		// Clears the current selection so it is not carried into the new search results, and has
		// begin store the search terms and restart at page 1.
		form.setContacts(null);
		bNewSearch = true;
		return new Forward("success", form);
	}
	
	@Override
    protected boolean alwaysTrackPreviousAction() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"addressListPopupController", "alwaysTrackPreviousAction()"});
    	return false;
    }
	
	@Override
    protected boolean alwaysTrackPreviousPage() {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
		    new Object[] {"addressListPopupController", "alwaysTrackPreviousPage()"});
		return false;
    }
	
	/**
	 * A refresh while the popup is open leaves the popup and redirects to the message list view
	 * page flow.
	 */
	@Override
	@Jpf.Action(forwards = {
            @Jpf.Forward(name="redirect_action", path="/portlets/collaboration" +
                    "/groupware/mail/content/messageListView/messageListViewController.jpf")
        })
	public Forward collaborationRefreshAction() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
    		new Object[] {"addressListPopupController", "collaborationRefreshAction()"});		
		return new Forward("redirect_action");
    }
	
	
	/** Inner bean class holding the page's form data */
	public static class BeginForm extends MailMessage implements Serializable {
		private String sLastName = "";
		public void setLastName(String sLastName) {
			this.sLastName = sLastName;
		}
		public String getLastName() {
			return sLastName;
		}	

		private String sFirstName = "";
		public void setFirstName(String sFirstName) {
			this.sFirstName = sFirstName;
		}
		public String getFirstName() {
			return sFirstName;
		}
		
		private String sCompany = "";
		public void setCompany(String sCompany) {
			this.sCompany = sCompany;
		}
		public String getCompany() {
			return sCompany;
		}

		/**
		 * The page defaults to 1, which begin's page choice treats like a request for the first
		 * page unless a page is already stored.
		 */
		private int iPage = 1;
		public void setPage(int iPage) {
			this.iPage = iPage;
		}
		public int getPage() {
			return iPage;
		}
		
		/** List of selected contacts */		
		private String[] sContacts;

		/**
		 * Holds the values of the selected contacts. findAction sets it to null, and
		 * getContactsString then leaves the recipient list unchanged.
		 */
		public void setContacts(String[] sContacts) {
			this.sContacts = sContacts;
		}
		
		public String[] getContacts() {
			return sContacts;
		}		
		
		/** The Options holding all of the possible contacts. */
		private Map contactOptions;
		public void setContactOptions(Map contactOptions) {
			this.contactOptions = contactOptions;
		}
		
		public Map getContactOptions() {
			return contactOptions;
		}		
		
		/** Email To */
		private String sTo = "";
		public void setTo(String sTo) {
			this.sTo = sTo;
		}
		public String getTo() {
			return sTo;
		}
		
		/** Email CC */
		private String sCc = "";
		public void setCc(String sCc) {
			this.sCc = sCc;
		}
		public String getCc() {
			return sCc;
		}
		
		/** Email Bcc */
		private String sBcc = "";
		public void setBcc(String sBcc) {
			this.sBcc = sBcc;
		}
		public String getBcc() {
			return sBcc;
		}
	}	
	
	public Pagination getPagination() {
		return m_pagination;
	}
	
    /**
     * Joins the existing list and the selected contacts with ";". A blank existing list counts as
     * empty, and null contacts return the existing list as it is. For example, "a@x" with
     * ["b@y","c@z"] gives "a@x;b@y;c@z", while a null existing list with null contacts gives "".
     */
    private String getContactsString(String[] contacts, String initialContact) {

	    String delimiter = ";";
	    
	    String finalContactList = "";
	    if (!StringUtility.isBlank(initialContact)) {
	        finalContactList = initialContact;
	    }
	    
	    // No contacts selected leaves the existing list unchanged
	    if (contacts == null) {
	        return finalContactList;
	    }
	    
	    for (int i = 0; i < contacts.length; i++) {
	        // The blank check keeps a leading delimiter off the first address added to an empty
	        // list, so a blank list with ["b@y"] gives "b@y" and not ";b@y".
	        if (StringUtility.isBlank(finalContactList)) {
	            finalContactList = contacts[i];
	        }
	        else {
	            finalContactList = finalContactList + delimiter + contacts[i];
	        }
	    }
	    
	    return finalContactList;	    
    }
}
