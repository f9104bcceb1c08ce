/*
 * During an export, pulls the portal framework XML for a desktop, community, book or page
 * definition from the artifact store and saves it in the locator as the node's alternate XML
 * resource, next to the logical XML that the memory-resident parent describer keeps. The
 * constructor does all of the work: it checks the tree property, picks a retrieval method by node
 * type and writes the result. Each retrieval method reads a definition object that the hierarchy
 * code put in the node context under a private key. Book and page XML are fetched only for nodes
 * whose parent is a library.
 */
package com.bea.propagation.netuix.online.describer;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.describer.MemoryResidentXmlDescriber;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NetuixHelper;
import com.bea.propagation.netuix.online.util.PortalXIPHelper;

import java.io.UnsupportedEncodingException;

/**
 * Describes simple WSPortal nodes by retrieving the portal object's XML content
 * from the WebSpace Portal Artifact Store
 * 
 */
public class PortalBaseNodeDescriber extends MemoryResidentXmlDescriber {
	protected static Debug debug = Debug.getInstance(PortalBaseNodeDescriber.class);

    public PortalBaseNodeDescriber(InventoryNode thisNode, String logicalXml) {
        this(thisNode, logicalXml, null);
    }
    
    /**
     * Create a PortalBaseNodeDescriber; on export, the node's alternate XML is
     * retrieved from the portal artifact store and stored in the locator
     * @param thisNode
     * @param logicalXml
     * @param locator
     */
    public PortalBaseNodeDescriber(InventoryNode thisNode, String logicalXml, InventoryLocator locator) {
        super(thisNode, logicalXml, locator);
        
        InventoryNodeContext context = thisNode.getInventoryContext();
        // Only the presence of the OPERATION_EXPORT tree property matters, not its value; for any
        // other operation the describer just holds the logical XML.
        boolean isOperationExport = context.getTreeProperty("OPERATION_EXPORT") != null;

        // if not oper export, nothing more to do here
        if(isOperationExport) {
	        String type = thisNode.getIdentity().getNodeType();
            String pfXml = null;
	        // Desktop definitions and desktop templates share one export path keyed by web app,
	        // portal path and desktop path; any node type not listed here leaves pfXml null, so
	        // nothing is stored.
	        if(type.equals("PF_DESKTOPDEFN_NODE") || type.equals("PF_DESKTOP_TEMPLATE_NODE")) {
	        	pfXml = getPFXmlForDesktopDefinition(context);
	
            } else if(type.equals("PF_COMMUNITY_TEMPLATE_NODE")) {
 	        	// community templates must be exported with template="true"
	        	pfXml = getPFXmlForDesktopDefinition(context);
	        	// The rewrite happens after retrieval and only for this node type, so plain
	        	// community nodes below keep the exported flag as it is.
	        	pfXml = fixBrokenTemplate(pfXml);
	        	
            } else if(type.equals("PF_COMMUNITY_NODE")) {
	        	pfXml = getPFXmlForDesktopDefinition(context);
	        	
            } else if(type.equals("PF_BOOKDEFN_NODE") || type.equals("PF_WSRP_BOOK_DEFN_NODE")) {
            	// This returns null unless the book sits under a library node, and in that case no
            	// alternate resource is written.
            	pfXml = getPFXmlForBookDefinition(context);

            } else if(type.equals("PF_PAGEDEFN_NODE") || type.equals("PF_WSRP_PAGE_DEFN_NODE")) {
            	pfXml = getPFXmlForPageDefinition(context);
            } 
            // store the xml we got from the artifact store as the node's alternate xml resource
            if (pfXml != null) {
		        try {
                    // The resource is saved under the altXml category as UTF-8 bytes, with a name
                    // that NetuixHelper derives from the node.
                    this.locator.setResource("altXml", NetuixHelper.getAlternateXmlName(thisNode), pfXml.getBytes("UTF-8"));
		        }
		        catch(UnsupportedEncodingException uee) {
		            // The UTF-8 charset is required on every Java platform; the failure is logged
		            // and not thrown, so construction still completes.
		            InventoryLogger.error("PortalBaseNodeDescriberFailure", "netuix_prop", uee, new Object[0]);
		        }
            }
        }
    }
    
    /**
     * This adds nothing to the parent's result, because the alternate XML reaches the locator in
     * the constructor rather than through this method.
     */
    @Override
    public InventoryNodeXml getXml(boolean includeXmlHeaders) {
        InventoryNodeXml logicalXml = super.getXml(includeXmlHeaders);
        return logicalXml;
    }
    
    // Replaces the first template="false" attribute with template="true"
    private String fixBrokenTemplate(String xml) {
        int index = xml.indexOf("template=\"false\"");
        // The test is index > 0, so a match at position 0 is left untouched; only the first
        // occurrence changes, so two template="false" attributes yield one true and one false.
        if (index > 0) {
            xml = xml.replaceFirst("template=\"false\"", "template=\"true\"");
        }
        return xml;
    }

    protected String getPFXmlForDesktopDefinition(final InventoryNodeContext context) {

    	// Expects a DesktopDefinition stored under ATTR_DESKTOP_DEFN; any other type fails the
    	// cast with a ClassCastException.
    	Object desktopDefnObj = context.getPrivate("ATTR_DESKTOP_DEFN");
    	DesktopDefinition desktopDefn = (DesktopDefinition)desktopDefnObj;
    	DesktopDefinitionId defnId = desktopDefn.getDesktopDefinitionId(); 
	    String webappName = defnId.getWebAppName();
		String portalPath = defnId.getPortalPath().getPath();
		String desktopPath = defnId.getDesktopPath().getPath();

		// invoke underlying PF export method to get portions of the desktop definition
    	String xml = PortalXIPHelper.exportDesktop(
    			webappName, portalPath, desktopPath);
    	
    	return xml;    	
    }

    protected String getPFXmlForBookDefinition(final InventoryNodeContext context) {
    	BookDefinition bookDefn = null;
    	
    	Object bookDefnObj = context.getPrivate("ATTR_BOOK_DEFN");
    	bookDefn = (BookDefinition)bookDefnObj;
	    String webappName = bookDefn.getWebAppName();
    	
	    String pfXml = null;
	    
    	// The node's own name with its extension stripped is the lookup key in the library, for
    	// example "Main.book" becomes "Main".
    	String bookDefnName = thisNode.getIdentity().getName();
    	// Remove the .{ext} to get the book name
    	String cleanBookDefnName = getNodeNamePrefix(bookDefnName);

    	if(isLibraryArtifact()) {
	    	pfXml = PortalXIPHelper.exportBookFromLibrary(
	    			webappName, cleanBookDefnName);
            // keep the alternate XML in the node context
    		context.putPrivate("altXml", pfXml);
    	}
    	else {
            debug.out("bookDefnName = " + cleanBookDefnName + " not in the library.");
    	}

        debug.out("webappName: " + webappName + " cleanBookDefnName: " + cleanBookDefnName +  " xml: \n" + pfXml);

        return pfXml;    	
    }

    /**
     * Mirrors the book method for page definitions: it reads ATTR_PAGE_DEFN, exports from the page
     * library only for library nodes, and otherwise returns null.
     */
    protected String getPFXmlForPageDefinition(final InventoryNodeContext context) {

        Object pageDefnObj = context.getPrivate("ATTR_PAGE_DEFN");
    	PageDefinition pageDefn = (PageDefinition)pageDefnObj;
	    String webappName = pageDefn.getWebAppName();
    	
	    String pfXml = null;
	    
    	String pageDefnName = thisNode.getIdentity().getName();
    	// Remove the .{ext} to get the page name
    	String cleanPageDefnName = getNodeNamePrefix(pageDefnName);

    	if(isLibraryArtifact()) {
	    	pfXml = PortalXIPHelper.exportPageFromLibrary(
	    			webappName, cleanPageDefnName);            
            // keep the alternate XML in the node context
    		context.putPrivate("altXml", pfXml);
    	}
    	else {
            debug.out("pageDefnName = " + cleanPageDefnName + " not in the library.");
    	}

        debug.out("webappName: " + webappName + " cleanPageDefnName: " + cleanPageDefnName +  " xml: \n" + pfXml);

        return pfXml;    	
    }
    
    private boolean isLibraryArtifact() {
    	boolean isLibrary = false;
    	
    	// Library membership is decided only by the parent node's name ending in ".Library", so
    	// the node needs a parent when the export runs.
    	String parentName = thisNode.getHierarchy().getParent().getIdentity().getName();
    	if(parentName.endsWith(".Library")) {
    		isLibrary = true;
    	}

    	return isLibrary;    	
    }
    
    protected String getNodeNamePrefix(final String nodename) {
        String name = null;
        // A null name or one of length 0 or 1 returns null; otherwise everything before the last
        // dot is kept, so "a.b.page" gives "a.b".
        if (nodename != null && nodename.length() > 1) {
            name =  nodename.substring(0, nodename.lastIndexOf('.'));
        }
        if (debug.ON) {
            debug.out("returns: " + name);
        }
        return name;
    }
}
