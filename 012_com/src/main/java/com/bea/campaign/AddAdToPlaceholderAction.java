/*
 * Scenario action that places an ad query in one or more placeholders of a user's ad bucket. init
 * checks and stores parameters from a map: query, placeholders, weight, remove flag, time-to-live,
 * expiration date and clearing policy. run turns the query into an expression string and works out
 * one expiration. For each placeholder it may clear existing ads, then adds an AdInfo through
 * AdBucketService. init must run first, since run walks the placeholder array without a null
 * check.
 */
package com.bea.campaign;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.content.expression.DefaultPropertyProvider;
import com.bea.content.expression.PropertyProvider;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.content.RulesContentQuery;
import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.xml.schema.TimeInstant;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ejb.CreateException;

/**
 * Add an ad to the Ad Bucket data.
 *
 */
public class AddAdToPlaceholderAction extends Action {

    // Parameters
    public static final String AD_QUERY = "adQuery";
    /**
     * Keys of the parameter map that init reads; getActionDef fills some of the same keys.
     */
    public static final String PLACEHOLDER = "placeholder";
    public static final String AD_WEIGHT = "adWeight";
    public static final String REMOVE = "remove";
    public static final String AD_TTL = "ttl";
    public static final String AD_EXPIRATION_DATE = "expireDate";
    public static final String CLEARING_POLICY = "clearingPolicy";

    // values
    private Object adQuery = null;
    /**
     * Placeholder names; init rejects null, and an empty array makes run add nothing.
     */
    private String[] placeholder = null;
    private int weight = 1;
    private boolean remove = false;
    private TimeToLiveInfo timeToLiveInfo = null;
    /**
     * Time-to-live split into days, hours and minutes, added to the current time when run computes
     * the expiration.
     */
    private static class TimeToLiveInfo {
        public int days = 0;
        public int hours = 0;
        public int minutes = 0;

        /**
         * Parses from the right. "30" is 30 minutes, "2:30" is 2 hours 30 minutes, and "1:2:30"
         * adds 1 day. In "9:1:2:30" the leading 9 is ignored. StringTokenizer skips empty fields,
         * so "::5" reads as 5 minutes. A non-numeric or negative part, null, or an empty string
         * returns null, which turns the time-to-live off.
         */
        static TimeToLiveInfo create(String timeToLive) {
            if (timeToLive == null) {
                return null;
            }

            StringTokenizer toker = new StringTokenizer(timeToLive, ":");
            int size = toker.countTokens();
            if (size <= 0) {
                return null;
            }

            List parts = new ArrayList(size);
            while(toker.hasMoreTokens()) {
                parts.add(toker.nextToken());
            }
            size = parts.size();
            TimeToLiveInfo info = new TimeToLiveInfo();
            if (size >= 1) {
                try {
                    info.minutes = Integer.parseInt((String)parts.get(size - 1));
                } catch (NumberFormatException ex) { return null; }
            }
            if (size >= 2) {
                try {
                    info.hours = Integer.parseInt((String)parts.get(size - 2));
                } catch (NumberFormatException ex) { return null; }
            }
            if (size >= 3) {
                try {
                    info.days = Integer.parseInt((String)parts.get(size - 3));
                } catch (NumberFormatException ex) { return null; }
            }
            if (info.minutes < 0 || info.hours < 0 || info.days < 0) {
                return null;
            } else {
                return info;
            }
        }

        public String toString() {
            return "TimeToLive[" + days + ":" + hours + ":" + minutes + "]";
        }
    }
    private TimeInstant expireDate = null;
    private String clearingPolicy = null;

    // default bean value
    public static ActionDef getActionDef(String adQuery, int weight) {
        String[] placeholder = {"AdSlot1"};
        HashMap params = new HashMap();
        params.put(AD_QUERY, adQuery);
        params.put(PLACEHOLDER, placeholder);
        params.put(AD_WEIGHT, new Integer(weight));
        ActionDef def = new ActionDef();
        def.setActionParams(params);
        def.setActionType("AddAdToPlaceholder");
        return def;
    }
    public static ActionDef getActionDef(String adQuery) {
        return AddAdToPlaceholderAction.getActionDef(adQuery, 1);
    }
    public static ActionDef getActionDef() {
        return AddAdToPlaceholderAction
                .getActionDef("group == 'stocks'");
    }

    /**
     * Failing to locate the bucket service, or to build the query expression, surfaces as
     * ActionException.
     */
    public void run() throws ActionException {
        AdBucketService abs = null;
        try {
            abs = getAdBucketService();
        } catch (CreateException ex) {
            throw new ActionException(ex.getMessage());
        }

        String cq = null;
        // A String query is used as is. A ContentQueryNode is turned into an expression with a
        // property provider built from the current event.
        if ( adQuery instanceof String ) {
            cq = (String)adQuery;
        } else if ( adQuery instanceof ContentQueryNode ) {
            try {
                PropertyProvider pp = new DefaultPropertyProvider( (ProfileWrapper)null, null, null, getEvent());
                RulesContentQuery query = new RulesContentQuery(pp, true);
                cq = query.createExpression((ContentQueryNode)adQuery);
            } catch ( IllegalArgumentException ex ) {
                throw new ActionException( "Invalid content query node: " + ex.getMessage() );
            } catch ( Exception ex ) {
                throw new ActionException( "Error generating content expression: " + ex.getMessage() );
            }
        }

        // Computed once, before the loop, so every placeholder gets the same expiration. This
        // local shadows the field.
        TimeInstant expireDate = getExpireDate();
        try {
            String userId = getUserInfo();
            ScenarioContainer sc = getScenarioContainer();
            String containerId = (sc != null ? sc.getUniqueId() : null);
            String containerType = (sc != null ? sc.getContainerType() : null);
            String scenarioId = getScenarioId();
            for (int i = 0; i < placeholder.length; i++) {
                Timestamp ts = null;
                if (expireDate != null)
                    ts = expireDate.toTimestamp();
                AdInfo adInfo = new AdInfo(
                    0L, userId, placeholder[i], containerId, containerType, scenarioId, weight, cq, 0, ts
                );
                // Without a user id nothing is cleared or added for any placeholder, and run still
                // returns normally.
                if (userId != null) {
                    // Do new clearing policy on existing ads first
                    if ("campaign".equals(clearingPolicy) &&
                            containerId != null &&
                            containerType != null) {
                        abs.userClearAds(userId, placeholder[i], containerId, containerType);
                    } else if ("all".equals(clearingPolicy)) {
                        abs.userClearAds(userId, placeholder[i], null, null);
                    }

                    // The remove flag from init is passed with the ad for the bucket service to
                    // act on.
                    abs.userAddAd(adInfo, remove);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            throw new ActionException("Unexpected Remote Exception:" + ex.getMessage());
        } catch (ContentException ex) {
            throw new ActionException("Unexpected content Exception:" + ex.getMessage());
        }
    }
    /**
     * Every optional setting falls back to its default when absent, so re-running init with a
     * smaller map does not keep old values. A placeholder, weight or remove value of the wrong
     * type fails the cast with ClassCastException.
     */
    public void init(Map params) throws IllegalArgumentException {
        // Content Query
        adQuery = params.get(AD_QUERY);
        if (adQuery == null) {
            throw new IllegalArgumentException("An ad query is required");
        } else if (!(adQuery instanceof ContentQueryNode) && !(adQuery instanceof String)) {
            throw new IllegalArgumentException("Invalid ad query (expected ContentQueryNode or String, got an "
                    + adQuery.getClass().getName() + ")");
        }

        // Placeholder(s)
        placeholder = (String[]) params.get(PLACEHOLDER);
        if (placeholder == null) {
            throw new IllegalArgumentException("A placeholder is required");
        }

        // Weight
        Number weightInt = (Number) params.get(AD_WEIGHT);
        if (weightInt != null) {
            weight = weightInt.intValue();
        } else {
            weight = 1;
        }

        // Remove
        Boolean remove = (Boolean) params.get(REMOVE);
        if (remove != null) {
            this.remove = remove.booleanValue();
        } else {
            this.remove = false;
        }

        // Time to live
        Object o = params.get(AD_TTL);
        // A time-to-live that is not a String, or that does not parse, is silently dropped.
        if (o != null && o instanceof String) {
            timeToLiveInfo = TimeToLiveInfo.create((String)o);
        } else {
            timeToLiveInfo = null;
        }

        // Date of expiration
        o = params.get(AD_EXPIRATION_DATE);
        // Accepts a TimeInstant or a Timestamp; any other type leaves no fixed expiration.
        if (o != null) {
            if (o instanceof TimeInstant) {
                expireDate = (TimeInstant)o;
            } else if (o instanceof Timestamp) {
                expireDate = TimeInstant.createTimeInstant((Timestamp)o);
            } else {
                expireDate = null;
            }
        } else {
            expireDate = null;
        }

        // Clearing Policy
        o = params.get(CLEARING_POLICY);
        if (o != null && o instanceof String) {
            clearingPolicy = (String)o;
        } else {
            clearingPolicy = null;
        }
    }

    /**
     * A located object of the wrong type is treated the same as none found, and the resulting
     * CreateException becomes an ActionException in run.
     */
    private AdBucketService getAdBucketService()
            throws CreateException {
        AdBucketService ab = null;
        try {
            ab = (AdBucketService) locateService("AdBucketService");
        } catch (ClassCastException ignore) {
        }
        if (ab != null) {
            return ab;
        }
        throw new CreateException("Unable to locate AdBucketService");
    }

    /**
     * A fixed expiration date wins over a time-to-live. A time-to-live of "1:2:30" at run time
     * gives now plus 1 day, 2 hours and 30 minutes. With neither set, ads get no expiration.
     */
    private TimeInstant getExpireDate() {
        if (expireDate != null) {
            return expireDate;
        }
        if (timeToLiveInfo != null) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DAY_OF_YEAR, timeToLiveInfo.days);
            now.add(Calendar.HOUR, timeToLiveInfo.hours);
            now.add(Calendar.MINUTE, timeToLiveInfo.minutes);
            return TimeInstant.createTimeInstant(now);
        }
        return null;
    }

    /**
     * Tries the event's user first; a lookup exception is logged, and both that case and a null id
     * fall back to the request's "Remote User" property.
     */
    private String getUserInfo() {
        try {
            String userId = ScenarioHelper.getUserId(getEvent());
            if (userId != null) {
                return userId;
            }
        } catch (Exception ignore) {
            CampaignLogger.cannotGetUserId();
        }

        // fall back to the request's remote user
        Request request = getRequest();
        Object remoteUser = request.getProperty( null, "Remote User");
        return ( (remoteUser == null) ? null : remoteUser.toString() );
    }

    /**
     * Calls getUserInfo, so building the string can log a failed user lookup.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("AddAdToPlaceholderAction[user=");
        buf.append(getUserInfo());
        buf.append(",placholders={");
        for (int i = 0; placeholder != null && i < placeholder.length; i++) {
            if (i != 0)
                buf.append(',');
            buf.append(placeholder[i]);
        }
        buf.append("},weight=").append(weight);
        buf.append(",ttl=").append(timeToLiveInfo);
        buf.append(",expireDate=").append(expireDate);
        buf.append(",clearingPolicy=").append(clearingPolicy);
        buf.append(']');
        return buf.toString();
    }
}
