package com.bea.p13n.advisor;

import com.bea.p13n.advisor.internal.AdvisorImpl;
import com.bea.p13n.advisor.internal.CompoundAdvislet;
import com.bea.p13n.advisor.internal.CompoundAdvisletImpl;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;
import com.bea.p13n.i18n.AdvisorLogger;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.SchemaSAXParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
* Manage the set of known Advislets.
*
* The Advislet registry maintains information about installed advislets
* and allows advislets to register themselves. It also allows clients 
* to obtain sets of advislets based on the advislets' URI-prefixes.
* <p>
* By default, Advislets are initialized using an XML descriptor
* called the <b>advislet-registry.xml</b> file, in the current Java package root.
* This file is read when the registry is first loaded, and metadata and other
* configuration information is used to create and initialize the Advislets.
*
*
*/

public abstract class AdvisletRegistry
    implements AdvisletRegistryConstants
{

    /**
     * Keys are lowercased on register, unregister and get, so lookups ignore case.
     */
    private static final Debug DEBUG = Debug.getInstance(AdvisletRegistry.class);
    /**
     * Resolved relative to this class's package by getResourceAsStream.
     */
    private static final String REGISTRY_RESOURCE = "advislet-registry.xml";
    /**
     * Passed to SAXBuilder with validation on, so a descriptor that does not match its schema
     * fails to parse.
     */
    private static final String DEFAULT_PARSER = SchemaSAXParser.class.getName();

    /** Private class constants  */
    private static final String COLON_STRING = ":";

    /** Set of prefix strings to Advislet implementations. */
    private static Hashtable advisletTable = new Hashtable();

    // Initialize the registry from the xml file
    static
    {
        // Runs on first use of the class. A parse failure throws IllegalStateException here, which
        // makes class initialization fail.
        initialize();
    }

    /**
    * Register the given key and advislet implementation.
    *
    * @param key String for addressing the advislet.
    * @param advisletElement Advislet implementation for the key.
    */
    public static void register(String key, AdvisletChainElement advisletElement)
    {
        // Add this advislet implementation to the grouped-advislets.
        advisletTable.put(key.toLowerCase(), advisletElement);

        // A later register with the same key, in any case, replaces the earlier element. The
        // element's metadata is read for logging.
        AdvisorLogger.registeredAdvislet(advisletElement.getMetadata().getName(), advisletElement.getClass().getName(), key.toLowerCase());
    }

    public static void unregister(String key, AdvisletChainElement advisletElement) {
        // Whatever is stored under the key is removed. The element passed in is used only for the
        // log entry.
        advisletTable.remove(key.toLowerCase());

        AdvisorLogger.unregisteredAdvislet(advisletElement.getMetadata().getName(), advisletElement.getClass().getName(), key.toLowerCase());
    }

    public static AdvisletChainElement get(String key) throws ElementNotFoundException {
        // Throws ElementNotFoundException rather than returning null for an unknown key.
        AdvisletChainElement advisletElement = (AdvisletChainElement)advisletTable.get(key.toLowerCase());
        if (advisletElement == null) {
            throw new ElementNotFoundException(key.toLowerCase());
        }
        return advisletElement;
    }

    /**
    * Get an Advislet based on the given key.
    *
    * @param uriPrefix String for addressing the advislet.
    * @return Advislet implementation.
    * @exception ElementNotFoundException Indicates that no Advislet is registered for the key.
    */
    public static Advislet getAdvislet(String uriPrefix) throws ElementNotFoundException {
        Advislet advislet = null;
        // Advislets and transforms share one table, so a key that names a transform fails here
        // with the same not-found exception.
        AdvisletChainElement advisletElement = get(uriPrefix.toLowerCase());
        if (advisletElement instanceof Advislet) {
            advislet = (Advislet) advisletElement;
        }
        if (advislet == null)
            throw new ElementNotFoundException(uriPrefix.toLowerCase());

        return advislet;
    }


    /**
    * Get an AdviceTransform based on the given key.
    *
    * @param key String for addressing the AdviceTransform.
    * @return AdviceTransform implementation.
    * @exception ElementNotFoundException Indicates that no AdviceTransform is registered for the key.
    */
    public static AdviceTransform getAdviceTransform(String key) throws ElementNotFoundException {
        AdviceTransform advisletTransform = null;
        AdvisletChainElement advisletElement = get(key);
        if (advisletElement instanceof AdviceTransform) {
            advisletTransform = (AdviceTransform) advisletElement;
        }
        if (advisletTransform == null)
            throw new ElementNotFoundException(key.toLowerCase());

        return advisletTransform;
    }


    /**
    * Get the uri-prefix portion of a uri.
    *
    * The Advislet registry can also contain registrations for sub-uri sets,
    * such as <b>com.bea.util.columbia</b> for payload-specific usage.  The returned
    * prefix will be the part of the uri before the first ':'
    * character.
    *
    * @param uri String containing the uri to get a prefix from.
    * @return String representing the prefix of the uri.
    * @exception IllegalArgumentException Indicates that the uri was invalid.
    */
    public static String getUriPrefix(String uri)
    {
        if (uri == null || uri.length() == 0)
            throw new IllegalArgumentException();

        // Examples: "rules:a:b" gives "rules", "rules" gives "rules", ":x" gives "".
        int colonIndex = uri.indexOf(COLON_STRING);
        if (colonIndex < 0)
            return uri;

        return uri.substring(0, colonIndex);
    }

    /**
    * Initialize this AdvisletRegistry from the given input stream.
    *
    * If this is called more than once, it is as if the AdvisletRegistry has been
    * be reloaded from the given input stream.
    *
    * @param inputStream InputStream representing a valid AdvisletRegistry
    *        xml descriptor file.
    */
    public static synchronized void initialize(InputStream inputStream)
    {
        // Entries are added to or replace those in the existing table. Keys missing from the new
        // stream stay registered.
        DEBUG.out("Initializing AdvisletRegistry");
        
        SAXBuilder builder = new SAXBuilder(DEFAULT_PARSER, true);
        builder.setEntityResolver(DefaultEntityResolver.instance);
        try
        {
            Document doc = builder.build(inputStream);
            Element rootElement = doc.getRootElement();
            Namespace namespace = rootElement.getNamespace();

            // Parse the top-level elements.
            List advislets = rootElement.getChildren("advislet", namespace);
            int numberRegistered = 0;
            int size = advislets.size();
            // One AdvisorImpl is shared by every element loaded in this pass.
            Advisor advisor = new AdvisorImpl();

            // Each element loads on its own, so a failure is logged and skips only that element.
            // Load order is plain advislets, then compound advislets, then transforms, and a later
            // duplicate key wins.
            for (int i = 0; i < size; i++)
            {
                if (loadAdvisletElement(advisor, (Element)advislets.get(i)))
                    numberRegistered++;
            }
            // Logs how many registered out of how many were declared.
            AdvisorLogger.registrationCount(new Integer(numberRegistered), new Integer(size), "New Advislet");

            // Parse the compound-advislets.
            advislets = rootElement.getChildren("compound-advislet", namespace);
            numberRegistered = 0;
            size = advislets.size();
            for (int i = 0; i < size; i++)
            {
                if (loadCompoundAdvislet(advisor, (Element)advislets.get(i)))
                    numberRegistered++;
            }
            AdvisorLogger.registrationCount(new Integer(numberRegistered), new Integer(size), "New compound Advislet");

            // Parse the advice-transforms.
            advislets = rootElement.getChildren("advice-transform", namespace);
            numberRegistered = 0;
            size = advislets.size();
            for (int i = 0; i < size; i++)
            {
                if (loadAdvisletElement(advisor, (Element)advislets.get(i)))
                    numberRegistered++;
            }
            AdvisorLogger.registrationCount(new Integer(numberRegistered), new Integer(size), "New AdviceTransform");
        }
        catch (JDOMException ex)
        {
            // Only a whole-document parse failure aborts. Errors in single elements are logged
            // inside the loaders.
            AdvisorLogger.registryParseError(ex);

            // JDOMException is a fatal error since the Advisor can't initialize
            // without a valid AdvisletRegistry. Throw an IllegalStateException
            // so that the server will fail to start.
            throw new IllegalStateException();
        }
        catch (IOException ex)
        {
            // An unreadable registry is as fatal as an unparsable one.
            AdvisorLogger.registryParseError(ex);
            throw new IllegalStateException();
        }
    }

    /**
    * Initialize the registry from the xml file.
    */
    public static synchronized void initialize()
    {
        // Load the advislets from the default file.
        initialize(AdvisletRegistry.class.getResourceAsStream(REGISTRY_RESOURCE));
    }

    /**
     * Used for both advislet and advice-transform tags. The class needs a public (Advisor,
     * Metadata) constructor, and a missing required child tag ends in the generic catch.
     */
    private static boolean loadAdvisletElement(Advisor advisor, Element advisletElementTag)
    {
        boolean successfulRegistration = false;

        String rootTagName = null;
        String key = null;
        String implClassName = null;

        Namespace namespace = advisletElementTag.getNamespace();
        try
        {
            // Initialize the advislet (ala the AdvisletRegistry).
            rootTagName = advisletElementTag.getName();

            Element child = advisletElementTag.getChild("registration-key", namespace);
            key = child.getText();

            Element metadataElement = advisletElementTag.getChild("metadata", namespace);
            Metadata metadata = extractMetadata(metadataElement);

            child = advisletElementTag.getChild("implementation-class", namespace);
            implClassName = child.getText();

            // Loaded through Class.forName, so the implementation class must be visible to this
            // class's loader.
            Class implClass = Class.forName(implClassName);
            Class[] sig =
            {
                Advisor.class, Metadata.class
            };
            Object[] args =
            {
                advisor, metadata
            };

            Constructor con = implClass.getConstructor(sig);
            AdvisletChainElement advisletElement = (AdvisletChainElement)con.newInstance(args);

            Element parametersRoot = advisletElementTag.getChild("parameters", namespace);
            Map parameters = extractBasicParameters(parametersRoot);
            Object documentNode = null;
            // The "custom" child is the parameter document. It is null when the tag has no
            // parameters element.
            if (parametersRoot != null)
                documentNode = parametersRoot.getChild("custom", namespace);

            // The element is registered only when initialize returns true. For example,
            // OutputToInputTransform returns false without a request-key.
            if (advisletElement.initialize(parameters, documentNode) == true)
            {
                register(key, advisletElement);
                if (DEBUG.ON) DEBUG.out(advisletElement.toString());
                successfulRegistration = true;
            }
        }
        catch (AdvisorException ex)
        {
            AdvisorLogger.registryParseError(ex);
        }
        catch (JDOMException ex)
        {
            AdvisorLogger.registryParseError(ex);
        }
        catch (ClassNotFoundException ex)
        {
            AdvisorLogger.classNotFound(key, implClassName, ex);
        }
        catch (InstantiationException ex)
        {
            AdvisorLogger.instantiationException(key, implClassName, ex);
        }
        catch (ClassCastException ex)
        {
            // Raised when the class is not an AdvisletChainElement.
            AdvisorLogger.classCastException(key, implClassName, ex);
        }
        catch (Exception ex)
        {
            // Also catches a missing constructor and missing child tags. The key is null if the
            // failure came before it was read.
            AdvisorLogger.initializationException(key, ex);
        }

        return(successfulRegistration);
    }

    /**
     * Builds a CompoundAdvisletImpl from a registration key, metadata and an ordered sequence of
     * keys.
     */
    private static boolean loadCompoundAdvislet(
        Advisor advisor, Element advisletElement)
    {
        boolean successfulRegistration = false;

        String uri = null;
        String implClassName = null;

        Namespace namespace = advisletElement.getNamespace();
        try
        {
            // Let's instantiate a compound advislet.
            Element child = advisletElement.getChild("registration-key", namespace);
            uri = child.getText();

            Element metadataElement = advisletElement.getChild("metadata", namespace);
            Metadata metadata = extractMetadata(metadataElement);
            CompoundAdvislet compoundAdvislet = new CompoundAdvisletImpl(advisor, metadata);

            Element sequenceRoot = advisletElement.getChild("sequence", namespace);
            List children = sequenceRoot.getChildren();
            Iterator itChildren = children.iterator();
            List sequenceList = new ArrayList();
            while (itChildren.hasNext())
            {
                Element element = (Element)itChildren.next();
                // Sequence entries are the trimmed texts of the sequence element's children, kept
                // in document order. No children gives a zero-length array.
                sequenceList.add(element.getTextTrim());
            }
            String[] sequenceArray = new String[sequenceList.size()];
            compoundAdvislet.setSequence((String[])sequenceList.toArray(sequenceArray));

            Element parametersRoot = advisletElement.getChild("parameters", namespace);
            Map parameters = extractBasicParameters(parametersRoot);
            Object documentNode = null;
            if (parametersRoot != null)
                documentNode = parametersRoot.getChild("custom", namespace);

            if (compoundAdvislet.initialize(parameters, documentNode) == true)
            {
                register(uri, compoundAdvislet);
                if (DEBUG.ON) DEBUG.out(compoundAdvislet.toString());
                successfulRegistration = true;
            }
        }
        catch (AdvisorException ex)
        {
            AdvisorLogger.registryParseError(ex);
        }
        catch (JDOMException ex)
        {
            AdvisorLogger.registryParseError(ex);
        }
        catch (Exception ex)
        {
            AdvisorLogger.initializationException(uri, ex);
        }
        return(successfulRegistration);
    }

    /**
    * Extract a metadata element into a metadata object.
    */
    private static Metadata extractMetadata(Element metadataElement)
        throws JDOMException, AdvisorException
    {
        // The name, description, author and version children are all required. A missing one
        // throws and fails the whole element.
        Namespace namespace = metadataElement.getNamespace();
        Element element = metadataElement.getChild("name", namespace);
        String name = element.getText();

        element = metadataElement.getChild("description", namespace);
        String desc = element.getText();

        element = metadataElement.getChild("author", namespace);
        String author = element.getText();

        element = metadataElement.getChild("version", namespace);
        com.bea.p13n.common.Version version = extractVersion(element);

        return(CommonFactory.createMetadata(name, desc, author, version));
    }

    /**
    * Extract a version object into a new Version object.
    */
    private static Version extractVersion(Element versionElement)
        throws JDOMException, AdvisorException
    {
        Namespace namespace = versionElement.getNamespace();
        Element element = versionElement.getChild("description", namespace);
        String desc = element.getText();

        element = versionElement.getChild("major", namespace);
        int major = extractVersionNumber(element);

        element = versionElement.getChild("minor", namespace);
        int minor = extractVersionNumber(element);

        element = versionElement.getChild("build-number", namespace);
        int buildNum = extractVersionNumber(element);
        return(CommonFactory.createVersion(desc, major, minor, buildNum));
    }

    /**
    * Get a version number from the registry.
    */
    private static int extractVersionNumber(Element numberElement)
        throws JDOMException, AdvisorException
    {
        // A non-numeric value, including blank text or text with surrounding spaces, throws
        // AdvisorException naming the element.
        int number = 0;
        String text = numberElement.getText();
        if (text != null)
        {
            try
            {
                number = Integer.parseInt(text);
            }
            catch (NumberFormatException ex)
            {
                throw new AdvisorException(new AdvisorExceptionTextFormatter().invalidRegistryElement(numberElement.getQualifiedName(), text), ex);
            }
        }

        return(number);
    }

    /**
    * Extract basic parameters into a Map from the parameters tag.
    */
    private static Map extractBasicParameters(Element parametersElement)
    {
        // Parameters come from the attributes of the parameters tag as name to value. Child
        // elements are ignored, and a missing tag gives an empty map, never null.
        HashMap params = new HashMap();
        if (parametersElement != null)
        {
            List attributes = parametersElement.getAttributes();
            if (attributes != null)
            {
                int size = attributes.size();
                params = new HashMap(size);
                for (int i = 0; i < size; i++)
                {
                    Attribute att = (Attribute)attributes.get(i);
                    params.put(att.getName(), att.getValue());
                }
            }
        }
        return(params);
    }

}  //End of AdvisletRegistry class.
