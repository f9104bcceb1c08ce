-- The preview slots of com.bea.p13n.placeholder.internal.PlaceholderServiceImpl: a content query
-- (XML) kept for a preview. PREVIEW_ID comes from PLACEHOLDER_PREVIEW_ID_SEQUENCE (P13N_SEQUENCER).
CREATE TABLE PLACEHOLDER_PREVIEW (
    PREVIEW_ID BIGINT NOT NULL,
    XML_DEFINITION CLOB,
    PRIMARY KEY (PREVIEW_ID)
);
