/*
 * Logs each campaign message through P13nMessageCatalog.log, with one static method per message.
 * Every method passes this class, a level, a message key equal to its own name and the arguments
 * in placeholder order, then returns what log returns. A method that takes a Throwable hands it
 * over twice: as text through String.valueOf, which yields "null" for a missing cause, and as the
 * last argument. Methods without one pass null there. Every level is WARNING except
 * noEmailAddressFound, which logs at INFO.
 */
package com.bea.campaign.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.logging.Level;

/**
 * Log messages of the campaign services; the texts are in
 * <code>CampaignLogger.properties</code>.
 */
public class CampaignLogger
{
    private CampaignLogger()
    {
    }

    /**
     * Logs: The ad {0} event could not be tracked: {1}
     *
     * @return the message logged
     */
    public static String AdTrackingError(String eventType, Throwable cause)
    {
        // The key starts with a capital A, as the method name does, so the catalog entry has to
        // match that case.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "AdTrackingError",
                                      new Object[] {eventType, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Ad service error: {0}
     *
     * @return the message logged
     */
    public static String adServiceError(String message)
    {
        // There is no Throwable here, so the last argument is null and only the message text
        // reaches the log.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "adServiceError",
                                      new Object[] {message}, null);
    }

    /**
     * Logs: Campaign event listener {0} cannot reach the campaign service: {1}
     *
     * @return the message logged
     */
    public static String campaignServiceUnreachable(String listenerName, Throwable cause)
    {
        // For listener "mail" and new IOException("refused"), {1} becomes "java.io.IOException:
        // refused" through String.valueOf.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "campaignServiceUnreachable",
                                      new Object[] {listenerName, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cannot check whether campaign {0} is active: {1}
     *
     * @return the message logged
     */
    public static String cannotCheckActiveState(String campaignId, Throwable cause)
    {
        // If cause is null, {1} reads "null" and no throwable is attached, because String.valueOf
        // accepts null.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cannotCheckActiveState",
                                      new Object[] {campaignId, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cannot clear the ads of user {0}: {1}
     *
     * @return the message logged
     */
    public static String cannotClearAds(String userId, Throwable cause)
    {
        // userId fills {0} as given; a null id is passed to the catalog unchanged.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cannotClearAds",
                                      new Object[] {userId, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cannot execute campaign action {0}
     *
     * @return the message logged
     */
    public static String cannotExecuteAction(String action, Throwable cause)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cannotExecuteAction",
                                      new Object[] {action, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cannot execute rule set {0}, cause: {1}
     *
     * @return the message logged
     */
    public static String cannotExecuteEmbeddedRuleset(String rulesetName, Throwable cause)
    {
        // The key cannotExecuteEmbeddedRuleset is distinct from cannotExecuteRuleSet below, so
        // each message keeps its own text in the catalog.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cannotExecuteEmbeddedRuleset",
                                      new Object[] {rulesetName, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cannot execute rule set {0}: {1}
     *
     * @return the message logged
     */
    public static String cannotExecuteRuleSet(String rulesetName, Throwable cause)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cannotExecuteRuleSet",
                                      new Object[] {rulesetName, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cannot get the user id of an event
     *
     * @return the message logged
     */
    public static String cannotGetUserId()
    {
        // This method takes no arguments, so it passes an empty array rather than null.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cannotGetUserId",
                                      new Object[] {}, null);
    }

    /**
     * Logs: Cannot invoke the scenario service for campaign {0}: {1}
     *
     * @return the message logged
     */
    public static String cannotInvokeScenarioService(String campaignId, Throwable cause)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cannotInvokeScenarioService",
                                      new Object[] {campaignId, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cleanup of campaign {0} failed: {1}
     *
     * @return the message logged
     */
    public static String cleanupFailed(String campaignId, Throwable cause)
    {
        // Compare scenarioCleanupError and invalidCleanup, which log failed cleanups of a scenario
        // and of one part of a campaign.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "cleanupFailed",
                                      new Object[] {campaignId, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Goal {0} could not be initialized from <{1}>: {2}
     *
     * @return the message logged
     */
    public static String goalInitFailed(String goalClass, String tagName, String reason)
    {
        // The reason arrives as a String rather than a Throwable, so no stack trace is attached
        // and the last argument is null.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "goalInitFailed",
                                      new Object[] {goalClass, tagName, reason}, null);
    }

    /**
     * Logs: Goal class {0} for <{1}> could not be loaded: {2}
     *
     * @return the message logged
     */
    public static String goalNotFound(String className, String tagName, Throwable cause)
    {
        // The class name, tag name and cause text fill {0}, {1} and {2} in that order.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "goalNotFound",
                                      new Object[] {className, tagName, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Campaign event listener {0} failed to handle an event: {1}
     *
     * @return the message logged
     */
    public static String handleEventError(String listenerName, String reason, Throwable cause)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "handleEventError",
                                      new Object[] {listenerName, reason, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: A scenario rule gave a {0}, which is not an action; it is ignored
     *
     * @return the message logged
     */
    public static String invalidActionDef(String className)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "invalidActionDef",
                                      new Object[] {className}, null);
    }

    /**
     * Logs: Invalid ad counts: {0}
     *
     * @return the message logged
     */
    public static String invalidAdCounts(String message)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "invalidAdCounts",
                                      new Object[] {message}, null);
    }

    /**
     * Logs: Cleanup of the {1} of campaign {0} failed: {2}
     *
     * @return the message logged
     */
    public static String invalidCleanup(String campaignId, String what, Throwable cause)
    {
        // The text puts {1} before {0}, and arguments are matched by index; for campaign "c1" and
        // what "goals" it reads "Cleanup of the goals of campaign c1 failed: ...".
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "invalidCleanup",
                                      new Object[] {campaignId, what, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Class {0} for <{1}> is not a goal: {2}
     *
     * @return the message logged
     */
    public static String invalidGoal(String className, String tagName, Throwable cause)
    {
        // This method has the same argument shape as goalNotFound, with its own key.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "invalidGoal",
                                      new Object[] {className, tagName, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Goal check of campaign {0} failed: {1}
     *
     * @return the message logged
     */
    public static String invalidGoalCheck(String campaignId, String message)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "invalidGoalCheck",
                                      new Object[] {campaignId, message}, null);
    }

    /**
     * Logs: No action could be created for action type {0}: {1}
     *
     * @return the message logged
     */
    public static String noActionDef(String actionType, String message)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "noActionDef",
                                      new Object[] {actionType, message}, null);
    }

    /**
     * Logs: No e-mail address found for user {0} in property {1}/{2}
     *
     * @return the message logged
     */
    public static String noEmailAddressFound(String userId, String propertySet, String propertyName)
    {
        // This is the only INFO message; for user "u1", set "Email" and property "address" it ends
        // "in property Email/address".
        return P13nMessageCatalog.log(CampaignLogger.class, Level.INFO, "noEmailAddressFound",
                                      new Object[] {userId, propertySet, propertyName}, null);
    }

    /**
     * Logs: The {0} event could not be posted: {1}
     *
     * @return the message logged
     */
    public static String postEventFailed(String eventType, Throwable cause)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "postEventFailed",
                                      new Object[] {eventType, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: Cleanup of scenario {0} failed: {1}
     *
     * @return the message logged
     */
    public static String scenarioCleanupError(String scenarioId, Throwable cause)
    {
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "scenarioCleanupError",
                                      new Object[] {scenarioId, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: The registration of user {0} (session {1}) could not be tracked: {2}
     *
     * @return the message logged
     */
    public static String trackedUserRegistrationFailed(String userId, String sessionId, String reason, Throwable cause)
    {
        // This is the longest argument list: user, session, reason and cause text fill {0} to {3}
        // in that order.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "trackedUserRegistrationFailed",
                                      new Object[] {userId, sessionId, reason, String.valueOf(cause)}, cause);
    }

    /**
     * Logs: User profile error: {0}
     *
     * @return the message logged
     */
    public static String userProfileError(String message)
    {
        // Like adServiceError, it takes only a message, so null is passed as the throwable.
        return P13nMessageCatalog.log(CampaignLogger.class, Level.WARNING, "userProfileError",
                                      new Object[] {message}, null);
    }
}
