package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.spi.ItemClassFactory;

import javax.activation.DataSource;

/**
 * Attachment interface for BEA CM-based implementations.
 */
public interface ICmAttachment extends IAttachment, DataSource {
    /** "collab:attachment:source" */
    public static final int KEYID_SOURCE = 184598529;
    /**
     * Its ID contains ':' characters. DefaultObjectClassManager escapes it to
     * "collab-attachment-source" when defining the attachment content property.
     */
    public static final Key SOURCE = new Key("collab:attachment:source", Key.VALUE_BINARY, true, KEYID_SOURCE);

    /** The ItemClass that these Keys are used with. */
    public static final ItemClass CLASS = ItemClassFactory.createItemClass("collab.attachment",
            IItem.CLASS,//base
            new Key[]{//keys
                    IAttachment.NAME,
                    IAttachment.SIZE
            },//keys
            CmAttachmentImpl.class,//class
            "item");
}
