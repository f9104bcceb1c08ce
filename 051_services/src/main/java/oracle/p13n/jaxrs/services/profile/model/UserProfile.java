/*
 * A JAXB root element for the current user's profile, with links inherited from Linked and
 * elements written in propOrder. The property sets are held in one MPropertySets object rather
 * than a list, so that type decides their XML layout.
 */
package oracle.p13n.jaxrs.services.profile.model;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.webcenter.jaxrs.framework.model.Linked;

/**
 * The current user's profile: user name, group name, profile type and the property sets (with
 * their links).
 */
@XmlRootElement(name = "userProfile")
@XmlType(name = "userProfile", propOrder = { "userName", "groupName", "profileType", "propertySets" })
public class UserProfile extends Linked {
	private String userName;
	private String groupName;
	private String profileType;
	// Stays null until it is set, and this class adds no links of its own.
	private MPropertySets propertySets;

	public UserProfile() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public MPropertySets getPropertySets() {
		return propertySets;
	}

	public void setPropertySets(MPropertySets propertySets) {
		this.propertySets = propertySets;
	}
}
