package com.evtavel.collab;

import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.spi.ItemClassFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

/**
 *  The basic unit of collaborative data: an item with properties.
 *  <br>
 *  Each property is a <code>{@link Key}</code> with an <code>{@link IValue}</code>.
 *  An item lives in an <code>{@link IContainer}</code> of an
 *  <code>{@link IRootContainer}</code> and belongs to an
 *  <code>{@link ISession}</code>.
 *  Items are serializable (ItemImpl writes and reads its state; arrays of items are values of
 *  serializable-array keys).
 */
public interface IItem extends Serializable
{
    /** Key ID for Key: collab:item:id */
    int KEYID_ID = 16781313;
    /** Key ID for Key: collab:item:parent_id */
    int KEYID_PARENT_ID = 16781314;
    /** Key ID for Key: collab:item:item_class */
    int KEYID_ITEM_CLASS = 16781315;

    /** The ID of the item, given by the provider. */
    Key ID = new Key("collab:item:id", Key.VALUE_STRING, true, KEYID_ID);

    /** The ID of the container holding the item. */
    Key PARENT_ID = new Key("collab:item:parent_id", Key.VALUE_STRING, false, KEYID_PARENT_ID);

    /** The internal name of the item's <code>ItemClass</code>. */
    Key ITEM_CLASS = new Key("collab:item:item_class", Key.VALUE_STRING, true, KEYID_ITEM_CLASS);

    /** The keys every item holds. */
    Key[] MINIMUM_ITEM_KEYS = new Key[] { ID, PARENT_ID, ITEM_CLASS };

    /** The item class of plain items: its default key is the ID (copies of an item carry it). */
    ItemClass CLASS = ItemClassFactory.createItemClass("collab.item",
                                                       new Key[] { ID },
                                                       ItemImpl.class,
                                                       null,
                                                       null);

    /**
     * Obtains the keys of the properties held by this item.
     */
    Key[] getKeys() throws CollaborationException;

    /**
     * Determines whether a value for the key is held by this item, without fetching.
     */
    boolean containsKey(Key key) throws CollaborationException;

    /**
     * Determines whether a value for the key exists, fetching it if <code>bAutoFetch</code>.
     */
    boolean containsKey(Key key, boolean bAutoFetch) throws CollaborationException;

    /**
     * Sets the value of a property.
     */
    void setProperty(Key key, Object value) throws CollaborationException;

    /**
     * Sets the value of an int property.
     */
    void setProperty(Key key, int iValue) throws CollaborationException;

    /**
     * Sets the value of a boolean property.
     */
    void setProperty(Key key, boolean bValue) throws CollaborationException;

    /**
     * Sets several properties; <code>keys</code> and <code>values</code> are parallel.
     */
    void setProperties(Key[] keys, Object[] values) throws CollaborationException;

    /**
     * Obtains the value of a property, or <code>null</code> if it has none.
     */
    IValue getProperty(Key key) throws CollaborationException;

    /**
     * Obtains the value of a property.
     * @param bNonexistenceException throw <code>PropertyMissingException</code>
     * instead of returning <code>null</code>
     */
    IValue getProperty(Key key, boolean bNonexistenceException) throws CollaborationException;

    /**
     * Obtains the value of a property, fetching it from the provider if <code>bAutoFetch</code>.
     */
    IValue getProperty(Key key, boolean bNonexistenceException, boolean bAutoFetch)
        throws CollaborationException;

    /**
     * Obtains all values held by this item.
     */
    IValue[] getProperties() throws CollaborationException;

    /**
     * Obtains the values of the given keys; the result is parallel to <code>keys</code>.
     */
    IValue[] getProperties(Key[] keys) throws CollaborationException;

    /**
     * Obtains the values of the given keys, fetching missing ones if <code>bAutoFetch</code>.
     */
    IValue[] getProperties(Key[] keys, boolean bAutoFetch) throws CollaborationException;

    /**
     * Fetches the properties described by the profile from the provider.
     */
    IValue[] fetchProperties(FetchProfile profile) throws CollaborationException;

    /**
     * Removes a property and returns its former value.
     */
    IValue removeProperty(Key key) throws CollaborationException;

    /**
     * Obtains a property of an enumeration key as its enumeration.
     */
    CollabEnum getEnum(Key key) throws CollaborationException;

    /**
     * Obtains a reader on a string property.
     */
    Reader getReader(Key key) throws CollaborationException;

    /**
     * Obtains a writer for a string property.
     */
    Writer getWriter(Key key, int iLength) throws CollaborationException;

    /**
     * Obtains an input stream on a binary property.
     */
    InputStream getInputStream(Key key) throws CollaborationException;

    /**
     * Obtains an output stream for a binary property.
     */
    OutputStream getOutputStream(Key key, int iLength) throws CollaborationException;

    /**
     * Saves the changes of this item to the provider.
     */
    void commit() throws CollaborationException;

    /**
     * Determines whether this item has been saved to the provider.
     */
    boolean isCommitted() throws CollaborationException;

    /**
     * Deletes this item from the provider.
     */
    void delete() throws CollaborationException;

    /**
     * Copies properties of this item to the target item.
     */
    void copyProperties(Key[] props, Key[] excludedProps, boolean bOverwrite, IItem target)
        throws CollaborationException;

    /**
     * Copies this item into a container.
     */
    void copyTo(IContainer container) throws CollaborationException;

    /**
     * Moves this item into a container.
     */
    void moveTo(IContainer container) throws MoveSourceIsTargetException, CollaborationException;

    /**
     * Obtains the ID of this item, or <code>null</code> before it is saved.
     */
    String getID();

    /**
     * Obtains the ID of the container holding this item.
     */
    String getParentID();

    /**
     * Obtains the container holding this item.
     */
    IItem getParent() throws CollaborationException;

    /**
     * Obtains the container holding this item, filled by the profile.
     */
    IItem getParent(FetchProfile profile) throws CollaborationException;

    /**
     * Obtains the item class of this item.
     */
    ItemClass getItemClass();

    /**
     * Obtains the session this item belongs to.
     */
    ISession getSession();

    /**
     * Obtains the root container this item belongs to.
     */
    IRootContainer getRootContainer();

    /**
     * Determines whether this item stands for one the provider could not find.
     */
    boolean isMissing();

    /**
     * Sets an attribute kept with this item object (not saved).
     */
    void setAttribute(String sKey, Object value);

    /**
     * Obtains an attribute kept with this item object.
     */
    Object getAttribute(String sKey);

    /**
     * Removes an attribute kept with this item object.
     */
    Object removeAttribute(String sKey);
}
