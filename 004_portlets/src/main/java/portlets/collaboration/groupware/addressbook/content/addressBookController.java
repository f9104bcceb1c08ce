/*
 * Entry page flow of the address book portlet. begin reads the session's access control list and
 * sends users without view access to the no-access page. Everyone else goes to the contact list
 * view flow.
 */
package portlets.collaboration.groupware.addressbook.content;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.security.AccessControlList;
import portlets.collaboration.groupware.addressbook.content.common.commonAddressBookController;
import portlets.collaboration.groupware.addressbook.content.contactListView.contactListViewController;
import portlets.collaboration.groupware.provider.AddressBookProvider;

/**
 * Entry controller of the address book portlet
 */
@Jpf.Controller(
      loginRequired = true
)
public class addressBookController extends commonAddressBookController 
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Begin Action
    * @throws Exception
    */
   @Jpf.Action(
      forwards =
      {
         @Jpf.Forward(name="listView", path="/portlets/collaboration/groupware/addressbook/content/contactListView/contactListViewController.jpf"),
         @Jpf.Forward(name="no_view_access", path="/portlets/collaboration/common/content/no_view_access.jsp")
      }
   )
   protected Forward begin() throws Exception {
      Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"addressBookController", "begin()"});
      AddressBookProvider provider = AddressBookProvider.i();
      PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

      // If user doesn't have view access, forward to the no-access page.
      AccessControlList accessControlList = portletSession.getAccessControlList();
      // A session with no access control list is let through; only a list that denies view access
      // leads to the no-access page.
      if (null != accessControlList && !accessControlList.getIsViewAvailable()) {
         return new Forward("no_view_access");
      }
      
      // The list view flow is started with a new, empty BeginForm.
      contactListViewController.BeginForm f = new contactListViewController.BeginForm();
      return new Forward("listView", f);
   }
   
}
