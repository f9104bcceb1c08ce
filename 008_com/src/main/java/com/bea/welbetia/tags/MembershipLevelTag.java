/*
 * Renders one row per selected invitee by including a checkbox JSP, then lets the parent tag write
 * the hidden request-persistence fields. For each invitee it builds one CapabilityView per entry
 * in the inherited capabilities collection. A view is marked checked when the form's
 * capability-to-invitee map lists that invitee under that capability. The invitee, the views and
 * the even/odd flag reach the JSP through request attributes, which each row overwrites.
 */
package com.bea.welbetia.tags;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * @jsp.tag name="membershipLevel" body-content="empty" 
 * description="Creates one row for each selected invitee, with one checkbox for each capability" 
 */
public class MembershipLevelTag extends MembershipRequestPersistence
{
	private static final long serialVersionUID = 1L;	
	private static final String ui = "/welbeTia/communities/manage/wizard/checkbox.jsp";
	
	public int doStartTag() throws JspException  {
		
		Set invitees = memberActionForm.getSelectedInvitees();
		
		Map capabilityToInvitees = memberActionForm.getSelectedInviteeCapabilities();
		ArrayList<CapabilityView> capViews;
		CapabilityView view;		
		Iterator inviteeIt = invitees.iterator();
		Iterator capIt;
		String invitee;
		Object capability;
		int index = 0;
		Set inviteesForCapability;
		boolean even;
		while(inviteeIt.hasNext())
		{
			invitee = (String)inviteeIt.next();
			
			// Rows alternate, starting with even for the first invitee; indexes 0, 1 and 2 give
			// true, false and true.
			even = (index%2 == 0) ? true : false;
			capIt = capabilities.iterator();
			capViews = new ArrayList<CapabilityView>(3);		
			while(capIt.hasNext())
			{
				capability = capIt.next();
				view = new CapabilityView();
				// checked stays null rather than false when the map is null or does not list the
				// invitee, so the JSP sees null for an unchecked box.
				view.capability = (String)capability;

				if(capabilityToInvitees != null)
				{
					inviteesForCapability = (Set)capabilityToInvitees.get(capability);
					if(inviteesForCapability != null && inviteesForCapability.contains(invitee))
						view.checked = true;
				}
				capViews.add(view);				
			}
				
			try{
				createCheckboxRow(invitee, capViews, even);
				++index;
			}catch(Exception e){
				// A failure while including a row stops the loop and is rethrown as JspException.
				throw new JspException(e);
			}
		}						
		return super.doStartTag();
	}
	
	/**
	 * @param invitee
	 * @param capViews
	 * @param even
	 * @throws IOException
	 * @throws ServletException
	 */
	private void createCheckboxRow(String invitee, ArrayList<CapabilityView> capViews,
			                        Boolean even) throws IOException, ServletException{
		
		// The included page reads these three request attributes, so they must hold the current
		// row's values before the include.
		pageContext.getRequest().setAttribute("invitee", invitee);
		pageContext.getRequest().setAttribute("views", capViews);
		pageContext.getRequest().setAttribute("even", even);
		
		pageContext.include(ui);
	}

	/**
	 * Checkbox state of one capability for an invitee.
	 */
	public static class CapabilityView implements Serializable{

		private static final long serialVersionUID = 1L;
		private Boolean checked;
		private String capability;
		/**
		 * @return the checked
		 */
		public Boolean getChecked() {
			return checked;
		}
		/**
		 * @param checked the checked to set
		 */
		public void setChecked(Boolean checked) {
			this.checked = checked;
		}
		/**
		 * @return the capability
		 */
		public String getCapability() {
			return capability;
		}
		/**
		 * @param capability the capability to set
		 */
		public void setCapability(String capability) {
			this.capability = capability;
		}		
	}
}
