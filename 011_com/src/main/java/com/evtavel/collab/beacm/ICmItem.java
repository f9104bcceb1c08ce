package com.evtavel.collab.beacm;

import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.Key;

/**
 * A Content item with attachment support; defines keys common to Content items.
 *
 */
public interface ICmItem extends IAttachmentSupport
{
    /** key id for the backing primitive value */
    public static final int KEYID_ATTACHMENT_COUNT =
        184549377;
    /** key id for the backing primitive value */
    public static final int KEYID_OWNER =
        184549378;
    /** key id for the backing primitive value */
    public static final int KEYID_VISIBILITY =
        184549379;
    
    /** key for the attachment count */
    public static final Key ATTACHMENT_COUNT =
        new Key("beacm:cm_item:attachment_count",
                Key.VALUE_INTEGER,
                false,
                KEYID_ATTACHMENT_COUNT);
    /** key for the Owner */
    public static final Key OWNER =
        new Key("OWNER",
                Key.VALUE_STRING,
                false,
                KEYID_OWNER);
    /** key for the visibility */
    public static final Key VISIBILITY =
        new Key("VISIBILITY",
                Key.VALUE_STRING,
                false,
                KEYID_VISIBILITY);
   
}
