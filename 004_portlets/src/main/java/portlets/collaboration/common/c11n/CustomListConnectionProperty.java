/*
 * Presents a list value whose option labels are translated when they are requested. It stores a
 * map from each option value to the resource key of its label. getOptions resolves each key
 * through PortletResourceBundle in the value's m_locale and keeps the map's order.
 * CmMailAccountListener uses it for the mail retrieval interval.
 */
package portlets.collaboration.common.c11n;

import com.evtavel.collab.resource.ResourceKey;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.ConnectionPropertyValueList;
import portlets.collaboration.common.PortletResourceBundle;

/**
 * The only purpose of this class is to override {@code ConnectionPropertyValueList.getOptions()}
 * so a Locale sensitive list can be rendered.
 */
public class CustomListConnectionProperty extends ConnectionPropertyValueList {
    /**
     * Held by reference as passed in, so later changes to the caller's map change the options that
     * are rendered.
     */
    private Map<String, ResourceKey> m_values;
    
    /**
     * Constructs a <code>CustomListConnectionProperty</code> instance.
     *
     * @param property the non-null <code>ConnectionProperty</code> this value represents
     * @param sValue the non-null <code>String</code> containing the property's value
     * @param values the map keyed by value with the resource keys of their labels
     */
    public CustomListConnectionProperty(ConnectionProperty property, 
            String sValue, 
            Map<String,ResourceKey> values, 
            IAccountListener listener) 
    {
        super(property, sValue, listener);
        m_values = values;
    }

    /**
     * @see ConnectionPropertyValueList#getOptions()
     */
    @Override
    public Map getOptions() 
    {
        // A new map is built on each call, so the labels follow m_locale at the time of the call.
        // LinkedHashMap keeps the order of the source map.
        Map map = new LinkedHashMap();
        Set keySet = m_values.keySet();
        for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
            String sKey = iterator.next();
            ResourceKey key = m_values.get(sKey);
            
            // Resolve the label in this property's locale
            String sValue = PortletResourceBundle.i().getString(m_locale, key.getKey());
            // Maps the stored option value, such as "30000", to its localized label.
            map.put(sKey, sValue);
        }
        return map;
    }
}
