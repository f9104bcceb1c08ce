package portlets.collaboration.discussion.content.addEditForum;

import com.bea.content.AuthorizationException;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.util.StringUtility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.deleteAttachment.deleteAttachmentController;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.model.AddEditForumModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * Controller for add_edit_forum.jsp page.<br/><br/>
 *
 * ACTIONS:<br/>
 * <ul>
 * <li><code>begin</code> - begins add_edit_forum.jsp page</li>
 * <li><code>saveForumAction</code> - saves forum changes</li>
 * <li><code>cancelAction</code> - returns to the calling page flow</li>
 * </ul>
 */
@Jpf.Controller(
    loginRequired = true,
    nested = true,
    simpleActions = {
        @Jpf.SimpleAction(name = "viewAllCategoriesAction", action = "begin")
    }
)

public class addEditForumController extends commonDiscussionController {
	private static final long serialVersionUID = 1L;

	/**
	 * Begin form for web page add_edit_forum.jsp.
	 */
	public static class BeginForm extends Forum
	{
		 private String m_sError = "";

		 public void setError(String sError) { this.m_sError = sError; }
		 public String getError() { return this.m_sError; }
	}

	// Form saved by begin and reused by the attachment path of saveForumAction and by
	// deleteAttachmentDone to reopen the same forum.
	private BeginForm m_form;

	/**
	 * Refresh the page.
	 * @param form The submitted web form.
	 * @return The Forward for the page to display.
	 * @throws PortletException
	 * @throws CollaborationException
	 */
	@Jpf.Action(forwards = {
			@Jpf.Forward(name="success", path="add_edit_forum.jsp"),
			@Jpf.Forward(name="cancel", returnAction="addEditForumDone") }
	)
	protected Forward begin( BeginForm form )  throws PortletException, CollaborationException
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

		AddEditForumModel discussionModel = new AddEditForumModel(
						portletSession.getProviderCapabilities(),
						groupwarePrefs,
						discussionPrefs,
						portletSession.getAccounts() );

		// Setup access control UI relevant items in the model
		discussionModel.setAccessControlList(portletSession.getAccessControlList());

		// 	* Set current action
		discussionModel.setTitle("discussion.add_edit_forum.text.add_forum");

		// Look for the id in the request or look for the saved value in the m_form
		String sID = form.getID();
		// The tab flag comes only from the saved form and is read before form may be replaced
		// below; the submitted form's own flag is not used here.
		boolean bShowAttachmentTab = false;

		if (m_form != null) {
			// Need to remember the attachment tab display value from the saved form
			bShowAttachmentTab = m_form.isShowAttachmentTab();
		}
		// With no ID in the request, the saved form replaces the submitted one as a whole.
		if (StringUtility.isBlank(sID) && m_form != null && !StringUtility.isBlank(m_form.getID())) {
			sID = (form = m_form).getID();
		}

		// A parent category ID is required. Without it nothing is loaded and the flow returns to
		// the caller through cancel.
		if ( null != form.getParentForumCategoryID() && form.getParentForumCategoryID().length() > 0 ) {
			// We have a parent category, load it into the model
			Category cat = provider.getCategory( form.getParentForumCategoryID(),
					provider.getPortletSession(getSession(), getRequest()), getRequest(), null);

			discussionModel.setParentForumItem( cat );
			form.setParentForumCategoryID( form.getParentForumCategoryID() );

			// Edit mode is only detected inside a parent category. The stored forum overwrites the
			// form fields and supplies the attachment list.
			if (null != form.getID() && form.getID().length() > 0) {
				// This is an edit page, populate the current contents
				Forum forum = provider.getForum(form.getID(),
						provider.getPortletSession(getSession(), getRequest()), getRequest(), null, true);

				form.setID(forum.getID());
				form.setName(forum.getName());
				form.setMaskAuthor(forum.isMaskAuthor());
				form.setBodyText(forum.getBodyText());
				form.setContentType(forum.getContentType());
				form.setKeywords(forum.getKeywords());
				discussionModel.setEditPage(true);
				discussionModel.setAttachmentInfoArray(forum.getAttachmentInfoArray());
				discussionModel.setTitle("discussion.add_edit_forum.text.edit_forum");
			}

			// The flag is honoured once: it is cleared on the form that becomes m_form, so the
			// next begin shows the contents tab unless the flag is set again.
			discussionModel.setShowAttachmentTab( bShowAttachmentTab );

			// Reset so next entry to page shows the contents tab
			form.setShowAttachmentTab( false );
		}
		else {
			// No parent category, so bounce out
			Log.getLogger().log( PortletLogPrototype.DEV_DEBUG, "bug8823370-no parent category present, returning out of addEditForumController.begin" );
			// Returns through addEditForumDone with no page shown.
			return new Forward("cancel");
		}

		// save the form
		discussionModel.setIsRichTextEditingAvailable(isRichTextEditingAvailable());
		m_form = form;
		m_pageModel = discussionModel;
		return new Forward("success", form );
	}

	/**
	 * Save the forum.
	 * @param form The submitted web form.
	 * @return The Forward for the current page.
	 * @throws NoAccountsException
	 * @throws PortletException
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws CollaborationException
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name="addEditForum", path="begin.do"),
			@Jpf.Forward(name="success", returnAction="addEditForumDone" ),
			@Jpf.Forward(name="attachment", path="begin.do"  ) })
	protected Forward saveForumAction( BeginForm form )
		throws NoAccountsException, PortletException, FileNotFoundException, IOException, CollaborationException
	{
		DiscussionProvider provider = DiscussionProvider.i();
		Forum forum = new Forum();

		if (null != form.getID() && form.getID().length() > 0)
		{
			// We have an ID so this is an existing forum, and not an add forum.
			forum.setID(form.getID());
		}

		forum.setAuthor( provider.getPortletSession( getSession(), getRequest() ).getCurrentAccount().getName() );
		forum.setName(form.getName());
		forum.setMaskAuthor(form.isMaskAuthor());
		forum.setBodyText(form.getBodyText());
		forum.setKeywords(form.getKeywords());
		forum.setContentType(form.getContentType());
		// A file is attached only when an upload with a non-blank file name was submitted.
		if (form.getFile() != null && !StringUtility.isBlank(form.getFile().getFileName()))
		{
			forum.setFile(form.getFile());
		}

		// Holds the ID returned by createForum. It stays empty only on failure, which returns
		// early.
		String sID = "";
		try {
			sID = provider.createForum(provider.getPortletSession( getSession(), getRequest() ),
					                   getRequest(),
					                   form.getParentForumCategoryID(),
					                   forum);
		}  catch (PortletException ce) {
			String sError = null;
			Throwable nested = ce.getNestedException();
			ResourceBundle bundle = ResourceBundle.getBundle(
					"portlets.collaboration.wlp-discussion-resources", getPortletLocale());

			// Unwrap chained CollaborationExceptions until the cause is null or of another type.
			while(null != nested && nested instanceof CollaborationException) {
				nested = ((CollaborationException) nested).getNestedException();
			}

			// Only an AuthorizationException cause gives the authorization message; anything else
			// is reported as a name error.
			if ( (null != nested) && (nested instanceof AuthorizationException)) {
				sError = bundle.getString("discussion.add_edit.text.no_authorization");
				form.setError( sError );
				Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
			}
			else {
				sError = bundle.getString("discussion.add_edit_forum.text.forum_name_error");
				form.setError( sError );
				Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
			}

			return new Forward("addEditForum", form );
		}

		// Saving with the attachment tab requested reopens the page on the saved form. It is given
		// the new ID so begin treats the next pass as an edit and loads its attachments.
		if ( form.isShowAttachmentTab() )
		{
			m_form.setID( sID );
			m_form.setShowAttachmentTab( true );
			return new Forward("attachment", m_form ) ;
		}

		return new Forward("success");
	}

	/**
	 * Cancel adding or editing this forum.
	 * @return The Forward for the current page.
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", returnAction = "addEditForumDone") })
	protected Forward cancelAction()
	{
		// Go home
		return new Forward("success");
	}

	/**
	 * Perform action to delete attachment.
	 * @param form The web page form.
	 * @return The Forward for the current page.
	 * @throws PortletException
	 */
	@Jpf.Action(forwards = { @Jpf.Forward( name = "success", path = "/portlets/collaboration/common/content/deleteAttachment/deleteAttachmentController.jpf"  ) } )
	protected Forward  deleteAttachment ( BeginForm form ) throws PortletException {
		// The delete flow receives only the forum ID.
		deleteAttachmentController.BeginForm bf = new deleteAttachmentController.BeginForm();
		bf.setID( form.getID() );
		return new Forward("success", bf );
	}

	/**
	 * Perform action on deleting attachment.
	 * @return The Forward for the current page.
	 * @throws PortletException
	 */
	@Jpf.Action(forwards = { @Jpf.Forward( name = "success", path = "begin.do"  ) } )
	protected Forward deleteAttachmentDone ( ) throws PortletException {
	    // Setting the flag on m_form makes begin show the attachment tab, since begin reads it
	    // from the saved form.
	    m_form.setShowAttachmentTab( true );
	    return new Forward("success", m_form ) ;
	}
}
