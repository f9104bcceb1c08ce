/*
 * Logs the appflow's problems through the message catalog. A bad default group and bad page or
 * portlet identifiers go out at WARNING with no cause. Failures to create or find the portal
 * manager, or to read portals or user state, go out at SEVERE with the cause kept. Each method
 * names its key, packs its values into the argument array and returns what the catalog returns.
 */
package com.bea.portal.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.logging.Level;

/**
 * Log messages of the portal appflow; the texts are in
 * <code>PortalAppflowLogger.properties</code>.
 */
public class PortalAppflowLogger {

    private PortalAppflowLogger() {
    }

    /** @return String the message logged */
    public static String defaultPortalUserGroupIsInvalid(String groupName) {
        // There is no Throwable for a bad group, so null is passed as the cause.
        return P13nMessageCatalog.log(PortalAppflowLogger.class, Level.WARNING, "defaultPortalUserGroupIsInvalid", new Object[] {groupName}, null);
    }

    /** @return String the message logged */
    public static String errorCreatingPortalManager(Throwable cause) {
        // There are no values to fill in, so the argument array is null and only the cause goes
        // with the message.
        return P13nMessageCatalog.log(PortalAppflowLogger.class, Level.SEVERE, "errorCreatingPortalManager", null, cause);
    }

    /** @return String the message logged */
    public static String errorFindingPortalManagerHome(String name, Throwable cause) {
        return P13nMessageCatalog.log(PortalAppflowLogger.class, Level.SEVERE, "errorFindingPortalManagerHome", new Object[] {name}, cause);
    }

    /** @return String the message logged */
    public static String errorRetrievingPortal(Object portalIdentifier, Throwable cause) {
        return P13nMessageCatalog.log(PortalAppflowLogger.class, Level.SEVERE, "errorRetrievingPortal", new Object[] {portalIdentifier}, cause);
    }

    /** @return String the message logged */
    public static String errorRetrievingUserPortalState(Object identity, Object portalIdentifier, Object pageIdentifier, Throwable cause) {
        // Identity, portal and page fill the text's arguments in that order, each passed as an
        // Object.
        return P13nMessageCatalog.log(PortalAppflowLogger.class, Level.SEVERE, "errorRetrievingUserPortalState", new Object[] {identity, portalIdentifier, pageIdentifier}, cause);
    }

    /** @return String the message logged */
    public static String invalidPageIdentifier(String page) {
        return P13nMessageCatalog.log(PortalAppflowLogger.class, Level.WARNING, "invalidPageIdentifier", new Object[] {page}, null);
    }

    /** @return String the message logged */
    public static String invalidPortletIdentifier(String portlet) {
        return P13nMessageCatalog.log(PortalAppflowLogger.class, Level.WARNING, "invalidPortletIdentifier", new Object[] {portlet}, null);
    }
}
