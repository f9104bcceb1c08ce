/*
 * Declares the fields that forums and forum categories share: an integer id and a Key for each
 * field, plus getters and setters over them. Every key passes false as its third Key argument. The
 * ids skip 184553477, and CONTENT_TYPE takes 184553479 while KEYWORDS takes 184553478, so the
 * numeric order of the ids differs from the declaration order. Each id is used by one key only, so
 * reusing one for a new key would clash. All methods can throw CollaborationException except
 * getName.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;

/**
 * An object that can appear in a forum, such as forums and forum categories.
 *
*/
public interface ICmForumItem 
{
    // Field ids
    public static final int KEYID_AUTHOR            = 184553473;
    public static final int KEYID_DATE_CREATED      = 184553474;
    public static final int KEYID_DATE_LAST_MODIFIED= 184553475;
    public static final int KEYID_BODY              = 184553476;
    public static final int KEYID_CONTENT_TYPE    = 184553479;
    public static final int KEYID_KEYWORDS          = 184553478;
    public static final int KEYID_MASK_AUTHOR       = 184553480;

    // Field keys
    public static final Key AUTHOR =
            new Key("beacm:forum_item:author",
                    Key.VALUE_STRING,
                    false,
                    KEYID_AUTHOR);
    /**
     * A boolean key, read and written through getMaskAuthor and setMaskAuthor.
     */
    public static final Key MASK_AUTHOR =
            new Key("beacm:forum_item:mask_author",
                    Key.VALUE_BOOLEAN,
                    false,
                    KEYID_MASK_AUTHOR);
    public static final Key DATE_CREATED =
            new Key("beacm:forum_item:date_created",
                    Key.VALUE_DATE,
                    false,
                    KEYID_DATE_CREATED);
    /**
     * The creation and last-modified dates have getters only; this interface declares no setter
     * for either.
     */
    public static final Key DATE_LAST_MODIFIED =
            new Key("beacm:forum_item:date_last_modified",
                    Key.VALUE_DATE,
                    false,
                    KEYID_DATE_LAST_MODIFIED);
    public static final Key BODY =
            new Key("beacm:forum_item:body",
                    Key.VALUE_STRING,
                    false,
                    KEYID_BODY);
    public static final Key CONTENT_TYPE =
            new Key("beacm:forum_item:content_type",
                    Key.VALUE_STRING,
                    false,
                    KEYID_CONTENT_TYPE);
    /**
     * Combines VALUE_ARRAY with VALUE_STRING, which matches the String[] used by getKeywords and
     * setKeywords.
     */
    public static final Key KEYWORDS =
            new Key("beacm:forum_item:keywords",
                    Key.VALUE_ARRAY | Key.VALUE_STRING,
                    false,
                    KEYID_KEYWORDS);

    public java.lang.String getAuthor() throws CollaborationException;
    public void setAuthor(java.lang.String authorId) throws CollaborationException;

    public java.lang.String getBody() throws CollaborationException;
    public java.lang.String getBodyContentType() throws CollaborationException;
    /**
     * The body and its content type are written together in one call, but getBody and
     * getBodyContentType read them separately.
     */
    public void setBody(String body, String contentType) throws CollaborationException;

    public java.util.Date getDateCreated() throws CollaborationException;
    public java.util.Date getDateLastModified() throws CollaborationException;

    public java.lang.String[] getKeywords() throws CollaborationException;
    public void setKeywords(String[] sValue) throws CollaborationException;

    public boolean getMaskAuthor() throws CollaborationException;
    public void setMaskAuthor(boolean bValue) throws CollaborationException;

    /**
     * Declared without throws CollaborationException, unlike every other method in this interface.
     */
    public java.lang.String getName();
    public void setName(java.lang.String name) throws CollaborationException;
}
