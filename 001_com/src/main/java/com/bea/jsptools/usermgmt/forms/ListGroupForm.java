/*
 * Holds the fields of a group listing page: group name, description, location, the dtree click
 * ids, pbu and a groups-in-group flag. String setters pass values through the inherited trim
 * before storing them, while the boolean flag is stored as given. SearchGroupForm extends this
 * class, so these fields and their trimming also apply to search forms.
 */
package com.bea.jsptools.usermgmt.forms;

public class ListGroupForm extends UgmResourceForm {
	
	private static final long serialVersionUID = 1L;

	private String groupName;
	private String description;

	// dtree
    private String nodeClickId;
    private String taxClickId;
    private String pbu;
	private String location;
    /**
     * An unset primitive, so it reads false until setGroupsInGroup is called.
     */
    private boolean groupsInGroup;

    /**
     * @return if groups in group
     */
    public boolean isGroupsInGroup() {
	    return groupsInGroup;
    }

    /**
     * @param groupsInGroup The groupsInGroup to set.
     */
    public void setGroupsInGroup(boolean groupsInGroup) {
	    this.groupsInGroup = groupsInGroup;
    }

    public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = trim(groupName);
	}
    public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = trim(description);
	}

    public String getNodeClickId() {
        return this.nodeClickId;
    }

    public void setNodeClickId(String nodeClickId) {
        this.nodeClickId = trim(nodeClickId);
    }

    public String getTaxClickId() {
        return this.taxClickId;
    }

    public void setTaxClickId(String taxClickId) {
        this.taxClickId = trim(taxClickId);
    }

    public String getPbu() {
        return this.pbu;
    }

    public void setPbu(String pbu) {
        this.pbu = trim(pbu);
    }

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		// Location is trimmed like the other strings, although its getter and setter comments
		// don't say so.
		this.location = trim(location);
	}
}
