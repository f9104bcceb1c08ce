package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.EmbeddedAttachmentImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * An attachment that is itself an item (e.g. a forwarded message).
 * Its content is reached through {@link #getItem()}, not as a stream.
 */
public interface IEmbeddedAttachment extends IAttachment {

    /** The item class of embedded attachments. */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.embedded_attachment",
            IItem.CLASS,
            new Key[] { IAttachment.NAME, IAttachment.SIZE },
            EmbeddedAttachmentImpl.class,
            null);

    /**
     * Return the embedded item.
     */
    IItem getItem()
            throws CollaborationException;

    /**
     * Return the embedded item, filled by the profile.
     */
    IItem getItem(FetchProfile profile)
            throws CollaborationException;
}
