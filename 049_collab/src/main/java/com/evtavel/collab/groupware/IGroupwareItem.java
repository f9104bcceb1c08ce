package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;
import com.evtavel.collab.messaging.IMessagingItem;

import java.util.Date;

/**
 * Fields in here are common to Contacts, Messages, Documents.
 */

public interface IGroupwareItem extends IMessagingItem {

    /** Server key set */
    int KEYID_CATEGORIES = 50335745;
    /** Server key set */
    int KEYID_DATE_CREATED = 50335746;
    /** Server key set */
    int KEYID_IMPORTANCE = 50335747;
    /** Server key set */
    int KEYID_DATE_LAST_MODIFIED = 50335748;
    /** Server key set */
    int KEYID_SIZE = 50335749;
    /** Server key set */
    int KEYID_SUBJECT = 50335750;

    /**
     * Each key pairs a name in the groupware:item namespace with the KEYID_ constant above. The
     * ids rise by one in declaration order. Keep the name, the id and the declaration in step when
     * adding a key.
     */
    Key CATEGORIES
            = new Key("groupware:item:categories", Key.VALUE_ARRAY | Key.VALUE_STRING,
            false, KEYID_CATEGORIES);
    /**
     * Creation date key; getDateCreated reads this date for most item types.
     */
    Key DATE_CREATED
            = new Key("groupware:item:date_created", Key.VALUE_DATE,
            true, KEYID_DATE_CREATED);
    Key IMPORTANCE
            = new Key("groupware:item:importance", Key.VALUE_ENUMELEMENT,
            false, KEYID_IMPORTANCE);
    /**
     * Last modified key; getDateLastModified reads this date for most item types.
     */
    Key DATE_LAST_MODIFIED
            = new Key("groupware:item:date_last_modified", Key.VALUE_DATE,
            true, KEYID_DATE_LAST_MODIFIED);
    Key SIZE
            = new Key("groupware:item:size", Key.VALUE_INTEGER,
            true, KEYID_SIZE);
    Key SUBJECT
            = new Key("groupware:item:subject", Key.VALUE_STRING,
            false, KEYID_SUBJECT);


    /**
     * Return the body of the message as HTML. The two-argument form below controls embedded
     * images.
     */
    String getBodyHtml()
            throws CollaborationException;


    /**
     * Return body of the message as HTML.
     * @param bIncludeEmbeddedImages If true the embedded images are included
     * @param listener If not null, supplies the URLs of embedded images
     * @return the HTML body
     */
    String getBodyHtml(boolean bIncludeEmbeddedImages, IEmbeddedImageListener listener)
            throws CollaborationException;


    /**
     * Set the HTML body of this message.
     * @see #getBodyHtml
     */
    void setBodyHtml(String sBodyHtml)
            throws CollaborationException;


    /**
     * Set and get categories in here since it used across multiple item types
     */
    String[] getCategories()
            throws CollaborationException;

    /**
     * Replaces the categories shared by contacts, messages and documents.
     */
    void setCategories(String[] categories)
            throws CollaborationException;

    /**
     * This is used as the underlying creation date for most items
     */
    Date getDateCreated()
            throws CollaborationException;

    /**
     * The returned value is one of the Importance elements LOW, MEDIUM or HIGH declared in
     * ImportanceEnum.
     */
    Importance getImportance()
            throws CollaborationException;

    /**
     * Pass one of the ImportanceEnum elements.
     */
    void setImportance(Importance importance)
            throws CollaborationException;

    /**
     * This is used as the underlying last modified date for most items
     */
    Date getDateLastModified()
            throws CollaborationException;

    /**
     * Size of the item as reported for KEYID_SIZE.
     */
    int getSize()
            throws CollaborationException;


    /**
     * Get the subject.
     */
    public String getSubject()
            throws CollaborationException;

    /**
     * Sets the whole subject, including any prefix such as "Re: ".
     */
    public void setSubject(String sSubject)
            throws CollaborationException;

    /**
     * Get the subject prefixes. These are things at the front of a subject like "Re: ".
     */
    public String getSubjectPrefix()
            throws CollaborationException;

    /**
     * Return the subject without leading labels such as "Re:" or "Fwd:".
     */
    public String getNormalizedSubject()
            throws CollaborationException;

    /**
     * Get the subject, limited in length.
     * @param maxAsciiUTF8Len Maximum length of the returned subject
     * @param sEllipsis "" or String to append if truncated.
     */
    public String getSubject(int maxAsciiUTF8Len, String sEllipsis)
            throws CollaborationException;
}
