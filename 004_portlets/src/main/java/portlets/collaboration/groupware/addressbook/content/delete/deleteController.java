/*
 * Handles a delete request from the address book as a nested page flow. It gets the portlet
 * session, user profile and backing context from the request, loads the common and address book
 * preferences, then asks the provider to delete either one contact or the selected contacts. Which
 * path runs depends only on the runtime type of the submitted form. Both paths end in the same
 * "success" forward, which returns to the calling flow through its deleteDoneAction.
 */
package portlets.collaboration.groupware.addressbook.content.delete;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.addressbook.Contact;
import portlets.collaboration.groupware.addressbook.content.common.commonAddressBookController;
import portlets.collaboration.groupware.addressbook.content.contactListView.contactListViewController;
import portlets.collaboration.groupware.provider.AddressBookProvider;

/**
 * Because the flow is nested, the "success" forward's returnAction hands control back to the flow
 * that launched it rather than to a page in this flow.
 */
@Jpf.Controller(

	loginRequired = true,
	nested = true
)
public class deleteController extends commonAddressBookController {

    /**
     * Called when the deletion action is requested.  Removes a single contact or
     * the selected contacts, depending on the form that was passed in.
     */
    @Jpf.Action(
        forwards = {
                @Jpf.Forward(name="success",
                             returnAction="deleteDoneAction"
	        )
	    }
    )
    protected Forward begin(Object form) throws Exception {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"deleteController", "begin action"});
        // Call the provider to delete the items.
        AddressBookProvider provider = AddressBookProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);
        ProfileWrapper userProfileWrapper = AddressBookProvider.getProfileWrapper(request);
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
        portletSession.getCommonPreferences(userProfileWrapper, context);
        portletSession.getAddressBookPreferences(userProfileWrapper, context);

        // A Contact form deletes by its single ID and returns a new, empty list form. Any other
        // form is cast to the list form, so a form of another type fails with a ClassCastException
        // before anything is deleted.
        if (form instanceof Contact) {
            provider.deleteGroupwareItem(portletSession, request, ((Contact)form).getID());
            // Forward back to the contact list view.
            return new Forward("success", new contactListViewController.BeginForm());
        } else {
            provider.deleteGroupwareItems(portletSession, request, ((contactListViewController.BeginForm)form).getContactIDs());
            // Forward back to the contact list view.
            return new Forward("success", form);
        }
    }
}
