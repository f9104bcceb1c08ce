-- The personalizations of the portals (PersonalizationStore): a portal and a user in a group,
-- or a group (empty USER_NAME); the personalization serialized.
CREATE TABLE PORTAL_PERSONALIZATION (
    PORTAL_ID VARCHAR(254) NOT NULL,
    USER_NAME VARCHAR(254) NOT NULL,
    GROUP_NAME VARCHAR(254) NOT NULL,
    DATA BLOB NOT NULL,
    PRIMARY KEY (PORTAL_ID, USER_NAME, GROUP_NAME)
);
