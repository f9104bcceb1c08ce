package com.bea.welbetia.invitation;

import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NetuixException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * A facade for invoking the CommunityInviters to send invites.
 */
public interface InviterInvoker {
	
	/** The constant INVITATION_PROPERTY_MESSAGE_BODY. */
	public static final String INVITATION_PROPERTY_MESSAGE_BODY = "invitationMessageBody";
	
	/** The constant INVITATION_PROPERTY_MESSAGE_FROM_NAME. */
	public static final String INVITATION_PROPERTY_MESSAGE_FROM_NAME = "invitationMessageFromName";
	

	/**
     * You can use this method to provide the desired CommunityDefinitionId for this community.
     * <p>
     * @param cdefId the CommunityDefinitionId
	 */
	public void setCommunityDefinitionId(CommunityDefinitionId cdefId);
	
	
	/**
     * This method provides the desired portal/desktop path for this community.
     * <p>
     * Note: both portalPath or desktopPath must be non-null (required).
     * <p>
     * @param portalPath the path of the portal
     * @param desktopPath the path of the desktop.
	 */
	public void setPortalAndDesktopPath(String portalPath, String desktopPath);

	/**
	 * Adds a user with specified capabilities. 
	 * @param username name of the user to add 
	 * @param capabilities the capabilities that the user should have.
	 */
	public void addUser(String username, Set<String> capabilities) throws IllegalArgumentException;
	
	/**
	 * Adds a user without any capabilities.
	 * @param userId name of the user.
	 */
	public void addUser(String userId);

	/**
	 * Adds users to invited. 
	 * @param users the users to invite
	 */
	public void addUsers(Collection<String> users) throws IllegalArgumentException;
	
	/**
	 * Adds an external address the invite list. 
	 * @param addresses collection of addresses
	 */
	public void addExternal(Collection<String> addresses) throws IllegalOperationException;
	
	/**
	 * Adds an external address the invite list. 
	 * @param address
	 */
	public void addExternal(String address) throws IllegalOperationException;
	
	/**
	 * Adds an external address the invite list with the specified capabilities 
	 * @param address
	 * @param capabilities
	 */
	public void addExternal(String address, Collection<String> capabilities) throws IllegalOperationException,
			IllegalArgumentException;
	
	/**
	 * Adds exernal addresses with specified capabilities assigned to them. 
	 * @param addressesAndCapabilities addresses and the capabilities for those addresses
	 */
	public void addExternal(Map<String, Set<String>> addressesAndCapabilities) throws IllegalOperationException,
			IllegalArgumentException;
	
	/**
	 * Adds users to be invited along with their capabilties. 
	 * @param usersAndCapabilities
	 */
	public void addUsers(Map<String, Set<String>> usersAndCapabilities) throws IllegalArgumentException;

	/**
	 * Message to be sent out to the user in the invitation.
	 * 
	 * @param msgBody message to be added to the invitation.
	 */
	public void setInvitationMessage(String msgBody);
	
	/**
	 * The from in the From Name portion of the notification/invitation that
	 * is sent out
	 * @param messageFromName
	 */
	public void setInvitationFromName(String messageFromName);

	/**
	 * When the invitation expires for this a particular instance of an invitation...
	 * @param ts the timestamp in UTC
	 */
	public void setInvitationExpiration(Timestamp ts);

	/**
	 * Is this a self destructing invitation.
	 * 
	 * @param selfDestructFlag the self destruct.
	 */
	public void setInvitationSelfDestruct(boolean selfDestructFlag);

	/**
	 * Sends the previously configured invitation to the applicable groups/users
	 * 
	 * @throws NetuixException
	 */
	public void sendInvitation(ServletRequest request, ServletResponse response) throws NetuixException;
}
