-- Stand-in for the platform workflow engine's task table.
CREATE TABLE IF NOT EXISTS FLOW_TASK (
    ID         VARCHAR(50) NOT NULL PRIMARY KEY,
    PROCESS_ID VARCHAR(50),
    FLOW_ID    VARCHAR(50),
    STATUS     INT,
    COMPLETION INT
);
-- A table made before the flow was recorded gets the column too.
ALTER TABLE FLOW_TASK ADD COLUMN IF NOT EXISTS FLOW_ID VARCHAR(50) AFTER PROCESS_ID;
