/*
 * Supplies the connection settings for mail accounts in three groups: general, incoming and
 * outgoing. The general group starts with every value the parent class's defaults produce, adds
 * display-from and from-address fields, and then lets DefaultPortletConfiguration adjust the
 * repository path for the user. The incoming and outgoing groups carry credentials, host, protocol
 * and port, with pop3/110 and smtp/25 as defaults. The incoming group also offers a retrieval
 * interval chosen from a fixed, localized list. All values are bound to the single shared instance
 * that both getListener overloads return.
 */
package portlets.collaboration.common.c11n;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.ConnectionPropertyGroup;
import portlets.collaboration.common.ConnectionPropertyValue;
import portlets.collaboration.common.ConnectionPropertyValueList;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.ProviderType;
import portlets.collaboration.groupware.provider.CmConnectionProperty;

/**
 * <code>IAccountListener</code> implementation for use with the
 * [Content|Collaboration] Manager provider [groupware|collaboration]
 * mail provider.
 */

public class CmMailAccountListener extends PersonalAccountListener 
                                   implements IMailAccountListener
{
    /**
     * The single instance returned by both getListener overloads and bound to every default value
     * built here.
     */
    private static CmMailAccountListener s_instance = new CmMailAccountListener();

    /**
     * Used both as the preselected retrieval interval and as a key of the option list, so the
     * default always appears among the options.
     */
    public static final String DEFAULT_TIMER_INTERVAL = "300000";   // 5 * 60 * 1000
    
    /**
     * Boolean.getBoolean reads this JVM system property once, when the class loads. The flag is
     * true only if the property equals "true", ignoring case, so setting the property later has no
     * effect.
     */
    private static final String DEBUG_TIMER_SYS_PROP = "CmMailAccountListener.debug"; 
    // When the system property is set, shorter mail retrieval intervals are offered
    public static final Boolean DEBUG_CM_TIMER = Boolean.getBoolean(DEBUG_TIMER_SYS_PROP);

    /**
     * Construct the <code>CmMailAccountListener<code> instance.
     */
    protected CmMailAccountListener() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]  {
            "CmMailAccountListener", "CmMailAccountListener()"});
        // Replaces the id set by the parent constructors, which run first.
        m_sID = "account.listener.cm.mail";
    }

    public static CmMailAccountListener getListener() {

        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmMailAccountListener", "i()"});
        // Returns the same shared instance on every call, so all callers share one listener.
        return s_instance;
    }

    public static CmMailAccountListener getListener( HttpServletRequest request ) {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmMailAccountListener", "i()"});
        // The request is not used; this overload only logs and delegates.
        return getListener(); 
    }

    /**
     * @see IAccountListener#isAccountRequired
     */
    public boolean isAccountRequired(HttpSession session, ProfileWrapper userProfileWrapper)
            throws PortletException 
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmMailAccountListener", "isAccountRequired()"});
        // Always true, whatever the session or profile.
        return true;
    }

    /**
     * @see IAccountListener#getDefaultProviderType
     */
    public ProviderType getDefaultProviderType() {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmMailAccountListener", "getDefaultProviderType()"});
        return ProviderType.BEA_CM_MAIL;
    }

    /**
     * @see IAccountListener#isAccountVisible
     */
    public boolean isAccountVisible( Account account) {
    	Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmMailAccountListener", "isAccountVisible()"});
    	// Mail accounts are always reported as visible.
    	return true;
    }

    /**
     * @see IAccountListener#getDefaultConnectionPropertyValues
     */
    public ConnectionPropertyGroup[] getDefaultConnectionPropertyValues(
            HttpServletRequest request, ProfileWrapper userProfileWrapper)
            throws PortletException 
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {
            "CmMailAccountListener", "getDefaultConnectionPropertyValues()"});

        // General
        ConnectionPropertyGroup general = new ConnectionPropertyGroup("connection_property_group.beacm.mail.general");
        // The group names are distinct, so the three groups come back separately, in the order
        // assembled at the end.
        ConnectionPropertyGroup incoming = new ConnectionPropertyGroup("connection_property_group.beacm.mail.incoming");
        ConnectionPropertyGroup outgoing = new ConnectionPropertyGroup("connection_property_group.beacm.mail.outgoing");

        // Add the defaults of the super class
        ConnectionPropertyGroup[] defaultCmGroups = 
                super.getDefaultConnectionPropertyValues(request, userProfileWrapper);
        
        // Copies every value from all of the parent's groups into the single general group, so the
        // parent's grouping is not kept.
        for (int i = 0; i < defaultCmGroups.length; i++) {
            List<IConnectionPropertyValue> values = defaultCmGroups[i].getProperties();
            
            for (IConnectionPropertyValue prop : values ) { 
            	general.add( prop );
            }
	    }    	
    	
        // General group
        general.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_DISPLAY_FROM,
                        "", s_instance));

        // Empty strings leave the display-from and from-address fields for the user to fill in.
        general.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_FROM_ADDRESS,
                        "", s_instance));
        
        // Intercept for dynamic default
        DefaultPortletConfiguration.modifyRepositoryPath(general.getProperties(), userProfileWrapper); 

        // Inbound
        incoming.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_USERNAME,
                        "", s_instance));

        // The password starts empty. Any encoding is applied later by
        // DefaultAccountListener.setConnectionPropertyValues, and only if the property is marked
        // sensitive.
        incoming.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_PASSWORD,
                        "", s_instance));

        incoming.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_INCOMING_HOST,
                        "", s_instance));

        // A list-type value whose preselected option is "pop3"; the choices come from
        // ConnectionPropertyValueList.
        incoming.add(new ConnectionPropertyValueList(
                        CmConnectionProperty.PROP_MAIL_INCOMING_PROTOCOL, "pop3", s_instance));

        incoming.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_INCOMING_PORT,
                        "110", s_instance));

        // LinkedHashMap keeps insertion order, so the options render from the shortest interval to
        // the longest. With the debug property set, the 5-second and 15-second entries come first,
        // giving nine options instead of seven.
        Map<String,ResourceKey> timeoutValues = new LinkedHashMap<String,ResourceKey>();
        // DEBUG_CM_TIMER is a Boolean and is unboxed here.
        if (DEBUG_CM_TIMER) {
            timeoutValues.put("5000", PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_5_SECONDS);
            timeoutValues.put("15000", PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_15_SECONDS);
        }
        timeoutValues.put("30000", PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_30_SECONDS);
        timeoutValues.put("60000", PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_1_MIN);
        timeoutValues.put("120000", PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_2_MIN);
        timeoutValues.put(DEFAULT_TIMER_INTERVAL, PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_5_MIN);
        timeoutValues.put("600000", PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_10_MIN);
        timeoutValues.put("900000", PortletResourceBundle.CM_MAIL_ACCOUNT_LISTENER_TIMEOUT_15_MIN);
        
        // CustomListConnectionProperty turns these resource keys into labels for the current
        // locale whenever getOptions is called.
        incoming.add(new CustomListConnectionProperty(
            CmConnectionProperty.PROP_MAIL_RETRIEVAL_INTERVAL,
            DEFAULT_TIMER_INTERVAL,
            timeoutValues,
            s_instance));
        
       // Outbound
        outgoing.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_OUTGOING_USERNAME,
                        "", s_instance));

        outgoing.add(new ConnectionPropertyValue(
                        CmConnectionProperty.PROP_MAIL_OUTGOING_PASSWORD,
                        "", s_instance));

        outgoing.add(new ConnectionPropertyValue(
        				CmConnectionProperty.PROP_MAIL_OUTGOING_HOST,
                        "", s_instance));

        // Same list-type value as the incoming protocol, preselected to "smtp".
        outgoing.add(new ConnectionPropertyValueList(
        				CmConnectionProperty.PROP_MAIL_OUTGOING_PROTOCOL, "smtp", s_instance));

        outgoing.add(new ConnectionPropertyValue(
        				CmConnectionProperty.PROP_MAIL_OUTGOING_PORT,
                        "25", s_instance));

        // DefaultAccountListener flattens the groups in this order, so the general values come
        // first, then incoming, then outgoing.
        ConnectionPropertyGroup group[] = {general, incoming, outgoing };
        return group;
    }

}
