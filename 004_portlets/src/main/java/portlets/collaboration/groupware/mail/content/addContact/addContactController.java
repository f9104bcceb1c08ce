/*
 * Nested page flow that adds a contact to the address book by reusing the address book add/edit
 * contact controller. begin keeps the parent's setup but renders addContact.jsp. saveAction
 * resolves the locale, time zone and date pattern, gets a non-mail groupware session and saves the
 * form through AddressBookProvider. Both saving and cancelling end the nested flow through the
 * caller's addContactDoneAction.
 */
package portlets.collaboration.groupware.mail.content.addContact;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IGroupwareSession;

import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.groupware.addressbook.content.addEditContact.addEditContactController;
import portlets.collaboration.groupware.provider.AddressBookDelegate;
import portlets.collaboration.groupware.provider.AddressBookProvider;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Manages adding a contact to the addressbook.
 * 
 * 
 */
@Jpf.Controller(
    loginRequired = true,
    nested = true
)
public class addContactController extends addEditContactController {
	
	private static final long serialVersionUID = 1L;
   
        /**
         * Overridden only to bind the "success" forward to this flow's addContact.jsp; the form
         * setup stays in the parent's begin.
         */
        @Override
    @Jpf.Action(
		forwards = { @Jpf.Forward(name = "success", path="addContact.jsp") }
    )
    protected Forward begin(ContactForm form) throws Exception {
		return super.begin(form);
    }
	
    /**
     * The returnAction forward ends this nested flow and runs addContactDoneAction in the calling
     * page flow once the contact has been saved.
     */
    @Override
	@Jpf.Action(forwards={
			@Jpf.Forward(
					name = "success", returnAction = "addContactDoneAction")
					}
	)
    protected Forward saveAction(ContactForm form) throws Exception {
    	
    	AddressBookProvider addressBookProvider = AddressBookProvider.i();    	
    	MailProvider mailProvider = MailProvider.i();
    	mailProvider = MailProvider.i();
    	HttpServletRequest req = getRequest(); 
    	PortletSession portletSession = mailProvider.getPortletSession(
		        getSession(), req);
    	ProfileWrapper userProfileWrapper = CollabProvider.getProfileWrapper(req);
		PortletBackingContext context = PortletBackingContext.
			getPortletBackingContext(req);
		Locale locale = getPortletLocale();
		// The time zone is resolved from the portlet session, the user's profile and the portlet
		// context, and is passed to saveContact together with the locale.
		TimeZone timezone = getPortletTimeZone(portletSession, userProfileWrapper, context);
		
		// Passed unchanged to saveContact as its decryption flag; this action always sends true.
		boolean bNeedsDecryption = true;
		
		// The form's date pattern is set from the portlet locale before the save, because
		// saveContact receives the form with that pattern in it.
		form.setDatePattern(AddressBookDelegate.convertDatePattern(2,
				locale));		
		
		
		// The contact is saved through a non-mail groupware session, which the mail provider
		// obtains for this request and portlet session.
		IGroupwareSession cmSession = mailProvider.
			getNonMailSession(req, portletSession);
		
		//Save the contact to the addressbook
		addressBookProvider.saveContact(cmSession, form, bNeedsDecryption,
				locale, timezone);
		
		return new Forward("success");
    }	
	
    /**
     * Overridden only to change the forward, so cancelling also returns through
     * addContactDoneAction; the caller gets the same return action for save and cancel.
     */
    @Override
	@Jpf.Action(forwards= { @Jpf.Forward(
				name="success", returnAction = "addContactDoneAction") }
	)
    protected Forward cancelAction() throws Exception {
    	return super.cancelAction();
    }
}
