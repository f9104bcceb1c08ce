/*
 * Loads the groupspace user-profile descriptor into a bean by parsing it with DOM. load reads two
 * single-valued settings and builds one PropertyDefinitionBean from each property-definition
 * element directly under the root. The static helpers children and text do the element lookup,
 * matching by local name. Instances come only from load; the getters then return the values it
 * stored.
 */
package com.bea.apps.groupspace.config.userprofile;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The user profile configuration of the application, read from
 * groupspace-userprofile-config.xml (see
 * {@link com.bea.p13n.descriptor.module.ConfigModuleFactory}):
 * <pre>
 * &lt;groupspace-userprofile-config&gt;
 *   &lt;resource-bundle-source&gt;bundle of the labels&lt;/resource-bundle-source&gt;
 *   &lt;display-name-format&gt;{firstName} {lastName}&lt;/display-name-format&gt;
 *   &lt;property-definition&gt; name, bundle-key, writable, disabled,
 *     property-set-config (property-set-name, property-name) &lt;/property-definition&gt;*
 * &lt;/groupspace-userprofile-config&gt;
 * </pre>
 */
public class GroupspaceUserprofileConfigBean {
    /** The descriptor file. */
    public static final String DESCRIPTOR_NAME = "groupspace-userprofile-config.xml";

    private String resourceBundleSource;
    private String displayNameFormat;
    /**
     * The empty default is always replaced by load, with an array sized to the matching elements,
     * so it can have zero length but is never null.
     */
    private PropertyDefinitionBean[] propertyDefinitions = new PropertyDefinitionBean[0];

    private GroupspaceUserprofileConfigBean() {
    }

    /**
     * Reads the descriptor; without one (null) there is no configuration (null).
     */
    public static GroupspaceUserprofileConfigBean load(InputStream in) throws Exception {
        // A missing descriptor gives null rather than an exception, so every caller has to check
        // for null before calling the getters.
        if (in == null)
            return null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness makes getLocalName non-null, so children matches element names
        // whether or not they carry a namespace or prefix.
        dbf.setNamespaceAware(true);
        Element root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
        GroupspaceUserprofileConfigBean bean = new GroupspaceUserprofileConfigBean();
        // Each setting is null when its element is absent, and the trimmed text when it is
        // present; an empty element gives "".
        bean.resourceBundleSource = text(root, "resource-bundle-source");
        bean.displayNameFormat = text(root, "display-name-format");
        // Only direct children of the root are found, kept in document order, so the array indexes
        // follow the order of the descriptor.
        List<Element> defs = children(root, "property-definition");
        bean.propertyDefinitions = new PropertyDefinitionBean[defs.size()];
        for (int i = 0; i < defs.size(); i++)
            bean.propertyDefinitions[i] = new PropertyDefinitionBean(defs.get(i));
        return bean;
    }

    public String getResourceBundleSource() {
        return resourceBundleSource;
    }

    public String getDisplayNameFormat() {
        return displayNameFormat;
    }

    public PropertyDefinitionBean[] getPropertyDefinitions() {
        // The copy is shallow: callers cannot replace entries in the bean's own array, but the
        // PropertyDefinitionBean objects themselves are shared.
        return propertyDefinitions.clone();
    }

    static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Falls back to the node name when there is no local name, as with nodes from a DOM
            // that is not namespace aware; such names include any prefix, so a name like
            // p:property-definition would not match.
            if (n instanceof Element && name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName()))
                list.add((Element) n);
        }
        return list;
    }

    /** @return the trimmed text of the first child element of that name, or null. */
    static String text(Element parent, String name) {
        List<Element> list = children(parent, name);
        // Only the first match counts, so later duplicates are ignored. getTextContent joins the
        // text of all descendants, so "\n  {firstName} {lastName}\n" becomes "{firstName}
        // {lastName}".
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }
}
