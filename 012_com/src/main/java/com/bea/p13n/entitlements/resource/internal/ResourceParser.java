/*
 * Reads a resource type definition XML file from the classpath and turns it into a
 * ResourceGroupDef: the trimmed resource-type-name and default-permission texts become its type
 * and default permission, and the trimmed name of each capability becomes a capability string.
 * parseResourceGroup builds the JDOM document and hands the capabilities element to
 * parseCapabilities; parse and I/O failures are printed through log and rethrown unchecked.
 */
package com.bea.p13n.entitlements.resource.internal;

import com.bea.p13n.entitlements.resource.ResourceGroupDef;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * ResourceParser reads in a resource type definition XML document and loads the corresponding <code>ResourceGroupDef</code>
 * object according to the XML.
 * 
 */
public class ResourceParser {
    private static Debug debug =
        Debug.getInstance(ResourceParser.class);

    /**
     * Names the SAX driver class handed to SAXBuilder; the false argument turns off validation.
     */
    private static final String defaultParser =
        "weblogic.apache.xerces.parsers.SAXParser";

    public ResourceParser() { }

    /**
     * parseResourceGroup parses the aResourceGroupInstanceDoc, loaded as a resource through the
     * context class loader, and populates a new ResourceGroupDef object with its information.
     * @param aResourceGroupInstanceDoc
     * @return ResourceGroupDef
     */
    public static ResourceGroupDef parseResourceGroup(String aResourceGroupInstanceDoc) {
        Document doc = null;
        SAXBuilder builder =
            new SAXBuilder(defaultParser, false);
        ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        try {
            // The name is resolved through the current thread's context class loader; a missing
            // resource is only noted in debug output and parsing goes on with the null stream.
            InputStream inpStream = classloader.getResourceAsStream(aResourceGroupInstanceDoc);
            if (inpStream==null && debug.ON) {
            	debug.out("classloader.getResourceAsStream() returned null");
            }
            doc = builder.build(inpStream);
            Element root = doc.getRootElement();
            // This IllegalStateException is not among the caught types, so it reaches the caller
            // unwrapped.
            if (root == null)
                throw new IllegalStateException(
                    "Unable to locate ResourceGroup definition");
            ResourceGroupDef rgDef = new ResourceGroupDef();
            if (debug.ON) {
                debug.out("ResourceParser:resource-type-name: "+root.getChildTextTrim("resource-type-name"));
                debug.out("ResourceParser:default-permission: "+root.getChildTextTrim("default-permission"));
                debug.out("ResourceParser:capabilities: "+root.getChildTextTrim("capabilities"));
            }
            // getChildTextTrim returns null when the child element is absent, so a missing
            // resource-type-name leaves the type null.
            rgDef.setResourceType(root.getChildTextTrim("resource-type-name"));
            rgDef.setDefaultPermission(root.getChildTextTrim("default-permission"));
            // The capabilities element is required: getChild returns null without it, and
            // parseCapabilities then throws NullPointerException, which also escapes the catch
            // blocks.
            rgDef.addResourceCapability(parseCapabilities(root.getChild("capabilities")));
            return rgDef;
        } catch (JDOMException ex) {
            log("Fatal error reading xml config file:" + ex.getMessage(), ex);
            // Only the message survives in the rethrown exception;
            // EntitlementResourceService.addResourcetoHash does not catch it, so one unreadable
            // file ends its static loading.
            throw new IllegalArgumentException(
                "ResourceParser: " + ex.getMessage());
        } catch (IOException ex) {
            log("Fatal error reading xml config file:" + ex.getMessage(), ex);
            throw new IllegalArgumentException(
                "ResourceParser: " + ex.getMessage());
        }
    } //end parseResourceGroup()

    /**
     * @param node
     * @return List of String that identify the capabilities
     * @throws JDOMException
     */
    private static List parseCapabilities(Element node) throws JDOMException {
        // Only direct capability children are read, in document order; one lacking a name element
        // contributes null. Example: two capability elements both named " view " give ["view",
        // "view"], which the HashSet in ResourceGroupDef collapses to one entry.
        List capNodes = node.getChildren("capability");
        int numCaps = capNodes.size();

        ArrayList caps = new ArrayList(numCaps);

        if (debug.ON) {
            debug.out("ResourceParser:parseCapabilities(): numCaps: "+numCaps);
        }
        Element element = null;
        for (int i=0; i<numCaps; i++) {
            element = (Element)capNodes.get(i);
            caps.add(element.getChildTextTrim("name"));
            if (debug.ON) {
                debug.out("ResourceParser:name(): numCaps: "+element.getChildTextTrim("name"));
            }
        }

        return caps;
    }

    private static void log(String message) {
        log(message, null);
    }

    private static void log(String message, Throwable throwable) {
        // The fixed prefix marks every message; text goes to standard output while the stack trace
        // goes to standard error.
        String msg = "DeploymentManager: " + message;
        System.out.println(msg);
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
