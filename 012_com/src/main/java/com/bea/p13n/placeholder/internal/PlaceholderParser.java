/*
 * Turns a placeholder XML definition into a PlaceholderInfo. parse builds a DOM through
 * getParsedDocument, checks the root element, and reads name, type and mixGlobals from its direct
 * children. Each queryDefinition under contentQueries goes to processQueryDefinition, which
 * appends the query expression and its numeric weight to two parallel lists. Elements are matched
 * by local name, so namespace prefixes do not matter. The validate flag, changeable after
 * construction, decides whether later parses validate against a schema.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.content.ContentQuery;
import com.bea.p13n.util.DefaultEntityResolver;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PlaceholderParser
{
  /**
   * Weights for queryPriority text, from 5 for highest down to 1 for lowest; normal and medium
   * share the weight 3.
   */
  public final static int HIGHEST =  5;
  public final static int HIGH =     4;
  public final static int NORMAL =   3;
  public final static int MEDIUM =   3;
  public final static int LOW =      2;
  public final static int LOWEST =   1;

  private boolean validate;
  /**
   * Used for a missing or unrecognised priority, and equal to LOWEST.
   */
  private static final int DEFAULT_GC_WEIGHT =  1;


  public PlaceholderParser ( boolean validate_ )
  {
    validate =  validate_;
  }


  public void setValidate ( boolean validate_ )
  {
    validate =  validate_;
  }



  /////// LOGIC ///////
  public PlaceholderInfo parse ( String placeholder )
    throws SAXException, IOException, IllegalArgumentException
  {
    StringReader reader =  new StringReader ( placeholder );
    InputSource is =  new InputSource ( reader );
    Document doc =    getParsedDocument ( is );
    // The root's local name must be placeholder, so any prefix on it is accepted; a wrong root is
    // reported with its full tag name.
    Element root =    doc.getDocumentElement ( );

    // Verify top-level tag is what is expected for a placeholder
    if ( ! "placeholder".equals ( root.getLocalName ( ) ) )
      throw new IllegalArgumentException ( "Expecting <placeholder> (got <" + root.getTagName ( ) + ">)" );

    // loop through all elements
    NodeList kids =  root.getChildNodes ( );
    if ( kids.getLength ( ) <= 0 )
      throw new IllegalArgumentException ( "No children found" );
    PlaceholderInfo info =  new PlaceholderInfo ( );
    info.mixGlobals =  false;
    for ( int i = 0; i < kids.getLength ( ); ++ i )
    {
      Node node =  kids.item ( i );

      if ( node.getNodeType ( ) != Node.ELEMENT_NODE )
        continue;

      Element e =  ( Element ) node;

      String tagName =  e.getLocalName ( );


      // Children other than these five tags are ignored without error, unlike inside
      // queryDefinition, where an unknown tag throws.
      if ( "name".equals ( tagName ) )
        info.name =  com.bea.p13n.content.ContentQuery.getCharacterData ( e );
      else if ( "type".equals ( tagName ) )
        info.type =  com.bea.p13n.content.ContentQuery.getCharacterData ( e );
      else if ( "description".equals ( tagName ) )
      {
        // don't do anything with this (yet?)
      }
      else if ( "contentQueries".equals ( tagName ) )
        processContentQueries ( e, info );
      else if ( "mixGlobals".equals ( tagName ) )
      {
        String val =  com.bea.p13n.content.ContentQuery.getCharacterData ( e );
        
        // Only the text true, in any letter case, turns mixing on; any other value leaves it
        // false.
        if ( val.toLowerCase ( ).equals ( "true" ) )
          info.mixGlobals =  true;
      }
    } // END: for ( all <placeholder> elements )
    // type is required because PlaceholderPersistenceManager uses it to pick a ContentBucket; name
    // may be absent because that class overwrites it with the item URI.
    if ( info.type == null )
      throw new IllegalArgumentException ( "<placeholder> did not contain a <type>" );

    // Entries are always added to both lists together, so after trimming, weight i still belongs
    // to query i.
    info.queries.trimToSize ( );
    info.queryWeights.trimToSize ( );

    return info;
  } // END: parse ( )

  private void processContentQueries ( Element elem, PlaceholderInfo info )
    throws IllegalArgumentException
  {
    NodeList kids =  elem.getChildNodes ( );

    for ( int i =  0; i < kids.getLength ( ); ++ i )
    {
      Node node =  kids.item ( i );
      if ( node.getNodeType ( ) != Node.ELEMENT_NODE )
        continue;

      Element e =  ( Element ) node;
      if ( "queryDefinition".equals ( e.getLocalName ( ) ) )
      {
        processQueryDefinition ( e, info );
      }
    }
  } // END: processContentQueries ( )


  private void processQueryDefinition ( Element elem, PlaceholderInfo info )
    throws IllegalArgumentException
  {
    NodeList kids =  elem.getChildNodes ( );

    String expr =  null;
    String priority =  null;
    for ( int i =  0; i < kids.getLength ( ); ++ i )
    {
      Node node =  kids.item ( i );

      if ( node.getNodeType ( ) != Node.ELEMENT_NODE )
        continue;

      Element e =  ( Element ) node;

      String tag =  e.getLocalName ( );

      // If a definition has several contentQuery or queryPriority children, the last of each wins.
      if ( tag.equals ( "contentQuery" ) )
      {
        expr =  new ContentQuery ( ).createExpression ( e );
      }
      else if ( tag.equals ( "queryPriority" ) )
      {
        priority =  ContentQuery.getCharacterData ( e );
      }
      else if ( tag.equals ( "queryName" ) )
      {
        // not used right now
      }
      else
        throw new IllegalArgumentException ( "Unknown Element type: " + e.getTagName ( ) );
    } // END: for ( all <queryDefinition> child elements )

    // Both parts are required, and missing either one fails the whole parse.
    if ( expr == null )
      throw new IllegalArgumentException ( "<queryDefinition> is missing <contentQuery>" );
    if ( priority == null )
      throw new IllegalArgumentException ( "<queryDefinition> is missing <queryPriority>" );
    // An empty expression is dropped together with its priority; the parse still succeeds, but no
    // query is stored for it.
    if ( expr.length ( ) > 0 )
    {
      info.queries.add ( expr );
      info.queryWeights.add ( new Integer ( getWeight ( priority ) ) );
    }
  } // END: processQueryDefinition ( )


  /**
   * Matching ignores case: High gives 4, Normal or MEDIUM give 3, and text such as urgent falls
   * through to the default 1.
   */
  private static int getWeight ( String weight )
  {
    if ( weight == null )
      return DEFAULT_GC_WEIGHT;

    if ( "highest".equalsIgnoreCase ( weight ) )
      return HIGHEST;

    if ( "high".equalsIgnoreCase( weight ) )
      return HIGH;

    if ( "normal".equalsIgnoreCase ( weight ) ||
         "medium".equalsIgnoreCase ( weight ) )
      return NORMAL;
   
    if ( "low".equalsIgnoreCase ( weight ) )
      return LOW;
      
    if ( "lowest".equalsIgnoreCase ( weight ) )
      return LOWEST;
    
    return DEFAULT_GC_WEIGHT;
  }


  private Document getParsedDocument ( InputSource src )
    throws SAXException, IOException
  {
    DocumentBuilderFactory dbf =  DocumentBuilderFactory.newInstance ( );

    // set up document builder factory to do what we want
    dbf.setExpandEntityReferences ( true );
    // Ignoring element-content whitespace only takes effect when validating; otherwise whitespace
    // text nodes remain, which is why the child loops skip non-element nodes.
    dbf.setIgnoringComments ( true );
    dbf.setIgnoringElementContentWhitespace ( true );
    // Required because every tag check here uses getLocalName, which returns null for elements
    // parsed without namespace awareness.
    dbf.setNamespaceAware ( true );
    dbf.setValidating ( validate );


    // The schema switch is a parser-specific attribute; if the factory rejects it, parsing fails
    // with a SAXException instead of running without schema validation.
    try
    {
      // set the schema validation parameter only if validation is requested
      if ( dbf.isValidating ( ) )
        dbf.setAttribute ( "http://apache.org/xml/features/validation/schema", Boolean.TRUE );
    }
    catch ( IllegalArgumentException ex )
    {
      throw new SAXException ( "Failed to set apache schema validation: " + ex.getMessage ( ), ex );
    }

    // attempt to build the document
    DocumentBuilder parser =  null;
    // External general and parameter entities are turned off before the builder is created, since
    // the builder takes its settings from the factory at creation.
    try
    {
      // do not resolve external entities
      dbf.setFeature ( "http://xml.org/sax/features/external-general-entities", false );
      dbf.setFeature ( "http://xml.org/sax/features/external-parameter-entities", false );
      parser =  dbf.newDocumentBuilder ( );
    }
    catch ( ParserConfigurationException ex )
    {
      throw new SAXException ( "Unable to get DocumentBuilder: " + ex.toString ( ) );
    }

    // set up the entity resolver
    parser.setEntityResolver ( DefaultEntityResolver.instance );

    // set up the error handler
    parser.setErrorHandler
    (
      new ErrorHandler ( )
      {
        // Recoverable errors, validation failures among them, abort the parse just like fatal
        // ones.
        public void error ( SAXParseException ex )
          throws SAXException
        {
          throw ex;
        }


        public void fatalError ( SAXParseException ex )
          throws SAXException
        {
          throw ex;
        }


        // Warnings go to standard error and parsing continues.
        public void warning ( SAXParseException ex )
        {
          System.err.println ( "SAX Warning: " + ex.toString ( ) );
        }
      } // END: class
    ); // END: parser.setErrorHandler()


    // parse the document
    return parser.parse ( src );

  } // END: getParsedDocument ( )


}
