/*
 * Shows a form for adding a discussion category or editing an existing one, saves it through the
 * discussion provider, and returns to the calling page flow. begin builds the page model from
 * session preferences and, when an ID is present, loads that category into the form. It keeps the
 * form in m_form so that a later begin without an ID reopens the same category. saveCategoryAction
 * copies the form into a new Category and calls createCategory. On failure it puts a localized
 * error on the form and goes back through begin.do; on success, like cancelAction, it returns via
 * addCategoryDone.
 */
package portlets.collaboration.discussion.content.addEditCategory;

import com.bea.content.AuthorizationException;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.util.StringUtility;

import java.util.ResourceBundle;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.model.AddEditCategoryModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

@Jpf.Controller(loginRequired = true, 
	nested = true, 
	simpleActions = { @Jpf.SimpleAction(name = "viewAllCategoriesAction", action = "begin") 
}
)
public class addEditCategoryController extends commonDiscussionController
{
	private static final long serialVersionUID = 1L;
	public static class BeginForm extends Category
	 {
			/**
			 * Starts as an empty string so the page reads no error, rather than null, until a save
			 * fails.
			 */
			private String m_sError = "";
			
			public void setError(String sError) 
			{
				this.m_sError = sError; 
			}
			 
			public String getError() 
			{ 
				return this.m_sError; 
			}
	 }
	
    // Form from the most recent begin call, kept on the controller across requests so an ID-less
    // revisit of begin can resume editing.
    private BeginForm m_form;
	
    @Jpf.Action(forwards = { @Jpf.Forward(name="success", path="add_edit_category.jsp") }) 
	protected Forward begin( BeginForm form )  throws PortletException 
	{
		DiscussionProvider provider = DiscussionProvider.i();
		PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
		ProfileWrapper userProfileWrapper = DiscussionProvider.getProfileWrapper(getRequest());
		PortletBackingContext context = 
				PortletBackingContext.getPortletBackingContext(getRequest());
		GeneralPreferences groupwarePrefs = 
				portletSession.getCommonPreferences(userProfileWrapper, context);
		DiscussionPreferences discussionPrefs = 
				portletSession.getDiscussionPreferences(userProfileWrapper, context);
		AddEditCategoryModel discussionModel = new AddEditCategoryModel( 
						portletSession.getProviderCapabilities(),
						groupwarePrefs,
						discussionPrefs,
						portletSession.getAccounts() );
		
		// 	 * Set current action
		discussionModel.setTitle("discussion.add_edit_category.text.add_category");

		
		// Look for the id in the request or look for the saved value in the m_form
		String sID = form.getID();
		// Example: the request has a blank ID and the saved form has ID "c1", so the saved form
		// replaces the submitted one and the page stays in edit mode for "c1".
		if (StringUtility.isBlank(sID) && m_form != null && !StringUtility.isBlank(m_form.getID()))
		{
			sID = (form = m_form).getID();
		}
		
		// A null or empty ID leaves the page in add mode with the add title.
		if (null != form.getID() && form.getID().length() > 0)
		{
			// This is an edit page, populate the current contents
			Category cat = provider.getCategory(form.getID(), 
					provider.getPortletSession(getSession(), getRequest()), getRequest(), null);
			// Stored values overwrite whatever the submitted form carried for these fields.
			form.setID(cat.getID());
			form.setName(cat.getName());
			form.setMaskAuthor(cat.isMaskAuthor());
			form.setBodyText(cat.getBodyText());
			form.setContentType(cat.getContentType());
			form.setKeywords(cat.getKeywords());
			discussionModel.setEditPage(true);
			discussionModel.setTitle("discussion.add_edit_category.text.edit_category");
		}
	   
		// set if there is a rich text editing available for this page
		discussionModel.setIsRichTextEditingAvailable( isRichTextEditingAvailable() );
		
		// save the form
		this.m_form = form;
		// Published together with the forwarded form so the page can render both.
		m_pageModel = discussionModel;
		return new Forward("success", form ); 
	}
	   
    @Jpf.Action(forwards = { @Jpf.Forward(name="addEditCategory", path="begin.do"),
   			@Jpf.Forward(name="success", returnAction="addCategoryDone" ) }) 
	protected Forward saveCategoryAction( BeginForm form ) throws NoAccountsException, PortletException 
	{
		DiscussionProvider provider = DiscussionProvider.i();
		Category cat = new Category();
		
		// Only an edit carries an ID into the Category; an add leaves it unset.
		if (null != form.getID() && form.getID().length() > 0)
		{
			// We have an ID so this is an edit form
			cat.setID(form.getID());
		}
		
		// The author comes from the session's current account, never from the submitted form.
		cat.setAuthor( provider.getPortletSession( getSession(), getRequest() ).getCurrentAccount().getName() );
		cat.setName(form.getName());
		cat.setMaskAuthor(form.isMaskAuthor());
		cat.setBodyText(form.getBodyText());
		cat.setContentType(form.getContentType());
		cat.setKeywords(form.getKeywords());
		
		try
		{
			provider.createCategory(provider.getPortletSession(getSession(),  
					getRequest()), getRequest(), cat);
		}
		 catch (PortletException ce)
		 {
			 String sError = null;
			 Throwable nested = ce.getNestedException();
			 ResourceBundle bundle = ResourceBundle.getBundle(
						"portlets.collaboration.wlp-discussion-resources", getPortletLocale());
			 
			 // Unwraps chained CollaborationExceptions down to the first other cause. Example:
			 // PortletException → CollaborationException → CollaborationException →
			 // AuthorizationException ends on the AuthorizationException and selects the
			 // authorization message.
			 while(null != nested && nested instanceof CollaborationException)
			 {
				 nested = ((CollaborationException) nested).getNestedException();
			 }
			 
			 if ( (null != nested) && (nested instanceof AuthorizationException)) {
				 sError = bundle.getString("discussion.add_edit.text.no_authorization");
				 form.setError( sError );
				 Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
			 }
			 else {
				 // Any other failure, including one with no nested cause at all, is reported as a
				 // category name error.
				 sError = bundle.getString("discussion.add_edit_category.text.category_name_error");
				 form.setError( sError );
				 Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
			 }

			// Re-enters begin.do with the form so the user's input and the error message travel
			// back to the page.
			return new Forward("addEditCategory", form ); 
		}
	
		
		// No form is passed; returnAction addCategoryDone hands control back to the nesting page
		// flow.
		return new Forward("success"); 
		
	}
    
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", returnAction = "addCategoryDone") }) 
	protected Forward cancelAction() 
	{
		// Go home
		return new Forward("success");
	}

}
