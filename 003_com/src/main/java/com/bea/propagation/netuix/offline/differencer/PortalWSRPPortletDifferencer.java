/*
 * Compares WSRP portlet instance nodes in two ways: the regular XML comparison from the
 * superclass, and a comparison of the serialized exported portlet data that each node's locator
 * stores under a shared resource key. areDifferent records both outcomes in a
 * WSRPSemanticDifferences object, which getSemanticDifferences hands out, running the comparison
 * itself if nothing has been recorded yet. Absence is always significant and every node is
 * processed.
 */
package com.bea.propagation.netuix.offline.differencer;

import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.differencer.SimpleXmlDifferencer;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.netuix.offline.NetuixConstants;
import com.bea.wsrp.consumer.management.portlet.ExportedPortlet;
import com.bea.wsrp.consumer.management.portlet.ExportedPortlets;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * A differencer for PF PortletInstances which are WSRP portlets. This differencer
 * compares both the XML representation of the instance and the exported WSRP
 * portlet data.
 *
 */
public class PortalWSRPPortletDifferencer extends SimpleXmlDifferencer {

  @Override
  public boolean areDifferent(InventoryNode that)
  {
      // Both checks always run, with no short-circuiting, so the semantic result holds both flags.
      boolean xmlDifferent = isXmlDifferent( that );
      boolean wsrpDifferent = isWsrpDifferent( that );
      semanticDifferences = new WSRPSemanticDifferences( xmlDifferent, wsrpDifferent );

      boolean areDifferent = xmlDifferent || wsrpDifferent;

      // unchanged nodes are appended to the disallow system property
      if (!areDifferent)
      {
        InventoryLogger.debug("BUG 16503486: REMOVAL OF NODE TRIGGERED: " + that.getIdentity().getTaxonomy().toString());
        // Appends a comma and this node's taxonomy string to the system property, so an unset
        // property becomes a value starting with a comma; the change is process-wide and
        // accumulates across calls.
        System.setProperty("com.bea.wlp.propagation.disallow", System.getProperty("com.bea.wlp.propagation.disallow", "") + "," + that.getIdentity().getTaxonomy().toString());
      } else {
          InventoryLogger.debug("BUG 16503486: REMOVAL OF NODE NOT TRIGGERED: " + that.getIdentity().getTaxonomy().toString());
      }
      return areDifferent;
  }

  private boolean isXmlDifferent(InventoryNode thatNode) {
      return super.areDifferent( thatNode );
  }

  /**
   * Reads one ExportedPortlets object from each side's resource stream. If both are absent there
   * is no difference, and if exactly one is absent there is a difference; otherwise only the first
   * exported portlet of each list is compared with equivalent.
   */
  private boolean isWsrpDifferent(InventoryNode thatNode) {
    InventoryNodeDescriber thisDescriber = thisNode.getDescriber();
    InventoryLocator thisLocator = thisDescriber.getInventoryLocator();

    InventoryNodeDescriber thatDescriber = thatNode.getDescriber();
    InventoryLocator thatLocator = thatDescriber.getInventoryLocator();
    
    InputStream thisIs = null;
    InputStream thatIs = null;
    ObjectInputStream thisOis = null;
    ObjectInputStream thatOis = null;
    try {
      thisIs = thisLocator.openResource(NetuixConstants.WSRP_EXPORTED_PORTLET_KEY);
      thatIs = thatLocator.openResource(NetuixConstants.WSRP_EXPORTED_PORTLET_KEY);
      ExportedPortlets thisExport = null;
      ExportedPortlets thatExport = null;

      // A missing resource leaves the export null rather than failing.
      if (thisIs != null)
      {
        thisOis = new ObjectInputStream(thisIs);
        thisExport = (ExportedPortlets) thisOis.readObject();
      }
      if (thatIs != null)
      {
        thatOis = new ObjectInputStream(thatIs);
        thatExport = (ExportedPortlets) thatOis.readObject();
      }

      if (thisExport == null && thatExport == null)
          return false;
      if (thisExport == null || thatExport == null)
          return true;

      List<ExportedPortlet> thisPortlets = thisExport.getExportedPortlets();
      List<ExportedPortlet> thatPortlets = thatExport.getExportedPortlets();

      // An empty export list throws here, and the catch block handles it like any other read
      // failure.
      ExportedPortlet thisPortlet = thisPortlets.get(0);
      ExportedPortlet thatPortlet = thatPortlets.get(0);

      // ExportedPortlet.equivalent will return true if they are equivalent
      // we want to know if they are different so invert the meaning
      if (thisPortlet.equivalent(thatPortlet)) return false;
      return true;
    } catch (Exception e) {
      // this means we couldnt read an export for a WSRP portlet!
      InventoryLogger.error("WSRPDifferenceFailure", NetuixConstants.BUNDLE_NAME,e,
          new Object[]{thisNode.getIdentity().getTaxonomy()});
      // Any read, cast or lookup failure is logged against this node's taxonomy and reported as no
      // WSRP difference.
      return false;
    } finally {
      // Runs on every exit path, including the early returns, releasing both locators' resources
      // and both object streams.
      thisLocator.closeResources();
      thatLocator.closeResources();
      InventoryIOUtilities.close( thisOis );
      InventoryIOUtilities.close( thatOis );
    }
  }

  /**
   * Holds the result of the most recent areDifferent call; each call replaces it, and it is not
   * tied to a particular other node.
   */
  WSRPSemanticDifferences semanticDifferences = null;

  public boolean doesSupportSemanticDifference()
  {
      return true;
  }

  public Object getSemanticDifferences(InventoryNode that)
  {
      // Computes lazily only when no comparison has run yet; otherwise the earlier result is
      // returned even if that is a different node.
      if ( null==semanticDifferences ) areDifferent( that );
      return semanticDifferences;
  }

  /**
   * Immutable pair of flags telling whether the XML and the WSRP export differed.
   */
  public class WSRPSemanticDifferences {
      boolean xmlDifferent;
      boolean wsrpDifferent;

      public WSRPSemanticDifferences( boolean xmlDifferent, boolean wsrpDifferent ) {
          this.xmlDifferent = xmlDifferent; this.wsrpDifferent = wsrpDifferent;
      }

      public boolean isXmlDifferent() { return xmlDifferent; }
      public boolean isWsrpDifferent() { return wsrpDifferent; }
  }

  public boolean isAbsenceSignificant()
  {
      return true;
  }


  public boolean needsProcessing(InventoryNode that)
  {
      return true;
  }

}
