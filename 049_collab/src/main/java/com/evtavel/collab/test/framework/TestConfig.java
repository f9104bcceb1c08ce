/*
 * Reads the unit-test XML configuration into top-level properties and test groups, each group
 * holding its unit tests. It then checks them against the available providers, the JUnit classes
 * and the run parameters. createDefault is the usual entry point: it parses the file named by the
 * context's parameters through ResourceHelper, with static state shared by all callers deciding
 * when to re-parse. It walks the document into ParameterValue maps and TestGroup and UnitTest
 * arrays. validate runs four checks in a fixed order and stops at the first TestException.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.IProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.util.ObjectUtility;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class TestConfig
{

    // class members ........................................................................

    public static final String XML_CONFIG_FILENAME = "unittest_config.xml";
    /**
     * Same file name as XML_CONFIG_FILENAME, prefixed with a slash-separated package path.
     */
    public static final String XML_CONFIG_FILE  = "com/evtavel/collab/test/framework/unittest_config.xml";

    // object members .......................................................................

    private Map             m_props;
    private TestContext     m_context;
    private TestGroup[]     m_groups;

    /**
     * Static timestamps shared by every createDefault call and read and written only inside that
     * synchronized method.
     */
    private static long     s_lLastModified;
    private static long     s_lLastCheck;
    /**
     * Minimum number of milliseconds between file timestamp lookups in createDefault.
     */
    private static final long REFRESH_TIME = 500;

    /**
     * The last parsed document and the path it came from; createDefault uses them to decide
     * whether parsing is needed.
     */
    private static Document s_doc;
    private static String s_sLastConfigXml;

    // constructors .........................................................................

    private TestConfig(TestContext ctx, Map props, TestGroup[] groups)
    {
        m_context = ctx;
        m_props = props;
        m_groups = groups;
    }



    /**
     * Builds a config directly from the given properties and groups without reading any XML.
     */
    public static TestConfig create(TestContext ctx, Map props, TestGroup[] groups)
    {
        return new TestConfig(ctx, props, groups);
    }



    /**
     * Synchronized because it reads and writes the static fields. The timestamp lookup is
     * throttled by REFRESH_TIME. With the last check at 10000 ms, a call at 10300 gives a
     * difference of 300, which is not over 500, so lLastModified stays 0. A call at 10600 looks
     * the timestamp up again.
     */
    public static synchronized TestConfig createDefault(TestContext ctx) throws TestException
    {
        long lLastModified = 0;
        long lCheckTime = System.currentTimeMillis();
        String sConfigFile = ctx.getParameters().getConfigXml();
        
        
        if (lCheckTime - s_lLastCheck > REFRESH_TIME) {
            lLastModified = ResourceHelper.lastModified(sConfigFile);
            s_lLastCheck = lCheckTime;
        }
       

        // parse the XML document and create the test config
        if (null == s_doc || !ObjectUtility.objectsAreEqual(sConfigFile, s_sLastConfigXml) || lLastModified > s_lLastModified) {
            // Parsing runs when no document is held, when the path differs from the one parsed
            // last, or when the looked-up timestamp is newer than the stored one. Parser, SAX and
            // I/O failures are all wrapped in TestException.
            try {
                s_doc = ResourceHelper.parseConfig(ctx, sConfigFile);
                s_sLastConfigXml = sConfigFile;
            } catch (ParserConfigurationException pe) {
                throw new TestException(pe);
            } catch (SAXException se) {
                throw new TestException(se);
            } catch (IOException ioe) {
                throw new TestException(ioe);
            }
        }
        
        // Both the properties and the groups must be read from s_doc here, before that reference
        // is cleared below.
        TestConfig instance = new TestConfig(ctx, getProperties(ctx, s_doc), getTestGroups(ctx, s_doc));

        // save last modified
        s_lLastModified = lLastModified;
        s_doc = null;
        
        return instance;
    }



    // public methods .......................................................................
    
    public TestGroup[] getTestGroups()
    {
        return m_groups;
    }



    public Map getProperties()
    {
        return m_props;
    }
    
    /**
     * A key counts as present even if it maps to a null value.
     */
    public boolean hasProperty(String sKey)
    {
        return m_props.containsKey(sKey);
    }


    public ParameterValue getProperty(String sKey)
    {
        return (ParameterValue)m_props.get(sKey);
    }


    public String getPropertyValue(String sKey)
    {
        // Checking presence first means an absent key yields null instead of a
        // NullPointerException from getValueString.
        return hasProperty(sKey) ? getProperty(sKey).getValueString() : null;
    }

    /**
     * Flattens the tests in group order, then document order. A class listed in two groups appears
     * twice.
     */
    public UnitTest[] getAllUnitTests()
    {
        ArrayList tests = new ArrayList();
        for (int i = 0; i < m_groups.length; i++) {
            UnitTest[] groupTests = m_groups[i].getTests();
            for (int j = 0; j < groupTests.length; j++) {
                tests.add(groupTests[j]);
            }
        }
               
        UnitTest[] testArray = new UnitTest[tests.size()];
        tests.toArray(testArray);
        
        return testArray;
    }    

      
    /**
     * Matches on the class name string rather than on the Class object. The first match in group
     * order wins, and null is returned if nothing matches.
     */
    public UnitTest getUnitTest(Class testClass)
    {
        UnitTest[] allTests = getAllUnitTests();
        UnitTest matchingTest = null;
        
        for (int i = 0; i < allTests.length; i++) {
            if (allTests[i].getClassName().equals(testClass.getName())) {
                matchingTest = allTests[i];
                break;
            }
        }
        
        return matchingTest;
    }

    
    // private methods (static) ....................................................................................
    
    private static TestGroup[] getTestGroups(TestContext ctx, Document doc)
    {
        // Group properties are read with type code 6 and unit-test properties with 7, while
        // document-level properties use 5.
        NodeList groupsNodes = XmlUtility.getElementsByTagName(doc.getDocumentElement(), "test-group", false);
        ArrayList groups = new ArrayList();
        
        // loop over test group elements
        for (int i = 0; i < groupsNodes.getLength(); i++) {
            Node groupNode = groupsNodes.item(i);
            
            // read the test group attributes and sub-elements
            String sName = XmlUtility.getAttributeValue(groupNode, "name");
            String sPackage = XmlUtility.getAttributeValue(groupNode, "package");
            Map groupProps = getProperties(ctx, (Element)groupNode, 6);
            // An empty array results when the group has no supported-provider elements.
            String[] supportedProviders = getSubElementAttributeValues((Element)groupNode, "supported-provider", "name");
            
            // create the group and add Unit Tests
            TestGroup group = new TestGroup(ctx, sName, sPackage, groupProps, supportedProviders);
            NodeList unitTestNodes = XmlUtility.getElementsByTagName((Element)groupNode, "unit-test", false);
            ArrayList tests = new ArrayList();
            
            // loop over unit test elements
            for (int j = 0; j < unitTestNodes.getLength(); j++) {
                Node unitTestNode = unitTestNodes.item(j);
                
                String sClass = XmlUtility.getAttributeValue(unitTestNode, "class");
                String sScope = XmlUtility.getAttributeValue(unitTestNode, "scope");
                Map testProps = getProperties(ctx, (Element)unitTestNode, 7);
                String[] excludedProviders = getSubElementAttributeValues((Element)unitTestNode, "excluded-provider", "name");
                
                // An unrecognised scope makes getScopeInt throw IllegalArgumentException. This
                // unchecked exception passes out of this method and out of createDefault, since
                // neither catches it.
                int iScope = TestConstants.getScopeInt(sScope);
                // The class attribute is relative to the group's package: package "a.b" with class
                // "FooTest" gives "a.b.FooTest".
                String sFinalClass = (new StringBuffer()).append(sPackage).append(".").append(sClass).toString();
                
                group.addTest(new UnitTest(ctx, sFinalClass, testProps, excludedProviders, iScope));
            }           
     
            groups.add(group);
        }
        
        TestGroup[] groupArray = new TestGroup[groups.size()];
        groups.toArray(groupArray);
        
        return groupArray;
    }



    private static Map getProperties(TestContext ctx, Document doc)
    {
        return getProperties(ctx, doc.getDocumentElement(), 5);
    }



    /**
     * Each property element becomes a ParameterValue carrying the given type code. If a key
     * repeats, the later element overwrites the earlier one in the map.
     */
    private static Map getProperties(TestContext ctx, Element element, int iType)
    {
        NodeList list = XmlUtility.getElementsByTagName(element, "property", false);
        HashMap map = new HashMap();
        for (int i = 0; i < list.getLength(); i++) {
            Node propNode = list.item(i);
            String sKey = XmlUtility.getAttributeValue(propNode, "key");
            map.put(sKey, new ParameterValue(sKey, XmlUtility.getAttributeValue(propNode, "value"), iType));
        }
        return map;
    }


    /**
     * Collects one attribute from every matching sub-element in document order, giving an empty
     * array when there are none.
     */
    private static String[] getSubElementAttributeValues(Element element, String sSubElementName, String sAttributeName)
    {
        NodeList providersNodes = XmlUtility.getElementsByTagName(element, sSubElementName, false);
        ArrayList values = new ArrayList();

        for (int j = 0; j < providersNodes.getLength(); j++) {
            Node node = providersNodes.item(j);
            String sProviderName = XmlUtility.getAttributeValue(node, sAttributeName);
            values.add(sProviderName);
        }
        
        String[] valuesArray = new String[values.size()];
        values.toArray(valuesArray);
        
        return valuesArray;
    }


    // public methods .................................................................................

    public String getStringRepresentation()
    {
        // Output order: header, sorted properties, a blank line, each group's own representation,
        // then the footer.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        // header
        pw.println(m_context.getBundle().getString("TestConfig.tostring_header"));
        
        // properties
        pw.println(m_context.getBundle().getString("TestConfig.properties"));
        Map props = getProperties();
        // Sorting the keys through a TreeSet makes the property order independent of HashMap
        // iteration order.
        TreeSet sortedKeys = new TreeSet();
        sortedKeys.addAll(props.keySet());
        Iterator keysIt = sortedKeys.iterator();
        while (keysIt.hasNext()) {
            String sKey = (String)keysIt.next();
            ParameterValue value = (ParameterValue)props.get(sKey);
            pw.println((new StringBuffer()).append(sKey).append(" = ").append(value).toString());
        }
        pw.println();
        
        // groups
        TestGroup[] groups = getTestGroups();
        for (int i = 0; i < groups.length; i++) {
            pw.println(groups[i].getStringRepresentation());
        }
        
        // footer
        pw.println(m_context.getBundle().getString("TestConfig.tostring_footer"));
        
        // The writer is flushed before the StringWriter's contents are read.
        pw.flush();
        pw.close();

        return sw.toString();
    }


    /**
     * Checks run in the order providers, test classes, requested groups, scope. The first failure
     * stops the remaining checks.
     */
    void validate() throws TestException
    {
        validateProviders();
        validateTestClasses();
        validateSpecifiedGroups();
        validateSpecifiedScope();
    }


    /**
     * Every supported and excluded provider name in the file must match the internal name of a
     * provider known to CollaborationManager. The provider list is fetched again for each name
     * checked.
     */
    private void validateProviders() throws TestException
    {
        for (int i = 0; i < m_groups.length; i++) {
            String[] groupProviders = m_groups[i].getSupportedProviders();
            for (int j = 0; j < groupProviders.length; j++) {
                validateProvider(groupProviders[j]);
            }
        }

        UnitTest[] allTests = getAllUnitTests();

        for (int i = 0; i < allTests.length; i++) {
            String[] excludedProviders = allTests[i].getExcludedProviders();
            for (int j = 0; j < excludedProviders.length; j++) {
                validateProvider(excludedProviders[j]);
            }
        }
    }


    private void validateProvider(String sProvider) throws TestException
    {
        try {
            IProvider[] providers = CollaborationManager.i().getProviders();
            boolean bFound = false;
            for (int k = 0; k < providers.length; k++) {
                // The comparison uses exact, case-sensitive equals.
                if (providers[k].getInternalName().equals(sProvider)) {
                    bFound = true;
                    break;
                }
            }

            if (false == bFound) {
                throw new TestException(MessageFormat.format(
                    m_context.getBundle().getString("TestConfig.invalid_provider"),
                    m_context.getParameters().getConfigXml(), sProvider));
            }
        } catch (CollaborationException ce) {
            throw new TestException(ce);
        }
    }


    private void validateTestClasses() throws TestException
    {
        UnitTest[] tests = getAllUnitTests();
       
        for (int i = 0; i < tests.length; i++) {
            validateTestClass(tests[i].getJunitClass());
        }        
    }


    /**
     * getMethod and getConstructor only see public members, so the suite method and both
     * constructors must be public; an inherited public suite() also passes. The checks run in
     * order, so a class missing everything reports only the missing suite method.
     */
    private void validateTestClass(Class testClass) throws TestException
    {
        // JUnit class must have a suite method
        try {
            Method m = testClass.getMethod("suite");
            
            // suite method must be static
            int iModifiers = m.getModifiers();
            // A public but non-static suite method fails this bitmask test rather than reaching
            // the catch block.
            if (0 == (iModifiers & Modifier.STATIC)) {
                throw new TestException(MessageFormat.format(
                    m_context.getBundle().getString("TestConfig.suite_method_static"),
                    testClass.getName()));
            }
        } catch (NoSuchMethodException nsm) {
            throw new TestException(MessageFormat.format(
                m_context.getBundle().getString("TestConfig.need_suite_method"),
                testClass.getName()));
        }
        
        // JUnit class must have a string only constructor
        try {
            Constructor ctr = testClass.getConstructor(String.class);
        } catch (NoSuchMethodException nsm) {
            throw new TestException(MessageFormat.format(
                m_context.getBundle().getString("TestConfig.need_constructor_1"),
                testClass.getName()));
        }
        
        // JUnit class must have a (string, UtInstance) constructor
        try {
            Constructor ctr = testClass.getConstructor(String.class, UtInstance.class);            
        } catch (NoSuchMethodException nsm) {
            throw new TestException(MessageFormat.format(
                m_context.getBundle().getString("TestConfig.need_constructor_2"),
                testClass.getName()));
        }              
        
        
   }

    
    /**
     * Each requested group name must exactly equal a configured group name. The literal "all" ends
     * the loop, so names after it go unchecked: {"x","all"} checks x, while {"all","x"} checks
     * nothing.
     */
    private void validateSpecifiedGroups() throws TestException
    {
        String[] groupParams = m_context.getParameters().getGroups();
        TestGroup[] groups = getTestGroups();

        for (int i = 0; i < groupParams.length; i++) {
            if (groupParams[i].equals("all")) {
                // specified "all" groups, no need to go further
                break;
            }
            
            boolean bFound = false;
            for (int j = 0; j < groups.length; j++) {
                if (groups[j].getName().equals(groupParams[i])) {
                    bFound = true;
                    break;
                }             
            }
            
            if (!bFound) {
                throw new TestException(MessageFormat.format(
                    m_context.getBundle().getString("TestConfig.invalid_group"),
                    groupParams[i], m_context.getParameters().getConfigXml()));
            }
        }
    }    
    
    
    /**
     * The scope passes if getScopeInt accepts it. Its IllegalArgumentException is turned into a
     * TestException with a message from the bundle.
     */
    private void validateSpecifiedScope() throws TestException
    {
        String sSpecifiedScope = m_context.getParameters().getScope();
        
        try {
            TestConstants.getScopeInt(sSpecifiedScope);
        } catch (IllegalArgumentException iae) {
            throw new TestException(MessageFormat.format(
                m_context.getBundle().getString("TestConfig.invalid_scope"), sSpecifiedScope));
        }
    }
    
    // class members ........................................................................

}
