package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.Goal;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Internal implementation of the <code>Campaign</code> interface.
 */
public class CampaignImpl extends CampaignInfoImpl implements Campaign {
    protected long lastModified;
    protected List goals;   // goals for a campaign
    /**
     * unmodGoals is a live view of goals, so later addGoal calls show through getGoals;
     * reassigning goals without rebuilding the view would detach it.
     */
    protected List unmodGoals; // goals for a campaign, made unmodifiable
    protected short goalLogic = 0;
    protected boolean haveGoalsBeenMet = false;  // has goal been met already?
    protected long lastGoalCheckTime = 0l;  // time since last goal meeting check
    protected List scenarioIds; // scenarios to kick off for a campaign
    protected List unmodScenarioIds; // scenarios to kick off for a campaign, made unmodifiable

    /**
     * lastModified is in milliseconds, the same unit as System.currentTimeMillis() used below.
     */
    public CampaignImpl (String id, String name, boolean isActive, boolean isShutdown, long lastModified) {
        super (id, name, isActive, isShutdown);
        this.goals = new LinkedList();
        this.unmodGoals = Collections.unmodifiableList(goals);
        this.scenarioIds = new LinkedList();
        this.unmodScenarioIds = Collections.unmodifiableList(scenarioIds);
        this.lastModified = lastModified;
    }
    public CampaignImpl (String id, String name, boolean isActive, boolean isShutdown) {
        this(id,name,isActive,isShutdown,System.currentTimeMillis());
    }

    // -----------------------------------------------------------
    // Implementation of campaign interface
    // -----------------------------------------------------------

    /**
     * Returns last modification date of the campaign.
     */
    public long getLastModified() {
        return lastModified;
    }
    /**
     * Sets date this campaign was last modified.
     */
    public void setLastModified(long l) {
        lastModified = l;
    }
    /**
     * Returns <code>true</code> if this campaign is active.
     */
    public boolean isActive() {
        return getActiveFlag();
    }
    /**
     * Returns &quot;Campaign&quot;
     */
    public String getContainerType() {
        return "Campaign";
    }

    /**
     * Gets an unmodifiable view of the list of current goals associated
     * with this campaign.
     */
    public List getGoals() {
        return unmodGoals;
    }
    /**
     * Adds a goal to a campaign
     */
    public void addGoal(Goal g) {
        goals.add(g);
    }
    /**
     * Get the campaign logic (0 = AND, 1 = OR)
     */
    public short getGoalLogic() {
        return goalLogic;
    }
    /**
     * Set the campaign logic (0 = AND, 1 = OR)
     * @param logic logic type
     * @exception IllegalArgumentException if incorrect logic passed
     */
    public void setGoalLogic(short logic) {
        // Only 0 (AND) and 1 (OR) are accepted; the field is left unchanged on rejection.
        if ((logic != 0) && (logic != 1)) {
            throw new IllegalArgumentException ("Invalid goal logic");
        } else {
            goalLogic = logic;
        }
    }
    /**
     * Set the campaign logic ("and" or "or", case-insensitive)
     * @param logic logic type
     * @exception IllegalArgumentException if incorrect logic passed
     */
    public void setGoalLogic(String logic) {
        // A null string matches neither word and ends in the exception.
        if ("and".equalsIgnoreCase(logic)) {
            setGoalLogic((short) 0);
        } else if ("or".equalsIgnoreCase(logic)) {
            setGoalLogic((short) 1);
        } else {
            throw new IllegalArgumentException ("Invalid goal logic");
        }
    }
    /**
     * Have the goals been met for this campaign (once the goals have
     * been met, they only become unmet on reset)?
     */
    public boolean haveGoalsBeenMet() {
        return haveGoalsBeenMet;
    }
    /**
     * Set the goals having been met for this campaign.
     */
    public void goalsHaveBeenMet() {
        // One-way: only reset() sets this back to false.
        haveGoalsBeenMet = true;
    }
    /**
     * Most recent time when this campaign had its goal checked. 0 means none.
     */
    public long getLastGoalCheckTime() {
        return lastGoalCheckTime;
    }
    /**
     * Set current time as last time the goals had been checked.
     */
    public void setLastGoalCheckTime() {
        lastGoalCheckTime = System.currentTimeMillis();
    }

    /**
     * Returns currently linked scenarios as unmodifiable list of Strings.
     * @return list of scenario ids
     */
    public List getLinkedScenarioIds() {
        return unmodScenarioIds;
    }
    /**
     * Adds a new scenario ID to the list of linked scenarios.
     * @param id new scenario id
     */
    public void addLinkedScenarioId(String id) {
        // Duplicates are skipped by equals, so ids stay unique and a null id is added at most
        // once.
        if (!scenarioIds.contains(id))
            scenarioIds.add(id);
    }
    /**
     * Resets campaign state.
     */
    public void reset() {
        // Clears only goal-check state; goals, linked scenarios and lastModified are kept.
        lastGoalCheckTime = 0l;
        haveGoalsBeenMet = false;
    }
    /**
     * Dumps a one-line campaign information.
     * @return descriptive string
     */
    public String toString() {
        // For example "Campaign[id=7,name=Promo, inactive]", or "..., active, shutdown]" when shut
        // down.
        return "Campaign[id=" + getUniqueId() + ",name=" + getName() +
             ", " + (!getActiveFlag() ? "in" : "") + "active" + (isShutdown() ? ", shutdown" : "") +
             "]";
    }
}
