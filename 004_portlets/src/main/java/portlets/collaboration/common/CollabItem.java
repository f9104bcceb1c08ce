package portlets.collaboration.common;

import java.io.Serializable;

/**
 * CollabItem is an abstract class which declares all the common methods
 * for the subclasses, groups of items of one type or another, ie. MailItem, ToDoItem, etc.
 */
public abstract class CollabItem implements Serializable
{

    // Variables

    /** the provider generated id of this mail list */
    protected String m_sID;

    /** the provider generated id of the parent item.  */
    protected String m_sParentID;

    /** the type of this mail list */
    protected ItemType m_itemType = ItemType.MAIL;

    /** the name of this mail list */
    protected String m_sName;

    /** whether this container holds subcontainers */
    protected boolean m_bHoldsSubcontainers;

    /** whether this container holds items */
    protected boolean m_bHoldsItems;

    /** the number of items held by this container. May be -1 if not applicable. */
    protected int m_iItemCount;

    // Constructors

    /**
     * Constructor with no arguments needed for serialization and bean support.
     */
    public CollabItem()
    {
        // empty constructor for serialization and for beans
    }

    /**
     * Constructor.
     *
     * @param  sID  A String value representing the id of the MailList
     */
    public CollabItem(String sID)
    {
        // Only the ID is set; parent ID and name stay null, counts and flags stay zero or false,
        // and the type stays MAIL.
        m_sID = sID;
    }

    // Getters and Setters

    /**
     * Retrieve the ID of a mail list.
     *
     * @return  A String value representing the ID of the MailList
     */
    public String getID()
    {
        return m_sID;
    }

    /**
     * Set the ID of a mail list.
     *
     * @param sID
     */
    public void setID(String sID)
    {
        m_sID = sID;
    }

    /**
     * Retrieve the ID of the parent item of this item
     *
     * @return  A String value representing the id of the parent item
     */
    public String getParentID()
    {
        return m_sParentID;
    }

    /**
     * Set the ID of the parent item of this item
     *
     * @param sParentID
     *            the parent id
     */
    public void setParentID(String sParentID)
    {
        m_sParentID = sParentID;
    }

    /**
     * Retrieve the display name of a mail list.
     *
     * @return  A String value representing the name of the MailList
     */
    public String getName()
    {
        return m_sName;
    }

    /**
     * Set the display name of a mail item/list
     *
     * @param sName
     *            the name to set
     */
    public void setName(String sName)
    {
        m_sName = sName;
    }

    /**
     * Retrieve the type of a mail list.
     *
     * @return  An ItemType representing the type of MailList
     */
    public ItemType getItemType()
    {
        return m_itemType;
    }

    /**
     * Set the type of a collaboration item.
     *
     * @param type
     *            the type to set.  May not be <code>null</code>.
     */
    public void setItemType(ItemType type)
    {
        // Together with the MAIL default, this keeps the type non-null as far as this setter is
        // concerned.
        if (type == null) {
            throw new IllegalArgumentException("'item type' may not be null");
        }

        m_itemType = type;
    }

    /**
     * Retrieve whether a collection item holds items.
     *
     * @return <code>true</code> if this folder has items in it
     */
    public boolean holdsItems()
    {
        return m_bHoldsItems;
    }

    /**
     * Set whether this container holds items
     *
     * @param bHoldsItems
     *            whether the item contained holds items
     */
    public void setHoldsItems(boolean bHoldsItems)
    {
        m_bHoldsItems = bHoldsItems;
    }

    /**
     * Retrieve whether a collection item holds other folders
     *
     * @return <code>true</code> if this folder contains other folders
     */
    public boolean holdsSubcontainers()
    {
        return m_bHoldsSubcontainers;
    }

    /**
     * Set whether this collection item holds other folders
     *
     * @param bHoldsSubcontainers
     *            <code>true</code> if this folder contains other folders
     */
    public void setHoldsSubcontainers(boolean bHoldsSubcontainers)
    {
        m_bHoldsSubcontainers = bHoldsSubcontainers;
    }

    /**
     * Retrieve the number of items held by this container.
     *
     * @return the item count or may return -1 if not applicable
     */
    public int geItemCount()
    {
        // Returns 0 until setItemCount is called, because the field's int default is 0; -1 appears
        // only if a caller stores it.
        return m_iItemCount;
    }

    /**
     * Set the item count of items inside the item.
     *
     * @param itemCount
     *            the contained item count
     */
    public void setItemCount(int itemCount)
    {
        m_iItemCount = itemCount;
    }

    /**
     * If <code>sArg</code> is <code>null</code> an empty string is returned.  Otherwise
     * the <code>sArg</code> is returned.
     */
    public String validateString(String sArg)
    {
        // Maps null to "" so callers can render or concatenate without a null check; any other
        // value, including "", passes through unchanged.
        return null == sArg ? "" : sArg;
    }

}// ~ End Of CollabItem
