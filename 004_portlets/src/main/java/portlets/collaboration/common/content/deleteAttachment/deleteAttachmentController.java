/*
 * Deletes one groupware item, named by the ID posted in the form, as a nested page flow that needs
 * a logged-in user. begin gets the singleton groupware provider, builds a portlet session from the
 * HTTP session and request, and asks the provider to delete the item. The "success" forward then
 * hands control back to the calling flow's deleteAttachmentDone action. Exceptions are not caught
 * here, so a PortletException or IOException leaves begin before the return.
 */
package portlets.collaboration.common.content.deleteAttachment;

import java.io.IOException;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.groupware.provider.GroupwareProvider;

/**
 * Controller for deleting attachments.
 */
@Jpf.Controller(nested = true, loginRequired = true)
public class deleteAttachmentController
    extends PageFlowController
{
    //==================================================================================
    // Public static inner classes
    //==================================================================================

    /**
     * The form bean for <code>begin</code>.
     */
    public static class BeginForm
    {
        /**
         * ID bound from the request; no check is made here, so a null or blank value reaches the
         * provider unchanged.
         */
        private String m_sID;

		public String getID()
        {
            return m_sID;
        }

		public void setID(String sID)
        {
            m_sID = sID;
        }
    }

    //==================================================================================
    // Protected methods
    //==================================================================================

    /**
     * Deletes the attachment specified by the form's ID.
     * @common:operation
     */
    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward ( name = "success", returnAction = "deleteAttachmentDone" )
        }
    )
    protected Forward begin( BeginForm form )
        throws PortletException,
                IOException
    {
        GroupwareProvider provider = GroupwareProvider.i();
		PortletSession session = provider.getPortletSession( getRequest().getSession(), getRequest() );
		provider.deleteGroupwareItem( session, getRequest(), form.getID() );

        return new Forward( "success" );
    }
}
