/*
 * Builds test accounts from XML. createAccounts finds the account elements under a given element
 * and calls create for each one. create collects the key and value attributes of the child
 * property and session-property elements into two separate maps, then passes the username and
 * password attributes and both maps to the private constructor. The constructor keeps the
 * username, password, a default flag and the parsed properties in the inherited property store.
 * The session properties are held apart and returned unchanged by getExtraSessionProperties.
 */
package com.evtavel.collab.test.framework;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.util.BooleanUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * Represents a test account.
 *
 */
public class Account extends SiteEntity {
    public static final String PROPERTY_USERNAME = "username";
    public static final String PROPERTY_PASSWORD = "password";

    public static final String NODE_NAME = "account";

    //
    // Private members
    //
    private Map m_extraSessionProps;

    //
    // Constructors
    //
    private Account(TestContext ctx, String sUsername, String sPassword,
                    Map props, Map extraSessionProps) {
        super(ctx, NODE_NAME);
        putProperty(PROPERTY_USERNAME, sUsername);
        putProperty(PROPERTY_PASSWORD, sPassword);
        // The default flag is stored as the string form of false. It is set before putProperties,
        // so the XML-supplied properties are applied after the username, password and default
        // entries.
        putProperty("default", BooleanUtility.valueOf(false).toString());
        putProperties(props);
        // The same map built in create is kept and handed out by reference, so callers see and
        // share one instance.
        m_extraSessionProps = extraSessionProps;
    }

    public String getUsername() {
        return getProperty(PROPERTY_USERNAME);
    }
    
    public String getPassword() {
        return getProperty(PROPERTY_PASSWORD);
    }

    public Map getExtraSessionProperties() {
        return m_extraSessionProps;
    }
    
    //
    // Static factory methods
    //
    static Account create(TestContext ctx, Node node) {
        NodeList propNodes = 
            XmlUtility.getElementsByTagName((Element)node, "property", false);
        HashMap props = new HashMap();
        // A later property element with the same key replaces an earlier one, because HashMap.put
        // keeps the last value. For example, two elements with key "lang" and values "en" then
        // "fr" leave "fr".
        for(int i=0; i<propNodes.getLength(); i++) {
            Node propertyNode = propNodes.item(i);
            props.put(
                XmlUtility.getAttributeValue(propertyNode, "key"),
                XmlUtility.getAttributeValue(propertyNode, "value"));
        }
        NodeList sessionPropNodes = 
            XmlUtility.getElementsByTagName(
                (Element)node, "session-property", false);
        HashMap sessionProps = new HashMap();
        // Session properties follow the same key rule as ordinary properties, but they never go
        // into the property store.
        for(int i=0; i<sessionPropNodes.getLength(); i++) {
            Node propertyNode = sessionPropNodes.item(i);
            sessionProps.put(
                XmlUtility.getAttributeValue(propertyNode, "key"),
                XmlUtility.getAttributeValue(propertyNode, "value"));
        }

        return
            new Account(
                ctx,
                XmlUtility.getAttributeValue(node, "username"),
                XmlUtility.getAttributeValue(node, "password"),
                props, sessionProps);
    }

    /**
     * Returns an empty array, not null, when the element has no matching account nodes.
     */
    static Account[] createAccounts(TestContext ctx, Element element) {
        NodeList nodes =
            XmlUtility.getElementsByTagName(element, NODE_NAME, false);
        ArrayList accounts = new ArrayList();
        for(int i=0; i<nodes.getLength(); i++) {
            accounts.add(create(ctx, nodes.item(i)));
        }

        // The array is sized exactly to the list, so toArray fills it in place and keeps the XML
        // document order.
        Account[] accountArray = new Account[accounts.size()];
        accounts.toArray(accountArray);
        return accountArray;
    }
}
