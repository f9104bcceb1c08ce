-- Display and click-through counts of ads (content paths) per campaign container,
-- kept by com.bea.p13n.ad.internal.AdServiceBean. CONTAINER_REF is '' outside any container.
CREATE TABLE AD_COUNT (
    APPLICATION_NAME VARCHAR(100) NOT NULL,
    CONTAINER_REF VARCHAR(254) NOT NULL,
    CONTENT_PATH VARCHAR(512) NOT NULL,
    IMPRESSION_COUNT BIGINT NOT NULL,
    CLICK_THRU_COUNT BIGINT NOT NULL,
    PRIMARY KEY (APPLICATION_NAME, CONTAINER_REF, CONTENT_PATH)
);
