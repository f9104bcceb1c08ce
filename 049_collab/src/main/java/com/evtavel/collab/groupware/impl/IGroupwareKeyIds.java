/*
 * Defines integer masks for the groupware schema in the 0x03000000 range: one for each item class,
 * plus one each for the session and container. Each mask starts its own 0x1000 block, and an
 * operation id is made by OR-ing a small number into one. For example, GROUPWARE_SESSION_MASK|0x01
 * gives 0x0300D001.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.spi.ICollabKeyIds;

/**
 * A set of generated key ids.
 * 
 */
public interface IGroupwareKeyIds extends ICollabKeyIds
{
    // NOTE: Keys in the 0x3000000 range

    /* Item Class IDs */
    public static final int GROUPWARE_SCHEMA_MASK = 0x03000000;
    /**
     * From here the masks step by 0x1000, so the low 12 bits of each block are left for operation
     * numbers.
     */
    public static final int GROUPWARE_ITEM_MASK = 0x03001000;
    public static final int MAIL_MESSAGE_ITEM_MASK = 0x03002000;
    public static final int MAIL_RECIPIENT_ITEM_MASK = 0x03003000;
    public static final int TASK_ITEM_MASK = 0x03004000;
    public static final int APPOINTMENT_ITEM_MASK = 0x03005000;
    public static final int ADDRESSENTRY_ITEM_MASK = 0x03006000;
    public static final int PERSON_ITEM_MASK = 0x03007000;
    public static final int CONTACT_ITEM_MASK = 0x03008000;
    public static final int TASK_NOTICE_ITEM_MASK = 0x03009000;
    public static final int TASK_REQUEST_ITEM_MASK = 0x0300A000;
    public static final int EMBEDDED_ATTACHMENT_ITEM_MASK = 0x0300B000;
    public static final int CALENDAR_ITEM_MASK = 0x0300C000;
    public static final int GROUPWARE_SESSION_MASK  = 0x0300D000;
    public static final int GROUPWARE_CONTAINER_MASK  = 0x0300E000;
    public static final int REPORT_ITEM_MASK = 0x0300F000;
    /**
     * After 0x0300F000 the sequence goes on to 0x03010000, so each block is still distinct.
     */
    public static final int NDR_ITEM_MASK = 0x03010000;
    public static final int READ_RECEIPT_ITEM_MASK = 0x03011000;
}
