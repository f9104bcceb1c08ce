/*
 * Builds one JUnit suite from every test instance in the default suite configuration, with the
 * environment snapshot left unscoped. Each collected test is cast to CollabTestCase, so any other
 * kind of JUnit test in the configuration throws ClassCastException here.
 */
package com.evtavel.collab.test;

import com.evtavel.collab.test.framework.SuiteConfig;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestEnvironment;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Iterator;

import junit.framework.TestSuite;

public class CollabTestSuite {
	
	/**
	 * Only the static suite() method is meant to be used.
	 */
	private CollabTestSuite() {
		// prevent instantiation
	}
	
	public static TestSuite suite() throws TestException {
		TestSuite suite = new TestSuite();
		TestEnvironment env = TestEnvironment.i().createSnapshot();
		TestContext ctx = TestContext.createDefault(env);
		SuiteConfig conf = ctx.getSuite();
		UtInstance[] tests = conf.getTests();
		for (int i = 0; i < tests.length; i++) {
			Iterator testsIt = tests[i].getJunitTests().iterator();
			while (testsIt.hasNext()) {
				suite.addTest((CollabTestCase)testsIt.next());
			}
		}
		
		return suite;
	}
}
