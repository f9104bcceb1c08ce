/*
 * Deletes mail messages and returns to the view that asked for the deletion, choosing the case by
 * the form type. A MailMessage form deletes one message by its ID, and a search view form deletes
 * its selected IDs and goes to the search results. Any other form is treated as a message list
 * form.
 */
package portlets.collaboration.groupware.mail.content.delete;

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

@Jpf.Controller(
	    loginRequired = true
	)

public class deleteController extends commonMailController
{
    // COMMON ACTIONS
    
    /**
     * Deletes a single message, the messages selected in the search view,
     * or the messages selected in the message list view.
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
       Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "deleteController", "begin()" });
        
      
       MailProvider provider = MailProvider.i();

       HttpServletRequest request = getRequest(); 
       // The PortletSession looked up from the HTTP session and the request is passed to each
       // delete call.
       PortletSession portletSession = provider.getPortletSession(getSession(), request);
 
       if(form instanceof MailMessage)  { 
    	   provider.deleteGroupwareItem(portletSession, request, ((MailMessage)form).getID());  
    	   // This forward carries no form, unlike the other two cases.
    	   return new Forward("success");
       }
       else if(form instanceof advancedSearchViewController.BeginForm)  {  
    	   // The fromSearchView flag is set on the form after deletion and the same form is
    	   // forwarded, so the results page flow receives it already marked.
    	   provider.deleteGroupwareItems(portletSession, request,
                   ((advancedSearchViewController.BeginForm) form).getMessageIDs());
    	   ((advancedSearchViewController.BeginForm) form).setFromSearchView(true);
    	   return new Forward("searchResultsSuccess",(advancedSearchViewController.BeginForm) form);
       }
       else  {  
    	   // Any form that is neither type is cast to messageListViewController.BeginForm, so
    	   // callers must send that type or the cast fails.
    	   provider.deleteGroupwareItems(portletSession, request,
                   ((messageListViewController.BeginForm) form).getMessageIDs());
    	   return new Forward("success", form);
       }
    }
    
}
