package portlets.collaboration.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Account event object. Passed to Accounts bean to signal that
 * there has been a significant event for an account.
 *
 */
public class AccountEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Event ID that signals that a session has been created
     */
    public static final int ACCOUNT_EVENT_SESSION_CREATED = 0;

    private Account m_account;
    private int m_iEvent;
    /**
     * The property map starts empty and is never null.
     */
    private Map<Object, Object> m_props = new HashMap<Object, Object>();

    public AccountEvent(Account account, int iEvent) {
        m_account = account;
        m_iEvent = iEvent;
    }

    /**
     * Return the account affected by the event
     * @return The account.
     */
    public Account getAccount() {
        return m_account;
    }

    /**
     * Return the event ID
     * @return The ID
     */
    public int getEvent() {
        return m_iEvent;
    }

    /**
     * A number of properties can be passed on the event.
     * @param props A map of properties.
     */
    public void setProperties(Map<Object, Object> props) {
        // The caller's map is copied, so later changes to it do not reach the event. A null map
        // leaves the event with no properties.
        m_props = new HashMap<Object, Object>();
        if (props != null) {
            m_props.putAll(props);
        }
    }

    /**
     * Adds a property to the event
     * @param sKey the Key for the property
     * @param value The value for the property
     */
    public void addProperty(String sKey, Object value) {
        m_props.put(sKey, value);
    }

    /**
     * Obtains the Map of properties associated with the event.
     * @return Map A Map of the properties.
     */
    public Map getProperties() {
        // This returns the event's own map, so changes made through it alter the event.
        return m_props;
    }
}
