package portlets.collaboration.common.meta;

/**
 * This class is used as a place for constant values used for portlet metadata
 */
public interface PortletMetadataConstants
{
   /* The Account Listener used for the portlet */
   public static final String ACCOUNT_LISTENER_IMPL_META_KEY = "collaboration.portlet.AccountListenerImpl";

   /* The Security Listener used for the portlet */
   public static final String SECURITY_LISTENER_IMPL_META_KEY = "collaboration.portlet.SecurityListenerImpl";

   /* The Entitlements Listener used for the portlet */
   public static final String ENTITLEMENTS_LISTENER_IMPL_META_KEY = "collaboration.portlet.EntitlementListenerImpl";

}
