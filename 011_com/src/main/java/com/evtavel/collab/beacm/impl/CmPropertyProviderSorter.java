package com.evtavel.collab.beacm.impl;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.paging.IPropertyProvider;
import com.bea.content.paging.IPropertySorter;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumItem;
import com.evtavel.collab.beacm.ICmTopicSupport;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.ITask;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Provides property access and sorting for BEA content repository nodes. */
public class CmPropertyProviderSorter
    implements IPropertyProvider, IPropertySorter
{
    private static final long serialVersionUID = 1L;

    /** Map from Property name to getter function name */
    private static final Map<Key,String> s_sortableProps =
        new HashMap<Key,String>();
    static
    {
        // Every key uses the same no-argument getter; the value it returns depends on which
        // property name was last passed to setState(context, propKey, locale). A getter name
        // listed here must exist as a public method on this class, or getExtendedProperties fails.
        s_sortableProps.put(ICmForumItem.DATE_LAST_MODIFIED, "getPropValue");
        s_sortableProps.put(ICmTopicSupport.DEEP_TOPIC_COUNT, "getPropValue");
        s_sortableProps.put(ICmTopicSupport.TOPIC_COUNT, "getPropValue");
        s_sortableProps.put(ICmForumItem.DATE_CREATED, "getPropValue");
        s_sortableProps.put(ICmForumItem.AUTHOR, "getPropValue");
        s_sortableProps.put(IContainer.NAME, "getPropValue");
        s_sortableProps.put(ICmForumCategory.FORUM_COUNT, "getPropValue");
        s_sortableProps.put(IGroupwareItem.SIZE, "getPropValue");
        s_sortableProps.put(IGroupwareItem.DATE_CREATED, "getPropValue");
        s_sortableProps.put(IGroupwareItem.SUBJECT, "getPropValue");
        s_sortableProps.put(IAppointment.START_TIME, "getPropValue");
        s_sortableProps.put(IMailMessage.DELIVERY_DATE, "getPropValue");
        s_sortableProps.put(IMailMessage.DISPLAY_FROM, "getPropValue");
        s_sortableProps.put(IMailMessage.DISPLAY_TO, "getPropValue");
        s_sortableProps.put(ITask.DUE_DATE, "getPropValue");
        s_sortableProps.put(ITask.STATUS, "getPropValue");
        s_sortableProps.put(IContact.SMTP_ADDRESS, "getPropValue");
        s_sortableProps.put(IContact.BUSINESS_PHONE, "getPropValue");
        s_sortableProps.put(IContact.COMPANY_NAME, "getPropValue");
        s_sortableProps.put(IContact.LAST_NAME, "getPropValue");
        s_sortableProps.put(IContact.FIRST_NAME, "getPropValue");
    }

    /**
     * Per-instance state set by the two setState methods. One instance reads one node and one
     * property at a time, so it must not be shared between concurrent sorts.
     */
    private Node node;
    private String propertyName;

    /** Required by Comparator */
    public int compare(Object o1, Object o2) {
        // Nulls sort before any non-null value, so a node with no property value comes first in
        // ascending order.
        if (o1 == null && o2 == null)
            return 0;
        else if (o1 != null && o2 == null)
            return 1;
        else if (o1 == null && o2 != null)
            return -1;
        else if (o1 instanceof String && o2 instanceof String) {
            // Case is ignored: "apple" sorts before "Banana".
            String so1 = o1.toString();
            String so2 = o2.toString();
            return so1.compareToIgnoreCase(so2);
        } else if (o1 instanceof Number && o2 instanceof Number) {
            Number n1 = (Number) o1;
            Number n2 = (Number) o2;
            // Any two Number subclasses compare by double value, so Integer 3 and Long 3 are
            // equal. A NaN matches none of the tests below and reaches the exception.
            double d1 = n1.doubleValue();
            double d2 = n2.doubleValue();
            if (d1 > d2) return 1;
            if (d1 == d2) return 0;
            if (d1 < d2) return -1;
        } else if (o1 instanceof Calendar && o2 instanceof Calendar) {
            Calendar c1 = (Calendar) o1;
            Calendar c2 = (Calendar) o2;
            // Compares by time instant, not by field values or time zone.
            return c1.compareTo(c2);
        }
        // if we we haven't yet handled something we can't handle it
        throw new UnsupportedOperationException(
            "Unable to compare an object of type " + o1.getClass() + " to an object of type " + o2.getClass()
        );
    }

    /** Required by Comparator, always returns false */
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    /**
     * Returns the extended properties supported by this provider, keyed by
     * their escaped property name. Each property is read through
     * {@link #getPropValue()}.
     */
    public Map<String, PropertyDescriptor> getExtendedProperties(ContentContext context, Class propertyContainerTypeClass) {
        Map<String, PropertyDescriptor> accessibleProps = new HashMap<String, PropertyDescriptor>();
        PropertyDescriptor prop;
        String sKeyId;
        try {
            Set<Key> keySet = s_sortableProps.keySet();
            for (Key key : keySet) {
                // Both this method and getSortableProperties escape the same way, so their names
                // match, e.g. "a:b" becomes "a-b".
                sKeyId = escapeProperty(key.getID());
                // A null write method makes each property read-only. This throws
                // IntrospectionException if the getter named in the map is not found.
                prop = new PropertyDescriptor(sKeyId, CmPropertyProviderSorter.class, s_sortableProps.get(key), null);
                accessibleProps.put(sKeyId, prop);
            }
            return accessibleProps;
        } catch (IntrospectionException e) {
            // The checked exception is rethrown unchecked because the method cannot declare it.
            throw new UnsupportedOperationException("Unexpected error introspecting bean class: " + e);
        }
    }

    /**
     * Sets the node whose properties this provider reads.
     *
     * @param context the ContentContext of this provider
     * @param derivedValue the Node to read properties from
     */
    public void setState(ContentContext context, Object derivedValue) {
        // A value that is not a Node throws ClassCastException; getSupportedTypes declares only
        // Node.
        node = (Node) derivedValue;
    }

    /**
     * Does nothing; no state is reset.
     */
    public void reset() {
    }

    /** Get a property value */
    public Object getPropValue() {
        try {
            // Null is returned until both setState methods have run, and it then sorts first in
            // compare.
            if (node == null || propertyName == null) return null;
            Property prop = CmUtility.getNodeProperty(node, propertyName);
            if (prop == null) return null;
            Value propValue = prop.getValue();
            if (propValue == null) return null;
            return propValue.getValue();
        } catch (AuthorizationException ae) {
            // Wrapped unchecked because the getter cannot declare checked exceptions.
            throw new RepositoryRuntimeException(ae);
        }
    }

    /**
     * Gets the types that this provider supports.
     *
     * @param contentContext the ContentContext of this provider
     * @return a Set containing only the Node class
     */
    public Set<Class> getSupportedTypes (ContentContext contentContext) {
        Set<Class> supportedTypes = new HashSet<Class>();
        supportedTypes.add(Node.class);
        return supportedTypes;
    }

    /**
     * Returns the set of escaped property names which can be used for
     * comparison by this provider.
     */
    public Set<String> getSortableProperties(ContentContext context, Class propertyContainerTypeClass) {
        Set<String> comparableProps = new HashSet<String>();
        String sKeyId;
        Set<Key> keySet = s_sortableProps.keySet();
        for (Key key : keySet) {
            sKeyId = escapeProperty(key.getID());
            comparableProps.add(sKeyId);
        }
        return comparableProps;
    }

    /**
     * @param propKey the property currently being examined, read by
     * {@link #getPropValue()}.
     */
    public void setState(ContentContext context, String propKey, Locale locale) throws RepositoryException {
        // The context and locale are ignored; only the name is kept.
        this.propertyName = propKey;
    }

    /** Replaces : with - for the purposes of Java property names */
    private String escapeProperty(String sName) {
        return sName.replace(':', '-');
    }
}
