/*
 * Declares the operations of a Beehive control for a membership wizard: sending, reading the
 * community name and capabilities, updating memberships from a form, listing potential invitees
 * and offering member-type choices. Nested types carry the invitee set and the kinds of members a
 * selection can target.
 */
package com.bea.welbetia.controls;

import com.bea.netuix.application.exception.NetuixException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.welbetia.forms.MemberWizardForm;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * MemberWizardControl provides a way to invite people to netuix communities.
 */
@ControlInterface ( )
public interface MemberWizardControl extends Serializable{
	
	// Built from the interface's fully qualified class name.
	public static final String KEY_MEMBER_WIZARD_FORM = MemberWizardControl.class.getName();

	//------------------- Types --------------------------

    public enum  CommunityMemberType
    { USERS, GROUPS, EXISTING_MEMBERS, NON_WLS }

	// Serializable holder for the set of strings returned by getPotentialInvitee.
	public static class WizardView implements Serializable {
		private static final long serialVersionUID = 1L;
		private Set<String> set;

		public WizardView( Set<String> set ) {
			this.set = set;
		}

		public Set<String> getList() {
			return this.set;
		}

		public int getSize() {
			return this.set.size();
		}

		/**
		 * Returns an empty string for a null set instead of dereferencing it.
		 */
		public String toString() {
			if( this.set != null )
				return this.set.toString();
			return "";
		}
	}

	//-----------------------------------------------------

    void send(String portalPath, String desktopPath, HttpServletRequest request, HttpServletResponse response ) throws NetuixException, IllegalAccessException, ClassNotFoundException, InstantiationException;

   /**
    * Get the name of the community.
    */
    String getCommunityName(HttpServletRequest request) throws RemoteException;
   
	Collection<String> getCapabilities();
   
	void updateMemberships( MemberWizardForm form, HttpServletRequest request);
    
    WizardView getPotentialInvitee(HttpServletRequest request) throws RemoteException, NotEntitledException;
    
    // A LinkedHashMap keeps insertion order, so callers see the options in the order the
    // implementation added them.
    LinkedHashMap<CommunityMemberType, String> getSelectionOptions(HttpServletRequest request);
}
