package com.bea.campaign;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Serializable, Cloneable and Comparable. clone is redeclared public, so callers can copy through
 * this interface.
 */
public interface CampaignInfo extends Serializable, Cloneable, Comparable  {
    public String getUniqueId();
    public String getName();
    
    /**
     * Returns the active status of the campaign.
     */
    public boolean getActiveFlag();

    /**
     * Returns whether or not the campaign is considered shutdown.
     */
    public boolean isShutdown();

    public String getDescription();
    public String getSponsor();
    public String getValueProposition();
    public String getGoalDescription();

    /**
     * Returns the time at which the campaign should begin.
     */
    public Timestamp getStartDate();

    /**
     * Returns the time at which the campaign should expire.
     */
    public Timestamp getStopDate();

    public Object clone();
}
