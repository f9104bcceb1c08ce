/*
 * Writes a div of hidden input elements that carry the member wizard's state across requests.
 * doStartTag emits these in order: one input per capability and invitee pair, one per selected
 * invitee, and an empty targetJsp input. It then writes the form's from, message, searchType and
 * search values, followed by the community desktop title, desktop path and portal path from
 * request parameters. Each noXRender flag suppresses its group, and null values are skipped.
 * MembershipLevelTag reuses the form and capabilities fields and calls this doStartTag after
 * writing its own rows.
 */
package com.bea.welbetia.tags;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.welbetia.forms.MemberWizardForm;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @jsp.tag name="membershipRequestPersistence" body-content="empty" 
 * description="" 
 */
public class MembershipRequestPersistence extends TagSupport {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Parameter name shared by every selected-invitee input, so the invitees come back as repeated
	 * values of one parameter.
	 */
	public final static String KEY_SELECTED_INVITEES = "selectedInviteesKey";
	public final static String KEY_TARGET_JSP = "targetJsp";
	/**
	 * The format arguments are name, value and id, in that order; writeInput builds the id as name
	 * + "_" + value.
	 */
	private final static String HIDDEN_ELEMENT = "<input type=\"hidden\" name=\"%1$s\" " +
	"value=\"%2$s\" id=\"%3$s\"/>";
	public final static String COMMUNITY_DESKTOP_PATH = "desktopPath";
	public final static String COMMUNITY_PORTAL_PATH = "portalPath";
	public final static String COMMUNITY_DESKTOP_NAME = "desktopTitle";	
	
	/**
	 * Capability keys to persist; persistCapabilityToInvitees walks this collection rather than
	 * the map, so a map key not listed here is not written.
	 */
	protected Collection capabilities;

	protected MemberWizardForm memberActionForm;
	
	/**
	 * Each flag, when TRUE, suppresses its group of hidden inputs; all default to FALSE, and
	 * release restores that default.
	 */
	protected Boolean noFromRender = Boolean.FALSE; 
	protected Boolean noMessageRender = Boolean.FALSE;
	protected Boolean noSearchRender = Boolean.FALSE;
	protected Boolean noSearchTypeRender = Boolean.FALSE;
	protected Boolean noCapabilityToInviteesRender = Boolean.FALSE;
	protected Boolean noInviteesRender = Boolean.FALSE;

	/**
	 * @return the memberActionForm
	 */
	public MemberWizardForm getMemberActionForm() {
		return memberActionForm;
	}

	/**
	 * @param memberActionForm the memberActionForm to set
	 */
	public void setMemberActionForm(MemberWizardForm memberActionForm) {
		this.memberActionForm = memberActionForm;
	}
	
	/**
	 * @jsp.attribute include="true" required="false" rtexprvalue="true"
	 * description="noFormRender"
	 */
	public Boolean getNoFromRender() {
		return noFromRender;
	}

	public void setNoFromRender(Boolean noFromRender) {
		this.noFromRender = noFromRender;
	}
	
	/**
	 * @jsp.attribute include="true" required="false" rtexprvalue="true"
	 * description="noMessageRender"
	 */
	public Boolean getNoMessageRender() {
		return noMessageRender;
	}

	public void setNoMessageRender(Boolean noMessageRender) {
		this.noMessageRender = noMessageRender;
	}
	
	/**
	 * @jsp.attribute include="true" required="false" rtexprvalue="true"
	 * description="noSearchRender"
	 */
	public Boolean getNoSearchRender() {
		return noSearchRender;
	}

	public void setNoSearchRender(Boolean noSearchRender) {
		this.noSearchRender = noSearchRender;
	}
	
	/**
	 * @jsp.attribute include="true" required="false" rtexprvalue="true"
	 * description="noSearchTypeRender"
	 */
	public Boolean getNoSearchTypeRender() {
		return noSearchTypeRender;
	}

	public void setNoSearchTypeRender(Boolean noSearchTypeRender) {
		this.noSearchTypeRender = noSearchTypeRender;
	}
	
	/**
	 * @jsp.attribute include="true" required="false" rtexprvalue="true"
	 * description="noCapabilityToInviteesRender"
	 */
	public Boolean getNoCapabilityToInviteesRender() {
		return noCapabilityToInviteesRender;
	}

	public void setNoCapabilityToInviteesRender(Boolean noCapabilityToInviteesRender){
		this.noCapabilityToInviteesRender = noCapabilityToInviteesRender;
	}
	
	/**
	 * @jsp.attribute include="true" required="false" rtexprvalue="true"
	 * description="noInviteesRender"
	 */
	public Boolean getNoInviteesRender() {
		return noInviteesRender;
	}

	public void setNoInviteesRender(Boolean noInviteesRender) {
		this.noInviteesRender = noInviteesRender;
	}
	
	/**
	 * @return the capabilities
	 */
	public Collection getCapabilities() {
		return capabilities;
	}

	/**
	 * @param capabilities the capabilities to set
	 */
	public void setCapabilities(Collection capabilities) {
		this.capabilities = capabilities;
	}

	/**
	 * Resets every field to its initial value, so a reused handler starts with no form, no
	 * capabilities and all groups rendered.
	 */
	public void release() 
	{
		memberActionForm = null;
		capabilities = null;
		noCapabilityToInviteesRender = Boolean.FALSE;
		noFromRender = Boolean.FALSE;
		noInviteesRender = Boolean.FALSE;
		noMessageRender = Boolean.FALSE;
		noSearchRender = Boolean.FALSE;
		noSearchTypeRender = Boolean.FALSE;
	}
	
	/**
	 * @param str
	 * @throws JspException
	 */
	private void writeString(String str) throws JspException
	{
		// Checked only when assertions are enabled.
		assert(str != null);
		
		try {
			JspWriter writer = pageContext.getOut();
			writer.write(str);
		} catch (IOException e) {
			throw new JspException(e);
		}				
	}	
	
	public int doStartTag() throws JspException
	{	
		writeString("<div id='requestPersistenceDivId'>");

		if(!noCapabilityToInviteesRender) 
			persistCapabilityToInvitees();
		
		if(!noInviteesRender) 
			persistInvitees();

		// Always written, with an empty value and the id targetJsp, and without the line separator
		// that writeInput adds.
		String input = String.format(HIDDEN_ELEMENT, KEY_TARGET_JSP, "", KEY_TARGET_JSP);
		writeString(input);

		// Each form field is written only when it is set and its flag does not suppress it.
		if(memberActionForm.getFrom() != null && !noFromRender)
			writeInput("from", memberActionForm.getFrom());
		
		if(memberActionForm.getMessage() != null && !noMessageRender)
			writeInput("message", memberActionForm.getMessage());
			
		if(memberActionForm.getSearchType() != null && !noSearchTypeRender)
			writeInput("searchType", memberActionForm.getSearchType());
		
		if(memberActionForm.getSearch() != null && !noSearchRender)
			writeInput("search", memberActionForm.getSearch());
		
		// These three values come straight from request parameters; a missing parameter gives null
		// and writeInput skips it, so only what the current request carried is echoed.
		writeInput(COMMUNITY_DESKTOP_NAME, pageContext.getRequest()
		    .getParameter(COMMUNITY_DESKTOP_NAME));
		
		writeInput(COMMUNITY_DESKTOP_PATH, pageContext.getRequest()
		    .getParameter(COMMUNITY_DESKTOP_PATH));
		
		writeInput(COMMUNITY_PORTAL_PATH, pageContext.getRequest()
		    .getParameter(COMMUNITY_PORTAL_PATH));

		
		writeString("</div>");
		return super.doStartTag();
	}
	
	/**
	 * Preserve the invitee, capability relationship via hidden elements
	 * @throws JspException
	 */
	protected void persistCapabilityToInvitees() throws JspException
	{
		Map<String, Set<String>> capabilityToInvitees = memberActionForm.getSelectedInviteeCapabilities();
		
		// A null or empty map writes nothing.
		if(capabilityToInvitees == null || capabilityToInvitees.isEmpty()) 
			return;
		
		Object capability;
		Set inviteesForCapability;
		Object invitee;

		// For example, capabilities [admin, member] with the map {member: {ann, bob}} write two
		// inputs named member, with values ann and bob and ids member_ann and member_bob. admin
		// has no set and is skipped, and order within a set follows the set's iterator.
		for (Iterator it = capabilities.iterator(); it.hasNext();) 
		{
			capability = it.next();
			inviteesForCapability = capabilityToInvitees.get(capability);

			if(inviteesForCapability != null)
			{
				for(Iterator itInviteesForCap = inviteesForCapability.iterator(); itInviteesForCap.hasNext();)
				{
					invitee = itInviteesForCap.next();
					writeInput(capability, invitee);
				}
			}
		}
	}
	
	/**
	 * Store selected invitees via hidden elements
	 * @throws JspException
	 */
	protected void persistInvitees() throws JspException
	{
		// One input per selected invitee, all under KEY_SELECTED_INVITEES; a null or empty set
		// writes nothing.
		Set<String> invitees = memberActionForm.getSelectedInvitees();
		
		if(invitees == null || invitees.isEmpty())
			return;
		
		Iterator it = invitees.iterator();
		while(it.hasNext())
		{
			String invitee = (String)it.next();
			writeInput(KEY_SELECTED_INVITEES, invitee);
		}
	}
	
	/**
	 * @param name
	 * @param value
	 * @throws JspException
	 */
	private void writeInput(Object name, Object value)throws JspException
	{
		// A null name or value writes nothing, which is how absent form fields and request
		// parameters are dropped.
		if(name == null || value == null)
			return;
		
		// The value is converted before use, and the converted text also forms the id.
		value = ToolsFrameworkUtilities.convertSpecialChars(value.toString());
		Object id = name + "_" + value;
		String input = String.format(HIDDEN_ELEMENT, name, value, id);
		// A platform line separator follows each input written here.
		input =  input + System.getProperty("line.separator");
		
		writeString(input);	
	}
	
}
