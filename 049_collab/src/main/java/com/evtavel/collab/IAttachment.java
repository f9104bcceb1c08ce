package com.evtavel.collab;

import java.io.IOException;
import java.io.InputStream;

/**
 *  An attachment of an item (see <code>{@link IAttachmentSupport}</code>); it is also the source
 *  of its content (<code>{@link IAttachmentSource}</code>).
 */
public interface IAttachment extends IItem, IAttachmentSource
{
    /** Key ID for Key: collab:attachment:name */
    int KEYID_NAME = 16793601;
    /** Key ID for Key: collab:attachment:size */
    int KEYID_SIZE = 16793603;

    /** The file name of the attachment. */
    Key NAME = new Key("collab:attachment:name", Key.VALUE_STRING, false, KEYID_NAME);

    /** The size of the attachment in bytes. */
    Key SIZE = new Key("collab:attachment:size", Key.VALUE_INTEGER, false, KEYID_SIZE);

    /**
     * Obtains the name of the attachment.
     */
    String getName() throws CollaborationException;

    /**
     * Obtains the size of the attachment in bytes.
     */
    int getSize() throws CollaborationException;

    /**
     * Obtains the content of the attachment, or <code>null</code> for one not yet saved.
     * Callers of 011 handle an IOException of the stream's source.
     */
    InputStream getInputStream() throws CollaborationException, IOException;
}
