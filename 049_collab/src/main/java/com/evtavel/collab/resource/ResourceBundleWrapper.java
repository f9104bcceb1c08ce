package com.evtavel.collab.resource;

import com.evtavel.collab.util.ArrayUtility;
import com.evtavel.collab.util.Classpath;
import com.evtavel.collab.util.IoUtility;
import com.evtavel.collab.util.ObjectUtility;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.PropertyResourceBundle;

//=============================================================================
//  CLASS
//=============================================================================
/**
 * Superclass for all classes that wrap standard Java resource bundles.  A sub-class
 * provides a wrapper around a particular resource bundle and declares a
 * {@link ResourceKey} field for each key of the wrapped bundle, typically with
 * the form:
 * <p>
 * <code>
 * public static final ResourceKey SOME_KEY = new ResourceKey ("some.key");
 * </code>
 * <p>
 * The wrapper can be validated against the resource files of its bundle by a
 * call to {@link #validate}.  The validation knows three kinds of keys:
 * <ul>
 * <li>required keys, which must exist in the resource files or an error
 *     is reported</li>
 * <li>suggested keys, which are expected to exist in the resource files or
 *     a suggestion is reported</li>
 * <li>optional keys, which are recognized but not expected to exist</li>
 * </ul>
 * In addition, a warning is reported for each key in a resource file that
 * isn't recognized by {@link #isValidKey}.
 * <p>
 * Keys that are used programmatically can be registered with the
 * <code>add...Key</code> methods.  For more complex constructs, sub-classes
 * can override {@link #isValidProgrammaticKey} and
 * {@link #validateProgrammaticKeys}.
 * <p>
 * Only key fields that can be accessed by this class are validated.
 * <p><b>Tip:</b> The {@link ResourceClassGenerator} class can generate a resource
 * bundle wrapper from an existing resource bundle, with all keys as required keys.
 *
 * @see ResourceKey
 * @see com.evtavel.collab.spi.ExceptionResourceKey
 * @see com.evtavel.collab.log.LogResourceKey
 */
public abstract class ResourceBundleWrapper
extends ResourceBundleCache
    {
//-----------------------------------------------------------------------------
//  Constants
//-----------------------------------------------------------------------------
private static final String PACKAGE_PREFIX = "com/evtavel/";
/**
 * Only class files whose name ends with this suffix are looked at by testSourceCode and
 * testClassesAndResources. A wrapper class named any other way is skipped by both. For example,
 * "com/evtavel/collab/CollabResourceBundle.class" matches.
 */
private static final String RESOURCE_BUNDLE_CLASS_POSTFIX = "ResourceBundle.class";

//-----------------------------------------------------------------------------
//  Fields
//-----------------------------------------------------------------------------
private ArrayList m_requiredKeys;
/**
 * The lists, including m_requiredKeys, stay null until their first add, so every reader tests for
 * null first. Duplicates are kept, so a key registered twice is also reported twice when it is
 * missing.
 */
private ArrayList m_suggestedKeys;
private ArrayList m_optionalKeys;
/**
 * This is a set, so a programmatic key added twice is held once here, while its required,
 * suggested or optional list holds both copies.
 */
private HashSet m_progKeys;

//=============================================================================
//  CONSTRUCTORS
//=============================================================================
public ResourceBundleWrapper (String sBaseName)
    {
    // Wrappers checked by testClassesAndResources are created with Class.newInstance. They need an
    // accessible no-argument constructor that calls one of these.
    super (sBaseName);
    }

public ResourceBundleWrapper (String sBaseName, int iCacheSize)
    {
    super (sBaseName, iCacheSize);
    }

public ResourceBundleWrapper (String sBaseName, ClassLoader loader, int iCacheSize)
    {
    super (sBaseName, loader, iCacheSize);
    }


//=============================================================================
//  METHODS
//=============================================================================
//-----------------------------------------------------------------------------
//  addRequiredKey
//-----------------------------------------------------------------------------
/**
 * Add a key to the required keys list.
 * </p>
 *
 * @param    sKey    the key to add
 *
 */
protected void addRequiredKey (String sKey)
    {
    // The list is created on first use. Wrappers that register nothing keep null, which is read as
    // an empty list.
    if (null == m_requiredKeys)
        m_requiredKeys = new ArrayList ();
    m_requiredKeys.add (sKey);
    }

//-----------------------------------------------------------------------------
//  addSuggestedKey
//-----------------------------------------------------------------------------
/**
 * Add a key to the suggested keys list.
 * </p>
 *
 * @param    sKey    the key to add
 *
 */
protected void addSuggestedKey (String sKey)
    {
    if (null == m_suggestedKeys)
        m_suggestedKeys = new ArrayList ();
    m_suggestedKeys.add (sKey);
    }

//-----------------------------------------------------------------------------
//  addOptionalKey
//-----------------------------------------------------------------------------
/**
 * Add a key to the optional keys list.
 * </p>
 *
 * @param    sKey    the key to add
 *
 */
protected void addOptionalKey (String sKey)
    {
    if (null == m_optionalKeys)
        m_optionalKeys = new ArrayList ();
    m_optionalKeys.add (sKey);
    }

//-----------------------------------------------------------------------------
//  isValidKey
//-----------------------------------------------------------------------------
/**
 * Checks whether the given key is supported by this class, i.e. is either
 * recognized by a key field declared by this class, or is a registered
 * required, suggested or optional key, or is a programmatic key.
 * <p>
 * This method iterates all the {@link ResourceKey} fields declared by this
 * class and asks each one whether it recognizes the key.  If none does,
 * {@link #m_requiredKeys} is asked, unless <code>null</code>.  If not recognized,
 * then {@link #m_suggestedKeys} is asked, unless <code>null</code>.  Then the list
 * {@link #m_optionalKeys} is checked, unless <code>null</code>.  If not recognized
 * at this point, then {@link #isValidProgrammaticKey} is called.
 * <p>
 * For sub-classes of this class, it is usually only necessary to override
 * {@link #isValidProgrammaticKey}
 * to handle complex resource constructs.
 *
 * @param    sKey    the key to check
 *
 * @return                 <i>true</i> if the key is satisfied by the implementation, <i>false</i>
 *                         otherwise
 *
 * @exception  IllegalAccessException  if the key fields can't be accessed
 */
public boolean isValidKey (String sKey)
    throws IllegalAccessException
    {
    // Only fields declared by the runtime class itself are found, not those of an intermediate
    // superclass. Every such field must hold a non-null ResourceKey, or the call below throws
    // NullPointerException.
    Field[] keys = getAllClassKeys (this.getClass ());

    // attempt to resolve resource keys
    boolean bFound = false;
    for (int i = 0; i < keys.length; i++)
        {
        if (((ResourceKey)keys[i].get (this)).isValidKey (sKey))
            {
            bFound = true;
            break;
            }
        }

    // attempt to resolve key by using the required, suggested or optional lists
    if (bFound == false && null != m_requiredKeys)
        bFound = m_requiredKeys.contains (sKey);
    // Each lookup runs only while nothing has matched yet. The order changes the amount of work,
    // not the result, and the overridable isValidProgrammaticKey is asked last.
    if (bFound == false && null != m_suggestedKeys)
        bFound = m_suggestedKeys.contains (sKey);
    if (bFound == false && null != m_optionalKeys)
        bFound = m_optionalKeys.contains (sKey);

    // attempt to resolve programmatic key
    if (bFound == false)
        bFound = isValidProgrammaticKey (sKey);

    return (bFound);
    }

//-----------------------------------------------------------------------------
//  isValidProgrammaticKey
//-----------------------------------------------------------------------------
/**
 * Checks whether the given (presumably programmatic) key is supported by the
 * logic of the class.  Usually this method should be overridden to
 * handle complex cases where keys are built up by code.
 *
 * @param    sKey    the key to check
 *
 * @return                 <i>true</i> if the key is recognized, false otherwise
 */
public boolean isValidProgrammaticKey (String sKey)
    {
    // make default fail
    return (false);
    }

//-----------------------------------------------------------------------------
//  addProgrammaticKey
//-----------------------------------------------------------------------------
/**
 * Adds a programmatic key to the set of programmatic keys.
 * </p>
 *
 * @param    sKey    the key to add
 *
 */
private void addProgrammaticKey (String sKey)
    {
    // The set is created on first use, like the key lists.
    if (null == m_progKeys)
        m_progKeys = new HashSet ();
    m_progKeys.add (sKey);
    }

//-----------------------------------------------------------------------------
//  addRequiredProgrammaticKey
//-----------------------------------------------------------------------------
/**
 * Adds a required programmatic key, i.e. a key for which there is no
 * specific <code>ResourceKey</code> that defines it explicitly.
 * </p>
 *
 * @param    sKey    the key to add
 *
 */
protected void addRequiredProgrammaticKey (String sKey)
    {
    // The required list makes validate report this key when it is missing from a file.
    addRequiredKey (sKey);
    addProgrammaticKey (sKey);
    }

//-----------------------------------------------------------------------------
//  addOptionalProgrammaticKey
//-----------------------------------------------------------------------------
/**
 * Adds an optional programmatic key, i.e. a key for which there is no
 * specific <code>ResourceKey</code> that defines it explicitly.
 * </p>
 *
 * @param    sKey    the key to add
 *
 */
protected void addOptionalProgrammaticKey (String sKey)
    {
    // An optional key is accepted by isValidKey but never reported as missing.
    addOptionalKey (sKey);
    addProgrammaticKey (sKey);
    }

//-----------------------------------------------------------------------------
//  addSuggestedProgrammaticKey
//-----------------------------------------------------------------------------
/**
 * Adds a suggested programmatic key, i.e. a key for which there is no
 * specific <code>ResourceKey</code> that defines it explicitly.
 * </p>
 *
 * @param    sKey    the key to add
 *
 */
protected void addSuggestedProgrammaticKey (String sKey)
    {
    // A suggested key is reported as missing only when validate runs with bSuggest.
    addSuggestedKey (sKey);
    addProgrammaticKey (sKey);
    }

//-----------------------------------------------------------------------------
//  validate
//-----------------------------------------------------------------------------
/**
 * Validates the implementation against the resource files of its bundle.
 * The method returns true if any of the following conditions are satisfied:
 * <OL>
 * <LI>there are one or more required keys declared in the code that
 *     are missing in a resource file</li>
 * <LI>there are one or more registered suggested keys that are missing
 *     in a resource file, when <code>bSuggest</code> is <i>true</i></li>
 * <LI>{@link #validateProgrammaticKeys} reports a failure</li>
 * </ol>
 * <p>
 * All messages are written to the given writer.
 *
 * @param   writer    the PrintWriter to use for writing
 * @param    bWarn    causes a warning to be written for items in the
 *                    resource file that aren't recognized by the implementation
 *
 * @param    bSuggest causes a message to be written for keys
 *                    that are in the suggest list but are not present
 *                     in the resource bundle
 *
 * @return             <i>true</i> if there were errors, <i>false</i>
 *                     if no errors
 *
 * @exception  IllegalAccessException  if the key fields can't be accessed
 */
public boolean validate (PrintWriter writer,
                         boolean bWarn,
                         boolean bSuggest)
    throws IllegalAccessException
    {
    // Errors are collected over all entries. An entry that fails with IOException is skipped
    // without setting bErrors.
    boolean bErrors = false;

    // get all the keys declared in this class
    Field[] keys = getAllClassKeys (this.getClass ());

    // get file information
    Classpath cp = new Classpath ();
    System.currentTimeMillis ();
    // The prefix is the base name with dots turned into slashes, e.g.
    // "com.evtavel.collab.impl.collab_resources" becomes
    // "com/evtavel/collab/impl/collab_resources". Each matching entry is parsed as a properties
    // file and counted as one locale in the message.
    Classpath.Entry[] entries = cp.getEntriesStartingWith (getBaseName ().replace ('.', '/'));
    writer.println ("- " + "Found " + entries.length + " locales.");

    // now get the keys in the resource files
    for (int i = 0; i < entries.length; i++)
        {
        InputStream resourcesIs = null;
        try
            {
            // first get the keys present in the bundle file
            resourcesIs = entries[i].getInputStream ();
            // Only this file's own keys are gathered, with no parent bundle merged in. Each locale
            // file must therefore hold every required key itself.
            String[] fileKeys = getKeys (resourcesIs);
            // Used only in messages, e.g. "com/x/res_de.properties" becomes
            // "com.x.res_de.properties".
            String sResourceName = entries[i].getName ().replace ('/', '.');

            // now compare the keys from all the resource keys
            // declared in this class to the keys from the
            // resources file; any required key found in this class
            // that's not in the resource file reports an error;
            // missing suggested keys are only reported
            writer.println ("- " + "Validating " + keys.length + " class fields in " + sResourceName);
            for (int j = 0; j < keys.length; j++)
                {
                ResourceKey key = (ResourceKey) keys[j].get (this);

                // check that all required keys are in resource
                String[] requiredKeys = key.getRequiredKeys ();
                for (int k = 0; k < requiredKeys.length; k++)
                    {
                    // A missing required key fails the run. It is reported once per field and per
                    // locale file, so one gap can appear several times.
                    if (ArrayUtility.arrayContains (fileKeys, requiredKeys[k]) == false)
                        {
                        bErrors = true;
                        writer.println (
                            "** RESOURCE ERROR: " +
                            (getClass ().getName ()) + " has field " +
                            (keys[j].getName ()) + " with no corresponding required key " +
                            "\"" + requiredKeys[k] + "\" in the resource " +
                            sResourceName);
                        }
                    }

                // check that all suggested keys are in resource
                if (true == bSuggest)
                    {
                    String[] suggestedKeys = key.getSuggestedKeys ();
                    for (int k = 0; k < suggestedKeys.length; k++)
                        {
                        // Suggested keys of a field that are missing are only printed; they don't
                        // set bErrors.
                        if (ArrayUtility.arrayContains (fileKeys, suggestedKeys[k]) == false)
                            {
                            writer.println (
                                "* RESOURCE SUGGESTION: " +
                                (getClass ().getName ()) + " has field " +
                                (keys[j].getName ()) + " with no corresponding suggested key " +
                                "\"" + suggestedKeys[k] + "\" in the resource " +
                                sResourceName);
                            }
                        }
                    }
                }

            // now compare the keys from the resource file to
            // all the keys declared in this class; any key found
            // in the resource file that's not recognized by this
            // class reports a warning
            writer.println ("- " + "Validating " + fileKeys.length +
                " keys in " + sResourceName);
            for (int j = 0; j < fileKeys.length; j++)
                {
                // isValidKey reads every key field by reflection again for each file key. It runs
                // even when bWarn is false, but the result is then dropped. Unrecognized keys
                // never set bErrors.
                boolean bValid = isValidKey (fileKeys[j]);
                if (bValid == false)
                    {
                    if (true == bWarn)
                        writer.println (
                            "* RESOURCE WARNING: " +
                            "resource file " + entries[i].getName () + " has key " +
                            fileKeys[j] + " that isn't recognized " +
                            "by " + (this.getClass ().getName ()));
                    }
                }

            // don't forget to check the definition of required and
            // suggested keys
            if (null != m_requiredKeys)
                {
                // Registered required keys are checked against every file in the same way as the
                // required keys of the fields.
                Iterator it = m_requiredKeys.iterator ();
                while (it.hasNext ())
                    {
                    String sKey = (String) it.next ();
                    if (ArrayUtility.arrayContains (fileKeys, sKey) == false)
                        {
                        bErrors = true;
                        writer.println ("** RESOURCE ERROR: " +
                            getClass ().getName () + " has no required key " +
                            "\"" + sKey + "\" in the resource " +
                            sResourceName);
                        }
                    }
                }
            // Unlike the suggested keys of the fields above, a registered suggested key that is
            // missing also sets bErrors. So with bSuggest on, it fails the run.
            if (bSuggest && null != m_suggestedKeys)
                {
                Iterator it = m_suggestedKeys.iterator ();
                while (it.hasNext ())
                    {
                    String sKey = (String) it.next ();
                    if (ArrayUtility.arrayContains (fileKeys, sKey) == false)
                        {
                        bErrors = true;
                        writer.println ("* RESOURCE SUGGESTION: " +
                            getClass ().getName () + " has no suggested key " +
                            "\"" + sKey + "\" in the resource " +
                            sResourceName);
                        }
                    }
                }

            // if there are programmatic key requirements, make sure that
            // they pass validation too
            if (false == validateProgrammaticKeys (fileKeys, sResourceName))
                {
                // An overriding validateProgrammaticKeys is called once per file. Returning false
                // there fails the run.
                bErrors = true;
                }
            }
        catch (IOException ioe)
            {
            // The trace goes to standard error, not to the writer. The remaining checks for this
            // entry are skipped.
            ioe.printStackTrace ();
            }
        finally
            {
            // close file
            if (null != resourcesIs)
                {
                // A failure to close is swallowed so that the loop still goes on to the remaining
                // entries.
                try
                    {
                    resourcesIs.close ();
                    }
                catch (IOException ioe)
                    {
                    // don't report error
                    }
                }
            }
        }

    return (bErrors);
    }

//-----------------------------------------------------------------------------
//  validateProgrammaticKeys
//-----------------------------------------------------------------------------
/**
 * Validates keys that are handled programmatically.  This method
 * generally doesn't need to be overridden; most developers should look
 * at overriding {@link #isValidProgrammaticKey}.
 * Overriding this method allows to exercise complete control over the
 * validation of programmatic keys, such as keys with suffixes or prefixes.
 * The default implementation accepts everything.
 *
 * @param    fileKeys        the keys for the resource as specified
 *                            by the resource file
 *
 * @param    sResourceName    the resource that's being tested
 *                            (used mostly for error reporting)
 *
 * @return    <i>true</i> if no error occurred, i.e. everything was OK;
 *            <i>false</i> otherwise
 */
public boolean validateProgrammaticKeys (String[] fileKeys,
                                         String sResourceName)
    {
    // by default, simply OK
    return (true);
    }

//-----------------------------------------------------------------------------
//  getAllClassKeys
//-----------------------------------------------------------------------------
/**
 * Gets all the {@link ResourceKey} fields declared in the given class.
 * </p>
 *
 * @param    clazz    the class to analyze
 *
 * @return            an array of fields whose type is {@link ResourceKey} or a subclass
 *
 */
private static Field[] getAllClassKeys (Class clazz)
    {
    // getDeclaredFields includes private fields, but reading those later throws
    // IllegalAccessException. Inherited fields are not included.
    Field[] fields = clazz.getDeclaredFields ();
    ArrayList finalFields = new ArrayList ();
    for (int i = 0; i < fields.length; i++)
        {
        // The declared field type decides, not the value held. A field declared as Object that
        // holds a ResourceKey is not picked up.
        if (true == ObjectUtility.isClassInstanceOf (
            ResourceKey.class, fields[i].getType ()))
            finalFields.add (fields[i]);
        }

    // The field order follows getDeclaredFields, which has no guaranteed order, so the order of
    // messages may vary between runs.
    Field[] finalFieldsArray = new Field[finalFields.size ()];
    finalFields.toArray (finalFieldsArray);
    return (finalFieldsArray);
    }

//-----------------------------------------------------------------------------
//  getKeys
//-----------------------------------------------------------------------------
/**
 * Gets all the keys in a resource file.
 * </p>
 *
 * @param    source        the input stream of the resource file
 *
 * @return                 an array of keys in the file
 *
 * @exception  IOException  in case of an input/output error
 */
private String[] getKeys (InputStream source)
    throws IOException
    {
    // The constructor reads the whole stream; the caller closes it. A key repeated in the file
    // yields one entry, holding the last value.
    PropertyResourceBundle bundle = new PropertyResourceBundle (source);
    Enumeration keys = bundle.getKeys ();
    ArrayList keysList = new ArrayList ();
    while (keys.hasMoreElements ())
        keysList.add (keys.nextElement ());
    String[] keysArray = new String[keysList.size ()];
    keysList.toArray (keysArray);
    return (keysArray);
    }

//-----------------------------------------------------------------------------
//  testSourceCode
//-----------------------------------------------------------------------------
/**
 * Scans the <code>.java</code> files below <code>./com</code> for references
 * to the key fields of the resource bundle wrappers and reports key fields
 * that are never referenced as <code>Class.FIELD</code>.
 * <p>
 * The header line is written to the given writer, the unreferenced fields
 * are written to <code>System.out</code>.  Unreferenced fields aren't counted
 * as errors.
 *
 * @param   entries the classes and resources in the classpath
 * @param   writer    the PrintWriter to use for writing
 * @param   bWarn     not used
 * @param   bSuggest  not used
 *
 * @return             always <i>false</i>
 *
 * @exception  Throwable whenever an exception occurs
 */
public static boolean testSourceCode (Classpath.Entry[] entries,
                                      PrintWriter writer,
                                      boolean bWarn,
                                      boolean bSuggest)
    throws Throwable
    {
    // Unreferenced fields are only warnings, so this stays false.
    boolean bErrors = false;

    // classes which are interesting
    HashMap keyClasses = new HashMap ();
    for (int i = 0; i < entries.length; i++)
        {
        if (entries[i].getName ().endsWith (RESOURCE_BUNDLE_CLASS_POSTFIX))
            {
            // now let's see if it's actually a wrapper
            Class clazz = entries[i].getEntryClass ();
            // Entries whose class can't be obtained are skipped.
            if (null != clazz)
                if (true == ObjectUtility.isClassInstanceOf (
                    ResourceBundleWrapper.class, clazz))
                    {
                    // now get keys for class
                    Field[] fields = getAllClassKeys (clazz);
                    for (int j = 0; j < fields.length; j++)
                        {
                        // get(null) reads a static field. A non-static key field makes it throw
                        // NullPointerException, which ends the whole scan. A key whose
                        // checkReferences returns false is left out of the report.
                        if (true == ((ResourceKey) fields[j].get (null)).checkReferences ())
                            {
                            // add the field names for the unqualified
                            // class name to a map
                            String sClass = clazz.getName ();
                            // Keyed by simple name, e.g. "com.evtavel.collab.CollabResourceBundle"
                            // becomes "CollabResourceBundle". Two wrappers with the same simple
                            // name share one list, so a reference through either one clears the
                            // field for both.
                            int iLastDot = sClass.lastIndexOf ('.');
                            if (iLastDot != -1)
                                sClass = sClass.substring (iLastDot + 1);
                            ArrayList list = (ArrayList) keyClasses.get (sClass);
                            if (null == list)
                                {
                                list = new ArrayList ();
                                keyClasses.put (sClass, list);
                                }
                            list.add (fields[j].getName ());
                            }
                        }
                    }
            }
        }

    // iterate source and remove each class name and field name
    // combination that's referenced
    Collection files = IoUtility.findFiles (
        new File ("./com"),
        new FilenameFilter ()
            {
            public boolean accept (File dir, String sName)
                {
                return (sName.endsWith (".java"));
                }
            },
        true);

    // Sources are taken from "./com" relative to the working directory. If no .java file is found
    // there, no field is removed and every checked field is reported.
    Iterator filesIt = files.iterator ();
    while (filesIt.hasNext ())
        {
        File file = (File) filesIt.next ();

        // read into string
        String sContents = IoUtility.getStringFromFile (file);

        // check each field name for each class
        Iterator classesIt = keyClasses.keySet ().iterator ();
        while (classesIt.hasNext ())
            {
            String sClass = (String) classesIt.next ();

            // let's check all occurrences of the class name
            int iCurrentIndex = 0;
            // The class name is matched as plain text. Only the exact text "Class.FIELD" removes a
            // field; a static import or "Class . FIELD" does not. The same text inside a longer
            // class name, or a field name that starts another field's name, does count. Each pass
            // moves past the match, so the loop ends.
            while (-1 != (iCurrentIndex = sContents.indexOf (sClass, iCurrentIndex)))
                {
                // found one, let's see if there's a field after it
                String sRemainingContents = sContents.substring (iCurrentIndex);

                // find all fields and check remaining contents
                ArrayList fieldList = (ArrayList) keyClasses.get (sClass);
                if (null != fieldList)
                    {
                    Iterator it = fieldList.iterator ();
                    while (it.hasNext ())
                        {
                        String sField = (String) it.next ();
                        String sClassField = sClass + "." + sField;
                        if (sRemainingContents.startsWith (sClassField))
                            {
                            // The field has been seen referenced, so it is dropped. An emptied
                            // list stays in the map and prints nothing.
                            it.remove ();
                            }
                        }
                    }

                // now continue processing the file
                iCurrentIndex += sClass.length ();
                }
            }
        }

    // now go through and find all remaining unresolved keys
    writer.println ("- Finding unreferenced fields in source code...");
    // The remaining fields go to System.out, not to the writer.
    Iterator classesIt = keyClasses.keySet ().iterator ();
    while (classesIt.hasNext ())
        {
        String sClass = (String) classesIt.next ();
        ArrayList fieldList = (ArrayList) keyClasses.get (sClass);
        Iterator fieldsIt = fieldList.iterator ();
        while (fieldsIt.hasNext ())
            {
            String sField = (String) fieldsIt.next ();
            String sClassField = sClass + "." + sField;
            System.out.println ("* RESOURCE WARNING: Unreferenced key field " + sClassField);
            }
        }

    return (bErrors);
    }

//-----------------------------------------------------------------------------
//  testClassesAndResources
//-----------------------------------------------------------------------------
/**
 * Instantiates each resource bundle wrapper found in the entries and
 * validates it by calling {@link #validate}.
 * <p>
 * All messages are written to the given writer.
 *
 * @param   entries the classes and resources in the classpath
 * @param   writer    the PrintWriter to use for writing
 * @param   bWarn     if <i>true</i>, warnings can be reported,
 *                    if <i>false</i>, warnings won't be reported
 * @param   bSuggest  if <i>true</i>, suggestions can be reported,
 *                    if <i>false</i>, suggestions won't be reported
 *
 * @return             <i>true</i> if there were errors, <i>false</i>
 *                     if no errors
 *
 * @exception  Throwable whenever an exception occurs
 */
public static boolean testClassesAndResources (Classpath.Entry[] entries,
                                               PrintWriter writer,
                                               boolean bWarn,
                                               boolean bSuggest)
    throws Throwable
    {
    boolean bErrors = false;

    // iterate files
    for (int i = 0; i < entries.length; i++)
        {
        if (entries[i].getName ().endsWith (RESOURCE_BUNDLE_CLASS_POSTFIX))
            {
            // now let's see if it's actually a wrapper
            Class clazz = entries[i].getEntryClass ();
            if (null != clazz)
                if (true == ObjectUtility.isClassInstanceOf (
                    ResourceBundleWrapper.class, clazz))
                    {
                    // if so, validate it
                    ResourceBundleWrapper wrapper =
                        (ResourceBundleWrapper) clazz.newInstance ();
                    // Exceptions from newInstance or validate are not caught, so one failing
                    // wrapper stops the whole run.
                    writer.println ("- Validating " + clazz.getName () + "...");
                    // The loop goes on after a failing wrapper so that all wrappers get reported.
                    if (wrapper.validate (writer, bWarn, bSuggest) == true)
                        bErrors = true;
                    }
            }
        }

    return (bErrors);
    }

//-----------------------------------------------------------------------------
//  main
//-----------------------------------------------------------------------------
/**
 * Entry point for the ResourceBundleWrapper test program.  It scans the
 * source code for unreferenced key fields, then validates all resource
 * bundle wrappers found in the classpath.  The program exits with status
 * -1 if errors were found, 0 otherwise.
 * <p>
 * Warnings are enabled by default and can be turned off using the "-nowarn" option.
 * Suggestions are enabled by default and can be turned off using the "-nosuggest"
 * option.  The source code scan runs only with warnings enabled and can be
 * turned off using the "-nosource" option.
 *
 * @param    args    the command-line arguments
 *
 * @exception  Throwable   if an error occurs
 */
public static void main (String[] args)
    throws Throwable
    {
    boolean bErrors = false;
    long lStart = System.currentTimeMillis ();
    boolean bWarn = true;
    boolean bSuggest = true;
    boolean bSource = true;

    // read the options
    for (int i = 0; i < args.length; i++)
        {
        // Unknown arguments are ignored.
        if (args[i].equals ("-nowarn"))
            bWarn = false;
        else if (args[i].equals ("-nosuggest"))
            bSuggest = false;
        else if (args[i].equals ("-nosource"))
            bSource = false;
        }
    if (args.length > 0 && args[0].equals ("-nowarn"))
        bWarn = false;

    // get file information
    Classpath cp = new Classpath ();
    PrintWriter writer = new PrintWriter (System.out, true);
    // The time counted starts at lStart, so it covers the option parsing and the building of the
    // Classpath.
    writer.println ("- ResourceBundleWrapper CLASSPATH read took " +
        (System.currentTimeMillis () - lStart) + " ms");
    Classpath.Entry[] entries = cp.getEntriesStartingWith (PACKAGE_PREFIX);

    // test the source code on request
    lStart = System.currentTimeMillis ();
    // The source scan needs both bSource and bWarn, so "-nowarn" alone also turns it off.
    if (true == bSource)
        if (true == bWarn)
            if (true == testSourceCode (entries, writer, bWarn, bSuggest))
                bErrors = true;
    System.out.println ("- ResourceBundleWrapper source code scan took " +
        (System.currentTimeMillis () - lStart) + " ms");

    // test the classes and resources
    if (true == testClassesAndResources (entries, writer, bWarn, bSuggest))
        bErrors = true;

    if (true == bErrors)
        {
        writer.println ("- ResourceBundleWrapper: exiting with failure status (-1).");
        // On most systems the process status is reported modulo 256, so -1 shows up as 255.
        System.exit (-1);
        }
    else
        {
        writer.println ("- ResourceBundleWrapper: exiting with success status (0).");
        System.exit (0);
        }
    writer.flush ();
    }

}
