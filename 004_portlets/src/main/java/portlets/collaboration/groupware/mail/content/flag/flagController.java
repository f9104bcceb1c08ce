/*
 * Takes one of three form types from the mail views, reads the message IDs and the chosen action
 * from it, and marks those messages read or unread through the mail provider. The form type also
 * picks the forward: the single-message and list forms go to the message list, the search form to
 * the search results.
 */
package portlets.collaboration.groupware.mail.content.flag;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.mail.MailMessage;
import portlets.collaboration.groupware.mail.content.advancedSearchView.advancedSearchViewController;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.mail.content.messageListView.messageListViewController;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Flags mail as read or unread, then returns to the view the request came from.
 */
@Jpf.Controller(
	    loginRequired = true
	)

public class flagController extends commonMailController
{
    /** The message action (option key of the callers' action lists) that flags mail as read. */
    private static final String READ = "1";

    /** The message action that flags mail as unread. */
    private static final String UNREAD = "2";

    // COMMON ACTIONS

    /**
     * Flags a single message, the messages selected in the search view,
     * or the messages selected in the message list view, as the form's message action says.
     */
    @Jpf.Action(
    		forwards =
    		{
            		@Jpf.Forward(name = "success",
                   			 path = "/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf"),
        			@Jpf.Forward(name = "searchResultsSuccess",
           			 path = "/portlets/collaboration/groupware/mail/content/advancedSearchResults/advancedSearchResultsController.jpf")
    		}
	)
    protected Forward begin(Object form) throws Exception
    {
       Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "flagController", "begin()" });

       MailProvider provider = MailProvider.i();

       HttpServletRequest request = getRequest();
       // Fetched once before the branch, since every branch passes it to flag with the same
       // request.
       PortletSession portletSession = provider.getPortletSession(getSession(), request);

       // As in the delete flow, the form type decides what is flagged and where the user goes next.
       if(form instanceof MailMessage)  {
    	   MailMessage message = (MailMessage) form;
    	   // A single message is flagged through a one-element ID array; the forward that follows
    	   // carries no form.
    	   flag(provider, portletSession, request, new String[] { message.getID() }, message.getMessageAction());
    	   return new Forward("success");
       }
       else if(form instanceof advancedSearchViewController.BeginForm)  {
    	   advancedSearchViewController.BeginForm searchForm = (advancedSearchViewController.BeginForm) form;
    	   flag(provider, portletSession, request, searchForm.getMessageIDs(), searchForm.getMessageAction());
    	   // The flag is set before forwarding, so it travels with the form to the results flow.
    	   searchForm.setFromSearchView(true);
    	   return new Forward("searchResultsSuccess", searchForm);
       }
       else  {
    	   // Any form that is neither a MailMessage nor a search form is cast to the list form.
    	   // Another type ends in a ClassCastException before anything is flagged.
    	   messageListViewController.BeginForm listForm = (messageListViewController.BeginForm) form;
    	   flag(provider, portletSession, request, listForm.getMessageIDs(), listForm.getMessageAction());
    	   return new Forward("success", form);
       }
    }

    /**
     * Sets the messages read ("1") or unread ("2"); no message selected, or another action,
     * changes nothing.
     */
    private static void flag(MailProvider provider, PortletSession portletSession, HttpServletRequest request,
                             String[] sIDs, String sMessageAction) throws Exception
    {
       // A null ID array returns before the provider is reached; an empty array is still passed
       // on.
       if (sIDs == null) {
    	   return;
       }
       // The constants are the receivers of equals, so a null action changes nothing. The
       // provider's flag is the inverse of the action: READ passes false for unread, UNREAD passes
       // true.
       if (READ.equals(sMessageAction)) {
    	   provider.setUnread(portletSession, request, sIDs, false);
       }
       else if (UNREAD.equals(sMessageAction)) {
    	   provider.setUnread(portletSession, request, sIDs, true);
       }
    }
}
