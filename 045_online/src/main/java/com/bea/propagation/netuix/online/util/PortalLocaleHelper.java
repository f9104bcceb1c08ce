package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.localization.manager.persistence.LocalizationManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Support for handling localization.
 */
public class PortalLocaleHelper {
	static protected Debug debug = Debug.getInstance(PortalLocaleHelper.class);

	/**
	 * Guards the one-time build of isType2pfTypeMap in mapInventoryServicesType.
	 */
	protected static boolean initializedTypes = false;

	protected static Map isType2pfTypeMap = null;

	/**
	 * Maps inventory service types to the corresponding Portal Framework
	 * types. The inventory service object types contain more granularity than
	 * the portal framework object types, so several inventory service types
	 * may map to the same portal framework type.
	 * 
	 * @param isType
	 *            InventoryServiceNode type (ie. one of the PF_XXXX_NODE types)
	 * 
	 * @return the Portal Framework type for the given InventoryService node
	 *         type, or null if the type is not mapped
	 */
	public static String mapInventoryServicesType(String isType) {
		// The map is built on the first call and reused afterwards. The flag is set only after
		// every entry is added.
		if (!initializedTypes) {
			isType2pfTypeMap = new HashMap();
			isType2pfTypeMap.put("PF_DESKTOP_TEMPLATE_NODE",
					"TEMPLATE");
			isType2pfTypeMap.put("PF_DESKTOPDEFN_NODE",
					"DESKTOP");
			isType2pfTypeMap.put("PF_COMMUNITY_TEMPLATE_NODE",
					"TEMPLATE");
			isType2pfTypeMap.put("PF_COMMUNITY_NODE",
					"DESKTOP");
			isType2pfTypeMap.put("PF_DESKTOP_NODE", "DESKTOP");
			isType2pfTypeMap.put("PF_BOOKDEFN_NODE", "BOOK");
			isType2pfTypeMap.put("PF_BOOK_NODE", "BOOK");
			isType2pfTypeMap.put("PF_WSRP_BOOK_DEFN_NODE",
					"BOOK");
			isType2pfTypeMap.put("PF_WSRP_BOOK_NODE",
					"BOOK");
			isType2pfTypeMap.put("PF_PAGEDEFN_NODE", "PAGE");
			isType2pfTypeMap.put("PF_PAGE_NODE", "PAGE");
			isType2pfTypeMap.put("PF_WSRP_PAGE_DEFN_NODE",
					"PAGE");
			isType2pfTypeMap.put("PF_WSRP_PAGE_NODE",
					"PAGE");
			isType2pfTypeMap.put("PF_LAYOUTDEFN_NODE",
					"LAYOUT");
			isType2pfTypeMap.put("PF_LAFDEFN_NODE",
					"LOOK AND FEEL");
			isType2pfTypeMap.put("PF_MENUDEFN_NODE", "MENU");
			isType2pfTypeMap.put("PF_BOOKMEMBER_NODE",
					"PLACEHOLDER");
			isType2pfTypeMap.put("PF_PAGEMEMBER_NODE",
					"PLACEHOLDER");
			isType2pfTypeMap.put("PF_PORTAL_NODE",
					"PORTAL CATEGORY");
			isType2pfTypeMap.put("PF_PORTLETCATEGORY_NODE",
					"PORTLET CATEGORY");
			isType2pfTypeMap.put("PF_PORTLET_FILE_DEFN_NODE",
					"PORTLET");
			isType2pfTypeMap.put("PF_PORTLET_DB_DEFN_NODE",
					"PORTLET");
			isType2pfTypeMap
					.put("PF_PORTLET_NODE", "PORTLET");
			isType2pfTypeMap.put("PF_WSRP_PORTLET_DB_DEFN_NODE",
					"PORTLET");
			isType2pfTypeMap.put("PF_WSRP_PORTLET_FILE_DEFN_NODE",
					"PORTLET");
			isType2pfTypeMap.put("PF_WSRP_PORTLET_NODE", "PORTLET");
			isType2pfTypeMap.put("PF_SHELLDEFN_NODE", "SHELL");
			isType2pfTypeMap.put("PF_THEMEDEFN_NODE", "THEME");
			initializedTypes = true;
		}
		// Unknown or null types give null. For example, PF_WSRP_PAGE_NODE and PF_PAGEDEFN_NODE
		// both give "PAGE".
		return (String) isType2pfTypeMap.get(isType);
	}

	/**
	 * Generates an XML representation of the localizations for the given node.
	 * 
	 * @param node
	 *            The node for which localization data is needed
	 * @param xmlNodeName
	 *            the name of the xml node to use for the localization, in the
	 *            output xml
	 * @param locName
	 *            the name of the localization
	 * @return XML representation of localization data, or an empty localization
	 *         node if the localization id is missing
	 */
	public static String getXmlForLocalization(InventoryNode node,
			String xmlNodeName, String locName) {
		InventoryNodeContext context = node.getInventoryContext();
		LocalizationIntersectionId locId;
		Object locIdObj = context
				.getShared("ATTR_L10N_ID");

		assert locIdObj != null : "Null attribute: ATTR_L10N_ID";
		assert locIdObj instanceof LocalizationIntersectionId : "Invalid attribute type: ATTR_L10N_ID";
		locId = (LocalizationIntersectionId) locIdObj;

		// Asserts may be disabled at runtime, so this check is what actually handles a missing id.
		// The node is logged and a fixed empty element is returned.
		if (locId == null) {
			InventoryLogger.error("locXMLCreationMissingLocId",
					"netuix_prop", new Object[] {
							node.getIdentity().getTaxonomy(),
							node.getIdentity().getNodeType() });
			return "<localization name=\"portal-resource\" />";
		}
		// put localization id in context in order to get and create localization
		// resources
		context.putPrivate("LOCAL_ID", locId);

		StringBuffer sb = new StringBuffer("<" + xmlNodeName + " name=\""
				+ locName + "\" "
				+ "xmlns=\""
				+ "http://www.bea.com/netuix/management/inventory/schema/localization/9.0" + "\">\n");

		LocalizationResource[] lResources = null;
		Locale locale = null;

		LocalizationManager lzm = PortalFrameworkManagerHelper
				.getLocalizationManager();
		try {
			// add locale elements for each resource
			lResources = lzm.getLocalizationResources(locId);
			if (debug.ON)
				debug.out("Found " + lResources.length + " localisations");

			for (int i = 0; i < lResources.length; i++) {
				locale = lResources[i].getLocalizationLocale().getLocale();
				sb.append("<"
						+ "ATTR_LOCALE"
						+ " name='");
				// The name is Locale.toString(), for example "en_US" or "fr". updateLocalizations
				// matches existing resources against this same form, so both sides must keep
				// producing it.
				sb.append(locale);
				sb.append("'>\n");

				sb.append("<" + "ATTR_LANGUAGE"
						+ ">");
				sb.append(locale.getLanguage());
				sb.append("</" + "ATTR_LANGUAGE"
						+ ">\n");

				// Locale reports a missing country or variant as an empty string, not null. Empty
				// parts are left out of the output and read back as "" in
				// createLocalizationResource.
				if (locale.getCountry().length() > 0) {
					sb.append("<" + "ATTR_COUNTRY"
							+ ">");
					sb.append(locale.getCountry());
					sb.append("</" + "ATTR_COUNTRY"
							+ ">\n");
				}

				if (locale.getVariant().length() > 0) {
					sb.append("<" + "ATTR_VARIANT"
							+ ">");
					sb.append(locale.getVariant());
					sb.append("</" + "ATTR_VARIANT"
							+ ">\n");
				}

				// Unlike country and variant, the encoding element is written whenever it is
				// non-null, even when it is empty.
				if (lResources[i].getLocalizationLocale().getEncoding() != null) {
					sb.append("<" + "ATTR_ENCODING"
							+ ">");
					sb.append(lResources[i].getLocalizationLocale()
							.getEncoding());
					sb.append("</" + "ATTR_ENCODING"
							+ ">\n");
				}

				sb.append("<" + "ATTR_TITLE"
						+ "><![CDATA[");
				sb.append(lResources[i].getTitle());
				sb.append("]]></" + "ATTR_TITLE"
						+ ">\n");

				// The property is read again for every resource and defaults to false. When it is
				// off, descriptions are never written, so an import of this output clears them
				// through updateLocalizationResource.
				if (Boolean.valueOf(
						System.getProperty(
								"com.bea.wlp.propagation.propagatePageDescription",
								"false")).booleanValue()) {
					// A blank description is treated like a missing one. A kept description is
					// written trimmed.
					if (lResources[i].getDescription() != null
							&& lResources[i].getDescription().trim().length() > 0) {
						sb.append("<" + "ATTR_DESC"
								+ "><![CDATA[");
						sb.append(lResources[i].getDescription().trim());
						sb.append("]]></"
								+ "ATTR_DESC"
								+ ">\n");
					}
				}
				sb.append("</" + "ATTR_LOCALE" + ">\n");
			}
		} catch (Exception e) {
			InventoryLogger.error("locXMLCreationFailure",
					"netuix_prop", e, new Object[] {
							node.getIdentity().getTaxonomy(),
							node.getIdentity().getNodeType() });
			throw new RuntimeException(e);
		}

		sb.append("</" + xmlNodeName + ">\n");

		return sb.toString();
	}

	/**
	 * Some objects would prefer a user friendly name be used instead of the
	 * localization bundle name. This method fetches the title of the first
	 * locale. If no title can be found, "Localization" is used.
	 * 
	 * @param node
	 *            the inventory node to use to fetch the localization info
	 * @return the first localization title specified, or "Localization" if no
	 *         localization exists
	 */
	public static String getFirstLocalizationTitle(InventoryNode node) {

		InventoryNodeContext context = node.getInventoryContext();
		String title = "Localization";

		LocalizationIntersectionId locId;
		Object locIdObj = context
				.getShared("ATTR_L10N_ID");
		locId = (LocalizationIntersectionId) locIdObj;

		if (locId == null) {
			InventoryLogger.error("getFirstLocTitleMissingLocId",
					"netuix_prop", new Object[] {
							node.getIdentity().getTaxonomy(),
							node.getIdentity().getNodeType() });
			return title;
		}

		LocalizationResource[] lResources = null;

		LocalizationManager lzm = PortalFrameworkManagerHelper
				.getLocalizationManager();
		try {
			lResources = lzm.getLocalizationResources(locId);
			// An empty result throws ArrayIndexOutOfBoundsException before the assignment. The
			// catch below logs it and the default "Localization" is returned. A resource whose
			// title is null makes this method return null.
			title = lResources[0].getTitle();
		} catch (Exception e) {
			InventoryLogger.error("getFirstLocTitleFailure",
					"netuix_prop", e, new Object[] {
							node.getIdentity().getTaxonomy(),
							node.getIdentity().getNodeType() });
		}

		return title;
	}

	/**
	 * Updates localization objects in the inventory based on the provided XML.
	 * For each locale in the parent's localization, if the locale exists in the
	 * XML, the attributes (like title and description) will be updated. If the
	 * locale does not exist in the XML, the localization locale will be
	 * deleted.
	 * 
	 * Once existing localizations have been updated, any remaining locales
	 * listed in the XML will be added as localization objects.
	 * 
	 * @param parentNode
	 *            the Inventory Node whose localisations are to be updated
	 * @param locNode
	 *            the node of the xml representation of a localization.
	 */
	public static void updateLocalizations(InventoryNode parentNode,
			InventoryNode locNode) {

		InventoryTaxonomy parentTaxonomy = parentNode.getIdentity()
				.getTaxonomy();

		com.bea.propagation.netuix.xmlbeans.localization.Locale[] xmlLocales = null;
		com.bea.propagation.netuix.xmlbeans.localization.Locale xmlLocale = null;
		LocalizationDocument locDoc = null;
		try {

			InventoryNodeDescriber nodeDesc = locNode.getDescriber();
			// The XML is re-parsed from the node's describer. A parse failure lands in the catch
			// below, and nothing is changed.
			String xml = nodeDesc.getXml(false).toString();
			locDoc = LocalizationDocument.Factory.parse(xml);

			// create map of localization locales provided in the xml
			xmlLocales = locDoc.getLocalization().getATTRLOCALEArray();
			if (debug.ON)
				debug.out("node: " + parentTaxonomy + " numLocales: "
						+ xmlLocales.length + " xml:\n" + xml);

			// The map will hold all locales provided; matched locales are
			// removed from it, and the remaining ones are added as new
			// localizations
			Map xmlLocaleMap = new HashMap();

			for (int i = 0; i < xmlLocales.length; i++) {
				xmlLocale = xmlLocales[i];
				// The name is trimmed so that surrounding whitespace in the XML does not stop it
				// matching the trimmed store name.
				String name = xmlLocales[i].getName().trim();
				// If a name is repeated in the XML, the later entry replaces the earlier one, and
				// only that entry is applied.
				xmlLocaleMap.put(name, xmlLocale);
			}

			// Get the parent's localization locales. If any are not in the xml,
			// mark them for deletion, otherwise update the attributes and
			// remove the locale from the map. For any localizations that do
			// not exist but are provided in the map, add them as new.
			//
			// NOTE: this technique does not change the locale name of an
			// existing localization.

			InventoryNodeContext context = parentNode.getInventoryContext();

			LocalizationIntersectionId locId;
			Object locIdObj = context
					.getShared("ATTR_L10N_ID");
			locId = (LocalizationIntersectionId) locIdObj;

			if (locId == null) {
				InventoryLogger.error("updateLocsMissingLocId",
						"netuix_prop", new Object[] {
								parentTaxonomy,
								parentNode.getIdentity().getNodeType() });
				return;
			}

			LocalizationManager lzm = PortalFrameworkManagerHelper
					.getLocalizationManager();

			LocalizationResource lResource = null;
			String apiLocaleName;
			LocalizationResource[] lResources;

			// For each localization locale in the parent, if it isn't in the
			// xml map, defer its deletion, otherwise update its attributes and
			// remove it from the xml map.
			List deferredDeletes = new ArrayList();
			lResources = lzm.getLocalizationResources(locId);
			for (int i = 0; i < lResources.length; i++) {
				lResource = lResources[i];
				apiLocaleName = lResources[i].getLocalizationLocale()
						.getLocale().toString().trim();
				// Matching is by locale name string, such as "en_US". A name that appears in both
				// the XML and the store is updated in place and never re-created, so the locale of
				// an existing resource never changes here.
				xmlLocale = (com.bea.propagation.netuix.xmlbeans.localization.Locale) xmlLocaleMap.get(apiLocaleName);
				if (xmlLocale == null) {
					// The resource is only collected here. The deletes themselves come after the
					// adds.
					deferredDeletes.add(lResource);
					if (debug.ON)
						debug.out("add to deletion list, localization for node: "
								+ parentTaxonomy
								+ " locale name: "
								+ apiLocaleName);
				} else {
					updateLocalizationResource(xmlLocale, lResource);
					// The resource is changed in memory first and then persisted through the
					// manager.
					lzm.updateLocalizationResource(lResource);
					if (debug.ON)
						debug.out("updated localization for node: "
								+ parentTaxonomy + " locale name: "
								+ apiLocaleName);
					// After this loop, the map holds only locales that have no existing resource.
					xmlLocaleMap.remove(apiLocaleName);
				}
			}

			// If there are entries to create in the xml, add the localization
			// objects for them.
			if (xmlLocaleMap.size() > 0) {
				Iterator iter = xmlLocaleMap.values().iterator();
				while (iter.hasNext()) {
					xmlLocale = (com.bea.propagation.netuix.xmlbeans.localization.Locale) iter.next();
					lResource = createLocalizationResource(xmlLocale, parentNode);
					lzm.addLocalizationResource(lResource, locId);
					if (debug.ON)
						debug.out("added localization for node: "
								+ parentTaxonomy);
				}
			}

			// Now delete the localizations that are being removed.
			if (deferredDeletes.size() > 0) {
				Iterator iter = deferredDeletes.iterator();
				while (iter.hasNext()) {
					lResource = (LocalizationResource) iter.next();
					if (debug.ON)
						debug
								.out("delete localization for node: "
										+ parentTaxonomy
										+ " locale name: "
										+ lResource);

					// Deletes run only after every update and add has finished. So when the XML
					// replaces every locale, the new resources already exist before the old ones
					// are removed, and this localization id is never left with none.
					lzm.deleteLocalizationResource(lResource
							.getLocalizationLocale().getLocalizationLocaleId(),
							locId);
				}
			}
		} catch (Exception e) {
			// A failure here stops the remaining steps, but updates, adds and deletes already sent
			// to the manager stay applied. The caller only sees a logged error.
			InventoryLogger.error("updateLocsFailure",
					"netuix_prop", e, new Object[] {
							parentTaxonomy,
							parentNode.getIdentity().getNodeType() });
		}
	}

	// create a new localization resource for the given portal node from the
	// provided xml locale
	protected static LocalizationResource createLocalizationResource(
			com.bea.propagation.netuix.xmlbeans.localization.Locale xmlLocale, InventoryNode parentNode) {

		LocalizationResource lResource = null;
		// NOTE: if the inventory service type is not mapped, the portal
		// framework type is null.
		String isType = parentNode.getIdentity().getNodeType();
		String pfType = mapInventoryServicesType(isType);
		String application = "PORTAL";
		String language = xmlLocale
				.getATTRLANGUAGE();
		// Optional parts missing from the XML become "", so only the language can reach the Locale
		// constructor as null. A null language throws NullPointerException, which the caller's
		// catch logs.
		String country = (xmlLocale.getATTRCOUNTRY() == null ? "" : xmlLocale
				.getATTRCOUNTRY());
		String variant = (xmlLocale.getATTRVARIANT() == null ? "" : xmlLocale
				.getATTRVARIANT());
		String encoding = (xmlLocale.getATTRENCODING() == null ? ""
				: xmlLocale.getATTRENCODING());
		String title = (xmlLocale.getATTRTITLE() == null ? "" : xmlLocale.getATTRTITLE());
		String description = (xmlLocale.getATTRDESC() == null ? "" : xmlLocale
				.getATTRDESC());

		// For example, language "en", country "US" and variant "" give a Locale whose toString is
		// "en_US", the name written by getXmlForLocalization.
		Locale locale = new Locale(language, country, variant);
		// An empty or missing encoding selects the constructor without an encoding.
		if (encoding != null && encoding.length() > 0) {
			lResource = new LocalizationResource(locale, encoding, title,
					description, pfType, application);
		} else {
			lResource = new LocalizationResource(locale, title, description,
					pfType, application);
		}

		return lResource;
	}

	// updateLocalizationResource
	// updates the title and description attributes of the given localizationresource
	// based on the attributes for the locale in the xml. The locale name is not
	// changed here.
	protected static void updateLocalizationResource(com.bea.propagation.netuix.xmlbeans.localization.Locale xmlLocale,
			LocalizationResource lResource) {
		// A title or description missing from the XML becomes "", overwriting the stored value
		// rather than keeping it.
		String title = (xmlLocale.getATTRTITLE() == null ? "" : xmlLocale.getATTRTITLE());
		String description = (xmlLocale.getATTRDESC() == null ? "" : xmlLocale
				.getATTRDESC());
		lResource.setTitle(title);
		lResource.setDescription(description);
	}

}
