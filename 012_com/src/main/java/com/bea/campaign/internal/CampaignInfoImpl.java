package com.bea.campaign.internal;

import com.bea.campaign.CampaignInfo;

import java.sql.Timestamp;

/**
 * A plain implementation of CampaignInfo.
 */
public class CampaignInfoImpl implements CampaignInfo {
    /**
     * The id alone drives compareTo, equals and hashCode; changing it through setUniqueId while
     * the object sits in a hash or sorted collection leaves it under the old key.
     */
    private String id;
    private String name;
    private boolean isActive;
    private boolean isShutdown;

    protected String description;

    protected String sponsor = null;
    protected String valueProposition = null;
    protected String goalDescription = null;

    protected Timestamp startDate = null;
    protected Timestamp stopDate = null;


    /**
     * Constructs a new campaign info with descriptor.
     */
    public CampaignInfoImpl (String id, String name, boolean isActive, boolean isShutdown, String description) {
        this.id = id;
        this.name = name;
        this.isActive = isActive;
        this.isShutdown = isShutdown;
        this.description = description;
    }
    /**
     * Constructs a new campaign info without description.
     */
    public CampaignInfoImpl (String id, String name, boolean isActive, boolean isShutdown) {
      this(id,name,isActive,isShutdown,null);
    }
    /**
     * Constructs a new instance given a prototype.
     */
    public CampaignInfoImpl(CampaignInfo info) {
      // Copies only the five core fields; sponsor, value proposition, goal description and dates
      // start empty.
      this(info.getUniqueId(),info.getName(),info.getActiveFlag(),info.isShutdown(),info.getDescription());
    }

    /**
     * Returns unique identifier (campaign id).
     */
    public String getUniqueId() {
        return id;
    }
    public void setUniqueId(String id) {
        this.id = id;
    }
    /**
     * Returns friendly name.
     */
    public String getName() {
        return name;
    }
    public void setName(String name) {
       this.name = name;
    }
    /**
     * Returns <code>true</code> if the campaign is active.
     */
    public boolean getActiveFlag() {
        return isActive;
    }
    /**
     * Sets campaign active.
     */
    public void setActiveFlag(boolean b) {
        this.isActive = b;
    }
    /**
     * Returns <code>true</code> if the campaign is marked as shutdown.
     */
    public boolean isShutdown() {
        return isShutdown;
    }
    /**
     * Marks campaign as shutdown.
     */
    public void setIsShutdown(boolean b) {
        this.isShutdown = b;
    }
    /**
     * Returns string with description.
     */
    public String getDescription() {
        return description;
    }
    /**
     * Sets campaign description.
     */
    public void setDescription(String s) {
        this.description = s;
    }

    /**
     * Gets sponsor name.
     */
    public String getSponsor() {
        return sponsor;
    }
    /**
     * Sets sponsor name.
     */
    public void setSponsor(String s) {
        this.sponsor = s;
    }
    /**
     * Gets value proposition.
     */
    public String getValueProposition() {
        return valueProposition;
    }
    /**
     * Sets value proposition.
     */
    public void setValueProposition(String s) {
        this.valueProposition = s;
    }
    /**
     * Gets goal description.
     */
    public String getGoalDescription() {
        return goalDescription;
    }
    /**
     * Sets goal description.
     */
    public void setGoalDescription(String s) {
        this.goalDescription = s;
    }

    /**
     * Returns campaign start date, or <code>null</code> if none.
     */
    public Timestamp getStartDate() {
        return startDate;
    }
    /**
     * Sets campaign start date.
     */
    public void setStartDate(Timestamp s) {
        this.startDate = s;
    }
    /**
     * Returns campaign stop date, or <code>null</code> if none.
     */
    public Timestamp getStopDate() {
        return stopDate;
    }
    /**
     * Sets campaign stop date.
     */
    public void setStopDate(Timestamp s) {
        this.stopDate = s;
    }


    public String toString() {
        return "CampaignInfo[id=" + getUniqueId() + ",name=" + getName() +
             ", " + (!getActiveFlag() ? "in" : "") + "active" + (isShutdown() ? ", shutdown" : "") +
             "]";
    }
    /**
     * Mechanically compares based on unique IDs. Can be used to compare
     * two Campaign objects.
     * @exception ClassCastException if <code>o</code> is not a <code>CampaignInfo</code>
     */
    public int compareTo(Object o) {
        CampaignInfo i = (CampaignInfo)o;
        // Plain String ordering: "10" sorts before "9". A null id on either side throws
        // NullPointerException.
        return getUniqueId().compareTo(i.getUniqueId());
    }
    /**
     * Tests for general equality of two Campaigns.
     * @return true if obj is a Campaign with the same ID,
     * false otherwise or if error
     */
    public boolean equals(Object o) {
        if ( o== null ) {
            return false;
        }
        try {
            // Any exception, such as ClassCastException for a non-CampaignInfo or
            // NullPointerException for a null id, yields false. A CampaignImpl equals a
            // CampaignInfoImpl with the same id.
            return compareTo(o) == 0;
        }
        catch (Exception ignore) {
            return false;
        }
    }
    /**
     * Obtains a hash code.
     */
    public int hashCode() {
        // Matches equals, since both depend only on the id; a null id throws NullPointerException.
        return getUniqueId().hashCode();
    }

    /**
     * Shallow clones this object.
     */
    public Object clone() {
        try {
            // The copy shares field objects: the Timestamp dates, and in CampaignImpl the goal and
            // scenario lists, so changes to them show in both.
            return super.clone();
        }
        catch ( Exception ignore ) {
            // Checked exceptions are turned into an Error so callers need no catch.
            throw new Error("CampaignInfoImpl implements Cloneable, but got exception: " + ignore);
        }
    }
}
