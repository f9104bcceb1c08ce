package portlets.collaboration.groupware.addressbook.content.common;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * commonAddressBookController - Contains this controller's global action definitions in order to be accessible by all AddressBook controllers.
 *
 */
@Jpf.Controller(
    loginRequired=true,
    multipartHandler=Jpf.MultipartHandler.memory,
    forwards={
      @Jpf.Forward(name="errorReturnAction",path="/portlets/collaboration/groupware/addressbook/content/begin.do")
    }
)
abstract public class commonAddressBookController extends commonController
{
  
  /**
   * returnAction. Takes the user back to the previous page.
   * @return Forward. The Forward to the previous page.
   */
  @Override
  @Jpf.Action(
      forwards = {
          @Jpf.Forward(name="success", navigateTo=Jpf.NavigateTo.previousPage)
      }
  )
  public Forward returnAction()
  {
    // The inherited action supplies the result; the annotation above maps its "success" to
    // previousPage, so the user lands on whatever page came before the current one.
    Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "commonAddressBookController", "returnAction()" });

    return super.returnAction();
  }
  
}
