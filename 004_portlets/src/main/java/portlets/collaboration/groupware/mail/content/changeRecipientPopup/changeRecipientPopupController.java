/*
 * Runs a nested popup page flow that lets the user settle an ambiguous mail recipient. begin
 * builds a MailModel from the session's preferences and accounts and shows
 * changeRecipientPopup.jsp with the form it was given. okAction and removeAction hand that form
 * back to the calling flow through changeRecipientDoneAction, removeAction first flagging the
 * recipient for removal, while cancelAction returns through changeRecipientCancelAction without
 * any form. Tracking of the previous action and page is switched off, and a refresh goes to the
 * message list view.
 */
package portlets.collaboration.groupware.mail.content.changeRecipientPopup;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.mail.ResolvedEmailAddress;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * nested = true is what lets the returnAction forwards below hand control back to the flow that
 * opened this popup.
 */
@Jpf.Controller(
nested = true,
loginRequired = true
)
public class changeRecipientPopupController extends commonMailController
{
    /**
     * Carries the recipient being changed and the chosen replacement from the calling flow to the
     * popup page and back again.
     */
    public static class BeginForm implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Stays null until a caller or the posted page sets it.
         */
        private String m_sChangeRecipientName = null;
        /**
         * Starts at -1 until a caller sets a type; nothing in this class reads or checks the
         * value.
         */
        private int m_iChangeRecipientType = -1;
        /**
         * Only removeAction sets this to true, while okAction returns the form with it unchanged,
         * so the receiving action can tell a removal from an OK.
         */
        private boolean m_bRemoveRecipientOnPopupClicked = false;
        private String m_sNewRecipientName = null;
        /**
         * Candidate addresses for the ambiguous name; null unless the caller supplies them.
         */
        private ResolvedEmailAddress[] m_recipientNameOptions = null;
        
        public String getChangeRecipientName()
        {
            return m_sChangeRecipientName;
        }

        public void setChangeRecipientName( String changeRecipientName )
        {
            m_sChangeRecipientName = changeRecipientName;
        }

        public String getNewRecipientName()
        {
            return m_sNewRecipientName;
        }

        public void setNewRecipientName( String newRecipientName )
        {
            m_sNewRecipientName = newRecipientName;
        }

        public int getChangeRecipientType()
        {
            return m_iChangeRecipientType;
        }

        public void setChangeRecipientType( int iChangeRecipientType )
        {
            m_iChangeRecipientType = iChangeRecipientType;
        }

        public ResolvedEmailAddress[] getRecipientNameOptions()
        {
            return m_recipientNameOptions;
        }

        public void setRecipientNameOptions( ResolvedEmailAddress[] recipientNameOptions )
        {
            m_recipientNameOptions = recipientNameOptions;
        }

        /**
         * @return Returns the bRemoveRecipientOnPopupClicked.
         */
        public boolean isRemoveRecipientOnPopupClicked()
        {
            return m_bRemoveRecipientOnPopupClicked;
        }

        public void setRemoveRecipientOnPopupClicked( boolean bRemoveRecipient )
        {
            m_bRemoveRecipientOnPopupClicked = bRemoveRecipient;
        }
    }
    
    private static final long serialVersionUID = 1L;

    @Jpf.Action(
    forwards =
    {
        @Jpf.Forward(
        name = "success",
        path = "changeRecipientPopup.jsp"
        )
    }
    )
    protected Forward begin( BeginForm form ) throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "changeRecipientPopupController","begin()" });

        HttpServletRequest req = getRequest();

        MailProvider mailProvider = MailProvider.i();
        PortletSession sess = mailProvider.getPortletSession(getSession(), req);
        ProfileWrapper pw = MailProvider.getProfileWrapper( req );
        PortletBackingContext pc = PortletBackingContext.getPortletBackingContext( req );
        GeneralPreferences commonPrefs = sess.getCommonPreferences( pw, pc );
        MailPreferences mailPreferences = sess.getMailPreferences( pw, pc );

        // Prepare page model
        final MailModel model = new MailModel(
                sess.getProviderCapabilities(),
                commonPrefs,
                mailPreferences,
                sess.getAccounts() );
        // The title is passed as a resource key, in the same style as the advanced search view's
        // title.
        model.setTitle( "mail.change_recipient_popup.title.ambiguous_recipient");

        // Publishes the model through the inherited m_pageModel field before forwarding to the
        // page.
        m_pageModel = model;
        
        // Forwarding with the form keeps the values set by the caller available to the popup page.
        return new Forward( "success" , form);
    }
    
    @Jpf.Action(
            forwards = 
            { 
                @Jpf.Forward(
                        name = "success",
                        returnAction = "changeRecipientDoneAction"
                        ) 
            }
            )
    protected Forward okAction( BeginForm form ) throws Exception
    {
        // The posted form goes back as it is, so changeRecipientDoneAction in the calling flow
        // receives the chosen new recipient name.
        return new Forward( "success" , form );
    }

    @Jpf.Action(
            forwards = 
            { 
                @Jpf.Forward(
                        name = "success",
                        returnAction = "changeRecipientDoneAction"
                        ) 
            }
            )
    protected Forward removeAction( BeginForm form ) throws Exception
    {
        // Set before forwarding so the flag travels with the form; without it the done action
        // would treat a removal like an OK.
        form.setRemoveRecipientOnPopupClicked(true);
        return new Forward( "success" , form);
    }

    @Jpf.Action(
            forwards = 
            { 
                @Jpf.Forward(
                        name = "success",
                        returnAction = "changeRecipientCancelAction"
                        ) 
            }
            )
    protected Forward cancelAction() throws Exception
    {
        // No form is passed, so the calling flow gets none of the popup's input back.
        return new Forward( "success" );
    }
    
    /**
     * Returning false opts this popup out of always recording its previous action.
     */
    @Override
    protected boolean alwaysTrackPreviousAction()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "changeRecipientPopupController","alwaysTrackPreviousAction()" });

        return false;
    }
    
    /**
     * Returning false likewise opts the popup out of always recording its previous page.
     */
    @Override
    protected boolean alwaysTrackPreviousPage()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "changeRecipientPopupController","alwaysTrackPreviousPage()" });

        return false;
    }
    
    /**
     * Overrides the inherited refresh action so that a refresh while this popup is active forwards
     * to the message list view controller.
     */
    @Override
    @Jpf.Action(
            forwards = 
            { 
                @Jpf.Forward(
                        name = "redirect_action", 
                        path = "/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf"
                )
            }
    )
    public Forward collaborationRefreshAction(){
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] { "changeRecipientPopupController","collaborationRefreshAction()" });
        return new Forward( "redirect_action" );
    }
}
