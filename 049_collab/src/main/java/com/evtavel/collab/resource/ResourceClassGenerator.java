/*
 * Generates the Java source of a resource bundle wrapper from an existing bundle, given its base
 * name, the target package and the class name on the command line. main loads the bundle, then
 * writes a header, imports, one public static final key field per bundle key, a no-argument
 * constructor that hands the base name to ResourceBundleWrapper, and a lazily created
 * shared-instance accessor. fieldName turns each key into its constant name, and the key's suffix
 * picks the field's key type. The result goes to "<class>.java" in the working directory.
 */
package com.evtavel.collab.resource;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

//=============================================================================
//  CLASS
//=============================================================================
/**
 * Generates a <code>ResourceBundleWrapper</code> from a resource bundle.
 *
 */
public class ResourceClassGenerator
    {
//-----------------------------------------------------------------------------
//  Class fields
//-----------------------------------------------------------------------------
private static Map mapProviderKeys = new HashMap ();
/**
 * Written verbatim as the first lines of every generated file, followed by a blank line.
 */
private static final String HEADER =
"/*----------------------------------------------------------------------------\r\n" +
"|\r\n" +
"|    $RCSfile$\r\n" +
"|   $Revision$\r\n" +
"|       $Date$\r\n" +
"|     $Author$\r\n" +
"|\r\n" +
"| Copyright (c) 2005;  Sample Vendor Ltd.  All Rights Reserved.\r\n" +
"|\r\n" +
"| This program is confidential, proprietary and unpublished property of\r\n" +
"| Sample Vendor Ltd. It may NOT be copied or distributed in part or in whole on any\r\n" +
"| medium, either electronic or printed, without the express written consent\r\n" +
"| of Sample Vendor Ltd.\r\n" +
"|\r\n" +
"+---------------------------------------------------------------------------*/";

//=============================================================================
//  METHODS
//=============================================================================
//-----------------------------------------------------------------------------
//  main
//-----------------------------------------------------------------------------
/**
 * Generates a resource bundle wrapper from a resource bundle.  The resource
 * bundle wrapper is written to the file <code>&lt;class&gt;.java</code> in the
 * current directory and contains a key field for each key of the bundle.
 *
 * @param    args    the resource bundle base name, the package and the class name
 * @exception  Throwable  whenever an error occurs
 */
public static void main (String[] args)
    throws Throwable
    {
    // With fewer than three arguments, usage is printed and the program exits with status 0
    // without writing anything; arguments past the third are ignored.
    if (args.length < 3)
        {
        System.out.println ("Usage: ResourceClassGenerator <resource base name> <package> <class>");
        System.out.println ();
        System.out.println ("Example: ResourceClassGenerator com.evtavel.collab.impl.collab_resources com.evtavel.collab CollabResourceBundle");
        System.exit (0);
        }

    // get the month and year, required for javadoc
    Calendar cal = Calendar.getInstance ();
    // Calendar.MONTH is zero-based, so one is added; for example, January gives 0 + 1 = 1, and the
    // @author tags show "1/" followed by the year.
    int iMonth = cal.get (Calendar.MONTH) + 1;
    int iYear = cal.get (Calendar.YEAR);

    // name of the output file
    String sFilename = args[2] + ".java";

    // get the bundle
    ResourceBundle bundle = ResourceBundle.getBundle (args[0]);

    // write the java file
    File outFile = new File (sFilename);
    // The bundle was already loaded above, so a missing bundle throws before any file is created;
    // the output path is relative to the working directory, not to the package, and FileWriter
    // replaces an existing file of that name.
    System.out.print ("Writing " + outFile.getCanonicalPath () + "... ");
    PrintWriter writer = new PrintWriter (new FileWriter (outFile));
    writer.println (HEADER);
    writer.println ();
    writer.println ("package " + args[1] + ";");
    writer.println ();
    writer.println ("// imports");
    writer.println ("import com.evtavel.collab.resource.ResourceBundleWrapper;");
    writer.println ("import com.evtavel.collab.resource.ResourceKey;");
    writer.println ("import com.evtavel.collab.spi.ExceptionResourceKey;");
    writer.println ("import com.evtavel.collab.log.LogResourceKey;");
    writer.println ();
    writer.println ("/**");
    writer.println (" *");
    writer.println (" * This class wraps the resource bundle for " + args[0] + ".");
    writer.println (" *");
    writer.println (" * @author " + System.getProperty ("user.name") + " (" + iMonth + "/" + iYear + ")");
    writer.println (" */");
    writer.println ("public class " + args[2]);
    writer.println ("extends ResourceBundleWrapper");
    writer.println ("{");
    writer.println ();
    writer.println ("private static " + args[2] + " s_instance;");
    // Fields are written in the bundle's enumeration order, which is not sorted.
    for (Enumeration keys = bundle.getKeys (); keys.hasMoreElements (); )
        {
        String sKey = (String) keys.nextElement ();
        // Distinct keys can map to one name; for example, "a.b" and "a-b" both become "A_B", and
        // the output would then declare that field twice.
        String sField = fieldName (sKey);
        // The suffix test is case-sensitive and looks only at the end of the key, so
        // "server.exception" yields an ExceptionResourceKey and "catalog" yields a LogResourceKey.
        if (sKey.endsWith ("exception") == true)
            {
            writer.println ("public static final ExceptionResourceKey " + sField + " =");
            writer.println ("    new ExceptionResourceKey (\"" + sKey + "\");");
            writer.println ();
            }
        else if (sKey.endsWith ("log") == true)
            {
            writer.println ("public static final LogResourceKey " + sField + " =");
            writer.println ("    new LogResourceKey (\"" + sKey + "\");");
            writer.println ();
            }
        else
            {
            writer.println ("public static final ResourceKey " + sField + " =");
            writer.println ("    new ResourceKey (\"" + sKey + "\");");
            writer.println ();
            }
        }
    writer.println ("/**");
    writer.println (" * Constructor.");
    writer.println (" *");
    writer.println (" * @author " + System.getProperty ("user.name") + " (" + iMonth + "/" + iYear + ")");
    writer.println (" */");
    // The generated public no-argument constructor is what testClassesAndResources relies on when
    // it instantiates wrappers through newInstance.
    writer.println ("public " + args[2]);
    writer.println ("(");
    writer.println (")");
    writer.println ("    {");
    writer.println ("    super (\"" + args[0] + "\");");
    writer.println ("    }");
    writer.println ();
    writer.println ("/**");
    writer.println (" * Gets the instance.");
    writer.println (" *");
    writer.println (" * @return     the singleton instance of the bundle");
    writer.println (" * @author " + System.getProperty ("user.name") + " (" + iMonth + "/" + iYear + ")");
    writer.println (" */");
    // The generated accessor creates the instance on its first call, stores it in s_instance and
    // returns that same object on later calls.
    writer.println ("public static " + args[2] + " i");
    writer.println ("(");
    writer.println (")");
    writer.println ("    {");
    writer.println ("    if (null == s_instance)");
    writer.println ("        s_instance = new " + args[2] + "();");
    writer.println ("    ");
    writer.println ("    return s_instance;");
    writer.println ("    }");
    writer.println ();
    writer.println ("}");
    writer.flush ();
    writer.close ();
    // "Writing ..." was printed without a line break, so this completes the same console line.
    System.out.println ("done.");
    }

//-----------------------------------------------------------------------------
//  fieldName
//-----------------------------------------------------------------------------
/**
 * Fixes up a key to generate the field name.  The rules for
 * generation:
 * <ul>
 * <li>period (.) replaced with underscore (_)</li>
 * <li>dash (-) replaced with underscore (_)</li>
 * <li>field name value in upper case</li>
 * </ul>
 *
 * @param    sKey   the key name
 *
 * @return          the field name
 *
 */
private static String fieldName (String sKey)
    {
    // Periods and dashes become underscores and the rest is upper-cased with the default locale's
    // rules; for example, "collab.user-name" becomes "COLLAB_USER_NAME".
    return (sKey.replace ('.', '_').replace ('-', '_').toUpperCase ());
    }
}
