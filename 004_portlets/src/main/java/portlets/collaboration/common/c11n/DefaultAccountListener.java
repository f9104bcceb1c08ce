/*
 * Base account listener that handles the generic side of connection values. It encodes sensitive
 * values before they are saved, decodes them after they are loaded, and builds a flat default
 * array from getDefaultConnectionPropertyValues when nothing is stored. A property is reported as
 * unmodifiable when its key is in m_notModifiable. Subclasses set m_sID and fill m_notModifiable
 * in their constructors, and choose the scheme through isPasswordEncrypted: false means Base64,
 * true means Encryptor. The static getListener methods hand out CmAccountListener as the default
 * implementation.
 */
package portlets.collaboration.common.c11n;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.ConnectionPropertyGroup;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.util.Encryptor;

/**
 * Default <code>IAccountListener</code> implementation class.
 * <p>
 * This implementation serves as a base class for <code>IAccountListener</code>
 * implementations.  The class performs generic functionality on behalf of its
 * inheritors; such as encoding and decoding sensitive <code>ConnectionProperty</code>
 * values.
 *
 * @see IAccountListener
 */
public abstract class DefaultAccountListener implements IAccountListener, Serializable {
    static final long serialVersionUID = 1L;

    /**
     * The <code>String</code> representing the account listener unique id.
     */
    protected String m_sID;
    
    /**
     * The <code>Map</code> of <code>Property</code>  keyed by property
     * value.  For fast lookup on <code>isPropertyModifiable</code> method calls.
     */
    protected Map<Object, Object> m_notModifiable = new HashMap<Object, Object>();

    /**
     * Construct the <code>DefaultAccountListener<code> instance.
     */
    protected DefaultAccountListener() {
        // Subclass constructors run after this one, so they can replace this id.
        m_sID = "account.listener.default";
    }

    public boolean isCommunityListener() {
        return false;
    }
    
    /**
     * @see IAccountListener#isPropertyRequired
     */
    public boolean isPropertyRequired(ConnectionProperty connProp) {
        // Delegates entirely to the property's own flag; subclasses may override to change this.
        return connProp.isRequired();
    }

    /**
     * @see IAccountListener#setConnectionPropertyValues
     */
    public void setConnectionPropertyValues(
            HttpServletRequest request, ProfileWrapper userProfileWrapper,
            Account account, IConnectionPropertyValue[] values)
            throws PortletException {
        // Changes the given array's values in place and returns nothing. Null and non-sensitive
        // values are left untouched. Calling this twice on the same array encodes twice, so it
        // belongs once per save.
        for (int i = 0; i < values.length; i++) {
            if (values[i].getConnectionProperty().isSensitive()) {
                String sValue = values[i].getValue();

                if (sValue != null) {
                    sValue = encodeValue(sValue);
                    values[i].setValue(sValue);
                }
            }
        }
    }

    /**
     * @see IAccountListener#getConnectionPropertyValues
     */
    public IConnectionPropertyValue[] getConnectionPropertyValues(
            HttpServletRequest request, ProfileWrapper userProfileWrapper,
            Account account, IConnectionPropertyValue[] values)
            throws PortletException {
        // Null means nothing is stored yet. The defaults are returned as built and are not
        // decoded, because they were never encoded.
        if (null == values) {
            List<IConnectionPropertyValue> listValues = new ArrayList<IConnectionPropertyValue>();
            ConnectionPropertyGroup groups[] = getDefaultConnectionPropertyValues(request, userProfileWrapper);

            for (int i = 0; i < groups.length; i++) {
                listValues.addAll(groups[i].getProperties());
            }

            // The array is presized to the list's length, so toArray fills it rather than
            // allocating a new one.
            values = new IConnectionPropertyValue[listValues.size()];
            values = listValues.toArray(values);
            return values;
        }

        // Decodes sensitive entries in place, and the same array the caller passed in is returned.
        for (int i = 0; i < values.length; i++) {
            if (values[i].getConnectionProperty().isSensitive()) {
                String sValue = values[i].getValue();

                if (sValue != null) {
                    sValue = decodeValue(sValue);
                    values[i].setValue(sValue);
                }
            }
        }

        return values;
    }

    /**
     * @return the first value whose connection property equals <code>connProp</code>,
     *         or <code>null</code> if there is none
     */
    protected static IConnectionPropertyValue getConnectionPropertyValue(
            IConnectionPropertyValue[] values, ConnectionProperty connProp) {
        // A linear search that returns the first match. The array and each entry's property must
        // be non-null.
        for (int i = 0; i < values.length; i++) {
            if (values[i].getConnectionProperty().equals(connProp)) {
                return values[i];
            }
        }

        return null;
    }

    /**
     * Encodes the sensitive ConnectionProperty value provided by <code>sValue</code>.
     * <p>
     * Sensitive connection property values should be stored in an encoded form
     * for added security.  The encryption technique is determinted by the
     * <code>isPasswordEncrypted</code> call of this <code>IAccountListener</code>
     * implementation.
     * </p>
     * @param sValue the non-null <code>String</code> containing the sensitive
     *               property value
     * @return a <code>String</code> containing the encoded property value
     * @throws PortletException if an error occurs encoding <code>sValue</code>
     *
     * @see DefaultAccountListener#isPasswordEncrypted
     * @see ConnectionProperty#isSensitive
     */
    public String encodeValue(String sValue) throws PortletException {
        // Base64 works on bytes taken in the platform default charset, and decodeValue rebuilds
        // the string the same way, so the pair round-trips. For example, "abc" becomes "YWJj".
        if (!isPasswordEncrypted()) {
            
            byte[] tmpEncode = Base64.encodeBase64(sValue.getBytes());
            if (tmpEncode != null) {
                return new String(tmpEncode);
            }
            
            return sValue;
        }

        try {
            // Any Encryptor failure is wrapped in a PortletException carrying the encode message
            // key.
            return Encryptor.i().encrypt(sValue);
        } catch (Exception e) {
            throw new PortletException(e,
                                       PortletResourceBundle.DEFAULT_ACCOUNT_LISTENER_ENCODE_EXCEPTION);
        }
    }

    /**
     * Decodes the sensitive ConnectionProperty value provided by <code>sValue</code>.
     * <p>
     * Sensitive connection property values are stored in an encoded form.
     * The decryption technique is determinted by the
     * <code>isPasswordEncrypted</code> call of this <code>IAccountListener</code>
     * implementation.
     * </p>
     * @param sValue the non-null <code>String</code> containing the sensitive
     *               property value
     * @return a <code>String</code> containing the decoded property value
     * @throws PortletException if an error occurs decoding <code>sValue</code>
     *
     * @see DefaultAccountListener#isPasswordEncrypted
     * @see ConnectionProperty#isSensitive
     */
    public String decodeValue(String sValue) throws PortletException {
        // On the encrypted path, null or empty input is returned unchanged before Encryptor is
        // called.
        if (isPasswordEncrypted()) {
            try {
                // Trivial decryption check
                if (sValue == null || sValue.length() <= 0) {
                    return sValue;
                }
                
                return Encryptor.i().decrypt(sValue);
            } catch (Exception e) {
                throw new PortletException(e,
                                           PortletResourceBundle.DEFAULT_ACCOUNT_LISTENER_ENCODE_EXCEPTION);
            }
        }

        // Reverses the Base64 step of encodeValue, so "YWJj" decodes back to "abc".
        String sTmp = new String(Base64.decodeBase64(sValue.getBytes()));
        if (sTmp != null) {
            return sTmp;
        }
        
        return sValue;
    }

    /**
     * Iterates over the connection values; nothing is printed.
     *
     * @param values the non-null <code>IConnectionPropertyValue</code> array
     */
    public static void dumpConnectionPropertyValues(
            IConnectionPropertyValue[] values) {
        for (int i = 0; i < values.length; i++) {
        }
    }

    /**
     * Adds the connection property value provided to the array of connection
     * property values.
     *
     * @param values the non-null <code>IConnectionPropertyValue</code>'s to add to
     * @param newValue the <code>IConnectionPropertyValue</code> to be added
     * @return an array of <code>IConnectionPropertyValue</code>'s
     */
    protected static IConnectionPropertyValue[] appendConnectionPropertyValue(
            IConnectionPropertyValue[] values,
            IConnectionPropertyValue newValue) {
        // Wraps the single value in an array and reuses the multi-value version.
        return appendConnectionPropertyValues(values,
                                              new IConnectionPropertyValue[] {newValue });
    }

    /**
     * Adds the connection property values provided to the array of connection
     * property values.
     *
     * @param values the non-null <code>IConnectionPropertyValue</code>'s to add to
     * @param newValues the <code>IConnectionPropertyValue</code>'s to be added
     * @return an array of <code>IConnectionPropertyValue</code>'s
     */
    public static IConnectionPropertyValue[] appendConnectionPropertyValues(
            IConnectionPropertyValue[] values,
            IConnectionPropertyValue[] newValues) {
        // The result length is the sum of both lengths, with the originals first and the new ones
        // after. For example, 2 + 1 gives 3, with the new value last. Neither input array is
        // changed, and both must be non-null.
        int idx = 0;
        IConnectionPropertyValue[] resultingValues = new IConnectionPropertyValue[values.length +
                                                                                  newValues.length];

        // Add the original values
        for (int i = 0; i < values.length; i++) {
            resultingValues[idx++] = values[i];
        }

        // Add the new ones
        for (int i = 0; i < newValues.length; i++) {
            resultingValues[idx++] = newValues[i];
        }

        return resultingValues;
    }

    /**
     * Returns the default implementation of the class implementing the
     * <code>IAccountListener</code> interface.
     *
     * @return the <code>IAccountListener</code> implementation
     *
     * @see IAccountListener
     */
    static IAccountListener getListener() {
        // The default listener is CmAccountListener, which builds a new instance on each call.
        return CmAccountListener.getListener();
    }

    public static IAccountListener getListener( HttpServletRequest request )
    {
        // The request is passed on, and CmAccountListener ignores it.
        return CmAccountListener.getListener(request);
    }
    
    /**
     * @see IAccountListener#getAdditionalConnectionPropertyValues
     */
    public IConnectionPropertyValue[] getAdditionalConnectionPropertyValues(
            HttpServletRequest request, PortletSession portletSession,
            Account account, ProfileWrapper userProfileWrapper)
            throws PortletException {
        // By default, return empty connection property values
        return new IConnectionPropertyValue[] {  };
    }

     /**
     * @see IAccountListener#getID
     */
    public String getID()
    {
        // Holds the id set by the most-derived constructor.
        return m_sID;
    }

    /**
     * @see IAccountListener#isPropertyModifiable
     */
    public boolean isPropertyModifiable(ConnectionProperty property) 
    {
        // Looks up the property's getProperty() string, the same key the subclass constructors
        // store under. Any non-null entry locks the property: CmAccountListener stores
        // PROP_PROVIDER, so this returns false for that property.
        return (null == m_notModifiable.get(property.getProperty()));
    }
}
