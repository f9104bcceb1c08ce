package com.evtavel.collab.test.framework;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;

/**
 * <p>An instance of a unit test is a unit test for a specific configuration
 * of a site. It is a distinct, runnable entity.</p>
 */
public class UtInstance
{
	private UnitTest m_test;
	private TestContext m_context;
	private UtConfiguration m_config;
	
	private UtInstance( TestContext ctx, UnitTest ut, UtConfiguration config )
	{
		m_context = ctx;
		m_config = config;
		m_test = ut;
	}
	
	/**
	 * Creates a UtInstance.
	 */
	public static UtInstance create( TestContext ctx, UnitTest ut, UtConfiguration config )
	{
		return new UtInstance( ctx, ut, config );
	}
	
	/**
	 * Returns a reference to the environmental context object.
	 */
	public TestContext getContext()
	{
		return m_context;
	}
	
	public UnitTest getUnitTest()
	{
		return m_test;
	}
	
	public UtConfiguration getUtConfiguration()
	{
		return m_config;
	}
	
	/**
	 * <p>Retrieves a property associated with this instance. Note that 
	 * properties will be found if they're from an explicit command-line 
	 * source, the unit test class, the unit test group, or the configuration.</p>
	 * <p>If the property cannot be found, then null is returned.</p>
	 */
	public String getProperty( String sKey )
	{
		// The first source that has the key wins, in this order: command line, test class, test
		// group, then the context's configuration. Returns null if none has it.
		String sValue = null;
		UnitTest test = getUnitTest();
		if ( m_context.getParameters().hasProperty(sKey) )
		{
			// Command line arguments are first
			sValue = m_context.getParameters().getPropertyValue(sKey);
		}
		else if ( test.hasProperty(sKey) )
		{
			// Then from test class level params
			sValue = test.getPropertyValue(sKey);
		}
		else if ( test.getGroup().hasProperty(sKey) )
		{
			// Then from group level params
			sValue = test.getGroup().getPropertyValue(sKey);
		}
		else if ( m_context.getConfig().hasProperty(sKey) )
		{
			// Then from the configuration's params
			sValue = m_context.getConfig().getPropertyValue(sKey);
		}
		return sValue;
	}
	
	/**
	 * It is necessary to dynamically create the list of Junit test cases since
	 * they must be instantiated with a UtInstance instance reference.
	 * @return a list of TestCase instances representing all the test case
	 * test*() methods of the test class and its superclasses.
	 */	
	public List getJunitTests() throws TestException
	{
		ArrayList tests = new ArrayList();
		Class testClass = getUnitTest().getJunitClass();
		// One new TestCase instance is made for each test method name.
		List classTests = getTestNames(testClass);
		
		Iterator it = classTests.iterator();
		while ( it.hasNext() )
		{
			String sName = (String )it.next();
			tests.add( createTestCase(testClass,sName) );
		}
		
		return tests;
	}
	
	/**
	 * Returns a string representation of this instance.
	 */
	public String getStringRepresentation()
	{
		return MessageFormat.format(
			m_context.getBundle().getString("UtInstance.string_representation"),
			new Object[] { getUnitTest().toString(), getUtConfiguration().toString() } );
	}
	
	/**
	 * Performs various validations that are necessary before trying to run
	 * this unit test.
	 */
	public void validate() throws TestException
	{
		// Only the configuration is validated here.
		m_config.validate();
	}
	
	/**
	 * Collects the names of the test methods of the class and its
	 * superclasses, as long as they implement Test.
	 */
	private static List getTestNames(Class testClass)
	{
		ArrayList names = new ArrayList();
		// The walk stops at the first class that does not implement Test, so classes above that
		// point are never scanned.
		for ( Class superClass = testClass; Test.class.isAssignableFrom(superClass); )
		{
			Method[] methods = superClass.getDeclaredMethods();
			for ( int i = 0; i < methods.length; i++)
			{
				String sName = methods[i].getName();
				// Subclasses are scanned first, so an overridden test method is added only once.
				// The order within a class follows getDeclaredMethods, which is unspecified.
				if ( !names.contains(sName) && isTestMethod(methods[i]) )
				{
					names.add(sName);
				}
			}
			superClass = superClass.getSuperclass();
		}
		return names;	
	}
	
	/**
	 * Returns whether the method is a parameterless void test*() method.
	 */
	private static boolean isTestMethod( Method m )
	{
		String name = m.getName();
		Class[] parameters = m.getParameterTypes();
		Class returnType = m.getReturnType();
		// Declared methods of any visibility pass this check.
		return parameters.length == 0 && name.startsWith("test")
		  && returnType.equals(Void.TYPE);
	}
	
	/**
	 * Creates a JUnit test case, using the special constructor which takes
	 * a UtInstance.
	 */
	private TestCase createTestCase( Class testClass, String sName ) throws TestException
	{
		TestCase testCase;
		
		try
		{
			// Use the special constructor that takes a UtInstance.
			Constructor c = testClass.getConstructor( new Class[]{ String.class
			, UtInstance.class } );
			testCase = (TestCase )c.newInstance( new Object[]{ sName, UtInstance.this } );
		}
		catch ( InvocationTargetException ite )
		{
			throw new TestException(ite);
		}
		catch ( IllegalAccessException iae )
		{
			throw new TestException(iae);
		}
		catch ( IllegalArgumentException ia )
		{
			throw new TestException(ia);
		}
		catch ( InstantiationException ie )
		{
			throw new TestException(ie);
		}
		catch ( NoSuchMethodException nsm )
		{
			throw new TestException(nsm);
		}
		
		return testCase;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append( "{" );
		buf.append( "UtInstance utconfig=" );
		buf.append( getUtConfiguration() );
		buf.append( ";unittest=" );
		buf.append( getUnitTest() );
		buf.append( "}" );
		
		return buf.toString();
	}
}
