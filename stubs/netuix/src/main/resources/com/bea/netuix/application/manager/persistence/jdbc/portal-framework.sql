-- The tables of the portal framework's database that the program reads directly (stubs/netuix):
-- the framework's number sequences and the placeholders of the registered layouts (kept in step
-- with the in-memory store by com.bea.netuix.application.manager.persistence.jdbc.PlaceholderTable).
CREATE TABLE SEQUENCER (
    SEQUENCE_NAME VARCHAR(50) NOT NULL PRIMARY KEY,
    CURRENT_VALUE BIGINT NOT NULL
);
CREATE TABLE PF_PLACEHOLDER_DEFINITION (
    PLACEHOLDER_DEFINITION_ID INTEGER NOT NULL PRIMARY KEY,
    LAYOUT_DEFINITION_ID INTEGER NOT NULL,
    LAYOUT_LOCATION INTEGER NOT NULL
);
