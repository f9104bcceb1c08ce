// Stand-in for the portal framework XML binding com.bea.netuix.application.communities.meta.CommunitiesMetaDocument, over the JDK's DOM.
package com.bea.netuix.application.communities.meta;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A community template descriptor (.ctmeta): root element {@code communities-meta} with the
 * settings of communities made from the template as child elements ({@code title},
 * {@code description}, {@code community-dot-file}, {@code callback-class}, {@code expiration},
 * {@code active}, {@code public}, {@code personal-pages}, {@code public-registration},
 * {@code registration-uri}, {@code error-uri}, {@code access-tracking},
 * {@code inviter-invoker-class}), each with an optional attribute locked="true".
 */
public class CommunitiesMetaDocument {

    private final CommunitiesMeta meta;

    CommunitiesMetaDocument(Element element) {
        this.meta = new CommunitiesMeta(element);
    }

    public CommunitiesMeta getCommunitiesMeta() {
        return meta;
    }

    /** The settings of the descriptor; a missing setting reads as null. */
    public static class CommunitiesMeta {

        private final Element element;

        CommunitiesMeta(Element element) {
            this.element = element;
        }

        private Element child(String name) {
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
                    return (Element) n;
                }
            }
            return null;
        }

        private XmlLockableString string(String name) {
            Element e = child(name);
            return e == null ? null : new XmlLockableString(e);
        }

        private XmlLockableBoolean bool(String name) {
            Element e = child(name);
            return e == null ? null : new XmlLockableBoolean(e);
        }

        private XmlLockableClassNameType className(String name) {
            Element e = child(name);
            return e == null ? null : new XmlLockableClassNameType(e);
        }

        public XmlLockableString getTitle() {
            return string("title");
        }

        public XmlLockableString getDescription() {
            return string("description");
        }

        public String getCommunityDotFile() {
            Element e = child("community-dot-file");
            return e == null ? null : e.getTextContent().trim();
        }

        public XmlLockableClassNameType getCallbackClass() {
            return className("callback-class");
        }

        public XmlLockableExpirationType getExpiration() {
            Element e = child("expiration");
            return e == null ? null : new XmlLockableExpirationType(e);
        }

        public XmlLockableBoolean getActive() {
            return bool("active");
        }

        public XmlLockableBoolean getPublic() {
            return bool("public");
        }

        public XmlLockableBoolean getPersonalPages() {
            return bool("personal-pages");
        }

        public XmlLockableBoolean getPublicRegistration() {
            return bool("public-registration");
        }

        public XmlLockableString getRegistrationUri() {
            return string("registration-uri");
        }

        public XmlLockableString getErrorUri() {
            return string("error-uri");
        }

        public XmlLockableBoolean getAccessTracking() {
            return bool("access-tracking");
        }

        public XmlLockableClassNameType getInviterInvokerClass() {
            return className("inviter-invoker-class");
        }

        /**
         * Checks the descriptor: it must name a title and a community .portal file. Each problem
         * is added (as text) to the error listener collection of the options.
         */
        @SuppressWarnings("unchecked")
        public boolean validate(XmlOptions options) {
            // Unlike validate on XmlBeans-generated types, which checks the whole document against
            // its schema and puts XmlError objects into the error listener collection, this stub
            // checks only that title and community-dot-file are present and adds plain strings, so
            // code that casts the listener's entries to XmlError gets a ClassCastException here.
            Collection<Object> errors = options == null ? null : (Collection<Object>) options.get(XmlOptions.ERROR_LISTENER);
            boolean valid = true;
            if (getTitle() == null) {
                valid = false;
                if (errors != null) {
                    errors.add("communities-meta has no title");
                }
            }
            if (getCommunityDotFile() == null) {
                valid = false;
                if (errors != null) {
                    errors.add("communities-meta has no community-dot-file");
                }
            }
            return valid;
        }
    }

    /** Reads descriptors. */
    public static final class Factory {

        private Factory() {
        }

        public static CommunitiesMetaDocument parse(InputStream in) throws XmlException, IOException {
            Element root;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                root = f.newDocumentBuilder().parse(in).getDocumentElement();
            } catch (javax.xml.parsers.ParserConfigurationException e) {
                throw new XmlException(e.getMessage(), e);
            } catch (org.xml.sax.SAXException e) {
                throw new XmlException(e.getMessage(), e);
            }
            String name = root.getLocalName() != null ? root.getLocalName() : root.getTagName();
            if (!"communities-meta".equals(name)) {
                throw new XmlException("The document element is " + name + ", not communities-meta");
            }
            return new CommunitiesMetaDocument(root);
        }
    }
}
