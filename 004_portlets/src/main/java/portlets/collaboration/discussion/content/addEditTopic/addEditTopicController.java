/*
 * Creates a new discussion topic or edits an existing one, as a nested page flow that hands
 * control back through the caller's addEditTopicDone action. begin builds the page model from
 * session preferences, resolves the parent topic or forum, loads an existing topic's fields when
 * an ID is present, and keeps the form in m_form for later requests. saveTopicAction turns the
 * submitted form into a Topic and passes it to the provider. The attachment actions then reopen
 * begin with the stored form, so begin must have run earlier in the same flow.
 */
package portlets.collaboration.discussion.content.addEditTopic;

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
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.Topic;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.model.AddEditTopicModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

@Jpf.Controller(
    loginRequired=true,
    nested=true,
    simpleActions={
        @Jpf.SimpleAction(name="viewAllCategoriesAction", action="begin")
    }
)

/**
 * Page controller for add / edit topic.
 */


public class addEditTopicController extends commonDiscussionController
{
	private static final long serialVersionUID = 1L;

	// Topic fields plus an error message and an ancestor level. The error starts empty, so the
	// page shows no error until saveTopicAction sets one.
	public static class BeginForm extends Topic
    {
        public void setError(String sError)
        {
            this.m_sError = sError;
        }

        public String getError()
        {
            return m_sError;
        }
		
		public int getAncestorLevel() {
			return m_iAncestorLevel;
		}

		public void setAncestorLevel(int ancestorLevel) {
			m_iAncestorLevel = ancestorLevel;
		}

		private int m_iAncestorLevel;

        private String m_sError = "";
    }

	// Builds an AddEditTopicModel from provider capabilities, common and discussion preferences,
	// accounts and the access control list. The parent item is resolved from the form's parent
	// topic ID first, then its parent forum ID. An existing topic ID turns the page into edit
	// mode. Both the form and the model are stored on the controller before the page is rendered.
	@Jpf.Action(
        forwards = {
            @Jpf.Forward(name="success",
                path="add_edit_topic.jsp"),
            @Jpf.Forward(name="cancel",
                returnAction="addEditTopicDone")
        }
    )
	protected Forward begin(BeginForm form)
		throws PortletException
	{
        DiscussionProvider provider =
            DiscussionProvider.i();
 
        PortletSession portletSession = 
            provider.getPortletSession(getSession(), getRequest());
   
        ProfileWrapper userProfileWrapper = 
            DiscussionProvider.getProfileWrapper(getRequest());
        PortletBackingContext portletBackingContext =
            PortletBackingContext.getPortletBackingContext(getRequest());
        GeneralPreferences groupwarePrefs =
            portletSession.getCommonPreferences(userProfileWrapper, portletBackingContext);

        DiscussionPreferences discussionPrefs =
            portletSession.getDiscussionPreferences(
                userProfileWrapper, portletBackingContext);

        AddEditTopicModel discussionModel =
            new AddEditTopicModel(
                portletSession.getProviderCapabilities(),
                groupwarePrefs,
                discussionPrefs,
                portletSession.getAccounts());
        
        discussionModel.setAccessControlList(
            portletSession.getAccessControlList());
            
        // Tracks whether the parent item is a forum. Each branch below that sets a parent item
        // also passes this flag to the model.
        boolean bForum = true;
        String sID = form.getID();
        // A topic ID makes the topic itself the parent item. A parent topic or parent forum ID
        // found below replaces it.
        if(null != sID && sID.length() > 0)
        {
            bForum = false;
            //We have a Topic ID
            Topic topic = 
                provider.getTopic(
                    form.getID(),
                    provider.getPortletSession(getSession(), getRequest()), 
                    getRequest(),
                    null,
                    true,
                    false);               
            discussionModel.setParentForumItem(topic);
            discussionModel.setIsParentForum(bForum);
        }
        
        // The attachment tab flag comes from the form kept from an earlier request, which
        // saveTopicAction or deleteAttachmentDone set to true, not from the incoming form.
        boolean bShowAttachmentTab = false;
        if (m_form != null) {
        	bShowAttachmentTab = m_form.isShowAttachmentTab();
        }

       	// With no incoming ID but a stored form that has one, for example after saveTopicAction
       	// forwards the new topic's form to begin.do, the stored form is used instead. This carries
       	// over its ID and parent IDs.
       	if (StringUtility.isBlank(sID) && (m_form != null) && !StringUtility.isBlank(m_form.getID())) {
       		form = m_form;
            sID = form.getID();
        }
        
        // A parent topic ID wins over a parent forum ID when both are set.
        if ((null != form.getParentTopicID()) && (form.getParentTopicID().length() > 0)) {
        	bForum = false;
        	//We have a Parent Topic ID
            Topic topic = 
                provider.getTopic(
                	form.getParentTopicID(),
                    provider.getPortletSession(getSession(), getRequest()), 
                    getRequest(),
                    null,
                    true,
                    false);               
            discussionModel.setParentForumItem(topic);
            discussionModel.setIsParentForum(bForum);
        }
        else if ((null != form.getParentForumID()) && (form.getParentForumID().length() > 0))
		{
			bForum = true;
            //We have a Forum ID
			Forum forum = 
				provider.getForum(
                    form.getParentForumID(),
                    provider.getPortletSession(getSession(), getRequest()), 
					getRequest(),
					null,
					true);					
			discussionModel.setParentForumItem(forum);
			discussionModel.setIsParentForum(bForum);
		} 
        else if (null == form.getID() || form.getID().length() == 0)
        {
        	// With no topic, parent topic or parent forum ID, there is nothing to place a topic
        	// under. The flow returns through cancel before m_form or the page model is set.
        	Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, 
			"bug8823372-no topic, parent topic, or parent forum present, returning out of addEditTopicController.begin");
        	return new Forward("cancel");
        } 
        
       	form.setParentForumID(form.getParentForumID());
       	form.setAncestorLevel(form.getAncestorLevel());
        // In edit mode the stored topic is reloaded, and its name, author masking, body, content
        // type and keywords replace whatever the form carried.
        if (null != form.getID() && form.getID().length() > 0)
        { 
            Topic topic = 
                provider.getTopic(
                    form.getID(),
                    provider.getPortletSession(getSession(), getRequest()), 
                    getRequest(),
                    null,
                    true,
                    false);               
            form.setID(topic.getID());
            form.setName(topic.getName());
            form.setMaskAuthor(topic.isMaskAuthor());
            form.setBodyText(topic.getBodyText());
            form.setContentType(topic.getContentType());
            form.setKeywords(topic.getKeywords());
            discussionModel.setEditPage(true);
            discussionModel.setAttachmentInfoArray(topic.getAttachmentInfoArray());
            discussionModel.setTitle("discussion.add_edit_topic.text.edit_topic");
        }

        // The model keeps the flag for this render. The form's copy is cleared so a later save
        // only opens the attachment tab when the page asks for it again.
        discussionModel.setShowAttachmentTab(bShowAttachmentTab);
        
        form.setShowAttachmentTab(false);
        
        discussionModel.setIsRichTextEditingAvailable(isRichTextEditingAvailable());
        
        // Only set when edit mode has not already chosen the edit title.
        if (StringUtility.isBlank(discussionModel.getTitle()))
        	discussionModel.setTitle("discussion.add_edit_topic.text.add_topic");
        
        // Kept for the attachment branch of saveTopicAction, for deleteAttachmentDone, and for a
        // later begin with no ID.
        m_form = form;
        m_pageModel = discussionModel;
		return new Forward("success", form);
	}

    // Builds a Topic from the form and calls createTopic. On failure it forwards back to begin.do
    // with an error on the form. When the attachment tab was requested it reopens begin with the
    // stored form. Otherwise it returns to the caller.
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name="addEditTopic",
                path="begin.do"),
            @Jpf.Forward(name="success",
                returnAction="addEditTopicDone"),
            @Jpf.Forward(name="attachment",
            	path="begin.do")
        }
    )
    protected Forward saveTopicAction(BeginForm form)
        throws PortletException, FileNotFoundException, IOException
    {      
        DiscussionProvider provider =
            DiscussionProvider.i();

        // The ID is copied only when the form has one, so a blank ID reaches createTopic without
        // an ID.
        Topic topic = new Topic();

        if (null != form.getID() && form.getID().length() > 0)
        {
            topic.setID(form.getID());
        }

        // The author is always the current account's name, never a value from the form.
        topic.setAuthor(
            provider.getPortletSession(getSession(),getRequest()).getCurrentAccount().getName());
        topic.setName(form.getName());
        topic.setMaskAuthor(form.isMaskAuthor());
        topic.setBodyText(form.getBodyText());
        topic.setContentType(form.getContentType());
        topic.setKeywords(form.getKeywords()); 

        // A file is attached only when one was uploaded with a non-blank file name.
        if (form.getFile() != null && !StringUtility.isBlank(form.getFile().getFileName())) {
        	topic.setFile(form.getFile());
        }
       
        topic.setParentForumID(form.getParentForumID());
        topic.setParentTopicID(form.getParentTopicID());

           String sID = "";
		try {
            sID =
                provider.createTopic(
                    provider.getPortletSession(getSession(), getRequest()), 
                    getRequest(), 
                    topic);
            
		} catch (PortletException ce) 
		{
            // Nested CollaborationExceptions are unwrapped to the first cause of another type. An
            // AuthorizationException there yields the no-authorization message; any other cause,
            // including none, yields the topic-name error.
            Throwable nested = ce.getNestedException();
            
            ResourceBundle rb = ResourceBundle.getBundle("portlets.collaboration.wlp-discussion-resources", getPortletLocale());        	
            while (null!=nested && nested instanceof CollaborationException) {
            	nested = ((CollaborationException)nested).getNestedException();
            }
            if (null!=nested && nested instanceof AuthorizationException) {
            	String sError = rb.getString("discussion.add_edit.text.no_authorization");
            	form.setError(sError);
	            Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
            } else {
		    	String sError = rb.getString("discussion.add_edit_topic.text.topic_name_error");
	    		form.setError(sError);
	            Log.getLogger().log(ce, PortletLogPrototype.DEV_WARN);
            }
    		return new Forward("addEditTopic", form);
		}
        
        // The stored form, not the submitted one, receives the ID returned by createTopic. That
        // makes begin reload the topic in edit mode with the attachment tab shown.
        if (form.isShowAttachmentTab())
        {
        	m_form.setID(sID);
        	m_form.setShowAttachmentTab(true);
        	return new Forward("attachment", m_form);
        }

        return new Forward("success");
    }

    // Starts the delete-attachment page flow with the current topic ID as its begin form.
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name="success",
                path="/portlets/collaboration/common/content/deleteAttachment/deleteAttachmentController.jpf")
        }
    )
	protected Forward deleteAttachment(addEditTopicController.BeginForm form)
		throws PortletException
	{		
    	deleteAttachmentController.BeginForm bf = new deleteAttachmentController.BeginForm();
    	bf.setID(form.getID());
		return new Forward("success", bf);
	}

    // Runs when the delete-attachment flow returns. It reopens begin with the stored form and the
    // attachment tab selected.
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(name="success",
                path="begin.do")
        }
    )
	protected Forward deleteAttachmentDone()
		throws PortletException
	{
        m_form.setShowAttachmentTab(true);
        return new Forward("success", m_form);
	}

    @Jpf.Action(
        forwards = {
        	@Jpf.Forward(name="success",
                returnAction="addEditTopicDone")
        }
    )
    protected Forward cancelAction()
    {
        return new Forward("success");
    }
    
    // The form shared between begin, saveTopicAction and deleteAttachmentDone across requests of
    // this page flow.
    private addEditTopicController.BeginForm m_form;
}
