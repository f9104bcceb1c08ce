package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.spi.IKeyIds;

/**
 * Key ID definitions shared by the Core API and the Content
 * RI implementation.
 *
 * We reserve the high 8 bits of an integer as a schema (vendor)
 * ID and a schema type.
 * We use this as an ID prefix.
 */
public interface ICmKeyIds extends IKeyIds {
    /** A developer prefix for the BEA Content Management client API. */
    public static final int KEYID_SCHEMA_BEA_CM = 0x0B;
    /**
     * 0x0B * 0x01000000 = 0x0B000000 (184549376), which places the vendor ID in the top byte.
     */
    public static final int BEA_CM_SCHEMA_MASK = KEYID_SCHEMA_BEA_CM * 0x01000000;
    /**
     * Reserved to disambiguate non-Collaboration Key IDs
     * that we build from Content Management IDs.
     * Not for client use.
     */
    public static final int BEA_CM_FORUM_ITEM_MASK = BEA_CM_SCHEMA_MASK + 0x1000;
    /**
     * The item-kind masks step by 0x1000 above the schema prefix, e.g. 0x0B000000 + 0x2000 =
     * 0x0B002000. Steps 0x1000 through 0xD000 keep each kind distinct.
     */
    public static final int BEA_CM_FORUM_CATEGORY_MASK = BEA_CM_SCHEMA_MASK + 0x2000;
    public static final int BEA_CM_FORUM_MASK = BEA_CM_SCHEMA_MASK + 0x3000;
    public static final int BEA_CM_TOPIC_MASK = BEA_CM_SCHEMA_MASK + 0x4000;
    public static final int BEA_CM_TOPIC_SUPPORT_MASK = BEA_CM_SCHEMA_MASK + 0x5000;
    public static final int BEA_CM_MAIL_MESSAGE_MASK = BEA_CM_SCHEMA_MASK + 0x6000;
    public static final int BEA_CM_MAIL_CONTAINER_MASK = BEA_CM_SCHEMA_MASK + 0x7000;
    /** Appointment container mask. */
    public static final int BEA_CM_CALENDAR_CONTAINER_MASK = BEA_CM_SCHEMA_MASK + 0x8000;
    /** Collaboration item mask. */
    public static final int BEA_CM_ITEM_MASK = BEA_CM_SCHEMA_MASK + 0x9000;
    /** Appointment item mask. */
    public static final int BEA_CM_APPOINTMENT_MASK = BEA_CM_SCHEMA_MASK + 0xA000;
    /** Repeat pattern item mask. */
    public static final int BEA_CM_REPEAT_PATTERN_MASK = BEA_CM_SCHEMA_MASK + 0xB000;
    /** Attachment item mask. */
    public static final int BEA_CM_ATTACHMENT_MASK = BEA_CM_SCHEMA_MASK + 0xC000;
    /** RelatedContent item mask. */
    public static final int BEA_CM_RELATED_CONTENT_MASK = BEA_CM_SCHEMA_MASK + 0xD000;
}
