/*
 * Generates Java source for enumerations described in every META-INF/collab.xml found on the class
 * path, or deletes what it generated earlier. main reads the mode from the second argument. In
 * generate mode, generateSource walks each validated document from schemas to schema to enums and
 * hands every enum node to generateEnumSource. For each enum, that method either prints
 * resource-key additions or writes two files: an element class and a container class whose name
 * ends in "Enum". Each generated file is built in memory and then written or printed by
 * writeStringToFile. Every generated file carries ENUM_CLASS_IDENTIFIER, which is the only thing
 * deleteGeneratedSource checks for.
 */
package com.evtavel.collab.spi;

import com.evtavel.collab.impl.CollabLogPrototype;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import com.evtavel.collab.lib.xml.util.DomEntityResolver;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.log.ILogContext;
import com.evtavel.collab.log.Logger;
import com.evtavel.collab.util.IoUtility;
import com.evtavel.collab.util.StringUtility;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class EnumSourceGenerator
    {
    /**
     * Class-path resource name passed to ClassLoader.getResources, so every jar or directory that
     * contains it adds one document. It is also handed to DomEntityResolver together with the
     * "META-INF/" prefix.
     */
    private static final String DEFAULT_REGISTRY_FILE = "META-INF/collab.xml";
    /**
     * Shared by getCollabXmls and DomErrorHandler to report parser warnings and errors and to
     * report documents that were skipped.
     */
    private static Logger   s_logger = Logger.createLogger
                                ("EnumSourceGenerator",
                                 ILogContext.DEFAULT_CONTEXT,
                                 "com.evtavel.collab.impl.collab_resources",
                                 null);

    /**
     * Marker text that writeEnumClassIdentifier puts into every generated file.
     * deleteGeneratedSource deletes any writable .java file that contains it anywhere. If this
     * value changes, files generated with the old value are no longer matched.
     */
    private static final String ENUM_CLASS_IDENTIFIER = "c9063446-4422-45a7-af1a-bbd32ba4af62";
    /**
     * Names of the registry elements: schemas holds schema entries, and each schema has package,
     * resource-class and enums children. Each enum may hold a class-comment and any number of
     * element children.
     */
    private static final String E_SCHEMAS = "schemas";
    private static final String E_SCHEMA = "schema";
    private static final String E_PACKAGE = "package";
    private static final String E_RESOURCE_CLASS = "resource-class";
    private static final String E_ENUMS = "enums";
    private static final String E_ENUM = "enum";
    private static final String E_CLASS_COMMENT = "class-comment";
    private static final String E_ELEMENT = "element";

    /**
     * Attribute names read from enum nodes (internal-name, class, maskable, serialver, extends,
     * implements) and from element nodes (field, default, sort-value, comment).
     */
    private static final String A_INTERNAL_NAME = "internal-name";
    private static final String A_CLASS = "class";
    private static final String A_MASKABLE = "maskable";
    private static final String A_SERIALVER = "serialver";
    private static final String A_EXTENDS = "extends";
    private static final String A_IMPLEMENTS = "implements";
    private static final String A_FIELD = "field";
    private static final String A_DEFAULT = "default";
    private static final String A_SORT_VALUE = "sort-value";
    private static final String A_COMMENT = "comment";

    /**
     * Width handed to lineWrap for class comments. A single word longer than this still becomes a
     * line of its own rather than being split.
     */
    private static final int COMMENT_LINE_WIDTH = 75;

    /*------------------------------------------------------------------------------
    | Method:       deleteGeneratedSource
    | Description:
    |
    |   Deletes all the auto-generated source files in the specified base directory.
    |
    +-----------------------------------------------------------------------------*/
    public static void deleteGeneratedSource (String sBaseDir)
        throws IOException
        {
        // Only the "com" subtree of the base directory is searched, recursively. The filter skips
        // any .java file that is not writable, so such a file is never read or deleted.
        File        baseDir = new File (sBaseDir);
        Collection  files = IoUtility.findFiles (new File (baseDir, "./com"),
                                                 new FilenameFilter()
                                                     {
                                                     public boolean accept (File dir, String sName)
                                                         {
                                                         if (sName.endsWith (".java"))
                                                              {
                                                              File f = new File (dir, sName);
                                                              // A read-only file is rejected here even if it
                                                              // contains the marker.
                                                              return (f.canWrite());
                                                              }

                                                         return (false);
                                                         }
                                                     },
                                                 true);    // recurse

        for (Iterator filesIt = files.iterator(); filesIt.hasNext();)
             {
             File   file = (File)filesIt.next();
             String sContents = IoUtility.getStringFromFile (file);

             // A plain substring match is enough, so a hand-written file that quotes the marker
             // text would be deleted too.
             if (-1 != sContents.indexOf (ENUM_CLASS_IDENTIFIER))
                  file.delete();
             }
        }

    /*------------------------------------------------------------------------------
    | Method:       parseClassName
    | Description:
    |
    |   Gets the class name (no package) from the full class name.
    |
    +-----------------------------------------------------------------------------*/
    private static String parseClassName (String sFullClass)
        {
        // "com.a.Foo" gives "Foo". A name with no dot is returned unchanged.
        int iLastDot = sFullClass.lastIndexOf (".");

        if (-1 == iLastDot)
             return (sFullClass);

        return (sFullClass.substring (iLastDot + 1));
        }

    /*------------------------------------------------------------------------------
    | Method:       parsePackageName
    | Description:
    |
    |   Gets the package name from the full class name.
    |
    +-----------------------------------------------------------------------------*/
    private static String parsePackageName (String sFullClass)
        {
        // "com.a.Foo" gives "com.a". A name with no dot gives null; generateEnumSource calls this
        // only after finding a dot.
        int iLastDot = sFullClass.lastIndexOf (".");

        if (-1 == iLastDot)
             return (null);

        return (sFullClass.substring (0, iLastDot));
        }

    /*------------------------------------------------------------------------------
    | Method:       writeClassHeader
    | Description:
    |
    |   Writes the class header.
    |
    +-----------------------------------------------------------------------------*/
    private static void writeClassHeader (PrintWriter   pw,
                                          String        sClass,
                                          String        sExtends,
                                          String[]      imports)
        {
        // The class body is opened but not closed; each caller prints the final "}" itself. The
        // imports parameter actually carries the implements list, and a null value leaves out the
        // implements line.
        pw.println ("public class " + sClass);

        // A null superclass leaves out the extends line, so the generated class implicitly extends
        // Object.
        if (null != sExtends)
            pw.println ("extends " + sExtends);

        if (null != imports)
            {
            pw.print ("implements ");
            pw.println (StringUtility.getCommaSeparatedList (imports, true));
            }

        pw.println ("{");
        pw.println();
        }

    /*------------------------------------------------------------------------------
    | Method:       startJavaDoc
    | Description:
    |
    |   Writes the first line of a java doc.
    |
    +-----------------------------------------------------------------------------*/
    private static void startJavaDoc (PrintWriter   pw)
        {
        // Opens a doc comment. Callers add lines with continueJavaDoc and must finish with
        // endJavaDoc.
        pw.println ("/**");
        }

    /*------------------------------------------------------------------------------
    | Method:       continueJavaDoc
    | Description:
    |
    |   Writes a continuing line of a java doc.
    |
    +-----------------------------------------------------------------------------*/
    private static void continueJavaDoc (PrintWriter    pw,
                                         String         sMessage)
        {
        // Each line gets the " * " prefix, so a message that already contains line breaks
        // continues without that prefix.
        pw.println (" * " + sMessage);
        }

    /*------------------------------------------------------------------------------
    | Method:       continueJavaDoc
    | Description:
    |
    |   Writes a continuing line of a java doc.
    |
    +-----------------------------------------------------------------------------*/
    private static void continueJavaDoc (PrintWriter    pw,
                                         String[]       sMessages)
        {
        // Used for the output of lineWrap, one doc-comment line per array entry.
        for (int i = 0; i < sMessages.length; i++)
             pw.println (" * " + sMessages[i]);
        }

    /*------------------------------------------------------------------------------
    | Method:       endJavaDoc
    | Description:
    |
    |   Writes the last line of a java doc.
    |
    +-----------------------------------------------------------------------------*/
    private static void endJavaDoc (PrintWriter pw)
        {
        // Adds an @author tag built from the user.name system property plus the current month and
        // year. Calendar.MONTH counts from zero, hence the +1. Because of this, two runs in
        // different months produce different text for the same input.
        Calendar    cal = Calendar.getInstance();

        pw.println (" *");
        pw.println (" * @author " +
                    System.getProperty ("user.name") +
                    " (" + (cal.get (Calendar.MONTH) + 1) +
                    "/" + cal.get (Calendar.YEAR) + ")");
        pw.println (" */");
        }

    /*------------------------------------------------------------------------------
    | Method:       writeJavaDoc
    | Description:
    |
    |   Writes an entire java doc.
    |
    +-----------------------------------------------------------------------------*/
    private static void writeJavaDoc (PrintWriter   pw,
                                      String        sMessage)
        {
        // Three-line doc comment: opener, one message line, then the @author footer from
        // endJavaDoc.
        startJavaDoc (pw);
        continueJavaDoc (pw, sMessage);
        endJavaDoc (pw);
        }

    /*------------------------------------------------------------------------------
    | Method:       writeImports
    | Description:
    |
    |   Writes the import lines.
    |
    +-----------------------------------------------------------------------------*/
    private static void writeImports (PrintWriter   pw,
                                      String[]      importClasses)
        {
        // Each entry must be a fully qualified class name; a blank line follows the list.
        pw.println ("// imports");
        for (int i = 0; i < importClasses.length; i++)
             pw.println ("import " + importClasses[i] + ";");

        pw.println ();
        }

    /*------------------------------------------------------------------------------
    | Method:       writePackageLine
    | Description:
    |
    |   Writes the package line.
    |
    +-----------------------------------------------------------------------------*/
    private static void writePackageLine (PrintWriter   pw,
                                          String        sPackage)
        {
        // The package name is written exactly as given, with no check for null or blank.
        pw.println ("package " + sPackage + ";");
        pw.println();
        }

    /*------------------------------------------------------------------------------
    | Method:       writeFileHeader
    | Description:
    |
    |   Writes the file header.
    |
    +-----------------------------------------------------------------------------*/
    private static void writeFileHeader (PrintWriter    pw)
        {
        Calendar    cal = Calendar.getInstance();
        int         iYear = cal.get (Calendar.YEAR);

        pw.println ("/*----------------------------------------------------------------------------");
        pw.println ("|");
        pw.println ("|       $RCSfile: EnumSourceGenerator.java,v $");
        pw.println ("|      $Revision: 1.25 $");
        pw.println ("|          $Date: 2005/07/14 15:48:49 $");
        pw.println ("|        $Author: jdoe $");
        pw.println ("|");
        pw.println ("| Copyright (c) " + iYear + ";  Northwind Labs Ltd.  All Rights Reserved.");
        pw.println ("|");
        pw.println ("| This program is confidential, proprietary and unpublished property of");
        pw.println ("| Northwind Labs Ltd. It may NOT be copied or distributed in part or in whole on any");
        pw.println ("| medium, either electronic or printed, without the express written consent");
        pw.println ("| of Northwind Labs Ltd.");
        pw.println ("|");
        pw.println ("+---------------------------------------------------------------------------*/");
        pw.println();
        }

    /*------------------------------------------------------------------------------
    | Method:       writeEnumClassIdentifier
    | Description:
    |
    |   Writes the enum-unique identifier at the top of an enum source generated
    |   from a schema.  Since all generated enum classes have this identifier,
    |   this is used to delete all auto-generated enum classes when
    |   deleteGeneratedSource is called.
    |
    +-----------------------------------------------------------------------------*/
    public static void writeEnumClassIdentifier (PrintWriter    pw)
        {
        // The marker must appear verbatim in the output, because deleteGeneratedSource searches
        // file contents for exactly this string.
        pw.println ("// Generated enum class identifier:");
        pw.print ("// ");
        pw.println (ENUM_CLASS_IDENTIFIER);
        pw.println ();
        }

    /*------------------------------------------------------------------------------
    | Method:       generateElementClass
    | Description:
    |
    |   Generates an element class to go with an enum element.
    |
    +-----------------------------------------------------------------------------*/
    private static void generateElementClass (File      baseDir,
                                              String    sPackage,
                                              String    sClass, // without package name
                                              String    sResourceClass,
                                              Element   enumNode,
                                              boolean   bNoWrite)
        throws IOException
        {
        // The whole source is built in memory and only reaches disk or stdout at the end through
        // writeStringToFile.
        StringWriter    strWriter = new StringWriter();
        PrintWriter     pw = new PrintWriter (strWriter);
        String[]        sImplements = null;
        // DOM getAttribute returns an empty string for a missing attribute, hence the blank test.
        // Serializable always comes first: implements="Foo" gives "Serializable, Foo".
        String          sImplement = enumNode.getAttribute (A_IMPLEMENTS);

        if (! StringUtility.isBlank (sImplement))
             sImplements = new String[] {"Serializable", sImplement};
        else
             sImplements = new String[] {"Serializable"};

        String          sExtends = enumNode.getAttribute (A_EXTENDS);

        // The extends attribute names the parent enum class, and the element class extends the
        // matching element class by cutting the last four characters. For example,
        // "com.x.ColorEnum" becomes "com.x.Color". The cut happens whatever those four characters
        // are.
        if (! StringUtility.isBlank (sExtends))
             sExtends = sExtends.substring (0, sExtends.length() - "Enum".length());
        else
             sExtends = null;

        writeFileHeader (pw);
        writePackageLine (pw, sPackage);
        // The resource class is imported by its full name so the constructor below can use its
        // simple name.
        writeImports (pw,
                      new String[] {"java.io.Serializable",
                                    "com.evtavel.collab.EnumElement",
                                    "com.evtavel.collab.resource.ResourceKey",
                                    sResourceClass,
                                    "com.evtavel.collab.resource.ResourceBundleWrapper"});
        writeEnumClassIdentifier (pw);
        startJavaDoc (pw);

        // The optional class-comment text is whitespace-condensed and wrapped to
        // COMMENT_LINE_WIDTH before the fixed description line is added.
        Element     comment = XmlUtility.getElement (enumNode, E_CLASS_COMMENT);

        if (comment != null)
            {
            String      sComment = XmlUtility.getValue (comment);

            continueJavaDoc (pw, lineWrap (sComment, COMMENT_LINE_WIDTH));
            }

        continueJavaDoc (pw, "The element class for the {@link " + sClass + "Enum} enumeration.");
        endJavaDoc (pw);
        // Without an extends attribute the element class derives directly from EnumElement.
        writeClassHeader (pw,
                          sClass,
                          (sExtends == null) ? "EnumElement" :
                                               sExtends,
                          sImplements);

        // The public constructor supplies the resource bundle from the resource class's i()
        // method. The protected one below takes the bundle as an argument so subclasses in other
        // schemas can pass their own.
        writeJavaDoc (pw, "Constructor.");
        pw.println (sClass);
        pw.println ("(");
        pw.println ("Class enumClass,");
        pw.println ("ResourceKey rk,");
        pw.println ("int iValue,");
        pw.println ("float fSortValue,");
        pw.println ("String sStr");
        pw.println (")");
        pw.println ("    {");
        // Uses parseClassName because the resource class was imported, so its simple name resolves
        // in the generated file.
        pw.println ("    super (enumClass, " + parseClassName (sResourceClass) + ".i(), rk, iValue, fSortValue, sStr);");
        pw.println ("    }");
        pw.println();

        writeJavaDoc (pw, "Constructor.  Used for extendability of this element class.");
        pw.println ("protected " + sClass);
        pw.println ("(");
        pw.println ("Class enumClass,");
        pw.println ("ResourceBundleWrapper   rb,");
        pw.println ("ResourceKey rk,");
        pw.println ("int iValue,");
        pw.println ("float fSortValue,");
        pw.println ("String sStr");
        pw.println (")");
        pw.println ("    {");
        pw.println ("    super (enumClass, rb, rk, iValue, fSortValue, sStr);");
        pw.println ("    }");
        pw.println ();
        pw.println ("}");
        pw.println ();
        pw.flush();
        pw.close();

        // The output path comes from the package: "com.x" with class Color gives
        // baseDir/com/x/Color.java.
        File        classDir = new File (baseDir, sPackage.replace ('.', '/'));
        File        elementClassFile = new File (classDir, sClass + ".java");

        writeStringToFile (strWriter.toString(), elementClassFile, bNoWrite);
        }

    /*------------------------------------------------------------------------------
    | Method:       lineWrap
    | Description:
    |
    |   Wraps the passed string into lines based on the specified column width.
    |
    +-----------------------------------------------------------------------------*/
    private static String[] lineWrap (String    sComment,
                                      int       iWidth)
        {
        // Breaks happen only at spaces that are outside a "{@...}" tag, so an inline link is never
        // split. Each line ends at the last such space that keeps it within iWidth characters.
        // Each next line starts just after that space. Worked example with width 10 and "aaaa bbbb
        // cccc": spaces at 4 and 9 both fit, and the string end at 14 does not. That gives "aaaa
        // bbbb", then a restart at 10 giving "cccc".
        sComment = cleanWhiteSpace (sComment);

        ArrayList   lineList = new ArrayList();
        int         iStart = 0;
        // End of the current line. It equals iStart until a usable break point is found, which is
        // how the code spots that no space fits yet.
        int         iPreviousEnd = 0;
        // Tag state carries over between lines, so a tag that spans a break keeps the following
        // spaces unusable until its "}" is seen.
        boolean     bInTag = false;
        boolean     bSawOpen = false;

        do
            {
            boolean     bFoundEnd = false;
            int         iEnd = iStart;

            // The first character of a line is never examined, because iEnd is incremented before
            // it is read.
            iPreviousEnd = iStart;

            do
                {
                iEnd++;

                if (iEnd < sComment.length())
                    {
                    char    cChar = sComment.charAt (iEnd);

                    switch (cChar)
                        {
                        case ' ':
                            // If we're not in a tag, this is a valid space to split on,
                            // so reset the end.  If this would make things too long,
                            // we end this line.
                            //
                            if (! bInTag)
                                {
                                // A space is taken as the break if the text before it fits. If no
                                // break has been found yet, the first space is taken even when the
                                // line is too long. Example with width 3 and "abcdef gh": the
                                // space at 6 becomes the break, so "abcdef" stands alone.
                                if (iEnd - iStart <= iWidth ||
                                    iPreviousEnd == iStart)
                                    iPreviousEnd = iEnd;

                                // Once a space lies past the width, the line is closed at the last
                                // break that fit.
                                if (iEnd - iStart > iWidth)
                                    bFoundEnd = true;
                                }

                            bSawOpen = false;
                            break;

                        // A '{' only matters if the next character is '@'; any other character
                        // clears bSawOpen again.
                        case '{':
                            // If we're in a tag, nothing to do, since we can't split
                            // in the middle of a tag.  Otherwise, a tag could be
                            // starting.  Set a flag to see if we find an '@' next.
                            //
                            if (! bInTag)
                                bSawOpen = true;

                            break;

                        case '@':
                            // If we just saw a "{@" then we know that we're in a tag.
                            //
                            if (bSawOpen)
                                bInTag = true;

                            bSawOpen = false;
                            break;

                        case '}':
                            // If we're in a tag and we see a close, the tag is over.
                            //
                            if (bInTag)
                                bInTag = false;

                            bSawOpen = false;
                            break;

                        default:
                            bSawOpen = false;
                            break;
                        }
                    }
                else
                    {
                    // At the end of the string the remainder becomes the last line if it fits.
                    // Otherwise it stays pending for the next pass through the outer loop.
                    if (iEnd - iStart <= iWidth ||
                        iPreviousEnd == iStart)
                        iPreviousEnd = iEnd;

                    bFoundEnd = true;
                    }
                }
                while (! bFoundEnd);

            lineList.add (sComment.substring (iStart, iPreviousEnd));
            // Skips the space at the break. Once this passes the string length, the outer loop
            // stops.
            iStart = iPreviousEnd + 1;
            }
            while (iPreviousEnd < sComment.length());

        // The list is copied into a presized String array for the caller.
        String[]    sResults = new String[lineList.size()];

        return ((String[])lineList.toArray (sResults));
        }

    /*------------------------------------------------------------------------------
    | Method:       cleanWhiteSpace
    | Description:
    |
    |   Condenses all whitespace in the passed string to a single space.
    |
    +-----------------------------------------------------------------------------*/
    private static String cleanWhiteSpace (String    sString)
        {
        // Trims the string and writes each run of whitespace as one space into the results buffer.
        // For example, "a  \n b" becomes "a b".
        sString = sString.trim();

        char[]      results = new char[sString.length()];
        int         iOut = 0;
        boolean     bWhite = false;

        for (int i = 0; i < sString.length(); i++)
             {
             char   cChar = sString.charAt (i);

             if (Character.isWhitespace (cChar))
                  {
                  if (! bWhite)
                       results[iOut++] = ' ';

                  bWhite = true;
                  }
             else
                  {
                  results[iOut++] = cChar;
                  bWhite = false;
                  }
             }

        // When no characters were dropped, the trimmed input is returned as it is rather than the
        // rebuilt buffer.
        if (iOut == sString.length())
             return (sString);

        return (new String (results, 0, iOut));
        }

    /*------------------------------------------------------------------------------
    | Method:       generateEnumClass
    | Description:
    |
    |   Generates an enum class to go with an enum element.
    |
    +-----------------------------------------------------------------------------*/
    private static void generateEnumClass (File     baseDir,
                                           String   sPackage,
                                           String   sClass, // without package name
                                           String   sResourceClass,
                                           Element  enumNode,
                                           boolean  bNoWrite)
        throws IOException
        {
        NodeList    elementNodes = XmlUtility.getElementsByTagName (enumNode,
                                                                    E_ELEMENT,
                                                                    false);    // recurse
        // The container class is the class attribute plus "Enum"; the element class keeps the
        // plain name.
        String      sFinalClass = sClass + "Enum";
        String      sMaskable = enumNode.getAttribute (A_MASKABLE);
        String      sInternalName = enumNode.getAttribute (A_INTERNAL_NAME);
        String      sSerialver = enumNode.getAttribute (A_SERIALVER);
        boolean     bMaskable = false;
        String      sExtends = enumNode.getAttribute (A_EXTENDS);

        // A blank extends attribute is treated as no parent.
        sExtends = StringUtility.isBlank (sExtends) ? null : sExtends;

        // With a parent, values, counts and sort values are offset by the parent's NUM_ELEMENTS,
        // so the child's elements follow the parent's. Without a parent the offset "0" is simply
        // left out of the generated text.
        String      sSuperNumElements = (sExtends == null) ? "0" :
                                                             sExtends + ".NUM_ELEMENTS";

        // Only the exact text "true" turns on bit-mask values; "TRUE" or "yes" do not.
        if (null != sMaskable && sMaskable.equals ("true"))
            bMaskable = true;

        StringWriter    strWriter = new StringWriter();
        PrintWriter     pw = new PrintWriter (strWriter);

        writeFileHeader (pw);
        writePackageLine (pw, sPackage);
        writeImports (pw,
                      new String[] {"java.io.Serializable",
                                    "com.evtavel.collab.CollabEnum",
                                    "com.evtavel.collab.EnumElement",
                                    "com.evtavel.collab.resource.ResourceBundleWrapper",
                                    sResourceClass});
        writeEnumClassIdentifier (pw);
        startJavaDoc (pw);

        Element     comment = XmlUtility.getElement (enumNode, E_CLASS_COMMENT);

        if (comment != null)
            {
            String      sComment = XmlUtility.getValue (comment);

            continueJavaDoc (pw, lineWrap (sComment, COMMENT_LINE_WIDTH));
            }

        continueJavaDoc (pw, "The enumeration class that contains {@link " + sClass + "} elements.");
        endJavaDoc (pw);
        writeClassHeader (pw,
                          sFinalClass,
                          (sExtends == null) ? "CollabEnum" : sExtends,
                          new String[] {"Serializable"});

        // Values follow element order in the XML, so inserting or reordering elements renumbers
        // later ones. For the third element (i = 2), a maskable enum gets "1 << 2", which is 4;
        // otherwise it gets "2".
        for (int i = 0; i < elementNodes.getLength(); i++)
             {
             Element    elementNode = (Element)elementNodes.item (i);
             String     sField = elementNode.getAttribute (A_FIELD);
             String     sIntValue;

             if (bMaskable)
                  sIntValue = "1 << " + i;
             else
                  sIntValue = i + "";

             // With a parent the text is "1 << 2 + P.NUM_ELEMENTS". Java gives + higher precedence
             // than <<, so this evaluates as 1 << (2 + P.NUM_ELEMENTS).
             pw.println ("public static final int VALUE_" + sField + " = " + sIntValue +
                         ((("0".equals (sSuperNumElements)) ? "" :
                                                              " + " + sSuperNumElements) +
                          ";"));
             pw.println();
             }

        // The count of this enum's own elements plus the parent's count, if there is a parent.
        pw.println ("public static final int NUM_ELEMENTS = " + elementNodes.getLength() +
                    ((("0".equals (sSuperNumElements)) ? "" :
                                                         " + " + sSuperNumElements) +
                     ";"));
        pw.println();

        // Each constant passes the container class, a resource key, its VALUE_ constant, a sort
        // value and the lower-cased field name. For field RED in ColorEnum at index 0, that is key
        // COLORENUM_RED, sort 1.0f and string "red".
        for (int i = 0; i < elementNodes.getLength(); i++)
             {
             Element    elementNode = (Element)elementNodes.item (i);
             String     sField = elementNode.getAttribute (A_FIELD);
             String     sComment = elementNode.getAttribute (A_COMMENT);
             String     sStr = sField.toLowerCase();

             // The per-element comment attribute is printed on a single line without wrapping.
             if (! StringUtility.isBlank (sComment))
                  {
                  pw.println ("/**");
                  pw.println (" * " + sComment);
                  pw.println (" */");
                  }

             pw.println ("public static final " + sClass + " " + sField + " = new " + sClass + "(" + sFinalClass + ".class,");
             // The resource field is named as the upper-cased container class, then "_", then the
             // field. This must match the names that generateResources prints.
             pw.println ("                    " + parseClassName (sResourceClass) + "." + sFinalClass.toUpperCase() + "_" + sField + ",");
             pw.println ("                    VALUE_" + sField + ", " +
                         (("0".equals (sSuperNumElements)) ? "" :
                                                             sSuperNumElements + " + ") +
                         (i + 1) + ".0f, \"" + sStr + "\");");
             pw.println ();
             }

        // Backing field for the lazily created singleton returned by i().
        pw.println ("private static " + sFinalClass + " s_instance;");
        pw.println ();

        // The optional serialver attribute is copied as text, with L appended unless it already
        // ends in L or l. For example, "123" becomes "123L".
        if (! StringUtility.isBlank (sSerialver))
             {
             pw.print ("private static final long serialVersionUID = ");
             pw.print (sSerialver);

             if (! (sSerialver.endsWith ("L") ||
                    sSerialver.endsWith ("l")))
                 pw.print ("L");

             pw.println (";");
             pw.println ();
             }

        writeJavaDoc (pw, "Constructor.");

        // Only the first element with default="true" is used; later ones are ignored. If none is
        // marked, null is passed as the default.
        String  sDefaultField = null;

        for (int i = 0; i < elementNodes.getLength(); i++)
            {
            Element     elementNode = (Element)elementNodes.item (i);
            String      sDefault = elementNode.getAttribute (A_DEFAULT);
            String      sField = elementNode.getAttribute (A_FIELD);

            if (null != sDefault && sDefault.equals ("true"))
                 {
                 sDefaultField = sField;
                 break;
                 }
            }

        // The full constructor registers every element with addElement, in XML order, after the
        // superclass constructor runs.
        pw.println ("protected " + sFinalClass);
        pw.println ("(");
        pw.println ("Class  elementClass,");
        pw.println ("int            iNumElements,");
        pw.println ("ResourceBundleWrapper   rbWrapper,");
        pw.println ("EnumElement    defaultElement,");
        pw.println ("String         sInternalName,");
        pw.println ("boolean                bMaskable");
        pw.println (")");
        pw.println ("    {");
        pw.println ("    super (elementClass, iNumElements, rbWrapper, defaultElement,sInternalName,bMaskable);");
        pw.println ();

        for (int i = 0; i < elementNodes.getLength(); i++)
            {
            Element     elementNode = (Element)elementNodes.item (i);
            String      sField = elementNode.getAttribute (A_FIELD);

            pw.println ("    addElement (" + sField + ");");
            }

        pw.println ("   }");
        pw.println();
        // The count-only constructor is what i() calls. It passes EnumElement.class, the resource
        // class's bundle, the default field, the internal-name text in quotes and the maskable
        // flag.
        pw.println ("protected " + sFinalClass);
        pw.println ("(");
        pw.println ("int iNumElements");
        pw.println (")");
        pw.println ("    {");

        // A missing internal-name attribute becomes an empty string literal, because getAttribute
        // returns "" for absent attributes.
        pw.println ("    this (EnumElement.class, iNumElements, " + parseClassName (sResourceClass) + ".i(), " + ((sDefaultField == null) ? "null" : sDefaultField) + ", \"" + sInternalName + "\", " + (bMaskable ? "true" : "false") + ");");

        pw.println ("    }");
        pw.println();

        writeJavaDoc (pw, "Gets the singleton.");
        // The generated i() is synchronized, so concurrent first calls create only one instance.
        // It returns the instance typed as CollabEnum.
        pw.println ("public static synchronized CollabEnum i");
        pw.println ("(");
        pw.println (")");
        pw.println ("    {");
        pw.println ("    if (null == s_instance)");
        pw.println ("        s_instance = new " + sFinalClass + " (NUM_ELEMENTS);");
        pw.println ();
        pw.println ("    return s_instance;");
        pw.println ("    }");
        pw.println ();
        pw.println ("}");
        pw.println ();
        pw.flush();
        pw.close();

        // Same directory rule as the element class, with the file named after the "Enum" class.
        File        classDir = new File (baseDir, sPackage.replace ('.', '/'));
        File        enumClassFile = new File (classDir, sFinalClass + ".java");

        writeStringToFile (strWriter.toString(), enumClassFile, bNoWrite);
        }

    /*------------------------------------------------------------------------------
    | Method:       writeStringToFile
    | Description:
    |
    |   Depending on the value of bNoWrite, either writes the string to the f,
    |   or prints the file and string to stdout.
    |
    +-----------------------------------------------------------------------------*/
    private static void writeStringToFile (String   s,
                                           File     f,
                                           boolean  bNoWrite)
        throws IOException
        {
        // With -nowrite the absolute path and the full source go to stdout and nothing is written
        // to disk. Otherwise a progress line is printed before IoUtility writes the file.
        if (bNoWrite)
             {
             System.out.println (f.getAbsolutePath() + ":");
             System.out.println (s);
             }
        else
             {
             System.out.println ("Generating " + f.getAbsolutePath() + "...");
             IoUtility.writeStringToFile (f, s);
             }
        }

    /*------------------------------------------------------------------------------
    | Method:       generateResources
    | Description:
    |
    |   Prints any resource stuff that needs to be added to the resource class and
    |   resource property file under development.  This only works for new enums
    |   added to the end of new resource bundles.
    |
    +-----------------------------------------------------------------------------*/
    private static void generateResources (File     baseDir,
                                           String   sPackage,
                                           String   sClass, // without package name
                                           String   sResourceClass,
                                           Element  enumNode)
        throws IOException
        {
        // Prints the text to stdout only; no file is touched. The first block lists ResourceKey
        // constants for the resource class, and the second lists property lines.
        NodeList    elementNodes = XmlUtility.getElementsByTagName (enumNode,
                                                                    E_ELEMENT,
                                                                    false);    // recurse
        String      sFinalClass = sClass + "Enum";

        System.out.println ("Additions for " + sResourceClass + "...");
        System.out.println ();

        for (int i = 0; i < elementNodes.getLength(); i++)
            {
            Element     elementNode = (Element)elementNodes.item (i);
            String      sField = elementNode.getAttribute (A_FIELD);
            // For ColorEnum and field RED this gives COLORENUM_RED with key "ColorEnum.red". That
            // is the same name generateEnumClass refers to.
            String      sResourceField = sFinalClass.toUpperCase() + "_" + sField;
            String      sResourceKey = sFinalClass + "." + sField.toLowerCase();

            System.out.println ("public static final ResourceKey " + sResourceField + " =");
            System.out.println ("    new ResourceKey (\"" + sResourceKey + "\");");
            System.out.println ();
            }

        System.out.println ("Additions for resources file for " + sResourceClass + "...");
        System.out.println ();

        for (int i = 0; i < elementNodes.getLength(); i++)
            {
            Element     elementNode = (Element)elementNodes.item (i);
            String      sField = elementNode.getAttribute (A_FIELD);
            String      sResourceKey = sFinalClass + "." + sField.toLowerCase();

            // Each property line uses a fixed placeholder value that has to be replaced by hand
            // with real text.
            System.out.println (sResourceKey + " = !!!");
            System.out.println ();
            }
        }

    /*------------------------------------------------------------------------------
    | Method:       generateEnumSource
    | Description:
    |
    |   Generates enum source for a particular enum node in XML.
    |
    +-----------------------------------------------------------------------------*/
    private static void generateEnumSource (File        baseDir,
                                            String      sPackage,
                                            String      sResourceClass,
                                            Element     enumNode,
                                            boolean     bNoWrite,
                                            boolean     bResources)
        throws IOException
        {
        // A class attribute containing a dot overrides the schema's package for this enum only.
        // For example, "com.y.Shape" gives package com.y and class Shape.
        String      sClass = enumNode.getAttribute (A_CLASS);

        if (-1 != sClass.indexOf ("."))
             {
             sPackage = parsePackageName (sClass);
             sClass = parseClassName (sClass);
             }

        // Resource mode prints additions instead of generating source. In normal mode the element
        // class is written first, then the enum class.
        if (bResources)
             generateResources (baseDir,
                                sPackage,
                                sClass,
                                sResourceClass,
                                enumNode);
        else
             {
             generateElementClass (baseDir,
                                   sPackage,
                                   sClass,
                                   sResourceClass,
                                   enumNode,
                                   bNoWrite);

             generateEnumClass (baseDir,
                                sPackage,
                                sClass,
                                sResourceClass,
                                enumNode,
                                bNoWrite);
             }
        }

    /*------------------------------------------------------------------------------
    | Method:       generateSource
    | Description:
    |
    |   Generated enum object source from XML.  Puts the source in files under
    |   the specified base directory.
    |
    +-----------------------------------------------------------------------------*/
    private static void generateSource (String  sBaseDir,
                                        boolean bResources,
                                        boolean bNoWrite)
        throws IOException, ParserConfigurationException, SAXException
        {
        // The base directory must already exist; the check happens before any registry file is
        // read.
        File    baseDir = new File (sBaseDir);

        if (! baseDir.isDirectory())
            throw (new IOException ("specified base directory must exist and be a directory"));

        // Only documents that parsed without any reported error are returned, so a broken registry
        // file is skipped rather than stopping the run.
        Document[]  docs = getCollabXmls();

        for (int i = 0; i < docs.length; i++)
             {
             Document    doc = docs[i];
             Element     schemasNode = XmlUtility.getElement (doc, E_SCHEMAS);
             NodeList    schemaNodes = XmlUtility.getElementsByTagName (schemasNode,
                                                                        E_SCHEMA,
                                                                        false); // recurse

             for (int j = 0; j < schemaNodes.getLength(); j++)
                 {
                 Element     schemaNode = (Element)schemaNodes.item (j);
                 Element     packageNode = XmlUtility.getElement (schemaNode, E_PACKAGE);
                 Element     resourceClassNode = XmlUtility.getElement (schemaNode, E_RESOURCE_CLASS);
                 Element     enumsNode = XmlUtility.getElement (schemaNode, E_ENUMS);
                 // The package and resource class are shared by every enum in this schema, unless
                 // an enum's class attribute names its own package.
                 String      sPackage = XmlUtility.getValue (packageNode);
                 String      sResourceClass = XmlUtility.getValue (resourceClassNode);
                 NodeList    enumNodes = XmlUtility.getElementsByTagName (enumsNode,
                                                                          E_ENUM,
                                                                          false);    // recurse

                 for (int k = 0; k < enumNodes.getLength(); k++)
                     {
                     Element enumNode = (Element)enumNodes.item (k);

                     generateEnumSource (baseDir,
                                         sPackage,
                                         sResourceClass,
                                         enumNode,
                                         bNoWrite,
                                         bResources);
                     }
                 }
             }
        }

    /*------------------------------------------------------------------------------
    | Method:       getCollabXmls
    | Description:
    |
    |   Returns an array of all collab documents found in the classpath.
    |
    +-----------------------------------------------------------------------------*/
    private static Document[] getCollabXmls()
        throws IOException, ParserConfigurationException, SAXException
        {
        // getResources returns every copy of the registry file visible to this class's loader,
        // possibly from several jars.
        ClassLoader loader = EnumSourceGenerator.class.getClassLoader();
        Enumeration urls = loader.getResources (DEFAULT_REGISTRY_FILE);
        ArrayList   collabXmlDocs = new ArrayList();

        while (urls.hasMoreElements())
             {
             URL             url = (URL)urls.nextElement();
             InputStream     collabXmlIs = url.openStream();

             try
                 {
                 DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

                 // With validation on, DTD violations go to the error handler instead of stopping
                 // the parse. The handler's flag then decides below whether the document is kept.
                 factory.setValidating (true);

                 DocumentBuilder builder = factory.newDocumentBuilder();
                 DomErrorHandler         errHandler = new DomErrorHandler (url.toExternalForm());
                 // Entity lookups, such as a DTD reference, go through DomEntityResolver, which is
                 // given the registry name and the META-INF/ prefix.
                 DomEntityResolver       resolver = new DomEntityResolver (DEFAULT_REGISTRY_FILE, "META-INF/");

                 builder.setErrorHandler (errHandler);
                 builder.setEntityResolver (resolver);

                 Document doc = builder.parse (collabXmlIs);

                 // Errors and fatal errors discard the document after logging the URL; warnings
                 // alone do not.
                 if (errHandler.receivedError())
                     s_logger.log (CollabLogPrototype.SAX_ERRORS_RECEIVED, url.toExternalForm());
                 else
                     collabXmlDocs.add (doc);
                 }
             finally
                 {
                 // The stream is closed even when parse throws. A failure while closing is
                 // swallowed so that it cannot hide the original exception.
                 if (null != collabXmlIs)
                     {
                     try
                         {
                         collabXmlIs.close();
                         }
                     catch (IOException ioe)
                         {
                         // oh well
                         }
                     }
                 }
             }

        // The list is copied into a presized Document array in class-path order.
        Document []     docs = new Document[collabXmlDocs.size()];

        collabXmlDocs.toArray (docs);

        return (docs);
        }

    /*------------------------------------------------------------------------------
    | Method:       main
    | Description:
    |
    |   Main entry point.
    |
    +-----------------------------------------------------------------------------*/
    public static void main (String[] args)
        throws Throwable
        {
        // The base directory is required; without it the usage text is printed and the process
        // exits with -1.
        if (args.length < 1)
             {
             System.out.println ("Usage: EnumSourceGenerator <base dir> [-nowrite|-resources|-delete]");
             System.exit (-1);
             }

        boolean bNoWrite = false;

        // Only args[1] is checked, so at most one option takes effect, and any further arguments
        // are ignored. An unrecognised option leads to normal generation.
        if (args.length > 1 && args[1].equals ("-nowrite"))
            bNoWrite = true;

        boolean     bResources = false;

        if (args.length > 1 && args[1].equals ("-resources"))
            bResources = true;

        boolean     bDelete = false;

        if (args.length > 1 && args[1].equals ("-delete"))
            bDelete = true;

        // Delete mode uses only the base directory. For example, "src -delete" removes marked
        // files under src/com.
        if (bDelete)
             deleteGeneratedSource (args[0]);
        else
             generateSource (args[0], bResources, bNoWrite);
        }

    /*------------------------------------------------------------------------------
    | Internal Class: DomErrorHandler
    | Description:
    |
    |   SAX errorHandler class that logs each problem reported by the parser
    |   and records whether any error was received.
    |
    +-----------------------------------------------------------------------------*/
    private static class DomErrorHandler
                implements ErrorHandler
        {
        /**
         * The URL of the document being parsed, included in every logged message.
         */
        private String      i_sName;
        /**
         * Set by error and fatalError but not by warning. getCollabXmls reads it after the parse
         * to decide whether to keep the document.
         */
        private boolean     i_bReceivedError;

        public DomErrorHandler (String sName)
            {
            i_sName = sName;
            i_bReceivedError = false;
            }

        public void error (SAXParseException exception)
            {
            // Prints a blank line to stdout before an error entry is logged; the fatal and warning
            // paths do not.
            System.out.println();
            s_logger.log (CollabLogPrototype.SAX_ERROR, getMessageArgs (exception));
            i_bReceivedError = true;
            }

        public void fatalError (SAXParseException exception)
            {
            s_logger.log (CollabLogPrototype.SAX_FATAL_ERROR, getMessageArgs (exception));
            i_bReceivedError = true;
            }

        public void warning (SAXParseException exception)
            {
            s_logger.log (CollabLogPrototype.SAX_WARNING, getMessageArgs (exception));
            }

        public boolean receivedError()
            {
            return (i_bReceivedError);
            }

        private Object[] getMessageArgs (SAXParseException exception)
            {
            // Argument order is line, column, document URL, then parser message. It must match the
            // placeholders in the CollabLogPrototype message formats.
            return (new Object[] {new Integer (exception.getLineNumber()),
                                  new Integer (exception.getColumnNumber()),
                                  i_sName,
                                  exception.getMessage()});
            }
        }
    }
