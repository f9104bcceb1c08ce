-- The entitlement rule sets of com.bea.p13n.entitlements.accessdecision.internal.JDBCRuleSetRepository
-- (one XML document per application, partition key and resource type; statements in
-- entitlements-rules-loader.properties).
CREATE TABLE ENTITLEMENT_RULESET (
    RULESET_URI VARCHAR(254) NOT NULL,
    APPLICATION_NAME VARCHAR(100) NOT NULL,
    RULESET_DOCUMENT CLOB,
    PRIMARY KEY (RULESET_URI, APPLICATION_NAME)
);
