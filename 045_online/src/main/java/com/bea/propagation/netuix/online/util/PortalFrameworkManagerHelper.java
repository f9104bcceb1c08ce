/*
 * Gives the propagation code static access, created on first use, to the portal framework and WSRP
 * persistence managers, plus locale and mock-request helpers for calls that need a customization
 * context. Each manager getter checks its own static field. On first use it looks up a home
 * interface over JNDI under the versioned application name, narrows it, and caches what create()
 * returns, and later calls reuse that instance. Failures are logged through InventoryLogger and
 * leave the field null, so the getter returns null and the next call tries the lookup again. The
 * producer manager comes from a factory adapter instead of JNDI.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.localization.manager.persistence.LocalizationManager;
import com.bea.netuix.application.localization.manager.persistence.LocalizationManagerHome;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.BookDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.netuix.application.manager.persistence.CommunityManagerHome;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManager;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.MarkupDefinitionManager;
import com.bea.netuix.application.manager.persistence.MarkupDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManagerHome;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.manager.persistence.PortletCategoryManagerHome;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManagerHome;
import com.bea.netuix.application.manager.persistence.ShellDefinitionManager;
import com.bea.netuix.application.manager.persistence.ShellDefinitionManagerHome;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.PreferencePersistenceManager;
import com.bea.portlet.prefs.PreferencePersistenceManagerHome;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.services.persistence.ProducerPersistenceManager;
import com.bea.wsrp.services.persistence.ProducerPersistenceManagerHome;
import com.bea.wsrp.services.persistence.ProxyBookPersistenceManager;
import com.bea.wsrp.services.persistence.ProxyBookPersistenceManagerHome;
import com.bea.wsrp.services.persistence.ProxyPagePersistenceManager;
import com.bea.wsrp.services.persistence.ProxyPagePersistenceManagerHome;

import java.util.Locale;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * All members are static, so each cached manager is shared by every caller of this class within
 * its class loader.
 */
public class PortalFrameworkManagerHelper {
  
  /**
   * Shared debug channel; getLocaleFromString writes through it only when its ON flag is set.
   */
  protected static Debug debug = Debug.getInstance(PortalFrameworkManagerHelper.class);
  
  /**
   * Cached manager instances, one per getter below. Null means the manager has not been created
   * yet or the last attempt failed, and in either case the getter retries.
   */
  protected static BookDefinitionManager _bookDefinitionManager = null;
  protected static CommunityManager _communityManager = null;
  protected static DesktopDefinitionManager _desktopDefinitionManager = null;
  protected static LookAndFeelDefinitionManager _lookAndFeelDefinitionManager = null;
  protected static LocalizationManager _localizationManager = null;
  protected static MarkupDefinitionManager _markupDefinitionManager = null;
  protected static PortalCustomizationManager _portalCustomizationManager = null;
  protected static PageDefinitionManager _pageDefinitionManager = null;
  protected static PortalDefinitionManager _portalDefinitionManager = null;
  protected static PortletCategoryManager _portletCategoryManager = null;
  protected static PortletDefinitionManager _portletDefinitionManager = null;
  protected static PreferencePersistenceManager _preferencePersistenceManager = null;
  protected static ProducerPersistenceManager _producerPersistenceManager = null;
  protected static ProducerManager _producerManager = null;
  protected static ShellDefinitionManager _shellDefinitionManager = null;
  protected static ProxyBookPersistenceManager _proxyBookPersistenceManager = null;
  protected static ProxyPagePersistenceManager _proxyPagePersistenceManager = null;
  
  public static final int MIN_FIXED_MARKUPDEFN_ID = 111;
  public static final int MAX_FIXED_MARKUPDEFN_ID = 122;
  
  /**
   * get a mock customization context
   * @return customization context created using locale & a mock HttpServletRequest
   */
  public static CustomizationContext getMockCustomizationContext() {
    CustomizationContext cc = null;
    try {
      // The locale is the JVM default from getLocale, and MockRequest supplies the request the
      // context constructor needs outside a real servlet call.
      cc = new CustomizationContext(getLocale(), new MockRequest());
    } catch (Exception e) {
      InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
    }
    return cc;
  }

  /**
   * get the current Locale
   */
  public static Locale getLocale() {
    // Reads the JVM-wide default on every call, so a later Locale.setDefault changes the locale
    // that later mock contexts use.
    return Locale.getDefault(); 
  }
  
  /**
   * get temporary Locale
   */
  public static Locale getTemporaryLocale() {
    // Builds a new instance on each call with a fixed language, country and variant. Instances
    // still compare equal, because Locale equality compares these fields.
    return new Locale("xx", "XX", "BEAPortal");
  }  
  
  /**
   * construct a Locale object from the locale name
   */
  public static Locale getLocaleFromString(String localeName) {
    
    Locale locale = null;
    // Null, empty or one-character names after trimming give null rather than a locale; for
    // example " e " trims to "e" and returns null.
    if (null == localeName || localeName.trim().length() < 2) {
      return null;
    }
    // The limit of 3 keeps any further underscores inside the variant, so "en_US_A_B" splits into
    // en, US and A_B. A positive limit also keeps trailing empty tokens, so "en_" yields language
    // en with an empty country.
    String [] tokens = localeName.trim().split("_",3);
    // With a positive limit, split returns between one and three tokens, so one of these cases
    // always assigns locale.
    switch (tokens.length) {
      case 1: // = language only
        locale = new Locale(tokens[0]);
        break;
      case 2: // = language + country
        locale = new Locale(tokens[0], tokens[1]);
        break;
      case 3: // = language + country + variant
        locale = new Locale(tokens[0], tokens[1], tokens[2]);
    }
    // The trace string is built only while debugging is on, so no concatenation happens otherwise.
    if (debug.ON) {
      debug.out("localeName="+localeName+", locale="+locale);
    }
    return locale;
  }
  
  /**
   * get mock resource definition
   */
  public static LocalizationResource getMockLocalizationResource() {
    // Pairs the temporary locale with a fixed name and description to give a placeholder
    // localization resource; a new object is built on each call.
    return new LocalizationResource(getTemporaryLocale(), "Temporary Localisation", "A temporary localistaion, generated by the Portal Propagtion Tool");
  }
  
  /**
   * Creates the book definition manager on first use. The JNDI name is the versioned application
   * name plus ".BEA_netuix.BookDefinitionManager". narrow converts the looked-up object to the
   * home interface as RMI-IIOP requires, and create() returns the manager that gets cached.
   */
  public static BookDefinitionManager getBookDefinitionManager() {
    if (_bookDefinitionManager == null) {
      try {
        // A fresh InitialContext is opened for each lookup attempt, so only a successful create
        // stops further lookups.
        BookDefinitionManagerHome home =
          (BookDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.BookDefinitionManager"),
            BookDefinitionManagerHome.class
          );
        _bookDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _bookDefinitionManager;  
  }  
  
  /**
   * Same pattern as the book manager, resolving the versioned app name plus
   * ".BEA_netuix.CommunityManager"; a null result means the lookup or create failed and was
   * logged.
   */
  public static CommunityManager getCommunityManager() {
    if (_communityManager == null) {
      try {
        CommunityManagerHome home =
          (CommunityManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.CommunityManager"),
            CommunityManagerHome.class
          );
        _communityManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _communityManager;
  }
  
  /**
   * Resolves and caches the desktop definition manager under
   * ".BEA_netuix.DesktopDefinitionManager" after the versioned app name, returning null if that
   * fails.
   */
  public static DesktopDefinitionManager getDesktopDefinitionManager() {
    if (_desktopDefinitionManager == null) {
      try {
        DesktopDefinitionManagerHome home =
          (DesktopDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.DesktopDefinitionManager"),
            DesktopDefinitionManagerHome.class
          );
        _desktopDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _desktopDefinitionManager;  
  }
  
  /**
   * Resolves and caches the localization manager under ".BEA_netuix.LocalizationManager"; like the
   * other getters, it retries on later calls until create succeeds.
   */
  public static LocalizationManager getLocalizationManager() {
    if (_localizationManager == null) {
      try {
        LocalizationManagerHome home =
          (LocalizationManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.LocalizationManager"),
            LocalizationManagerHome.class
          );
        _localizationManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _localizationManager;
  }
  
  /**
   * Resolves and caches the look-and-feel definition manager under
   * ".BEA_netuix.LookAndFeelDefinitionManager", returning null after a logged failure.
   */
  public static LookAndFeelDefinitionManager getLookAndFeelDefinitionManager() {
    if (_lookAndFeelDefinitionManager == null) {
      try {
        LookAndFeelDefinitionManagerHome home =
          (LookAndFeelDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.LookAndFeelDefinitionManager"),
            LookAndFeelDefinitionManagerHome.class
          );
        _lookAndFeelDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _lookAndFeelDefinitionManager;
  }

  /**
   * Resolves and caches the markup definition manager under ".BEA_netuix.MarkupDefinitionManager",
   * returning null after a logged failure.
   */
  public static MarkupDefinitionManager getMarkupDefinitionManager() {
    if (_markupDefinitionManager == null) {
      try {
        MarkupDefinitionManagerHome home =
          (MarkupDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.MarkupDefinitionManager"),
            MarkupDefinitionManagerHome.class
          );
        _markupDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _markupDefinitionManager;
  }
  
  /**
   * Resolves and caches the page definition manager under ".BEA_netuix.PageDefinitionManager",
   * returning null after a logged failure.
   */
  public static PageDefinitionManager getPageDefinitionManager() {
    if (_pageDefinitionManager == null) {
      try {
        PageDefinitionManagerHome home =
          (PageDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PageDefinitionManager"),
            PageDefinitionManagerHome.class
          );
        _pageDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _pageDefinitionManager;
  }
  
  /**
   * Resolves and caches the portal customization manager under
   * ".BEA_netuix.PortalCustomizationManager", returning null after a logged failure.
   */
  public static PortalCustomizationManager getPortalCustomizationManager() {
    if (_portalCustomizationManager == null) {
      try {
        PortalCustomizationManagerHome home =
          (PortalCustomizationManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortalCustomizationManager"),
            PortalCustomizationManagerHome.class
          );
        _portalCustomizationManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _portalCustomizationManager;
  }
  
  /**
   * Resolves and caches the portal definition manager under ".BEA_netuix.PortalDefinitionManager",
   * returning null after a logged failure.
   */
  public static PortalDefinitionManager getPortalDefinitionManager() {
    if (_portalDefinitionManager == null) {
      try {
        PortalDefinitionManagerHome home =
          (PortalDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortalDefinitionManager"),
            PortalDefinitionManagerHome.class
          );
        _portalDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _portalDefinitionManager;
  }
  
  /**
   * Resolves and caches the portlet category manager under ".BEA_netuix.PortletCategoryManager",
   * returning null after a logged failure.
   */
  public static PortletCategoryManager getPortletCategoryManager() {
    if (_portletCategoryManager == null) {
      try {
        PortletCategoryManagerHome home =
          (PortletCategoryManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortletCategoryManager"),
            PortletCategoryManagerHome.class
          );
        _portletCategoryManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _portletCategoryManager;
  }
  
  /**
   * Resolves and caches the portlet definition manager under
   * ".BEA_netuix.PortletDefinitionManager", returning null after a logged failure.
   */
  public static PortletDefinitionManager getPortletDefinitionManager() {
    if (_portletDefinitionManager == null) {
      try {
        PortletDefinitionManagerHome home =
          (PortletDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PortletDefinitionManager"),
            PortletDefinitionManagerHome.class
          );
        _portletDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _portletDefinitionManager;
  }
  
  /**
   * Resolves and caches the portlet preference persistence manager. Although its type comes from
   * the portlet prefs package, its JNDI name still sits under
   * ".BEA_netuix.PreferencePersistenceManager".
   */
  public static PreferencePersistenceManager getPreferencePersistenceManager() {
    if (_preferencePersistenceManager == null) {
      try {
        PreferencePersistenceManagerHome home =
          (PreferencePersistenceManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.PreferencePersistenceManager"),
            PreferencePersistenceManagerHome.class
          );
        _preferencePersistenceManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _preferencePersistenceManager;
  }

  
  /**
   * Resolves and caches the shell definition manager under ".BEA_netuix.ShellDefinitionManager",
   * returning null after a logged failure.
   */
  public static ShellDefinitionManager getShellDefinitionManager() {
    if (_shellDefinitionManager == null) {
      try {
        ShellDefinitionManagerHome home =
          (ShellDefinitionManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.ShellDefinitionManager"),
            ShellDefinitionManagerHome.class
          );
        _shellDefinitionManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _shellDefinitionManager;
  }
  
  /**
   * get the producer persistence manager
   */
  public static ProducerPersistenceManager getProducerPersistenceManager() {
    if (_producerPersistenceManager == null) {
      try {
        // Unlike the framework managers, this and the proxy book and page managers are looked up
        // under ".BEA_wsrp." after the versioned application name.
        ProducerPersistenceManagerHome home =
          (ProducerPersistenceManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_wsrp.ProducerPersistenceManager"),
            ProducerPersistenceManagerHome.class
          );
        _producerPersistenceManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _producerPersistenceManager;
  }
  
  /**
   * get the producer manager
   */
  public static ProducerManager getProducerManager() {
    if (_producerManager == null) {
      try {
        // Obtained from the ProducerManager factory rather than JNDI, but cached and retried after
        // a logged failure just like the JNDI-backed managers.
        _producerManager = ProducerManager.Factory.getAdapter();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _producerManager;
  }

  
  /**
   * Resolves and caches the proxy book persistence manager under
   * ".BEA_wsrp.ProxyBookPersistenceManager", returning null after a logged failure.
   */
  public static ProxyBookPersistenceManager getProxyBookPersistenceManager() {
    if (_proxyBookPersistenceManager == null) {
      try {
        ProxyBookPersistenceManagerHome home =
          (ProxyBookPersistenceManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_wsrp.ProxyBookPersistenceManager"),
            ProxyBookPersistenceManagerHome.class
          );
        _proxyBookPersistenceManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _proxyBookPersistenceManager;    
  }  
  
  
  /**
   * Resolves and caches the proxy page persistence manager under
   * ".BEA_wsrp.ProxyPagePersistenceManager", returning null after a logged failure.
   */
  public static ProxyPagePersistenceManager getProxyPagePersistenceManager() {
    if (_proxyPagePersistenceManager == null) {
      try {
        ProxyPagePersistenceManagerHome home =
          (ProxyPagePersistenceManagerHome) PortableRemoteObject.narrow(
            new InitialContext().lookup(ApplicationHelper.getVersionedAppName() + "." + "BEA_wsrp.ProxyPagePersistenceManager"),
            ProxyPagePersistenceManagerHome.class
          );
        _proxyPagePersistenceManager = home.create();
      } catch (Exception e) {
        InventoryLogger.error("fwkAPI", "netuix_prop", e, new Object[0]);
      }
    }
    return _proxyPagePersistenceManager;    
  }    
}
