/*
 * Reads the product version from a resource bundle on the first call and caches it in a static
 * field for every later call.
 */
package portlets.collaboration.common.util;

import java.io.Serializable;
import java.util.ResourceBundle;

import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * Utility class to retrieve this JPF version.
 */
public class Version implements java.io.Serializable
{
    private static String m_sVersion = null;

    public static String getPortletVersion()
    {
        if ( m_sVersion == null )
        {
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle( "evtavel_product_information" );
                m_sVersion = bundle.getString( "product.evtavel_portlets_bea81" );
            }
            catch ( Exception e )
            {
                // Any failure, such as a missing bundle or key, is logged and cached as "unknown",
                // so later calls return that without retrying the lookup.
                Log.getLogger().log( e, PortletLogPrototype.VERSION_GET_PORTLET_VERSION_NO_VERSION );
                m_sVersion = "unknown";
            }
        }
        return m_sVersion;
    }
}
