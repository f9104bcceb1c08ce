package portlets.collaboration.common;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Enumeration value object for the item type of an email or e-mail-like item,
 * such as a Contact, Appointment or Task.
 */
public class ItemType implements Serializable
{
    /**
     * Use "key" as the key into the resource bundle.
     */
    private String m_sKey;

    /**
     * "value" is the int value of this item type.
     */
    private int m_iValue;

    /**
     * Use an synchronized List to hold all the "value" objects.
     */
    private static List s_values = Collections
            .synchronizedList(new LinkedList());

    /**
     * Item type values
     */
    public static final int VALUE_MAIL = 0;
    public static final int VALUE_CONTACT = 1;
    public static final int VALUE_RETURN_RECEIPT = 2;
    public static final int VALUE_UNDELIVERABLE = 3;
    public static final int VALUE_APPOINTMENT = 4;
    public static final int VALUE_TASK = 5;
    public static final int VALUE_CATEGORY = 6;
    public static final int VALUE_FORUM = 7;
    public static final int VALUE_TOPIC = 8;

    /**
     * Each constant adds itself to s_values in its constructor. Declaration order here is
     * therefore the order getItemTypes returns. s_values must be declared before these constants
     * so it exists when they are created.
     */
    public static final ItemType MAIL = new ItemType("item_type.mail.name",
            VALUE_MAIL);

    public static final ItemType CONTACT = new ItemType(
            "item_type.contact.name", VALUE_CONTACT);

    public static final ItemType RETURN_RECEIPT = new ItemType(
            "item_type.return_receipt.name", VALUE_RETURN_RECEIPT);

    public static final ItemType UNDELIVERABLE = new ItemType(
            "item_type.undeliverable.name", VALUE_UNDELIVERABLE);

    public static final ItemType APPOINTMENT = new ItemType(
            "item_type.appointment.name", VALUE_APPOINTMENT);

    public static final ItemType TASK = new ItemType("item_type.task.name",
            VALUE_TASK);

    public static final ItemType CATEGORY = new ItemType(
            "item_type.category.name", VALUE_CATEGORY);

    public static final ItemType FORUM = new ItemType("item_type.forum.name",
            VALUE_FORUM);

    public static final ItemType TOPIC = new ItemType("item_type.topic.name",
            VALUE_TOPIC);

    /**
     * Private constructor. The first value passed in is the key into the
     * resource bundle for the readable subject/description of the type. This
     * constructor adds the newly constructed object to the "s_values" list.
     * 
     * @param sKey
     *        Key into the resource bundle for the readable
     *        subject/description
     * @param iValue
     *        int value of this ItemType
     */
    private ItemType (String sKey, int iValue)
    {
        // The constructor is private and only the constants call it, so s_values holds exactly the
        // nine instances and each value appears once.
        m_sKey = sKey;
        m_iValue = iValue;
        s_values.add(this);
    } // end private constructor

    /**
     * Returns the key into the resource bundle of the localized readable
     * subject/description for this ItemType.
     */
    public String getKey ()
    {
        return m_sKey;
    } // end public String getKey

    /**
     * Returns the key into the resource bundle of the user's subject for this
     * ItemType, or null if this type has no subject key.
     */
    public String getSubjectKeyName ()
    {
        // Only return receipts and nondelivery reports have a subject key.
        switch (getValue()) {
            case VALUE_RETURN_RECEIPT:

                return "item_type.item_subject.return_receipt.name";

            case VALUE_UNDELIVERABLE:

                return "item_type.item_subject.nondelivery_report.name";

            default:

                return null;
        } // end switch
    } // end public String getSubjectKeyName

    /**
     * Returns the value of the ItemType.
     * 
     * @return int mapping to the constants in this class.
     */
    public int getValue ()
    {
        return m_iValue;
    } // end public int getValue

    /**
     * Converts an int to the corresponding ItemType object.
     * <p>
     * 
     * @param iValue
     *        int value of the ItemType desired
     * @return The matching ItemType object, or null if there isn't one
     */
    public static ItemType get (int iValue)
    {
        // Linear search over the nine constants. A value outside 0 to 8 returns null.
        Iterator it = s_values.iterator();
        while (it.hasNext()) {
            ItemType im = (ItemType) it.next();
            if (iValue == im.getValue()) {
                return im;
            } // end if "iValue matches this object's value
        } // end for all objects in list

        return null; // No match
    } // end public static ItemType get

    /**
     * Return an unmodifiable view of the list of ItemType objects, for use in
     * generating lists of ItemType known objects. The items are returned in the
     * order they were created.
     * <p>
     * 
     * @return An unmodifiable List of ItemType objects
     */
    public static List getItemTypes ()
    {
        // The view is over the shared list, which is only added to while the class initializes.
        return Collections.unmodifiableList(s_values);
    } // end getItemTypes

    /**
     * This class overrides the default equals method, returning true whenever
     * two ItemType's map onto the same internal value
     * 
     * @param o
     *        Object to be compared
     * @return boolean True if all is equivalent, false otherwise.
     */
    public boolean equals (Object o)
    {
        // Equality depends on the int value only. The key is not compared.
        if (o instanceof ItemType) {
            ItemType i = (ItemType) o;
            if (i.getValue() == this.getValue()) {
                return true;
            } // end if object values match
        } // end if ItemType

        return false; // No match
    } // end public boolean equals
} // end public class ItemType
