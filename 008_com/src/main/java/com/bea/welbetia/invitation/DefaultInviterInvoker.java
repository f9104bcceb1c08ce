package com.bea.welbetia.invitation;

import com.bea.netuix.application.communities.invitations.spi.CommunityInviter;
import com.bea.netuix.servlets.manager.communities.invitations.notification.NotificationInviter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * This class uses the NotificationInviter for communities that has the notification layered in itself.
 */
public class DefaultInviterInvoker extends AbstractInviterInvoker implements
		InviterInvoker, java.io.Serializable {
	
	/** The constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
	
	/* (non-Javadoc)
	 * @see com.bea.welbetia.invitation.AbstractInviterInvoker#getInviters(javax.servlet.ServletRequest, javax.servlet.ServletResponse)
	 */
	public CommunityInviter[] getInviters(ServletRequest request, ServletResponse response) {
		// A new single-element array is built on every call, so the non-empty inviter check in
		// sendInvitation always passes. The request and response are not used.
		return new CommunityInviter[] { new NotificationInviter() };
	}
}
