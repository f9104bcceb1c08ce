/*
 * Records which rule of which rule set fired for a user. There is no request: the session
 * constructor passes none, so TrackingEvent takes the user from the thread's current security
 * subject. The server-side constructor takes the session and user ids as given. The rule set and
 * rule names are then stored under the keys defined here.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpSession;

/**
 * Tracking event fired when a rule of a rule set fires for a user.
 */
public class RuleEvent extends TrackingEvent {

    private static final long serialVersionUID = 1L;

    /** The type of the event. */
    public static final String TYPE = "RuleEvent";

    /** Attribute: the rule set. */
    public static final String RULESET_NAME = "ruleset-name";

    /** Attribute: the rule that fired. */
    public static final String RULE_NAME = "rule-name";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/tracking/rule/1.0.2";

    private static final String XSD_FILE = "tracking-rule-1_0_2.xsd";

    /**
     * There is no USER_TYPE key, so the XML lists session, user, rule set and then rule.
     */
    private static final String[] localSchemaKeys = {
        SESSION_ID, USER_ID, RULESET_NAME, RULE_NAME
    };

    /**
     * @param session the user's session
     * @param rulesetName the rule set
     * @param ruleName the rule that fired
     */
    public RuleEvent(HttpSession session, String rulesetName, String ruleName) {
        super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys);
        setRule(rulesetName, ruleName);
    }

    /**
     * For server-side events.
     */
    public RuleEvent(String sessionId, String userId, String rulesetName, String ruleName) {
        super(TYPE, sessionId, userId, XML_NAMESPACE, XSD_FILE, localSchemaKeys);
        setRule(rulesetName, ruleName);
    }

    /**
     * Null names are skipped, which leaves those elements out of the stored XML.
     */
    private void setRule(String rulesetName, String ruleName) {
        if (rulesetName != null) {
            setAttribute(RULESET_NAME, rulesetName);
        }
        if (ruleName != null) {
            setAttribute(RULE_NAME, ruleName);
        }
    }
}
