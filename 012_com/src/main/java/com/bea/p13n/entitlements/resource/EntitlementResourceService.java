package com.bea.p13n.entitlements.resource;

import com.bea.p13n.entitlements.resource.internal.ResourceParser;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Singleton EntitlementResourceService that provides a resource map that is loaded upon startup.
 *    Entitlement resources are defined in XML config files of a specified form.   The resource
 *    files are listed in the "entitlements-resource-groups" resource bundle under consecutively
 *    numbered keys starting at 1; reading stops at the first missing or empty key:<br>
 *    <br>
 *    entitlement.resource.group.1=JMSNextSessionTrackingResourceGroup.xml<br>
 * 
 * @see com.bea.p13n.entitlements.resource.ResourceGroupDef
 * 
 */
public class EntitlementResourceService {

    /**
	 * The following map is a hashmap of EntitlementResource groups by their name/id
	 * key=resourceName resource=EntitlementResource
	 */
    private static HashMap resourceMap = new HashMap();

    /**
	 * Debug output for this class
	 */
    private static Debug debug =
        Debug.getInstance(EntitlementResourceService.class);

    /**
	 * The singleton instance of the resourceBundle from which the resources are read.
	 */
    private static ResourceBundle resourceBundle = null;

    /**
	 * The default name of the resource file used by generated entitlements.
	 */
    private static final String MAPPING_FILE_NAME =
        "entitlements-resource-groups";

    /**
	 * The default name of the file resource file prefix key used by generated entitlements,
	 * e.g.:  entitlement.resource.group.1
	 */
    private static final String MAPPING_PREFIX =
        "entitlement.resource.group.";

    /**
	 * Boolean flag if the properties file has been loaded.
	 */
    private static boolean loaded = false;

    /**
	 * The singleton instance for this factory.
	 */
    private static final EntitlementResourceService instance;
    static {
        // Static initializers run in textual order. The map, debug, bundle and loaded fields are
        // declared above this block, so they are set before initResources uses them. Moving them
        // below would leave the map null here, or reset loaded afterwards.
        if (debug.ON) {
            debug.out(
                "EntitlementResourceService: initializing as singleton.");
        }
        instance = new EntitlementResourceService();
        // All groups load once, during class initialization. A missing bundle or a parse failure
        // escapes from here and fails class initialization, so no instance is ever available.
        initResources(); //update hashmap for resources registered
    }

    /**
     * initResources
     * 
     */
    private static void initResources() {
        String resourceFileName;
        int i = 1;
        // The loop ends when a missing entry sets i to -1 and the i++ below makes it 0. For
        // example, if keys 1 and 2 exist and 3 does not, two files load.
        while (i != 0) {
            //iterate through the numbered entitlement resource files in the resource bundle
            //and add each file to the hash; stop at the first missing or empty entry
            resourceFileName =
                getAttributeValue(MAPPING_PREFIX + Integer.toString(i));
            if (debug.ON) {
                debug.out(
                    "EntitlementResourceService: init file [" + resourceFileName + "]");
            }
            // A gap in the numbering ends reading, so any entries after the gap are ignored.
            if ((resourceFileName == null) || (resourceFileName.length() == 0)) {
                i = -1;
            } else {
                addResourcetoHash(resourceFileName);
            }
            i++;
        } //end while
    } //end initResources()

    /**
     * Loads the resource bundle.
     * @throws MissingResourceException
     */
    private static void load()
        throws java.util.MissingResourceException {
        // The bundle is fetched only on the first call. Later calls reuse it.
        if (!loaded) {
            if (debug.ON) {
                debug.out(
                    "EntitlementResourceService: init file ["
                        + MAPPING_FILE_NAME
                        + "]");
            }
            resourceBundle = ResourceBundle.getBundle(MAPPING_FILE_NAME);
            loaded = true;
        }
    } //end load()

    /** Returns the attribute value corresponding to the specified key from the entitlement resource 
	 * properties file.
	 * @param attributeKey the key to get the corresponding value for from the file
	 */
    public static String getAttributeValue(String attributeKey)
        throws java.util.MissingResourceException {
        String attrValue = null;
        load();
        try {
            attrValue = resourceBundle.getString(attributeKey);
            if (debug.ON) {
                debug.out(
                    "EntitlementResourceService: bundle getting ["
                        + attributeKey
                        + "] returned ["
                        + attrValue
                        + "]");
            }
        } catch (java.util.MissingResourceException mre) {
            // A missing key is reported as null. initResources treats that null as the end of the
            // list.
            attrValue = null;
        }
        return attrValue;

    } //end getAttributeValue()

    /**
	 * Returns the singleton instance of the factory.
	 */
    public static EntitlementResourceService getInstance() {
        return instance;
    } //end getInstance()

    /**
	 * Retrieves the resource from the resourceMap based on the aResourceType key.
	 * @param aResourceType The id of the specific resource to retrieve
	 * @return ResourceGroupDef The EntitlementResource corresponding to the aResourceType key
	 */
    private ResourceGroupDef getResourceFromHash(String aResourceType)
        throws EntitlementResourceException {
        ResourceGroupDef rgd =
            (ResourceGroupDef) resourceMap.get(aResourceType);
        // An unknown type, including one whose file failed to yield a group, is reported by
        // throwing here rather than by returning null.
        if (rgd == null) {
            if (debug.ON) {
                debug.out(
                    "EntitlementResourceService: didn't find in hash ["
                        + aResourceType
                        + "]");
            }
            throw new EntitlementResourceException("No entitlement resource type found in hash");
        }
        if (debug.ON) {
            debug.out(
                "EntitlementResourceService: found in hash ["
                    + aResourceType
                    + "]");
        }
        return rgd;
    } //end getResourceFromHash()

    /**
	 * Parses the resource group document and adds the resulting resource to the resourceMap
	 * @param aResourceGroupInstanceDoc The resource group document to load
	 * @return ResourceGroupDef The parsed resource, or null if none was found.
	 */
    private static ResourceGroupDef addResourcetoHash(String aResourceGroupInstanceDoc) {
        // Keyed by the resource-type-name from the document, not by the file name. If two files
        // declare the same type, the later one replaces the earlier.
        ResourceGroupDef rgd = ResourceParser.parseResourceGroup(aResourceGroupInstanceDoc);
        if (rgd != null) {
            resourceMap.put(rgd.getResourceType(), rgd);
        } else {
            if (debug.ON) {
            debug.out(
                "EntitlementResourceService: cannot find resource group doc["
                    + aResourceGroupInstanceDoc
                    + "]");
            }
        }
        return rgd;
    } //end addResourcetoHash()

    /**
	 * Returns the specific resource type defined in the EntitlementResource resource file 
	 * from the resourceMap based on the resource type id/key
	 * @param aResourceType The id of the specific resource to retrieve from the resourceMap
	 * @return EntitlementResource The resource that corresponds to the aResourceType key.
	 */
    public EntitlementResource getResourceGroup(String aResourceType)
        throws EntitlementResourceException {
        // Rejects null before the map lookup, so callers get an EntitlementResourceException
        // rather than a lookup miss.
        if (aResourceType == null) {
            throw new EntitlementResourceException("No entitlement resource type specified");
        }
        ResourceGroupDef rgd = getResourceFromHash(aResourceType);
        if (rgd != null) {
            return rgd;
        } else {
            throw new EntitlementResourceException(
                "No matching entitlement resource type of ["
                    + aResourceType
                    + "]");
        }
    } //end getResourceGroup()

    /**
     * main tests the entitlement service
     * @param args
     */
    public static void main(String[] args) throws Exception{
        System.out.println(
            "Accessing EntitlementResourceService...");
        EntitlementResourceService.getInstance().getResourceGroup(
            "Portlet");
        EntitlementResource er =
            EntitlementResourceService.getInstance().getResourceGroup(
                "Portlet");

        System.out.println("\tOutputing EntitlementResource info:");
        System.out.println(
            "\tResourceType:" + er.getResourceType());
        System.out.println(
            "\tDefaultPermission():" + er.getDefaultPermission());
        for (Iterator it = er.getResourceCapabilitySet().iterator();
            it.hasNext();
            ) {
            // The cast holds for groups loaded by ResourceParser, which stores capability names as
            // Strings.
            String capName = (String) it.next();
            System.out.println(
                "\tResourceCapabilitySet:" + capName);
        }
    }
}
