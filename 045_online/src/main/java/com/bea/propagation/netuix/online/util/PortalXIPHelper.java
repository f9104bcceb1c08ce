package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.config.NetuixApplicationConfigBean;
import com.bea.netuix.application.config.NetuixApplicationConfigHelper;
import com.bea.netuix.application.config.ProliferationConfigBean;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.manager.persistence.ExportImportManager;
import com.bea.netuix.application.manager.persistence.ExportImportManagerHome;
import com.bea.netuix.application.transform.disassembler.xip.ExportContext;
import com.bea.netuix.application.transform.disassembler.xip.ImportContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NetuixHelper;

import java.util.ArrayList;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * XIP (export/import) helper for the Propagation Framework Netuix implementation
 *
 * [view add/update]Library{Book,Page}View - These APIs apply to both Library Books and Library Pages.
 *
 */

public class PortalXIPHelper
{
    /**
     * Shared debug channel; the verbose dumps in the import methods are built only when debug.ON
     * is set.
     */
    protected static Debug debug = Debug.getInstance(PortalXIPHelper.class);

    /**
     * Cached after the first successful JNDI lookup and reused by every call. A failed lookup
     * leaves it null, so the next call tries again.
     */
    private static ExportImportManagerHome exportImportManagerHome = null;

    /**
   * This method invokes XIP to export the PFDesktop from Netuix and returns
   * its xml.
   *
   * @param webappName  a String containing name of the WebApp to export. This must be
   *                    non-null.
   * @param portalPath  Canonical path representing a Portal
   * @param desktopPath Name of desktop to be exported
   * @return the exported xml, or null if the export failed
   */
  public static String exportDesktop(
          String webappName,
          String portalPath,
          String desktopPath)
  {

    // Null arguments throw. Every later failure is logged and turns into a null return.
    if(webappName == null || portalPath == null || desktopPath == null)
    {
      throw new IllegalArgumentException("Null not allowed for: webapp, portalPath, desktopPath");
    }

    // Desktops are exported in portal scope (201). Books and pages use library scope (200).
    ExportContext context = getExportContext(false /* don't use Library scope */);

    // Create the desktop definition id
    DesktopDefinitionId desktopDefinitionId_export =
        DesktopDefinitionId.createDesktopDefinitionId(webappName, portalPath, desktopPath);

    String xml = null;

    try
    {
        // This returns null if the manager cannot be created. The next call then throws
        // NullPointerException, which the catch below logs, so the method returns null.
        ExportImportManager xipMgr = getExportImportManager();

        // invoke XIP to export the desktop
        xml = xipMgr.getDesktopXml(context, desktopDefinitionId_export);

        InventoryLogger.debug("PortalXIPHelper - invoked XIP to export the xml for desktop: "
                + desktopDefinitionId_export );
        // Logs the whole exported document, which may be large.
        InventoryLogger.debug(xml);
    }
    catch (Exception e)
    {
      // Any failure, including a failed manager lookup, leaves xml null, so callers must check for
      // null.
      InventoryLogger.error("exportDesktopFailure", "netuix_prop", e,  new Object[]{desktopPath, portalPath, webappName});
    }

    return xml;
  }

    /**
     * This method invokes XIP to export the PFBook (LibraryBook) from Netuix and returns
     * its xml.
     *
     * @param webappName  a String containing name of the WebApp to export. This must be
     *                    non-null.
     * @param bookLabel   Label of LibraryBook to be exported
     * @return the exported xml, or null if the export failed
     */
    public static String exportBookFromLibrary(
        String webappName,
        String bookLabel)
    {
        DesktopDefinitionId desktopDefinitionId_export = null;

        if( webappName == null || bookLabel == null )
        {
            throw new IllegalArgumentException("Null not allowed for: webapp, bookLabel");
        }

        // Library scope (200) is needed because books live in the library, not in a portal.
        ExportContext context = getExportContext(true); // USE library scope

        String xml = null;

        try
        {
            ExportImportManager xipMgr = getExportImportManager();

            // invoke XIP to export the Library Book
            xml = xipMgr.getLibraryBookXml(context, webappName, bookLabel);

            InventoryLogger.debug("PortalXIPHelper - invoked XIP to export the xml for book: " + bookLabel );
            InventoryLogger.debug(xml);
        }
        catch (Exception e)
        {
            InventoryLogger.error("exportBookFromLibraryFailure", "netuix_prop", e,  new Object[]{bookLabel, webappName});
            
        }

        return xml;
    }

    /**
     * This method invokes XIP to export the PFPage (LibraryPage) from Netuix and returns
     * its xml.
     *
     * @param webappName  a String containing name of the WebApp to export. This must be
     *                    non-null.
     * @param pageLabel   Label of LibraryPage to be exported
     * @return the exported xml, or null if the export failed
     */
    public static String exportPageFromLibrary(
        String webappName,
        String pageLabel)
    {
        DesktopDefinitionId desktopDefinitionId_export = null;

        if(webappName == null || pageLabel == null)
        {
            throw new IllegalArgumentException("Null not allowed for: webapp, pageLabel, outputFile");
        }

        // Library scope (200) is needed because pages live in the library, not in a portal.
        ExportContext context = getExportContext(true); // USE library scope

        String xml = null;

        try
        {
            ExportImportManager xipMgr = getExportImportManager();

            // invoke XIP to export the Library Page
            xml = xipMgr.getLibraryPageXml(context, webappName, pageLabel);

            InventoryLogger.debug("PortalXIPHelper - invoked XIP to export the xml for page: " + pageLabel );
            InventoryLogger.debug(xml);
        }
        catch (Exception e)
        {
            InventoryLogger.error("exportPageFromLibraryFailure", "netuix_prop", e,  new Object[]{pageLabel, webappName});
        }

        return xml;
    }

    /**
     * Same as addDesktopDefinition(importedNode, false): a full import without promotion.
     */
    public static DesktopDefinitionId addDesktopDefinition( InventoryNode importedNode )
    {
        return addDesktopDefinition( importedNode, false ); // NOT promoted
    }

     /**
     * Import desktop from the given inventory node.
     *
     * <b>NOTE: This may create the portal if it does not already exist.</b>
     *
     * @param importedNode the node
     * @param promotedGlobal whether to promote the imported desktop template to global
     * @return the desktop definition id, or null if the import failed
     */
    public static DesktopDefinitionId addDesktopDefinition( InventoryNode importedNode, boolean promotedGlobal )
    {
        debug.out(" START " );

        boolean doDeletes = true;
        boolean doUpdates = true;
        boolean doMoves = true;
        boolean doOuterMoves = true;

        InventoryTree inventoryTree = importedNode.getInventoryTree();

        // Definitions are only modified when the tree holds the complete inventory. For a partial
        // inventory, XIP may delete, update and move, but leaves definitions alone.
        boolean completePages = inventoryTree.isCompleteInventory();
        boolean modifyDefinitions = completePages;

        DesktopDefinitionId desktopDefinitionId =
                addOrUpdateDesktopDefinitionInternal(
                    importedNode, doDeletes, doUpdates, doMoves, doOuterMoves, modifyDefinitions );

        // Promotion runs only after a successful import. A null id, from a failure or a retry,
        // skips it.
        if( desktopDefinitionId != null && promotedGlobal )
            PortalDesktopHelper.promoteDesktopTemplateToGlobal( desktopDefinitionId );

        return desktopDefinitionId;
    }

     /**
     * Standard import desktop from the given inventory node; performs the same
     * complete update as an add, without promoting the desktop.
     *
     * @param importedNode the node
     * @return the desktop definition id, or null if the import failed
     */
    public static DesktopDefinitionId updateDesktopDefinition_Standard( InventoryNode importedNode )
    {
        return addDesktopDefinition( importedNode, false ); // Not promoted
    }

    /**
     * Import that only applies deletes. Updates, moves and definition changes stay off whether or
     * not the inventory is complete.
     */
    public static DesktopDefinitionId updateDesktopDefinition_Special( InventoryNode importedNode )
    {
        // allow only deletes - leave everything else fixed
        boolean doDeletes = true;
        boolean doUpdates = false;
        boolean doMoves = false;
        boolean doOuterMoves = false;
        boolean modifyDefinitions = false;

        InventoryLogger.debug( "PortalXIPHelper.updateDesktopDefinition_Special: desktop: " +
                importedNode.getIdentity().getTaxonomy() );

        DesktopDefinitionId desktopDefinitionId =
                addOrUpdateDesktopDefinitionInternal( importedNode,
                    doDeletes, doUpdates, doMoves, doOuterMoves, modifyDefinitions );

        return desktopDefinitionId;
    }

    private static DesktopDefinitionId addOrUpdateDesktopDefinitionInternal( InventoryNode importedNode,
          boolean doDeletes, boolean doUpdates, boolean doMoves, boolean doOuterMoves, boolean modifyDefinitions )
    {
        // Without the node's alternate xml there is nothing to import. The error is logged and
        // null is returned without calling XIP.
        String xml = NetuixHelper.getAlternateXml( importedNode );
        if( xml == null )
        {
            InventoryLogger.error("addUpdateDesktopDefMissingAltXml", "netuix_prop", new Object[]{importedNode.getIdentity().getTaxonomy(),importedNode.getIdentity().getNodeType()});
            return null;
        }

        PortalXmlHelper.PFDesktopData desktopData =
            PortalXmlHelper.getDesktopDefinitionData( importedNode );

        DesktopDefinitionId desktopDefinitionId =
            importDesktop( importedNode, desktopData.webappName, desktopData.portalPath, desktopData.desktopPath, xml,
                doDeletes, doUpdates, doMoves, doOuterMoves, modifyDefinitions );

        return desktopDefinitionId;
  }

    /**
   * This method invokes XIP to import the desktop into Netuix with
   * the provided xml
   *
   * @param importedNode the node
   * @param webappName  a String containing name of the WebApp to import into. This must be
   *                    non-null.
   * @param portalPath  Canonical path representing a Portal
   * @param desktopPath Name of desktop to be imported
   * @param xml        xml to be imported
   * @return the desktop definition id, or null if the import failed
   */
  public static DesktopDefinitionId importDesktop(
          InventoryNode importedNode,
          String webappName,
          String portalPath,
          String desktopPath,
          String xml,
          boolean doDeletes, boolean doUpdates, boolean doMoves, boolean doOuterMoves, boolean modifyDefinitions )
  {
    // xml is not checked here and is passed to XIP as given.
    if(webappName == null || portalPath == null || desktopPath == null)
    {
        throw new IllegalArgumentException("Null not allowed for: webapp, portalPath, desktopPath, inputFile");
    }
    if(debug.ON)
    {
        debug.out("webappName: " + webappName
                + " portalPath: " + portalPath
                + " desktopPath: " + desktopPath
                + " xml:\n" + xml);
    }

    // Built outside the try, so a runtime failure while reading the configuration reaches the
    // caller instead of becoming a null return.
    ImportContext context =
        getImportContext(importedNode, false /* don't use Library scope */,
            doDeletes, doUpdates, doMoves, doOuterMoves, modifyDefinitions);

    // Create the desktop definition id
    DesktopDefinitionId desktopDefinitionId =
        DesktopDefinitionId.createDesktopDefinitionId(webappName, portalPath, desktopPath);

    try
    {
        InventoryLogger.debug("PortalXIPHelper - invoking XIP to update the desktop: " + desktopPath );

        InventoryLogger.debug("PortalXIPHelper - doDeletes: "+ doDeletes + " doUpdates: " + doUpdates +
                " doMoves: " + doMoves + " doOuterMoves: " + doOuterMoves + " modifyDefinitions: " + modifyDefinitions );

        InventoryLogger.debug(xml);

        ExportImportManager xipMgr = getExportImportManager();

        xipMgr.updateDesktopView(context, desktopDefinitionId, xml);
    }
    catch( ObjectNotFoundException onfe )
    {
        // This catch must stay ahead of the general Exception catch. It logs the missing-object
        // case under its own message key.
        InventoryLogger.error("importDesktopFailureMissingObject", "netuix_prop", onfe,  new Object[]{desktopPath, portalPath, webappName});
        return null;
    }
    catch (Exception e)
    {
        InventoryLogger.error("importDesktopFailure", "netuix_prop", e,  new Object[]{desktopPath, portalPath, webappName});
        return null;
    }

    // Error messages are suppressed in the context, so XIP problems show only through getHadError.
    // Returning null tells the caller to retry this desktop on the next pass.
    if (context.getHadError()) {
        InventoryLogger.debug( "PortalXipHelper.importDesktop: " +
        "had a problem with desktop "+desktopPath+", will retry on next pass.");
        desktopDefinitionId = null;
    }

    return desktopDefinitionId;
  }

    /**
     * This method adds or updates PFBook (Library Book) definition from the
     * alternate xml of the node.
     *
     * @param importedNode remote node.
     */
    public static boolean addOrUpdateBookDefinition( InventoryNode importedNode )
    {
        debug.out(" START " );

        String xml = NetuixHelper.getAlternateXml( importedNode );
        if( xml == null )
        {
            InventoryLogger.error("addOrUpdateBookDefMissingAltXml", "netuix_prop", new Object[]{importedNode.getIdentity().getTaxonomy(),importedNode.getIdentity().getNodeType()});
            return false;
        }

        boolean doDeletes = true;
        boolean doUpdates = true;
        boolean doMoves = true;
        boolean doOuterMoves = true;

        PortalXmlHelper.PFItemData itemData = PortalXmlHelper.getBookDefinitionData( importedNode );

        // Library imports never modify definitions; importBookIntoLibrary passes false for
        // modifyDefinitions.
        return importBookIntoLibrary( importedNode, itemData.webappName, itemData.itemLabel, xml,
                    doDeletes, doUpdates, doMoves, doOuterMoves );
    }

    /**
     * This method invokes XIP to import the PFBook (Library Book) into Netuix.
     *
     * @param importedNode the node
     * @param webappName  a String containing name of the WebApp to import into. This must be
     *                    non-null.
     * @param bookLabel Label of the Library Book to be imported
     * @param xml xml to be imported
     */
    public static boolean importBookIntoLibrary(
            InventoryNode importedNode,
            String webappName,
            String bookLabel,
            String xml,
            boolean doDeletes, boolean doUpdates, boolean doMoves, boolean doOuterMoves )
    {
        if(webappName == null || bookLabel == null )
        {
            throw new IllegalArgumentException("Null not allowed for: webapp, bookLabel");
        }
        if(debug.ON)
        {
            debug.out("webappName: " + webappName + " bookLabel: " + bookLabel + " xml:\n" + xml);
        }

        ImportContext context =
            getImportContext(importedNode, true /* use Library scope */,
                doDeletes, doUpdates, doMoves, doOuterMoves, false);

        try
        {
            InventoryLogger.debug("PortalXIPHelper - invoking XIP to update the book: " + bookLabel );

            InventoryLogger.debug(xml);

            ExportImportManager xipMgr = getExportImportManager();

            // The book label is used only for logging. XIP takes the book from the xml itself.
            xipMgr.updateLibraryBookView(context, webappName, xml);
        }
        catch( ObjectNotFoundException onfe )
        {
            InventoryLogger.error("importBookIntoLibraryFailureMissingObject", "netuix_prop", onfe, new Object[]{bookLabel, webappName});
            return false;
        }
        catch (Exception e)
        {
            InventoryLogger.error("importBookIntoLibraryFailure", "netuix_prop", e, new Object[]{bookLabel, webappName});
            return false;
        }

        // A suppressed XIP error gives false, so the book is retried on the next pass.
        if (context.getHadError()) {
            InventoryLogger.debug( "PortalXipHelper.importBookIntoLibrary: " +
            "had a problem with book "+bookLabel+", will retry on next pass.");
            return false;
        }

        return true;
    }

   /**
    * This method adds or updates PFPage (Library Page) definition from the
    * alternate xml of the node.
    *
    * @param importedNode remote node.
    */
   public static boolean addOrUpdatePageDefinition( InventoryNode importedNode )
   {
      debug.out(" START " );

      String xml = NetuixHelper.getAlternateXml( importedNode );
      if( xml == null )
      {
         InventoryLogger.error("addOrUpdatePageDefMissingAltXml", "netuix_prop", new Object[]{importedNode.getIdentity().getTaxonomy(),importedNode.getIdentity().getNodeType()});
         return false;
      }

        boolean doDeletes = true;
        boolean doUpdates = true;
        boolean doMoves = true;
        boolean doOuterMoves = true;

      PortalXmlHelper.PFItemData pageData = PortalXmlHelper.getPageDefinitionData( importedNode );

      // Library imports never modify definitions; importPageIntoLibrary passes false for
      // modifyDefinitions.
      return importPageIntoLibrary( importedNode, pageData.webappName, pageData.itemLabel, xml,
                doDeletes, doUpdates, doMoves, doOuterMoves );
   }

   /**
    * This method invokes XIP to import the PFPage (Library Page) into Netuix.
    *
    * @param importedNode the node
    * @param webappName a String containing name of the WebApp to import into. This must be
    *                    non-null.
    * @param pageLabel Label of the Library Page to be imported
    * @param xml        xml to be imported
    */
   public static boolean importPageIntoLibrary(
            InventoryNode importedNode,
         String webappName,
         String pageLabel,
      String xml,
            boolean doDeletes, boolean doUpdates, boolean doMoves, boolean doOuterMoves )
   {
      if(webappName == null || pageLabel == null )
      {
         throw new IllegalArgumentException("Null not allowed for: webapp, pageLabel");
      }
      if(debug.ON)
      {
         debug.out("webappName: " + webappName + " pageLabel: " + pageLabel+ " xml:\n" + xml);
      }

        ImportContext context =
           getImportContext(importedNode, true /* use Library scope */,
               doDeletes, doUpdates, doMoves, doOuterMoves, false);

      try
      {
         InventoryLogger.debug("PortalXIPHelper - invoking XIP to update the page: " + pageLabel );

         InventoryLogger.debug(xml);

         ExportImportManager xipMgr = getExportImportManager();

         // The page label is used only for logging. XIP takes the page from the xml itself.
         xipMgr.updateLibraryPageView(context, webappName, xml);
      }
      catch( ObjectNotFoundException onfe )
      {
         InventoryLogger.error("importPageIntoLibraryFailureMissingObject", "netuix_prop", onfe,  new Object[]{pageLabel, webappName});
         return false;
      }
      catch (Exception e)
      {
         InventoryLogger.error("importPageIntoLibraryFailure", "netuix_prop", e,  new Object[]{pageLabel, webappName});
         return false;
      }

      // A suppressed XIP error gives false, so the page is retried on the next pass.
      if (context.getHadError()) {
         InventoryLogger.debug( "PortalXipHelper.importPageIntoLibrary: " +
                "had a problem with page "+pageLabel+", will retry on next pass.");
         return false;
      }

      return true;
   }

    /**
     * Builds the context shared by all imports. It sets the proliferation mode, the operations to
     * allow, creation of a missing portal, error suppression and scope.
     */
    private static ImportContext getImportContext(InventoryNode importedNode,
         boolean libraryScope,
            boolean doDeletes, boolean doUpdates, boolean doMoves, boolean doOuterMoves,
         boolean modifyDefinitions ) {

        ImportContext importContext = new ImportContext();

        if (importedNode != null)
        {
            // The tree property is optional. When it is absent, ImportContext keeps its own
            // default for preference proliferation.
            String theprop = (String) importedNode.getInventoryContext().getTreeProperty("pf_proliferatePreferences");
            if (theprop != null)
            {
                // Boolean.parseBoolean returns true only for "true", ignoring case. Any other
                // text, such as "yes", gives false.
                boolean value = Boolean.parseBoolean(theprop);
                importContext.setProliferatePreferences(value);
            }
        }

      // Default to synchronous proliferation (701)
      importContext.setProliferateChanges(ImportContext.PROLIFERATE_SYNC);

      // Apply the proliferation mode from the configuration: off (700), sync (701), async (702)
      String proliferate = "sync";
      // With no application config or no proliferation config, the sync default (701) set above
      // stays.
      NetuixApplicationConfigBean config =
            NetuixApplicationConfigHelper.getNetuixApplicationConfig();
      if (config != null) {
         ProliferationConfigBean proliferateCfg = config.getProliferationConfig();
         if (proliferateCfg != null) {
            proliferate = proliferateCfg.getMode();
               // The mode is matched ignoring case, so "SYNC" and "sync" are equal. An
               // unrecognised mode leaves 701 in place.
               if (proliferate.toLowerCase().equals("off")) {
                  importContext.setProliferateChanges(ImportContext.PROLIFERATE_OFF);
               } else if (proliferate.toLowerCase().equals("sync")) {
                  importContext.setProliferateChanges(ImportContext.PROLIFERATE_SYNC);
               } else if (proliferate.toLowerCase().equals("async")) {
                  importContext.setProliferateChanges(ImportContext.PROLIFERATE_ASYNC);
               }
         }
      }
      // Logs the configured string, which may be a mode that was not applied.
      InventoryLogger.debug("PortalXipHelper.getImportContext: The proliferation setting is: " + proliferate);

        importContext.setDoDeletes(doDeletes);
        importContext.setDoUpdates(doUpdates);
        importContext.setDoMoves(doMoves);
        importContext.setDoOuterMoves(doOuterMoves);

        // The import goes on even when portlets referenced in the xml are missing.
        importContext.setAbortIfPortletsMissing(false);
        importContext.setModifyDefinitions(modifyDefinitions);

      // A missing portal is created with this title instead of failing the import. This is why
      // addDesktopDefinition may create a portal.
      importContext.setCreatePortal(true);
      importContext.setPortalTitle("Propagation Portal");
      // Uses the JVM default locale, the same as getExportContext.
      importContext.setLocale(Locale.getDefault());
        // Errors are recorded in the context instead of reported. Every import method checks
        // getHadError afterwards.
        importContext.setSuppressErrorMessages(true);

        // Limit Preference imports to the single "master" folder cmDatasource
        ArrayList<String> cm = new ArrayList<String>();
        cm.add("cmDatasource");
        importContext.addPreferenceDestinationMaster("*", cm);

        // 201 = portal scope, 200 = library scope
        importContext.setScope(ExportContext.SCOPE_PORTAL);
      // Overrides the portal scope set just above. The last setScope call wins.
      if ( libraryScope ) {
         importContext.setScope(ExportContext.SCOPE_LIBRARY);
      }

        return importContext;
   }

    /**
     * Export context: JVM default locale, and scope 200 for library items or 201 for portal items.
     */
    public static ExportContext getExportContext( boolean libraryScope )
    {
        ExportContext context = new ExportContext();
        context.setLocale(Locale.getDefault());
        // 201 = portal scope, 200 = library scope
        context.setScope(ExportContext.SCOPE_PORTAL);

        if( libraryScope )
        {
            context.setScope(ExportContext.SCOPE_LIBRARY);
        }

        return context;
    }

    /**
     * Get an instance of xip manager.
     *
     * @return XIP manager instance, or null on error.
     */
    private static ExportImportManager getExportImportManager()
    {
        // Returns null instead of throwing. Callers rely on their general catch to handle the
        // resulting failure.
        ExportImportManager xipMgr = null;
        try {
            // A new manager is created on each call; only the home is cached.
            xipMgr = getExportImportManagerHome().create();
        }
        catch (Exception e)
        {
            InventoryLogger.error("getXIPManagerFailure", "netuix_prop", e,  new Object[]{});
        }
        return xipMgr;
    }

    /**
     * Get an instance of ExportImportManagerHome.
     *
     * @return ExportImportManagerHome.
     * @throws NamingException on error
     */
    private static ExportImportManagerHome getExportImportManagerHome() throws NamingException
    {
        // There is no synchronization, so concurrent first calls may each do the lookup; the last
        // assignment is kept.
        if (exportImportManagerHome == null)
        {
            InitialContext ic = getInitialContext();
            // The binding is prefixed with the versioned application name. For example,
            // "portalApp" gives "portalApp.BEA_netuix.ExportImportManager".
            String bindingName = ApplicationHelper.getVersionedAppName() + "." + "BEA_netuix.ExportImportManager";
            Object objref = ic.lookup(bindingName);
            // narrow is the portable way to cast a JNDI result that may be an RMI-IIOP stub. A
            // plain cast can fail for remote stubs.
            exportImportManagerHome =
                    (ExportImportManagerHome) PortableRemoteObject.narrow(objref, ExportImportManagerHome.class);
        }
        return exportImportManagerHome;
    }

  /**
   * Get an initial context for the local server.
   *
   * @return initial context.
   * @throws NamingException on error.
   */
  private static InitialContext getInitialContext() throws NamingException {
    // No environment is passed, so the hosting server's default naming context is used.
    return new InitialContext();
  }
}
