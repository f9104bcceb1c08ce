/*
 * Parses XML from a Reader with SAX into a lightweight tree of Node objects and prints that tree
 * back as indented markup. Each node holds an element name, an attribute map, trimmed text and a
 * list of children. create wires an XmlHandler and an entity resolver into the reader, parses the
 * input, and wraps the root node the handler built. The handler keeps a stack of open elements and
 * one shared text buffer. Each end tag pops the stack, takes the buffered text, attaches the node
 * to its parent or makes it the root, and then empties the buffer.
 */
package com.evtavel.collab.lib.xml.util;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class SimpleXmlDocument
{
   private Node m_rootNode;
   private SimpleXmlDocument(Node rootNode)
   {
      m_rootNode = rootNode;
   }

   public static SimpleXmlDocument create(Reader r, String sFileName)
      throws IOException, org.xml.sax.SAXException
   {
      BufferedReader reader = new BufferedReader(r);
      InputSource source = new InputSource(reader);

      XMLReader xmlReader = XMLReaderFactory.createXMLReader();
      XmlHandler handler = new XmlHandler();
      xmlReader.setContentHandler(handler);
      if(null != sFileName)
      {
         // With a file name, DTDs must come from META-INF/ on the class path; without one, every
         // external entity resolves to empty input, so no external DTD is read.
         xmlReader.setEntityResolver(new DomEntityResolver(sFileName,"META-INF/"));
      }
      else
      {
         xmlReader.setEntityResolver(new EntityResolver()
         {
            public InputSource resolveEntity(String sPublicID, String sSystemID)
            {
               return new InputSource(new StringReader(""));
            }
         });
      }
      xmlReader.parse(source);
      reader.close();

      return new SimpleXmlDocument(handler.getRootNode());
   }

   public static SimpleXmlDocument create(Reader r)
      throws IOException, org.xml.sax.SAXException
   {
      return create(r, null);
   }

   public Node getRootNode()
   {
      return m_rootNode;
   }

   /**
    * Absent parts stay null rather than empty: attributes for elements that have none, children
    * until the first addNode, and the value when the trimmed text is empty, so callers must
    * null-check getters.
    */
   public static class Node
   {
      private String i_sName;
      private String  i_sValue;
      private Map i_attrs;
      private ArrayList i_nodes;

      private Node(String sName, Map attrs)
      {
         i_sName = sName;
         i_attrs = attrs;
      }

      public String getName()
      {
         return i_sName;
      }

      public String getAttrValue(String sKey)
      {
         return (null != i_attrs) ? (String)i_attrs.get(sKey) : null;
      }

      public Map getAttributes()
      {
         return i_attrs;
      }

      public List getNodes()
      {
         return i_nodes;
      }

      /**
       * Returns the first child whose name matches, or null when there are no children or none
       * match.
       */
      public Node getNode(String sName)
      {
         Node node = null;
         if(null != i_nodes)
         {
            for(Iterator it = i_nodes.iterator(); it.hasNext() ;)
            {
               Node n = (Node)it.next();
               if(n.getName().equals(sName))
               {
                  node = n;
                  break;
               }
            }
         }
         return node;
      }

      public List getNodes(String sName)
      {
         ArrayList nodes = new ArrayList();
         if(null != i_nodes)
         {
            for(Iterator it = i_nodes.iterator(); it.hasNext() ;)
            {
               Node n = (Node)it.next();
               if(n.getName().equals(sName))
               {
                  nodes.add(n);
               }
            }
         }
         // Returns null instead of an empty list when no child matches.
         return (nodes.size() > 0)? nodes : null;
      }

      public String getValue()
      {
         return  i_sValue;
      }

      private void setValue(String sValue)
      {
         i_sValue = sValue;
      }

      private void addNode(Node node)
      {
         if( null == i_nodes )
         {
            i_nodes = new ArrayList();
         }
         i_nodes.add(node);
      }
   }

   private static class XmlHandler
      extends DefaultHandler
   {
      /**
       * Holds all character data seen since the previous end tag; it grows as needed and its index
       * is reset to 0 after each endElement.
       */
      private char[] i_data;
      private int i_iDataIndex;
      private Node i_rootNode;
      private java.util.LinkedList i_stack;

      public XmlHandler()
      {
         i_data = new char[256];
         i_iDataIndex = 0;
         i_stack = new java.util.LinkedList();
      }

      public Node getRootNode()
      {
         return i_rootNode;
      }

      public void startElement(String uri, String sLocalName,
                                  String sQName, Attributes attrs)
         throws org.xml.sax.SAXException
      {
         // The node is only pushed here; it is linked to its parent in endElement, so children are
         // added in the order their end tags occur.
         i_stack.add(new Node(sLocalName, getAttributes(attrs)));
      }

      public void characters(char[] data, int iStart, int iLength)
      {
         // Growth takes the larger of the needed size and double the current size, e.g. length
         // 256, index 250 and 10 new chars give max(266, 512) = 512.
         if( i_iDataIndex + iLength > i_data.length )
         {
            char[] newBuf =
               new char[Math.max(i_data.length + iLength,
                                    i_data.length * 2)];
            System.arraycopy(i_data, 0, newBuf, 0, i_data.length);
            i_data = newBuf;
         }

         // A single character is stored directly instead of going through arraycopy.
         if( 1 == iLength )
         {
            i_data[i_iDataIndex++] = data[iStart];
         }
         else
         {
            System.arraycopy(data, iStart, i_data,
                           i_iDataIndex, iLength);
            i_iDataIndex += iLength;
         }
      }

      public void endElement( String uri, String sLocalName,
                                 String sQName )
         throws org.xml.sax.SAXException
      {
         Node top = (Node)i_stack.removeLast();
         if( null != top )
         {
            // When no text was buffered, the value stays null.
            if( i_iDataIndex > 0 )
            {
               top.setValue(getDataString());
            }

            Node newTop = null;
            try
            {
               // getLast throws on an empty stack, which means the popped node was the outermost
               // element, so it becomes the root.
               newTop = (Node)i_stack.getLast();
            }
            catch(NoSuchElementException nse)
            {
            }
            if( null != newTop )
            {
               newTop.addNode(top);
            }
            else
            {
               i_rootNode = top;
            }
            // Clearing the buffer here keeps the text of a closed element from being added to the
            // next element's value.
            i_iDataIndex = 0;
         }
         else
         {
            throw new org.xml.sax.SAXException(
               "mismatched node end: "+sLocalName);
         }
      }

      private String getDataString()
      {
         String sData = (new String(
            i_data, 0, i_iDataIndex)).trim();
         // Whitespace-only text, such as indentation between child tags, becomes null, so such an
         // element prints as self-closing.
         return  sData.equals("") ? null : sData;
      }

      /**
       * Returns null when there are no attributes; otherwise the values are keyed by local name,
       * so a later duplicate local name replaces an earlier one.
       */
      private Map getAttributes(Attributes attrs)
      {
         int iLength = attrs.getLength();
         if( 0 == iLength )
         {
            return null;
         }

         HashMap map = new HashMap();
         for( int i=0; i<iLength; i++ )
         {
            map.put(attrs.getLocalName(i),
                     attrs.getValue(i));
         }
         return map;
      }
   }

   /**
    * Writes one line per node and then recurses into its children with two more spaces of indent.
    * Attribute order follows HashMap iteration. A node with a value closes on its own line, and a
    * node without one is written self-closing before its children are listed below it.
    */
   private void nodeToString(StringBuffer buf, Node node, String sIndent)
   {
      String sValue = node.getValue();
      String sName = node.getName();
      Map attrs = node.getAttributes();

      buf.append(sIndent);
      buf.append("<");
      buf.append(sName);
      if(null != attrs)
      {
         buf.append(" ");

         boolean bFirst = true;
         for(Iterator keysIt = attrs.keySet().iterator() ;
                  keysIt.hasNext() ;)
         {
            if(!bFirst)
            {
               buf.append(" ");
            }
            else
            {
               bFirst = false;
            }
            String sKey = (String)keysIt.next();
            String sVal = (String)attrs.get(sKey);
            buf.append(sKey);
            buf.append("=\"");
            buf.append(sVal);
            buf.append("\"");
         }
      }

      if(null != sValue)
      {
         buf.append(">");
         buf.append(sValue);
         buf.append("</");
         buf.append(node.getName());
         buf.append(">");
      }
      else
      {
         buf.append("/>");
      }
      buf.append("\n");

      List subs = node.getNodes();
      if(null != subs)
      {
         String sIndentExtra = "  ";
         for(Iterator it = subs.iterator() ;it.hasNext() ;)
         {
            Node n = (Node)it.next();
            nodeToString(buf, n, sIndent+sIndentExtra);
         }
      }
   }

   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      Node root = getRootNode();
      if(null != root)
      {
         nodeToString(buf, root, "");
      }
      else
      {
         // Placeholder returned when parsing produced no root node.
         buf.append("{empty XML document}");
      }
      return  buf.toString();
   }

   /** main -- test driver only.
    */
   public static void main( String[] args ) throws Exception
   {
      // The sample places XML comments between elements, which this handler never receives,
      // alongside empty, attributed and nested elements and one text value.
      StringReader r =
         new StringReader(
"<root name1=\"val1\">\n"+
"    <!-- some comment to mess things up -->" +
"    <inner name2=\"val2\"/>\n"+
"    <inner name3=\"val3\">\n"+
"    <!-- some comment to mess things up 2 -->" +
"        <innerinner name5=\"val5\">innerinner_myvalue</innerinner>\n"+
"    </inner>\n"+
"    <inner name4=\"val4\"/>\n"+
"</root>\n"
         );
      SimpleXmlDocument doc = SimpleXmlDocument.create(r);
      System.out.println(doc);
   }
}
