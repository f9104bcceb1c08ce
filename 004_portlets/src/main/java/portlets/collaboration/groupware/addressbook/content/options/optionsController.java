package portlets.collaboration.groupware.addressbook.content.options;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portlet.WindowURL;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.options.general.generalController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.model.options.AddressBookGeneralPreferencesModel;
import portlets.collaboration.groupware.pref.AddressBookPreferences;
import portlets.collaboration.groupware.provider.AddressBookProvider;

@Jpf.Controller(

	loginRequired = true
)
public class optionsController extends generalController {

    /**
     * The default action, display the options preferences page.
     *
     * @return A Forward the portlet display.
     */
    @Jpf.Action(
        forwards = {
                @Jpf.Forward(name="success",
                             path = "/portlets/collaboration/groupware/addressbook/content/options/addressbook_preferences.jsp"
	        )
    	    }
    )
    protected Forward begin() throws PortletException {
        // The cast relies on getGeneralPreferences returning the AddressBookPreferencesForm passed
        // in, with the common fields filled.
        AddressBookPreferencesForm abf = (AddressBookPreferencesForm)getGeneralPreferences(new AddressBookPreferencesForm());
        // Set up address book preferences and provider specific preferences.
        AddressBookProvider provider = AddressBookProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = AddressBookProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        // Set up address book preferences.
        AddressBookPreferences addressBookPrefs = portletSession.getAddressBookPreferences(userProfileWrapper, context);
        // Copies the stored contacts-per-page value so the page shows what was last saved.
        abf.setNumContactsPerPage(addressBookPrefs.getContactsPerPage());
        
        // Set up the page model for the address book preferences.
        AddressBookGeneralPreferencesModel addressBookPreferencesModel = new AddressBookGeneralPreferencesModel(portletSession.getAccounts(),
                                                                                                                portletSession.getProviderCapabilities(),
                                                                                                                groupwarePrefs,
                                                                                                                addressBookPrefs,
                                                                                                                getRequest());
        // m_pageModel refers to the same object, so the title settings made below still reach it.
        m_pageModel = addressBookPreferencesModel;
        
        // Set current page title.
        addressBookPreferencesModel.setTitle("addressbook_options.addressbook_preferences.text.addressbook_preferences");
        addressBookPreferencesModel.setTitleCrumbTrailKeys(new String[]{"options.options_group.link.addressbook"});
        
        // Cancel returns to this window in VIEW mode.
        WindowURL cancelURL = WindowURL.createWindowURL(getRequest(), getResponse());
        cancelURL.addParameter("_mode", WindowCapabilities.VIEW.getName());
        // With forced amp form off, parameters are joined with a plain & rather than &amp;.
        cancelURL.setForcedAmpForm(false);
        abf.setCancelURL(cancelURL.toString());
        return new Forward("success", abf);
    }

    /**
     * Satisfied when the cancel button is selected.
     *
     * @return A Forward to return the user to the contact list view.
     */
    @Override
	@Jpf.Action(
        forwards = {
                @Jpf.Forward(name="success",
                             path = "/portlets/collaboration/groupware/addressbook/content/contactListView/contactListViewController.jpf"
                )            
            }
    )
    protected Forward cancelAction() throws PortletException {
        // Overridden only to attach the contact list view forward. The behaviour is the
        // superclass's.
        return super.cancelAction();
    }

    /**
     * Satisfied when the return button from an alert is clicked.  Forwards back
     * to the options preferences page with the form populated.
     *
     * @return A Forward to return to the options preferences page with the form populated.
     */
	@Override
	@Jpf.Action(

		forwards = {
			@Jpf.Forward(name = "success", path = "begin.do")
		}
	)
    public Forward returnAction() {
        // Re-runs begin.do, which rebuilds the form from the stored preferences.
        return new Forward("success");
    }

    /**
     * Form used when creating address book preferences.
     */
    public static class AddressBookPreferencesForm extends GeneralPreferencesForm {
        private static final long serialVersionUID = 1L;
        private int numContactsPerPage;
        private String sCancelURL;
        
        public int getNumContactsPerPage() { return numContactsPerPage; }
        public void setNumContactsPerPage(int numContactsPerPage) { this.numContactsPerPage = numContactsPerPage; }
        public String getCancelURL() { return sCancelURL; }
        public void setCancelURL(String sCancelURL) { this.sCancelURL = sCancelURL; }
    }

    /**
     * Saves the address book preferences that the user sets.  This is usually
     * invoked when the save button is pressed on the address book preferences page.
     *
     * @param form - The address book preferences page form.
     * @throws PortletException
     * @return A Forward calling the begin action again.
     */
    @Jpf.Action(
        forwards = {
                @Jpf.Forward(name="success",
                             path = "begin.do"
                             )
            }
    )
    protected Forward saveAddressBookPreferencesAction(AddressBookPreferencesForm form) throws PortletException {
        // Use the generic save preferences method to set the common preferences here.
        super.saveGeneralPreferencesAction(form);
        
        // Call the provider to get the provider specific preferences and set them.
        AddressBookProvider provider = AddressBookProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = AddressBookProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        AddressBookPreferences addressBookPrefs = portletSession.getAddressBookPreferences(userProfileWrapper, context);
        addressBookPrefs.setContactsPerPage(form.getNumContactsPerPage());
        // A second profile wrapper from the same request as userProfileWrapper is handed to
        // update.
        ProfileWrapper profileWrapper = AddressBookProvider.getProfileWrapper(getRequest());
        addressBookPrefs.update(profileWrapper);
        // Goes back through begin.do, so the page is rebuilt from the stored preferences.
        return new Forward("success");
    }
}
