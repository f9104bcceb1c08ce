/*
 * Static helpers that read values out of a W3C DOM tree: the first element with a given tag name,
 * an element's first child value, an attribute value, and the elements with a given tag name. For
 * that last lookup, a null element gives an empty list and a non-recursive search gives a
 * DomNodeList of direct children.
 */
package com.evtavel.collab.lib.xml.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

public class XmlUtility
{
    private XmlUtility()
    {
    }

    /**
     * Returns the first descendant with that tag name in document order, or null when none
     * matches, since item(0) of an empty NodeList is null.
     */
    public static Element getElement( Element el, String sName )
    {
        return (Element) el.getElementsByTagName( sName ).item( 0 );
    }

    public static Element getElement( Document doc, String sName )
    {
        return (Element) doc.getElementsByTagName( sName ).item( 0 );
    }

    /**
     * Only the first child counts: for <a>x<b/>y</a> this returns "x", and if the first child is
     * an element the result is null.
     */
    public static String getValue( Element el )
    {
        Node n = el.getFirstChild();
        return null == n ? null : n.getNodeValue();
    }

    public static String getAttributeValue( Node n, String sName )
    {
        String sValue = null;
        // n must be a node that has attributes, such as an Element; for other nodes getAttributes
        // returns null and this throws.
        Node na = n.getAttributes().getNamedItem( sName );
        if ( null != na )
        {
            sValue = na.getNodeValue();
        }
        return sValue;
    }

    public static NodeList getElementsByTagName( Element el, String sTagName, boolean bRecursive )
    {
        NodeList finalList;
        if ( null == el )
        {
            finalList = new DomNodeList();
        }
        else if ( bRecursive )
        {
            finalList = el.getElementsByTagName( sTagName );
        }
        else
        {
            // only direct children are matched
            NodeList enityNodeList = el.getChildNodes();
            DomNodeList _entityNodes = new DomNodeList();
            Node _n;
            for ( int i = 0; i < enityNodeList.getLength(); i++ )
            {
                _n = enityNodeList.item( i );
                // The match is on the full node name, so a prefixed child such as x:item does not
                // match "item".
                if ( _n.getNodeName().equals( sTagName ) )
                {
                    _entityNodes.add( _n );
                }
            }
            finalList = _entityNodes;
        }

        return finalList;
    }

    private static class DomNodeList implements NodeList
    {
        private ArrayList i_nodes = new ArrayList();

        public DomNodeList()
        {
        }

        public void add( Node n )
        {
            i_nodes.add( n );
        }

        public int getLength()
        {
            return i_nodes.size();
        }

        /**
         * An index out of range yields null instead of an exception, as NodeList.item does.
         */
        public Node item( int i )
        {
            Node n;
            try
            {
                n = (Node) i_nodes.get( i );
            }
            catch ( IndexOutOfBoundsException aiob )
            {
                n = null;
            }
            return n;
        }
    }
}
