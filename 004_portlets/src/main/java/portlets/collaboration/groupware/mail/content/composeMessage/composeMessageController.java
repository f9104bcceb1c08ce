/*
 * Backs the compose-mail page of a portlet page flow: it builds the page from a new or stored
 * message, keeps each recipient type as a separator-joined string, resolves those strings through
 * the mail provider, and saves or sends the message. Addresses the user types sit in the form's
 * display strings (displayTo/Cc/Bcc), while recipients already taken in sit in sendTo/Cc/Bcc. Save
 * merges the two and goes to checkNamesAction, which resolves the addresses, writes sendX back and
 * goes to begin, which rebuilds the page model and clears the display strings. The field m_form
 * holds the last form shown, so popup done-actions and attachment actions write into it. Those
 * actions need begin or attachAction to have set m_form first.
 */
package portlets.collaboration.groupware.mail.content.composeMessage;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.util.StringUtility;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.internet.AddressException;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.deleteAttachment.deleteAttachmentController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.mail.MailMessage;
import portlets.collaboration.groupware.mail.RecipientInfo;
import portlets.collaboration.groupware.mail.content.addressListPopup.addressListPopupController;
import portlets.collaboration.groupware.mail.content.changeRecipientPopup.changeRecipientPopupController;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.mail.content.detailsRecipientPopup.detailsRecipientPopupController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailDelegate;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * This is the controller for Compose Message page.
 */
@Jpf.Controller(nested = true, loginRequired = true, messageBundles = @Jpf.MessageBundle(bundlePath = "portlets.collaboration.wlp-groupware-resources", bundleName = "groupwareResources"))
public class composeMessageController extends commonMailController
{
	/**
	 * Controller form for compose message.
	 */
	public static class MailMessageForm extends MailMessage
	{
		/**
		 * The fields below hold the recipient picked for remove, change or details; -1 means no
		 * type and null means no name, and removeRecipientAction and changeRecipientAction put the
		 * fields back to these values after they use them.
		 */
		private static final long serialVersionUID = 1L;
		
		/** Selected recipient for which removal from compose message is requested */
		private String m_sRemoveRecipientName = null;

		/** Selected recipient type for which removal from compose message is requested */
		private int m_iRemoveRecipientType = -1;

		/** Recipient to be changed */
		private String m_sChangeRecipientName = null;

		/** Type of the recipient to be changed */
		private int m_iChangeRecipientType = -1;

		/** New recipient address */
		private String m_sNewRecipientName = null;

		/**
         * To indicate that removed recipient on the popup is clicked.
		 */
		private boolean m_bRemoveRecipientOnPopupClicked = false;
		
		/**
         * Recipient name for which details are requested
		 */
		private String m_sDetailsRecipientName = null;
		
		/**
         * Recipient address for which details are requested
		 */
		private String m_sDetailsRecipientAddress = null;

		/**
         * Recipient type for which details are requested
		 */
		private int m_iDetailsRecipientType = -1;
		
		/**
         * Is recipient resolved. this information is used on resolved recipient details popup 
		 */
		private boolean m_bDetailsRecipientResolved = false;
		
        /**
         * Get recipient resolved or not
         * 
         * @return the m_bDetailsRecipientResolved
         */
        public boolean isDetailsRecipientResolved()
        {
            // Passed on to the details popup by detailsRecipientPopupAction; removeRecipientAction
            // resets it to false.
            return m_bDetailsRecipientResolved;
        }

        /**
         * Set recipient resolved or not
         * 
         * @param bDetailsRecipientResolved
         *            whether m_bDetailsRecipientResolved
         */
        public void setDetailsRecipientResolved(boolean bDetailsRecipientResolved)
        {
            m_bDetailsRecipientResolved = bDetailsRecipientResolved;
        }

        /**
		 * @return the m_sDetailsRecipientName
		 */
		public String getDetailsRecipientName()
		{
			// Copied unchanged into the details popup's form; this controller does not read it
			// otherwise.
			return m_sDetailsRecipientName;
		}

		/**
		 * @param p_sDetailsRecipientName
		 *             a String
		 */
		public void setDetailsRecipientName(String p_sDetailsRecipientName)
		{
			this.m_sDetailsRecipientName = p_sDetailsRecipientName;
		}

		/**
		 * @return the m_sDetailsRecipientAddress
		 */
		public String getDetailsRecipientAddress()
		{
			// Copied unchanged into the details popup's form alongside the name.
			return m_sDetailsRecipientAddress;
		}

		/**
		 * @param p_sDetailsRecipientAddress
		 *             a String
		 */
		public void setDetailsRecipientAddress(String p_sDetailsRecipientAddress)
		{
			this.m_sDetailsRecipientAddress = p_sDetailsRecipientAddress;
		}

		/**
		 * @return the m_iDetailsRecipientType
		 */
		public int getDetailsRecipientType()
		{
			// Passed to the details popup as is; -1 is the unset value that removeRecipientAction
			// restores.
			return m_iDetailsRecipientType;
		}

		/**
		 * @param p_iDetailsRecipientType
		 *             int
		 */
		public void setDetailsRecipientType(int p_iDetailsRecipientType)
		{
			this.m_iDetailsRecipientType = p_iDetailsRecipientType;
		}

		/**
		 * @return the m_sRemoveRecipientName
		 */
		public String getRemoveRecipientName()
		{
			// Compared with each parsed entry's getAddressForResolution() by exact equals, so it
			// must match the address string stored in sendTo/Cc/Bcc, not a display name.
			return m_sRemoveRecipientName;
		}

		/**
		 * @param p_sRemoveRecipientName
		 *             a String
		 */
		public void setRemoveRecipientName(String p_sRemoveRecipientName)
		{
			this.m_sRemoveRecipientName = p_sRemoveRecipientName;
		}

		/**
		 * @return the m_iRemoveRecipientType
		 */
		public int getRemoveRecipientType()
		{
			// Matched against RecipientTypeEnum.VALUE_TO, VALUE_CC and VALUE_BCC; -1 makes
			// removeRecipientAction skip the removal and go straight to checkNames.
			return m_iRemoveRecipientType;
		}

		/**
		 * @param p_iRemoveRecipientType
		 *             int
		 */
		public void setRemoveRecipientType(int p_iRemoveRecipientType)
		{
			this.m_iRemoveRecipientType = p_iRemoveRecipientType;
		}

		/**
		 * @return the m_sChangeRecipientName
		 */
		public String getChangeRecipientName()
		{
			// Used both as the text parsed and resolved for the change popup's options and as the
			// exact address that changeRecipientAction replaces.
			return m_sChangeRecipientName;
		}

		/**
		 * @param p_sChangeRecipientName
		 *             a String
		 */
		public void setChangeRecipientName(String p_sChangeRecipientName)
		{
			this.m_sChangeRecipientName = p_sChangeRecipientName;
		}

		/**
		 * @return the m_sNewRecipientName
		 */
		public String getNewRecipientName()
		{
			// Becomes the new address of the matched entry; a blank value stops both
			// changeRecipientDoneAction and changeRecipientAction from changing anything.
			return m_sNewRecipientName;
		}

		/**
		 * @param p_sNewRecipientName
		 *             a String
		 */
		public void setNewRecipientName(String p_sNewRecipientName)
		{
			this.m_sNewRecipientName = p_sNewRecipientName;
		}

		/**
		 * @return the m_iChangeRecipientType
		 */
		public int getChangeRecipientType()
		{
			// Chooses which of sendTo, sendCc or sendBcc changeRecipientAction edits; -1 makes it
			// do nothing.
			return m_iChangeRecipientType;
		}

		/**
		 * @param p_iChangeRecipientType
		 *             a int
		 */
		public void setChangeRecipientType(int p_iChangeRecipientType)
		{
			this.m_iChangeRecipientType = p_iChangeRecipientType;
		}

		/**
		 * @return the m_bRemoveRecipientOnPopupClicked
		 */
		public boolean isRemoveRecipientOnPopupClicked()
		{
			// This controller only resets this form's flag to false; the remove choice itself is
			// read from the change popup's own form in changeRecipientDoneAction.
			return m_bRemoveRecipientOnPopupClicked;
		}

		/**
		 * @param p_bRemoveRecipientOnPopupClicked
		 *             a boolean
		 */
		public void setRemoveRecipientOnPopupClicked(boolean p_bRemoveRecipientOnPopupClicked)
		{
			this.m_bRemoveRecipientOnPopupClicked = p_bRemoveRecipientOnPopupClicked;
		}
	}

	/*** member variables ***/
	/**
	 * Keeps the session form at any given time.
	 */
	private MailMessageForm m_form = null;

	/*** member methods ***/

	/**
	 * Entry point to compose new or edit existing message
	 * 
	 * @return success always.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "composeMessage.jsp", outputFormBeanType = MailMessage.class) })
	protected Forward begin(MailMessageForm form) throws Exception
	{
		// Logs entry to begin, which every save, attach and check-names round trip comes back to.
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "composeMessageController",
				"begin()" });
		// A non-blank ID means an existing (saved) message is reopened; a blank one means a new
		// message.
		String sID = form.getID();
		// The attachment-tab flag comes from the previous form, because attachAction and
		// deleteAttachmentDone set it on m_form and then forward here; it must be read before
		// m_form is replaced near the end.
		boolean bShowAttachmentTab = false;
		if(m_form!=null)
		    bShowAttachmentTab = m_form.isShowAttachmentTab();
		MailProvider provider = MailProvider.i();
		
        Locale locale = getPortletLocale();
		HttpServletRequest request = getRequest();
		// The portlet session supplies the preferences, capabilities and accounts that the page
		// model is built from.
		PortletSession portletSession = provider.getPortletSession(getSession(), request);

		ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(request);
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
		// General and mail preferences are looked up per user profile and portlet context; the
		// mail preferences also feed the signature for a new message.
		GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
		MailPreferences mailPrefs = portletSession.getMailPreferences(userProfileWrapper, context);
		// A fresh model is built on every entry, so state that must survive (attachments, tab
		// flag) is copied over from m_form below.
		MailModel composeMailModel = new MailModel(portletSession.getProviderCapabilities(), groupwarePrefs, mailPrefs, portletSession.getAccounts());
		
		// Only the edit path loads the stored message; a new message just gets the signature
		// added.
		if (!StringUtility.isBlank(sID))
		{
			// editing existing message

			IMailMessage msg = provider.getMessage(portletSession, request, form, locale, MailDelegate.DEFAULT_MESSAGE_KEYS);
			composeMailModel.setEditPage(true);
			// The result is cast to MailMessageForm, so convertMessage must return an object of
			// that type here or the cast throws ClassCastException.
			form = (MailMessageForm) MailDelegate.convertMessage(msg, form, request, MailDelegate.DEFAULT_MESSAGE_KEYS, locale);
			
			// A non-blank body is swapped for its HTML form before the page shows it.
			if (!StringUtility.isBlank(form.getBodyText()))
				form.setBodyText(form.getBodyTextAsHtml());

			// The stored recipients are read only while the form holds no resolved list of any
			// type; once checkNamesAction has stored non-null lists, re-entering begin skips this
			// block, which keeps begin and checkNamesAction from calling each other again.
			if (null == form.getToMailRecipients() && null == form.getCcMailRecipients() && null == form.getBccMailRecipients())
			{
				// Each recipient type is fetched apart so each becomes its own display line.
				IMailRecipient[] toRecips = msg.getRecipientsByType(RecipientTypeEnum.TO);
				IMailRecipient[] ccRecips = msg.getRecipientsByType(RecipientTypeEnum.CC);
				IMailRecipient[] bccRecips = msg.getRecipientsByType(RecipientTypeEnum.BCC);
				
				// A type with no recipients (null array) gives an empty display line, not null.
				String sTo = "";
				if (toRecips != null)
					sTo = MailDelegate.buildDisplayLine(toRecips);
				
				String sCc = "";
				if (ccRecips != null)
					sCc = MailDelegate.buildDisplayLine(ccRecips);
				
				String sBcc = "";
				if (bccRecips != null)
					sBcc = MailDelegate.buildDisplayLine(bccRecips);
				
				// These display lines are the input that checkNamesAction combines with
				// sendTo/Cc/Bcc and resolves.
				form.setDisplayTo(sTo);
				form.setDisplayCc(sCc);
				form.setDisplayBcc(sBcc);
				
				// Called as a plain method, so the Forward it returns is ignored; only its changes
				// to the form count: resolved lists set, sendX rewritten, display strings cleared.
				this.checkNamesAction(form);
			}
		}
		else
		{
			// composing new message
			MailDelegate.addSignature(form, mailPrefs);
		}
		
		// clear the display strings; the recipients are kept in sendTo, sendCc and sendBcc
		form.setDisplayTo(null);
		// Display strings are cleared on both paths so the page shows recipients from the send
		// strings and resolved lists, not from stale typed text.
		form.setDisplayCc(null);
		form.setDisplayBcc(null);		
		
		// Keys are the importance int values as strings, so the TreeMap sorts them as text: values
		// 1, 2 and 10 would come out in the order "1", "10", "2".
		Map importanceOptions = new TreeMap();
		
		// Each importance element gives one option, its localized display name keyed by its int
		// value.
		EnumElement[] importanceEnum = ImportanceEnum.i().getElements();
		for(int i=0;i<importanceEnum.length;i++)
		{			
			String sImportanceDisplay = importanceEnum[i].getDisplayName(locale);
			int iImportance = importanceEnum[i].getIntValue();
			// Two elements with the same int value would leave only the later display name in the
			// map.
			importanceOptions.put(Integer.toString(iImportance), sImportanceDisplay);
		}
		
		form.setImportanceOptions(importanceOptions);
		// The model records whether rich-text editing is available for the body editor.
		composeMailModel.setIsRichTextEditingAvailable(isRichTextEditingAvailable());

		// The title is stored as this key string, not as resolved text.
		String sTitle = "mail.compose_message.text.compose_message";
		composeMailModel.setTitle(sTitle);
		
		// On the first entry m_form is null, so the model starts with no attachment info and the
		// tab flag false.
		if(null != m_form)
		{
		    // Attachment info lives on the previous form, so it is carried into the new model
		    // here.
		    composeMailModel.setAttachmentInfoArray(m_form.getAttachmentInfoArray());
		    composeMailModel.setShowAttachmentTab(bShowAttachmentTab);
		}
		// From here on this form is the shared state that popup and attachment actions update.
		m_form = form;
		// Replaces the inherited page model, which checkNamesAction and the remove/change actions
		// later flag.
		m_pageModel = composeMailModel;	
		// The form goes to the JSP as the output bean.
		return new Forward("success", form);
	}
	
	/**
	 * Popup address list for to, cc and bcc recipients.
	 * 
     * @return success always.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/addressListPopup/addressListPopupController.jpf", outputFormBeanType = addressListPopupController.BeginForm.class) })
	protected Forward addressListPopupAction(MailMessageForm form) throws Exception
	{
		// The popup gets the current typed addresses both as what it shows and as the starting
		// values of its To/Cc/Bcc fields; addressListDoneAction reads those fields back.
		addressListPopupController.BeginForm newForm = new addressListPopupController.BeginForm();
		
		String sTo = form.getDisplayTo();
		String sCc = form.getDisplayCc();
		String sBcc = form.getDisplayBcc();
		
		newForm.setDisplayTo(sTo);
		newForm.setDisplayCc(sCc);
		newForm.setDisplayBcc(sBcc);
		newForm.setTo(sTo);
		newForm.setCc(sCc);
		newForm.setBcc(sBcc);
		return new Forward("success", newForm);
	}

	/**
	 * Saves the message and shows the attachment tab.
	 * 
     * @return success always.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward attachAction(MailMessageForm form) throws Exception
	{
		// The message is saved before the attachment tab opens so it has an ID for attachments to
		// hang on.
		MailProvider provider = MailProvider.i();
		Locale locale = getPortletLocale();

		// save the message
		String sID = null;
		// A blank ID saves as a new message (true); otherwise the stored one is updated (false).
		if (StringUtility.isBlank(form.getID()))
			sID = provider.saveMessage(provider.getPortletSession(getSession(), getRequest()), getRequest(), form, true, locale);
		else
			sID = provider.saveMessage(provider.getPortletSession(getSession(), getRequest()), getRequest(), form, false, locale);
		

		
		// This form becomes m_form so that begin, reached through begin.do, reads the tab flag as
		// true.
		m_form = form;
		// The ID returned by the save replaces any earlier one; for a new message this is its
		// first ID.
		m_form.setID(sID); // save the message id
		m_form.setShowAttachmentTab(true);

		return new Forward("success", m_form);
	}

	/**
	 * Forwards to the delete attachment controller for the current message.
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/common/content/deleteAttachment/deleteAttachmentController.jpf") })
	protected Forward deleteAttachmentAction(MailMessageForm form) throws PortletException
	{
		// The delete-attachment flow receives only the message ID.
		deleteAttachmentController.BeginForm bf = new deleteAttachmentController.BeginForm();
		bf.setID(form.getID());
		return new Forward("success", bf);
	}

	/**
	 * When actual delete attachment finishes, need to display correct tab.
	 * 
     * @return success always.
	 * @throws PortletException 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
	protected Forward deleteAttachmentDone() throws PortletException
	{
		// Uses the stored m_form, which attachAction or begin must have set; the tab flag makes
		// begin show the attachment tab again.
		m_form.setShowAttachmentTab(true);
		return new Forward("success", m_form);
	}

	/**
	 * Action to go from compose to send message.
	 * 
     * @return failure when it is failed to send mail or there are any validation errors, success on sending email without any errors.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "failure", path = "saveAction.do"), @Jpf.Forward(name = "success", returnAction = "composeDoneAction") })
	protected Forward sendAction(MailMessageForm form) throws Exception
	{
		// Each recipient type is merged in turn: typed addresses (displayX) first, then ones
		// already held (sendX), with repeats dropped.
		Locale locale = getPortletLocale();
		MailProvider provider = MailProvider.i();
		
		ArrayList<RecipientInfo> newRecipientList = null;
		ArrayList<RecipientInfo> existingRecipientList = null;
		RecipientInfo currentRecipient = null;
		// Keyed by address for resolution, so a duplicate means the exact same string; "A" and "a"
		// are both kept.
		HashMap<String, RecipientInfo> recipientMap = new HashMap<String, RecipientInfo>();
		
		// for to
		newRecipientList = MailDelegate.parseRecipients(form.getDisplayTo(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
		// The send string holds recipients already taken in by earlier check-names or save passes.
		existingRecipientList = MailDelegate.parseRecipients(form.getSendTo(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
		
		// Typed addresses go first, so they lead the merged string.
		Iterator<RecipientInfo> it = newRecipientList.iterator();
		String sRecipients = "";
		String sPrefix = "";
		
		if(newRecipientList != null && newRecipientList.size() > 0)
		{
			while (it.hasNext())
			{
				// The separator is set once the merged string is non-blank and stays set, so only
				// the first kept entry has no prefix.
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				// A null entry or an address already seen is skipped. E.g. typed a, a and held b,
				// a give "a" then "a<separator>b": the second and third a are dropped.
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);
				
				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
		}
		
		// include existing recipients
		if(existingRecipientList != null && existingRecipientList.size() > 0)
		{
			// Held recipients are added after the typed ones through the same map, so an address
			// typed again is not repeated.
			it = existingRecipientList.iterator();
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);
				
				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
		}
		
		// Only a non-blank merge overwrites both strings; otherwise sendTo and displayTo keep what
		// they had.
		if(sRecipients != null && sRecipients.trim().length() > 0)
		{
			form.setSendTo(sRecipients);
			form.setDisplayTo(sRecipients);
		}
		
		recipientMap = null;
		newRecipientList = null;
		existingRecipientList = null;
		// The resolved TO list is dropped; the merged sendTo string now stands for the recipients.
		form.setToMailRecipients(null);

		// for cc
		recipientMap = new HashMap<String, RecipientInfo>();
		// Same merge as for TO, with a new map so duplicates are only checked within CC.
		newRecipientList = MailDelegate.parseRecipients(form.getDisplayCc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
		existingRecipientList = MailDelegate.parseRecipients(form.getSendCc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
		
		// Typed CC addresses first, held ones after.
		it = newRecipientList.iterator();
		sRecipients = "";
		sPrefix = "";
		
		if(newRecipientList != null && newRecipientList.size() > 0)
		{
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				// avoid duplication
				currentRecipient = it.next();
				// Null entries and repeated CC addresses are skipped.
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);

				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
		}
		
		// include existing recipients
		if(existingRecipientList != null && existingRecipientList.size() > 0)
		{
			// Held CC recipients are appended after the typed ones.
			it = existingRecipientList.iterator();
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);
				
				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
		}
		
		// A blank merge leaves sendCc and displayCc unchanged.
		if(sRecipients != null && sRecipients.trim().length() > 0)
		{
			form.setSendCc(sRecipients);
			form.setDisplayCc(sRecipients);
		}
		
		recipientMap = null;
		newRecipientList = null;
		existingRecipientList = null;			
		// The resolved CC list is dropped in favour of the merged string.
		form.setCcMailRecipients(null);

		//for bcc
		recipientMap = new HashMap<String, RecipientInfo>();
		// BCC goes through the same merge, with its own map.
		newRecipientList = MailDelegate.parseRecipients(form.getDisplayBcc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC);
		existingRecipientList = MailDelegate.parseRecipients(form.getSendBcc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC);
		
		// Typed BCC addresses first, held ones after.
		it = newRecipientList.iterator();
		sRecipients = "";
		sPrefix = "";
		
		if(newRecipientList != null && newRecipientList.size() > 0)
		{
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				// avoid duplication
				currentRecipient = it.next();
				// Null entries and repeated BCC addresses are skipped.
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);

				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
		}
		
		// include existing recipients
		if(existingRecipientList != null && existingRecipientList.size() > 0)
		{
			// Held BCC recipients are appended after the typed ones.
			it = existingRecipientList.iterator();
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				// avoid duplication
				currentRecipient = it.next();
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);

				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
		}
		
		// A blank merge leaves sendBcc and displayBcc unchanged.
		if(sRecipients != null && sRecipients.trim().length() > 0)
		{
			form.setSendBcc(sRecipients);
			form.setDisplayBcc(sRecipients);
		}
		recipientMap = null;
		newRecipientList = null;
		existingRecipientList = null;		
		// The resolved BCC list is dropped in favour of the merged string.
		form.setBccMailRecipients(null);

		boolean bHasValidationErrors = false;
		// With no recipients the send is not tried; the error is queued and the failure forward
		// goes to saveAction.do, which saves the draft and shows the page again.
		if (form.isDisplayRecipientsEmpty())
		{
			addActionError("noRecipients", "mail.compose_message.error.no_recipients", null);
			bHasValidationErrors = true;
		}
		
		if (bHasValidationErrors)
			return new Forward("failure", form);
		

		// Sends as a new message when no ID exists yet (true), otherwise sends the stored one
		// (false).
		try
		{
			if (StringUtility.isBlank(form.getID()))
				provider.sendMessage(provider.getPortletSession(getSession(), getRequest()), getRequest(), form, true, locale);
			else
				provider.sendMessage(provider.getPortletSession(getSession(), getRequest()), getRequest(), form, false, locale);
		}
		catch (CollaborationException ce)
		{
			// The cause wrapped in the CollaborationException decides the message.
			// SendFailedException, AddressException and AuthenticationFailedException are JavaMail
			// subclasses of MessagingException, so they must be tested before the general
			// MessagingException branch or they would fall into it.
			Throwable sfe = ce.getNestedException();
			if (sfe instanceof SendFailedException)
			{
				// Each handled cause adds an error under the same noRecipients key and is logged
				// at debug level.
				addActionError("noRecipients", "mail.compose_message.error.send_failed", null);
				bHasValidationErrors = true;
				Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, (SendFailedException)sfe);
			}
			else if (sfe instanceof AddressException)
			{
				addActionError("noRecipients", "mail.compose_message.error.address_not_valid", null);
				bHasValidationErrors = true;
				Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, (AddressException)sfe);
			}
			else if (sfe instanceof AuthenticationFailedException)
			{
				addActionError("noRecipients", "mail.compose_message.error.not_authenticated_error", null);
				bHasValidationErrors = true;
				Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, (AuthenticationFailedException)sfe);
			}
			else if (sfe instanceof MessagingException)
			{
				// For any other MessagingException only an UnknownHostException cause is turned
				// into a page error.
				Throwable me = sfe.getCause();
				if (null != me && me instanceof UnknownHostException)
				{
					addActionError("noRecipients", "mail.compose_message.error.unknown_host", null);
					bHasValidationErrors = true;
					Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, (MessagingException)sfe);
				}
				else
				{
					// A MessagingException with any other cause is not handled here; the original
					// CollaborationException goes up.
					throw ce;
				}
			}
			else
			{
				// Causes of any other type are rethrown unchanged.
				throw ce;
			}
		}		
		
		// A handled send error goes to saveAction.do like a validation error, so the draft is
		// saved and the page shown again with the message.
		if (bHasValidationErrors)
			return new Forward("failure", form);

		// On success control returns to the calling page flow's composeDoneAction, with no form.
		return new Forward("success");		
	}

	/**
	 * Action to go from compose to save message.
	 * 
     * @return checkNamesAction always, after the message is saved.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", returnAction = "composeDoneAction"), @Jpf.Forward(name = "checkNamesAction", action = "checkNamesAction") })
	protected Forward saveAction(MailMessageForm form) throws Exception
	{
		// Unlike sendAction, a type is merged only when the user typed addresses for it; with
		// nothing typed, its send string is kept as is.
		MailProvider provider = MailProvider.i();
		Locale locale = getPortletLocale();
		String sMessageID = null;
		
		ArrayList<RecipientInfo> newRecipientList = null;
		ArrayList<RecipientInfo> existingRecipientList = null;
		RecipientInfo currentRecipient = null;
		// The map keys by address for resolution, so duplicates are exact string matches within
		// one type.
		HashMap<String, RecipientInfo> recipientMap = new HashMap<String, RecipientInfo>();

		// for to
		newRecipientList = MailDelegate.parseRecipients(form.getDisplayTo(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
		existingRecipientList = MailDelegate.parseRecipients(form.getSendTo(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
		
		// Skipping this block also keeps that type's resolved list.
		if (newRecipientList != null && newRecipientList.size() > 0)
		{
			Iterator<RecipientInfo> it = newRecipientList.iterator();
			String sRecipients = "";
			String sPrefix = "";
			
			while (it.hasNext())
			{
				// The separator is set once the merged string is non-blank, so the first kept
				// entry has no prefix.
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				// avoid duplication
				currentRecipient = it.next();
				// Null entries and repeated addresses are skipped; e.g. typed a, b and held b give
				// "a<separator>b".
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);

				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
			
			// include existing recipients
			it = existingRecipientList.iterator();
			// Held TO recipients follow the typed ones through the same map.
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);
				
				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
			
			// Only a non-blank merge overwrites sendTo and displayTo.
			if(sRecipients != null && sRecipients.trim().length() > 0)
			{
				form.setSendTo(sRecipients);
				form.setDisplayTo(sRecipients);
			}
			
			recipientMap = null;
			newRecipientList = null;
			existingRecipientList = null;			
			// The resolved TO list is dropped, so checkNamesAction resolves from the merged
			// string.
			form.setToMailRecipients(null);
		}

		// for cc
		recipientMap = new HashMap<String, RecipientInfo>();
		// CC follows the same rule: merge only when something was typed.
		newRecipientList = MailDelegate.parseRecipients(form.getDisplayCc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
		existingRecipientList = MailDelegate.parseRecipients(form.getSendCc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
		
		if (newRecipientList != null && newRecipientList.size() > 0)
		{
			Iterator<RecipientInfo> it = newRecipientList.iterator();
			String sRecipients = "";
			String sPrefix = "";
			
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				// Null entries and repeated CC addresses are skipped.
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);
				
				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
			
			// include existing recipients
			it = existingRecipientList.iterator();
			// Held CC recipients follow the typed ones.
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);
				
				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
			
			// A blank merge leaves sendCc and displayCc unchanged.
			if(sRecipients != null && sRecipients.trim().length() > 0)
			{
				form.setSendCc(sRecipients);
				form.setDisplayCc(sRecipients);
			}
			
			recipientMap = null;
			newRecipientList = null;
			existingRecipientList = null;			
			form.setCcMailRecipients(null);
		}

		//for bcc
		recipientMap = new HashMap<String, RecipientInfo>();
		// BCC follows the same rule: merge only when something was typed.
		newRecipientList = MailDelegate.parseRecipients(form.getDisplayBcc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC);
		existingRecipientList = MailDelegate.parseRecipients(form.getSendBcc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC);
		
		if (newRecipientList != null && newRecipientList.size() > 0)
		{

			Iterator<RecipientInfo> it = newRecipientList.iterator();
			String sRecipients = "";
			String sPrefix = "";
			
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				// Null entries and repeated BCC addresses are skipped.
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);

				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
			
			// include existing recipients
			it = existingRecipientList.iterator();
			// Held BCC recipients follow the typed ones.
			while (it.hasNext())
			{
				if(sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
				
				// avoid duplication
				currentRecipient = it.next();
				if(currentRecipient == null || recipientMap.containsKey(currentRecipient.getAddressForResolution()))
					continue;
				
				recipientMap.put(currentRecipient.getAddressForResolution(), currentRecipient);

				// build final sRecipient string
				sRecipients += sPrefix + currentRecipient.getAddressForResolution();
			}
			
			// A blank merge leaves sendBcc and displayBcc unchanged.
			if(sRecipients != null && sRecipients.trim().length() > 0)
			{
				form.setSendBcc(sRecipients);
				form.setDisplayBcc(sRecipients);
			}
			
			recipientMap = null;
			newRecipientList = null;
			existingRecipientList = null;
			form.setBccMailRecipients(null);
		}
		
		// A blank ID saves as a new message (true), otherwise the stored one is updated (false);
		// either way the returned ID is written back so later saves update that message.
		if (StringUtility.isBlank(form.getID()))
		{
			sMessageID = provider.saveMessage(provider.getPortletSession(getSession(), getRequest()), getRequest(), form, true, locale);
			form.setID(sMessageID);
		}
		else
		{
			sMessageID = provider.saveMessage(provider.getPortletSession(getSession(), getRequest()), getRequest(), form, false, locale);
			form.setID(sMessageID);
		}

		// clear the display strings; the recipients are kept in sendTo, sendCc and sendBcc
		form.setDisplayTo(null);
		// The CC and BCC display strings are cleared along with TO, since the merged send strings
		// now hold them.
		form.setDisplayCc(null);
		form.setDisplayBcc(null);
		// The form's file is cleared before the check-names round trip.
		form.setFile(null);
		
		// Goes to checkNamesAction, which resolves the saved recipients and then goes to begin.
		return new Forward("checkNamesAction", form);
	}

	/**
	 * Cancel send/save message.
	 * 
     * @return success always.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", returnAction = "composeDoneAction") })
	protected Forward cancelAction() throws Exception
	{
		// Returns to the caller's composeDoneAction without saving.
		return new Forward("success");
	}

	/**
	 * Action when address list page is done being edited.
	 * 
     * @return _auto always.
	 * @throws Exception 
	 */
	@Jpf.Action
	protected Forward addressListDoneAction(addressListPopupController.BeginForm form) throws Exception
	{
		// the addresses picked in the popup go into the message shown again (m_form)
		m_form.setDisplayTo(form.getTo());
		// The popup's To/Cc/Bcc values become m_form's typed strings; the next save or send merges
		// them with the send strings.
		m_form.setDisplayCc(form.getCc());
		m_form.setDisplayBcc(form.getBcc());
		return new Forward("_auto");
	}

	/**
	 * Action when address list page is cancelled.
	 * 
     * @return _auto always.
	 * @throws Exception 
	 */
	@Jpf.Action
	protected Forward addressListCancelAction(addressListPopupController.BeginForm form) throws Exception
	{
		// Cancelling leaves m_form's typed addresses as they were.
		return new Forward("_auto");
	}

	/**
	 * Action to check names of recipients.
	 * 
     * @return beginAction always.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "beginAction", action = "begin")})
	protected Forward checkNamesAction(MailMessageForm form) throws Exception
	{
		// For each type the typed and held addresses are joined, parsed, resolved through the
		// provider, and written back as sendX; the display strings are then cleared.
		MailProvider provider = MailProvider.i();
		HttpServletRequest request = getRequest();
		PortletSession portletSession = provider.getPortletSession(getSession(), request);
		ArrayList<RecipientInfo> listToResolved = null;
		ArrayList<RecipientInfo> listToParsed = null;
		ArrayList<RecipientInfo> listCcResolved = null;
		ArrayList<RecipientInfo> listCcParsed = null;
		ArrayList<RecipientInfo> listBccResolved = null;
		ArrayList<RecipientInfo> listBccParsed = null;
		
		String sSendTo = form.getSendTo();
		if(null == sSendTo)
			sSendTo = "";
		// Null parts become "" before joining, e.g. displayTo "x" and sendTo "y" give
		// "x<separator>y"; with both null the string is only the separator.
		String sAddresses = (null == form.getDisplayTo() ? "" : form.getDisplayTo()) + MailModel.RECIPIENT_NAME_SEPARATOR + sSendTo;
		// Debug log of the combined TO string before parsing.
		Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "==================== sAddresses: "+sAddresses);
		listToParsed = MailDelegate.parseRecipients(sAddresses, MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
		// The provider resolves the parsed TO entries against the mail system.
		listToResolved = provider.resolveRecipients(portletSession, request,listToParsed, RecipientTypeEnum.TO);
		// The resolved list is stored even when null; begin's re-check test depends on these
		// lists.
		form.setToMailRecipients(listToResolved);
		// Typed text is cleared, since its addresses are now in the resolved list.
		form.setDisplayTo(null);
		if (listToResolved != null)
		{
			String sRecipients = "";
			String sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
			
			// No duplicate check here, unlike save and send; entries are joined in resolved order,
			// e.g. a, b and c give "a<separator>b<separator>c".
			for (int i = 0; i < listToResolved.size(); i++)
			{
				if (i != 0)
					sRecipients += sPrefix;
				sRecipients += listToResolved.get(i).getAddressForResolution();
			}

			// An empty join leaves the previous sendTo in place.
			if(sRecipients != null && sRecipients.trim().length() > 0)
			{
				form.setSendTo(sRecipients);
			}
			// Debug log of the resolved TO string.
			Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "==================== sRecipients: "+sRecipients);
		}
		
		String sSendCc = form.getSendCc();
		if(null == sSendCc)
			sSendCc = "";
		// CC is combined the same way, typed text first.
		sAddresses = (null == form.getDisplayCc() ? "" : form.getDisplayCc()) + MailModel.RECIPIENT_NAME_SEPARATOR + sSendCc;
		Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "==================== sAddresses: "+sAddresses);
		listCcParsed = MailDelegate.parseRecipients(sAddresses, MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
		// CC entries are resolved with the CC type.
		listCcResolved = provider.resolveRecipients(portletSession, request, listCcParsed, RecipientTypeEnum.CC);
		form.setCcMailRecipients(listCcResolved);
		form.setDisplayCc(null);
		if (listCcResolved != null)
		{
			String sRecipients = "";
			String sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
			for (int i = 0; i < listCcResolved.size(); i++)
			{
				if (i != 0)
					sRecipients += sPrefix;
				// Resolved CC addresses are joined with the separator between entries.
				sRecipients += listCcResolved.get(i).getAddressForResolution();				
			}

			// An empty join leaves sendCc unchanged.
			if(sRecipients != null && sRecipients.trim().length() > 0)
			{
				form.setSendCc(sRecipients);
			}
			Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "==================== sRecipients: "+sRecipients);
		}

		String sSendBcc = form.getSendBcc();
		if(null == sSendBcc)
			sSendBcc = "";
		// BCC is combined the same way, typed text first.
		sAddresses = (null == form.getDisplayBcc() ? "" : form.getDisplayBcc()) + MailModel.RECIPIENT_NAME_SEPARATOR + sSendBcc;
		Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "==================== sAddresses: "+sAddresses);
		listBccParsed = MailDelegate.parseRecipients(sAddresses, MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
		// The parsed entries are resolved with the BCC type.
		listBccResolved = provider.resolveRecipients(portletSession, request, listBccParsed, RecipientTypeEnum.BCC);
		form.setBccMailRecipients(listBccResolved);
		form.setDisplayBcc(null);
		if (listBccResolved != null)
		{
			String sRecipients = "";
			String sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);
			for (int i = 0; i < listBccResolved.size(); i++)
			{
				if (i != 0)
					sRecipients += sPrefix;
				// Resolved BCC addresses are joined with the separator between entries.
				sRecipients += listBccResolved.get(i).getAddressForResolution();
			}

			// An empty join leaves sendBcc unchanged.
			if(sRecipients != null && sRecipients.trim().length() > 0)
			{
				form.setSendBcc(sRecipients);
			}
			Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "==================== sRecipients: "+sRecipients);
		}
		
		// Clears the refech-needed flag on the current model; when begin calls this method, that
		// is still the model from the previous request, as begin assigns its new one afterwards.
		if(m_pageModel != null)
			((MailModel)m_pageModel).setRefechNeeded(false);
		
		// As a forward this goes to begin; when begin calls the method directly, the result is
		// ignored.
		return new Forward("beginAction", form);
	}

	/**
	 * Action to remove a recipient provided in the form.
	 * 
     * @return checkNames always.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "checkNames", action = "checkNamesAction")})
	protected Forward removeRecipientAction(MailMessageForm form) throws Exception
	{
		// Removes one recipient from the chosen type's send string, also from the stored message
		// when it has an ID, then resets the selection fields.
		MailProvider provider = MailProvider.i();
		HttpServletRequest request = getRequest();
		PortletSession portletSession = provider.getPortletSession(getSession(), request);
		ArrayList<RecipientInfo> parsedRecipList = null;
		
		// A blank name or an unset (-1) type makes no change and just goes to checkNames.
		if(StringUtility.isBlank(form.getRemoveRecipientName()))
			return new Forward("checkNames", form);
		if(form.getRemoveRecipientType() == -1)
			return new Forward("checkNames", form);

		// TO is the default type; the CC and BCC branches replace it.
		RecipientType rType = RecipientTypeEnum.TO;
		
		// TO
		if(form.getRemoveRecipientType() == RecipientTypeEnum.VALUE_TO)
		{
			parsedRecipList = MailDelegate.parseRecipients(form.getSendTo(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
			// The send string is cleared here and rebuilt below from the edited list.
			form.setSendTo(null);
		}
		// CC
		else if(form.getRemoveRecipientType() == RecipientTypeEnum.VALUE_CC)
		{
			parsedRecipList = MailDelegate.parseRecipients(form.getSendCc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
			rType = RecipientTypeEnum.CC;
			form.setSendCc(null);
		}
		else if(form.getRemoveRecipientType() == RecipientTypeEnum.VALUE_BCC)
		{
			parsedRecipList = MailDelegate.parseRecipients(form.getSendBcc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC);
			rType = RecipientTypeEnum.BCC;
			form.setSendBcc(null);
		}
		
		// remove the first matching recipient only
		boolean bContinue = true;
		// Only the first exact match is removed; e.g. [a, b, a] with a picked becomes [b, a].
		for(int i = 0; bContinue && i < parsedRecipList.size(); i++)
		{
			RecipientInfo ri = parsedRecipList.get(i);
			if(ri.getAddressForResolution().equals(form.getRemoveRecipientName()))
			{
				parsedRecipList.remove(i);
				bContinue = false;
			}
		}
		
		String sRecipients = "";
		
		// The remaining entries are joined again; the separator starts after the first non-blank
		// part.
		if(parsedRecipList != null && parsedRecipList.size() > 0)
		{
			Iterator<RecipientInfo> it = parsedRecipList.iterator();
			String sPrefix = "";
			
			while (it.hasNext())
			{
				RecipientInfo rinfo = it.next();

				if (sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);

				sRecipients += sPrefix + rinfo.getAddressForResolution();
			}
		}
		
		// The rebuilt string goes back to the field of the same type; removing the last entry
		// leaves "".
		if(rType.getIntValue() == RecipientTypeEnum.VALUE_TO)
			form.setSendTo(sRecipients);
		else if(rType.getIntValue() == RecipientTypeEnum.VALUE_CC)
			form.setSendCc(sRecipients);
		else if(rType.getIntValue() == RecipientTypeEnum.VALUE_BCC)
			form.setSendBcc(sRecipients);
		
		// A saved message (non-blank ID) is also changed in the store through the provider.
		if (!StringUtility.isBlank(form.getID()))
			provider.removeRecipient(portletSession, request, form.getID(), form.getRemoveRecipientName(), rType, true, getPortletLocale());
		
		// All remove, change and details selections are reset so a later submit does not repeat
		// the removal.
		form.setRemoveRecipientName(null);
		form.setRemoveRecipientType(-1);
		form.setRemoveRecipientOnPopupClicked(false);
		form.setChangeRecipientName(null);
		form.setChangeRecipientType(-1);
		form.setDetailsRecipientName(null);
		form.setDetailsRecipientType(-1);
		form.setDetailsRecipientResolved(false);
		form.setNewRecipientName(null);
		// Clears the model's refech-needed flag before the check-names pass.
		if(m_pageModel != null)
			((MailModel)m_pageModel).setRefechNeeded(false);
		// checkNamesAction resolves the edited strings and then shows the page through begin.
		return new Forward("checkNames", form);
	}

	/**
	 * Action when the recipient details popup is done.
	 * 
	 * @param form detailsRecipientPopupController.BeginForm
	 *            form
     * @return _auto always.
	 * @throws Exception 
	 */
	@Jpf.Action
	protected Forward detailsRecipientDoneAction(detailsRecipientPopupController.BeginForm form) throws Exception
	{
		// Shows the compose page again with the popup's form; nothing is copied into m_form.
		return new Forward("_auto", form);
	}

	/**
	 * Action when the recipient details popup is cancelled.
	 * 
     * @return _auto always.
	 * @throws Exception 
	 */
	@Jpf.Action
	protected Forward detailsRecipientCancelAction() throws Exception
	{
		// Shows the compose page again unchanged.
		return new Forward("_auto");
	}
	
	/**
	 * Popup with the details of the selected recipient.
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/detailsRecipientPopup/detailsRecipientPopupController.jpf", outputFormBeanType = detailsRecipientPopupController.BeginForm.class) })
	protected Forward detailsRecipientPopupAction(MailMessageForm form) throws Exception
	{

		// The four details fields are copied as they are into the popup's form.
		detailsRecipientPopupController.BeginForm newForm = new detailsRecipientPopupController.BeginForm();
		String sDetailsRecipientName = form.getDetailsRecipientName();
		String sDetailsRecipientAddress = form.getDetailsRecipientAddress();
		int iDetailsRecipientType = form.getDetailsRecipientType();
		boolean bDetailsRecipientResolved = form.isDetailsRecipientResolved();
		
		newForm.setDetailsRecipientName(sDetailsRecipientName);
		newForm.setDetailsRecipientAddress(sDetailsRecipientAddress);
		newForm.setDetailsRecipientType(iDetailsRecipientType);
		newForm.setDetailsRecipientResolved(bDetailsRecipientResolved);
		return new Forward("success", newForm);
	}
	
	/**
	 * Popup to change the selected recipient, offering its resolved addresses as options.
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/mail/content/changeRecipientPopup/changeRecipientPopupController.jpf", outputFormBeanType = changeRecipientPopupController.BeginForm.class) })
	protected Forward changeRecipientPopupAction(MailMessageForm form) throws Exception
	{

		// The popup gets the picked recipient and type, plus the options its text resolves to.
		changeRecipientPopupController.BeginForm newForm = new changeRecipientPopupController.BeginForm();
		String sChangeRecipientName = form.getChangeRecipientName();
		int iChangeRecipientType = form.getChangeRecipientType();

		newForm.setChangeRecipientName(sChangeRecipientName);
		newForm.setChangeRecipientType(iChangeRecipientType);
		
		ArrayList<RecipientInfo> parsedRecipList = null;
		
		RecipientType rType = RecipientTypeEnum.TO;
		// The picked text is parsed as a recipient string of its own type so it can be resolved on
		// its own.
		if (iChangeRecipientType == RecipientTypeEnum.VALUE_TO)
		{
			parsedRecipList = MailDelegate.parseRecipients(sChangeRecipientName,MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
		}
		else if (iChangeRecipientType == RecipientTypeEnum.VALUE_CC)
		{
			parsedRecipList = MailDelegate.parseRecipients(sChangeRecipientName,MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
			rType = RecipientTypeEnum.CC;
		}
		else if (iChangeRecipientType == RecipientTypeEnum.VALUE_BCC)
		{
			parsedRecipList = MailDelegate.parseRecipients(sChangeRecipientName,MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC);
			rType = RecipientTypeEnum.BCC;
		}
		MailProvider provider = MailProvider.i();
		HttpServletRequest request = getRequest();
		PortletSession portletSession = provider.getPortletSession(getSession(), request);
		// Resolution goes through the provider with the same type as the parse.
		parsedRecipList = provider.resolveRecipients(portletSession, request, parsedRecipList, rType);
		
		// Only the first resolved entry supplies options; its resolved addresses fill the popup's
		// choice list.
		RecipientInfo info = parsedRecipList.get(0);
		if(info != null)
		{
			if(info.getResolvedAddresses() != null)
				newForm.setRecipientNameOptions(info.getResolvedAddresses());
		}
		return new Forward("success", newForm);
	}

	/**
	 * Action when the change recipient popup is done.
	 * 
	 * @param form changeRecipientPopupController.BeginForm
	 *            form
     * @return remove or change, which apply the choice; _auto when none was made.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "remove", action = "removeRecipientAction"), @Jpf.Forward(name = "change", action = "changeRecipientAction") })
	protected Forward changeRecipientDoneAction(changeRecipientPopupController.BeginForm form) throws Exception
	{
		// the popup's choice is applied to the message (m_form) by removeRecipientAction or
		// changeRecipientAction; with nothing chosen the message is shown again
		if (form.isRemoveRecipientOnPopupClicked())
		{
			// The popup's picked recipient becomes m_form's remove selection, and
			// removeRecipientAction then drops it.
			m_form.setRemoveRecipientName(form.getChangeRecipientName());
			m_form.setRemoveRecipientType(form.getChangeRecipientType());
			return new Forward("remove", m_form);
		}
		// With nothing chosen the page is shown again with the popup form, and m_form is left
		// unchanged.
		if (StringUtility.isBlank(form.getNewRecipientName()))
			return new Forward("_auto", form);
		// Old name, type and new name move into m_form for changeRecipientAction.
		m_form.setChangeRecipientName(form.getChangeRecipientName());
		m_form.setChangeRecipientType(form.getChangeRecipientType());
		m_form.setNewRecipientName(form.getNewRecipientName());
		return new Forward("change", m_form);
	}

	/**
	 * Action when the change recipient popup is cancelled.
	 * 
     * @return _auto always.
	 * @throws Exception 
	 */
	@Jpf.Action
	protected Forward changeRecipientCancelAction() throws Exception
	{
		// Shows the compose page again with no change.
		return new Forward("_auto");
	}

	/**
	 * Action to change a recipient provided in the form.
	 * 
     * @return checkNames always.
	 * @throws Exception 
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "checkNames", action = "checkNamesAction")})
	protected Forward changeRecipientAction(MailMessageForm form) throws Exception
	{
		// Replaces one recipient's address in the chosen type's send string, also in the stored
		// message when it has an ID, then resets the selection fields.
		MailProvider provider = MailProvider.i();
		HttpServletRequest request = getRequest();
		PortletSession portletSession = provider.getPortletSession(getSession(), request);
		ArrayList<RecipientInfo> parsedRecipList = null;
		
		// A blank old name, unset type or blank new name makes no change and just goes to
		// checkNames.
		if(StringUtility.isBlank(form.getChangeRecipientName()))
			return new Forward("checkNames", form);
		if(form.getChangeRecipientType() == -1)
			return new Forward("checkNames", form);
		if(StringUtility.isBlank(form.getNewRecipientName()))
			return new Forward("checkNames", form);

		RecipientType rType = RecipientTypeEnum.TO;
		
		// TO
		if(form.getChangeRecipientType() == RecipientTypeEnum.VALUE_TO)
		{
			parsedRecipList = MailDelegate.parseRecipients(form.getSendTo(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO);
			// The send string is cleared here and rebuilt below from the edited list.
			form.setSendTo(null);
		}
		// CC
		else if(form.getChangeRecipientType() == RecipientTypeEnum.VALUE_CC)
		{
			parsedRecipList = MailDelegate.parseRecipients(form.getSendCc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC);
			rType = RecipientTypeEnum.CC;
			form.setSendCc(null);
		}
		else if(form.getChangeRecipientType() == RecipientTypeEnum.VALUE_BCC)
		{
			parsedRecipList = MailDelegate.parseRecipients(form.getSendBcc(), MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC);
			rType = RecipientTypeEnum.BCC;
			form.setSendBcc(null);
		}
		
		boolean bContinue = true;
		// Only the first exact match is changed, in place; e.g. [a, b] with b changed to c gives
		// "a<separator>c".
		for(int i = 0; bContinue && i < parsedRecipList.size(); i++)
		{
			RecipientInfo ri = parsedRecipList.get(i);
			if(ri.getAddressForResolution().equals(form.getChangeRecipientName()))
			{
				ri.setAddressForResolution(form.getNewRecipientName());
				parsedRecipList.set(i, ri);
				bContinue = false;
			}
		}
		
		String sRecipients = "";
		
		// The entries are joined again; the separator starts after the first non-blank part.
		if(parsedRecipList != null && parsedRecipList.size() > 0)
		{
			Iterator<RecipientInfo> it = parsedRecipList.iterator();
			String sPrefix = "";
			
			while (it.hasNext())
			{
				RecipientInfo rinfo = it.next();

				if (sRecipients != null && sRecipients.trim().length() > 0)
					sPrefix = Character.toString(MailModel.RECIPIENT_NAME_SEPARATOR);

				sRecipients += sPrefix + rinfo.getAddressForResolution();
			}
		}
		
		// The rebuilt string goes back to the field of the same type.
		if(rType.getIntValue() == RecipientTypeEnum.VALUE_TO)
			form.setSendTo(sRecipients);
		else if(rType.getIntValue() == RecipientTypeEnum.VALUE_CC)
			form.setSendCc(sRecipients);
		else if(rType.getIntValue() == RecipientTypeEnum.VALUE_BCC)
			form.setSendBcc(sRecipients);
		
		// A saved message is also changed in the store, with the old name, type and new name.
		if (!StringUtility.isBlank(form.getID()))
		{
			provider.changeRecipient(portletSession, request, form.getID(), form.getChangeRecipientName(), rType, form
					.getNewRecipientName(), true, getPortletLocale());
		}
		
		// Change and remove selections are reset; the details fields are left as they were.
		form.setChangeRecipientName(null);
		form.setChangeRecipientType(-1);
		form.setNewRecipientName(null);
		form.setRemoveRecipientName(null);
		form.setRemoveRecipientType(-1);
		form.setRemoveRecipientOnPopupClicked(false);
		if(m_pageModel != null)
			((MailModel)m_pageModel).setRefechNeeded(false);
		// checkNamesAction resolves the new address and then shows the page through begin.
		return new Forward("checkNames", form);
	}
}
