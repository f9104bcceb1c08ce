/*
 * Represents a contact as a person item with extra birthday, children and spouse-name values, plus
 * the display name. Each setter stores its argument with setProperty under a key constant from
 * IContact or IPerson. The matching getter reads that key back through getValueInternalObject and
 * casts it. A value that other code stores under one of these keys must therefore have the
 * getter's type, or the cast throws ClassCastException. Construction is left entirely to the
 * person superclass.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

import java.util.Date;

/**
 *
 * @see com.evtavel.collab.groupware.IContact
 */
public class ContactImpl extends PersonImpl implements IContact
{
    /**
     * Creates the contact.
     *
     * @param context Context for this object.
     * @param root Root container that owns this item.
     * @param itemClass ItemClass for the object.
     * @throws com.evtavel.collab.CollaborationException SPI exception.
     */
	public ContactImpl(final Context context, final RootContainerImpl root, final ItemClass itemClass)
		throws CollaborationException
	{
        // Context, root container and item class pass straight to PersonImpl; no contact state is
        // kept here.
        super(context, root, itemClass);
    }

    /**
     *
     * @see com.evtavel.collab.groupware.IContact#setBirthday
     */
    public void setBirthday(Date birthday) throws CollaborationException
    {
        setProperty(IContact.BIRTHDAY, birthday);
    }
    
    /**
     *
     * @see com.evtavel.collab.groupware.IContact#getBirthday
     */
    public Date getBirthday() throws CollaborationException
    {
        return (Date)getValueInternalObject(IContact.BIRTHDAY);
    }

    /**
     *
     * @see com.evtavel.collab.groupware.IContact#setChildren
     */
    public void setChildren(final String[] sChildren)
        throws CollaborationException
        {
        setProperty(IContact.CHILDREN, sChildren);
    }
    
    /**
     *
     * @see com.evtavel.collab.groupware.IContact#getChildren
     */
    public String[] getChildren()
        throws CollaborationException
        {
        // Read back as String[], the type setChildren stores.
        return (String[])getValueInternalObject(IContact.CHILDREN);
    }

    /**
     *
     * @see com.evtavel.collab.groupware.IContact#setSpouse
     */
    public void setSpouse(String sSpouse) throws CollaborationException
    {
        setProperty(IContact.SPOUSE_NAME, sSpouse);
    }

    /**
     *
     * @see com.evtavel.collab.groupware.IContact#getSpouse
     */
    public String getSpouse() throws CollaborationException
    {
        return (String)getValueInternalObject(IContact.SPOUSE_NAME);
    }
    
    /**
     *
     * @see com.evtavel.collab.groupware.IPerson#setDisplayName
     */
    public void setDisplayName(String sDisplayName)
        throws CollaborationException
    {
        // Display name is kept under the IPerson key, not an IContact key, so code that reads
        // IPerson.DISPLAY_NAME on this item sees the same value.
        setProperty(IPerson.DISPLAY_NAME, sDisplayName);
    }
    
    /**
     *
     * @see com.evtavel.collab.groupware.IPerson#getDisplayName
     */
    public String getDisplayName()
        throws CollaborationException
    {
        return (String)getValueInternalObject(IPerson.DISPLAY_NAME);
    }
}
