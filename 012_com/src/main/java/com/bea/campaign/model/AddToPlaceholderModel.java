/*
 * Holds the settings of one placeholder action and writes them as the action's expression element.
 * The setters keep at most one ending: setting a time to live clears the expiry date, setting a
 * date clears the time to live, and setNoEnding clears both. writeExpression reads every field at
 * the moment it is called, so the element reflects the last setter calls. Placeholder arrays are
 * copied in and out, so a caller's array never changes the model afterwards.
 */
package com.bea.campaign.model;

import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModelDocument;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The action of a scenario rule that places an ad (the content of a content query) in
 * placeholders ({@code <wlcs:add-placeholders-object>}), with a weight, for a time to live or
 * until a date (else until the campaign ends), clearing the visitor's earlier ads as its policy
 * says.
 */
public class AddToPlaceholderModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type of the action. */
    public static final String CLAUSE_TYPE = "wlp:add-to-placeholder";

    /** The weight of the ad among the ads of a placeholder. */
    public enum Weight
    {
        /**
         * The display strings are for the editors only; writeExpression writes the lower-cased
         * constant name instead, so HIGHEST is written as "highest".
         */
        HIGHEST("Highest"), HIGH("High"), MEDIUM("Medium"), LOW("Low"), LOWEST("Lowest");

        private final String displayString;

        Weight(String displayString)
        {
            this.displayString = displayString;
        }

        /**
         * @return the weight as the editors show it
         */
        public String toDisplayString()
        {
            return displayString;
        }
    }

    /** Which of the visitor's ads in the placeholders are cleared first. */
    public enum ClearingPolicy
    {
        /** none */
        NONE,
        /** those placed by the same campaign */
        CAMPAIGN,
        /** all */
        ALL
    }

    /** How long an ad stays. */
    public static class TimeToLive implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * The three parts are public, unchecked and never normalized, so 90 minutes stays 90
         * rather than becoming 1 hour and 30 minutes.
         */
        public int days;
        public int hours;
        public int minutes;

        public int getDays()
        {
            return days;
        }

        public int getHours()
        {
            return hours;
        }

        public int getMinutes()
        {
            return minutes;
        }
    }

    /**
     * Never null, because the setter turns null into an empty array; writeExpression can always
     * loop, and an empty array writes an empty placeholders element.
     */
    private String[] placeholders = new String[0];
    private Weight weight = Weight.MEDIUM;
    private ContentQueryModel contentQueryModel = new ContentQueryModel();
    /**
     * At most one of timeToLive and expireDate is non-null, since each setter clears the other;
     * both null means the ad lasts until the campaign ends.
     */
    private TimeToLive timeToLive;
    private Calendar expireDate;
    private ClearingPolicy clearingPolicy = ClearingPolicy.NONE;

    public AddToPlaceholderModel()
    {
        super(CLAUSE_TYPE);
    }

    public String[] getPlaceholders()
    {
        // Returns a copy, so a caller editing the array cannot change what writeExpression writes.
        return placeholders.clone();
    }

    public void setPlaceholders(String[] placeholders)
    {
        this.placeholders = (placeholders == null) ? new String[0] : placeholders.clone();
    }

    public Weight getWeight()
    {
        return weight;
    }

    public void setWeight(Weight weight)
    {
        this.weight = weight;
    }

    public ContentQueryModel getContentQueryModel()
    {
        return contentQueryModel;
    }

    public void setContentQueryModel(ContentQueryModel contentQueryModel)
    {
        this.contentQueryModel = contentQueryModel;
    }

    public TimeToLive getTimeToLive()
    {
        return timeToLive;
    }

    /**
     * The ad stays for the time to live (no expiry date).
     */
    public void setTimeToLive(TimeToLive timeToLive)
    {
        this.timeToLive = timeToLive;
        // Clearing the date keeps the two endings exclusive; passing null here leaves both null,
        // the same as setNoEnding.
        this.expireDate = null;
    }

    public Calendar getExpireDate()
    {
        return expireDate;
    }

    /**
     * The ad stays until the date (no time to live).
     */
    public void setExpireDate(Calendar expireDate)
    {
        this.expireDate = expireDate;
        // Clearing the time to live keeps the endings exclusive; passing null leaves neither
        // ending set.
        this.timeToLive = null;
    }

    /**
     * The ad stays until the campaign ends.
     */
    public void setNoEnding()
    {
        this.timeToLive = null;
        this.expireDate = null;
    }

    public ClearingPolicy getClearingPolicy()
    {
        return clearingPolicy;
    }

    public void setClearingPolicy(ClearingPolicy clearingPolicy)
    {
        this.clearingPolicy = clearingPolicy;
    }

    protected void writeExpression(StringBuilder xml)
    {
        // Children are written in a fixed order: placeholders, weight, the content query's own
        // element, then the optional time to live or expiry date, then the clearing policy.
        xml.append("<wlcs:add-placeholders-object><wlcs:placeholders>");
        for (String placeholder : placeholders)
        {
            RuleModelDocument.element(xml, "wlcs:placeholder", placeholder);
        }
        xml.append("</wlcs:placeholders>");
        RuleModelDocument.element(xml, "wlcs:weight", weight.name().toLowerCase());
        contentQueryModel.appendTo(xml);
        if (timeToLive != null)
        {
            // The parts are joined by colons with no padding, so 1 day, 2 hours and 30 minutes are
            // written as "1:2:30".
            RuleModelDocument.element(xml, "wlcs:time-to-live",
                timeToLive.days + ":" + timeToLive.hours + ":" + timeToLive.minutes);
        }
        if (expireDate != null)
        {
            RuleModelDocument.element(xml, "wlcs:expire-date", TimeInstant.createTimeInstant(expireDate).toString());
        }
        // NONE and null both write no clearing-policy element, so a reader sees them the same way;
        // CAMPAIGN is written as "campaign".
        if ((clearingPolicy != null) && (clearingPolicy != ClearingPolicy.NONE))
        {
            RuleModelDocument.element(xml, "wlcs:clearing-policy", clearingPolicy.name().toLowerCase());
        }
        xml.append("</wlcs:add-placeholders-object>");
    }
}
