/*
 * Shows a single mail message inside a nested page flow and hands the user's next step (reply,
 * reply all, forward, delete, flag, add contact or compose) to other page flows. begin fetches the
 * message from the mail provider, marks it read, converts it into a form bean, adds the
 * message-action choices and stores both the form and a page model on the controller. Later
 * requests with no message id reuse that stored form, so begin has to run once with a real id
 * first. The reply, reply-all and forward actions build a compose form from the provider's result
 * and forward it to the compose page flow.
 */
package portlets.collaboration.groupware.mail.content.messageDetails;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.spi.InternetAddress;
import com.evtavel.collab.util.StringUtility;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.addressbook.content.addEditContact.addEditContactController;
import portlets.collaboration.groupware.mail.MailMessage;
import portlets.collaboration.groupware.mail.ReadReport;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.mail.content.composeMessage.composeMessageController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailDelegate;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Nested page flow that requires a logged-in user; the done actions hand control back to the
 * calling flow or the previous page rather than to a page of their own.
 */
@Jpf.Controller(loginRequired = true, nested = true)
public class messageDetailsController extends commonMailController
{
    /**
     * The last form shown, reused when no message id is passed in.
     */
    private MailMessage m_form;

    /**
     * @param form The incoming message to show
     * @return The appropriate forward, see jpf forward element
     * @throws Exception
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success_mail", path = "messageDetails.jsp",
                         outputFormBeanType = MailMessage.class),
            @Jpf.Forward(name = "success_read_report", path = "messageDetails.jsp",
                         outputFormBeanType = ReadReport.class)
            })
    protected Forward begin(MailMessage form) throws Exception {

        // Records entry into begin with the class and method names as log arguments.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"messageDetailsController", "begin()"});

        // A blank id means no message was chosen on this request, so the form saved by the last
        // begin is shown again; if begin has never finished before, m_form is still null and that
        // null is what gets passed on.
        if (StringUtility.isBlank(form.getID())) {
            form = m_form;
        }
        HttpServletRequest request = getRequest();
        // The portlet session and both preference sets are resolved from the same request and
        // backing context, and they feed the page model built further down.
        MailProvider provider = MailProvider.i();
        PortletSession portletSession =
            provider.getPortletSession(getSession(), request);
        ProfileWrapper userProfileWrapper =
            MailProvider.getProfileWrapper(request);
        PortletBackingContext context =
            PortletBackingContext.getPortletBackingContext(request);
        GeneralPreferences groupwarePrefs =
            portletSession.getCommonPreferences(userProfileWrapper, context);
        MailPreferences mailPrefs =
            portletSession.getMailPreferences(userProfileWrapper, context);

        // Get and populate the message from the provider spi.
        Locale locale = getPortletLocale();
        // The provider loads the message named by the form, rendered for the portlet locale; the
        // same locale is used for conversion and resource lookups below.
        IMailMessage mailMessage =
            provider.getMessage(portletSession, request, form, locale);

        /* mark the message as read  */
        try
        {
            // Passing false clears the unread state, so opening the details view counts as reading
            // the message.
            provider.setUnread(mailMessage, false);//mark the message as being read - session - level
        }
        catch (Throwable t)
        {
            // Any failure while marking the message read is caught here, so the message is still
            // converted and shown.
            t.printStackTrace(); //TBD - log this
        }

        // Converts the provider message into the form bean the page renders, using the default key
        // set; the result may be a ReadReport, which decides the forward chosen at the end.
        MailMessage message = MailDelegate.convertMessage(
                mailMessage, request, MailDelegate.DEFAULT_MESSAGE_KEYS,
                locale);

        //wrap the message in a Form
        form = message;

        // Maps option keys to localized labels for the message-action selector; the keys are what
        // the flag actions later pass on.
        Map messageActionOptions = new HashMap();
        ResourceBundle bundle =
            ResourceBundle.getBundle("portlets.collaboration." +
                                     "wlp-groupware-resources", locale);
        
        // Key "-1" is the neutral prompt entry, while "1" and "2" stand for mark read and mark
        // unread.
        messageActionOptions.put("-1",
                                 bundle.getString("mail.message_details.text.message_actions_option"));
     	messageActionOptions.put("1",
                                 bundle.getString("mail.message_details.text.message_actions_read"));
         messageActionOptions.put("2",
                                 bundle.getString("mail.message_details.text.message_actions_unread"));

        form.setMessageActionOptions(messageActionOptions);
        // Both action fields start at the "-1" prompt so that neither of the two selectors opens
        // with an action already chosen.
        form.setMessageAction("-1");
        form.setMessageAction2("-1");

        // The page model combines provider capabilities, the general and mail preferences and the
        // session's accounts; the title is given as a resource key rather than as text.
        MailModel messageDetailsModel =
            new MailModel(portletSession.getProviderCapabilities(), groupwarePrefs,
                mailPrefs, portletSession.getAccounts());
        messageDetailsModel.setTitle("mail.message_details.text.title");

        // Publishes the model through the inherited page-model field so the page can read it.
        m_pageModel = messageDetailsModel;

        // Saved here so that a later request with a blank id can show this message again without
        // fetching it by id.
        m_form = form;

        // Read reports go out under their own forward name, typed as ReadReport, while ordinary
        // messages use success_mail; both forwards lead to the same JSP.
        if (form instanceof ReadReport) {
            return new Forward("success_read_report", (ReadReport)form);
        }
        return new Forward("success_mail", form);
    }

    /**
     * Done click (clear current details)
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success",
                         returnAction = "detailsDoneAction")
            })
    protected Forward doneAction() throws Exception {
        // The success forward uses returnAction, so the nested flow ends and the caller's
        // detailsDoneAction runs.
        return new Forward("success");
    }

    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                         path = "/portlets/collaboration/" +
                         "groupware/mail/content/addContact/" +
                         "addContactController.jpf")
            })
    protected Forward addContactAction(MailMessage form) throws Exception {
        
        // Starts an empty contact form for the add-contact flow and fills in only the SMTP
        // address.
        addEditContactController.ContactForm contactForm =
            new addEditContactController.ContactForm();
        
        String sDisplayFrom = form.getDisplayFrom();
        // The displayed sender string is parsed, and only its address part is copied into the
        // contact form, not the whole display text.
        InternetAddress internetAddress = new InternetAddress(sDisplayFrom);
        contactForm.setSmtpAddress(internetAddress.getAddress());
        
        // The prefilled contact form travels with the forward into the add-contact page flow.
        return new Forward("success", contactForm);
    }
    
    /**
     * Compose from message details pane.
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                         path = "/portlets/collaboration/" +
                                                "groupware/mail/content/composeMessage/" +
                                                "composeMessageController.jpf")
            })
    protected Forward composeMessageAction()
            throws Exception {
        // Opens the compose flow with no form, so nothing is prefilled from the message shown.
        return new Forward("success");
    }

    /**
     * Compose from message details pane.
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                         path = "/portlets/collaboration/" +
                                                "groupware/mail/content/composeMessage/" +
                                                "composeMessageController.jpf")
            })
    protected Forward replyAction(MailMessage form)
            throws Exception {
        HttpServletRequest request = getRequest();
        MailProvider provider = MailProvider.i();
        PortletSession portletSession =
            provider.getPortletSession(getSession(), request);

        // Get and return the reply message from the provider spi.
        Locale locale = getPortletLocale();
        // The provider builds the reply from the posted form, and the conversion below turns it
        // into a compose form.
        IMailMessage msg =
            provider.getReply(portletSession, request, form, locale);

        // Get a MailMessageForm.
        composeMessageController.MailMessageForm mmf = new composeMessageController.MailMessageForm();
        // This overload of convertMessage fills the given compose form and returns it, so the cast
        // matches the object passed in; replyAll and forward repeat the same steps.
        mmf = (composeMessageController.MailMessageForm)MailDelegate.convertMessage(msg, mmf, request,
                                                           MailDelegate.DEFAULT_MESSAGE_KEYS,
                                                           locale);
        return new Forward("success", mmf);
    }

    /**
     * Compose from message details pane.
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                         path = "/portlets/collaboration/" +
                                                "groupware/mail/content/composeMessage/" +
                                                "composeMessageController.jpf")
            })
    protected Forward replyAllAction(MailMessage form)
            throws Exception {
        HttpServletRequest request = getRequest();
        MailProvider provider = MailProvider.i();
        PortletSession portletSession =
            provider.getPortletSession(getSession(), request);

        // Get and return the replyAll message from the provider spi.
        Locale locale = getPortletLocale();
        // Same path as reply, except that the provider builds a reply addressed to all recipients.
        IMailMessage msg =
            provider.getReplyAll(portletSession, request, form, locale);

        // Get a MailMessageForm.
        composeMessageController.MailMessageForm mmf = new composeMessageController.MailMessageForm();
        mmf = (composeMessageController.MailMessageForm)MailDelegate.convertMessage(msg, mmf, request,
                                                           MailDelegate.DEFAULT_MESSAGE_KEYS,
                                                           locale);
        return new Forward("success", mmf);
    }

    /**
     * Compose from message details pane.
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                         path = "/portlets/collaboration/" +
                                                "groupware/mail/content/composeMessage/" +
                                                "composeMessageController.jpf")
            })
    protected Forward forwardAction(MailMessage form)
            throws Exception {
        HttpServletRequest request = getRequest();
        MailProvider provider = MailProvider.i();
        PortletSession portletSession =
            provider.getPortletSession(getSession(), request);

        // Get and return the forward message from the provider spi.
        Locale locale = getPortletLocale();
        // Same path as reply, except that the provider builds a forwarded copy of the message.
        IMailMessage msg =
            provider.getForward(portletSession, request, form, locale);

        // Get a MailMessageForm.
        composeMessageController.MailMessageForm mmf = new composeMessageController.MailMessageForm();
        mmf = (composeMessageController.MailMessageForm)MailDelegate.convertMessage(msg, mmf, request,
                                                           MailDelegate.DEFAULT_MESSAGE_KEYS,
                                                           locale);
        return new Forward("success", mmf);
    }

    /**
     * Delete message(s) click.
     *
     * @param form
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                         path = "/portlets/collaboration/" +
                         "groupware/mail/content/delete/" +
                         "deleteController.jpf")
            })
    protected Forward deleteAction(MailMessage form) throws Exception {
        // The posted form is handed on unchanged to the delete page flow, which carries out the
        // deletion.
        return new Forward("success", form);
    }

    /**
     * User clicked to flag a message.
     * @param form
     * @return Forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                         path = "/portlets/collaboration/" +
                                                "groupware/mail/content/flag/" +
                                                "flagController.jpf")
            })
    protected Forward flagMessagesAction(MailMessage form)
            throws Exception {

        // Copies the choice made in the first selector into both action fields, so the flag flow
        // gets the same value whichever field it reads; for example, choosing "2" there sets both
        // fields to "2".
        String sFlagAction = form.getMessageAction();
        form.setMessageAction( sFlagAction) ;
        form.setMessageAction2(sFlagAction);
        return new Forward("success", form);
    }

    /**
     * User clicked to flag a message.
     * @param form
     * @return Forward
     * @throws Exception
     */
    @Jpf.Action(forwards = {
                            @Jpf.Forward(name = "success",
                                        path = "/portlets/collaboration/" +
                                                "groupware/mail/content/flag/" +
                                                "flagController.jpf")
           })
    protected Forward flagMessagesAction2(MailMessage form)
            throws Exception {
        
        // Mirror of flagMessagesAction for the second selector: its value, for example "1",
        // overwrites both fields before the form goes to the flag page flow.
        String sFlagAction = form.getMessageAction2();
        form.setMessageAction( sFlagAction) ;
        form.setMessageAction2(sFlagAction);
        return new Forward("success", form);
    }
    

    /**
     * User clicked a transmit button in the compose pane
     *
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success",
                         navigateTo = Jpf.NavigateTo.previousPage)
        }
    )
    protected Forward composeDoneAction()
        throws Exception {
        // Called when the compose flow ends, and it shows the previous page again.
        return new Forward("success");
    }
    
    /**
     * Return from adding a contact to the previous page.
     *
     * @return The appropriate forward
     * @throws Exception
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success",
                         navigateTo = Jpf.NavigateTo.previousPage)
        }
    )
    protected Forward addContactDoneAction()
        throws Exception {
        // Called when the add-contact flow ends, and like composeDoneAction it shows the previous
        // page again.
        return new Forward("success");
    }
        
}
