/*
 * Abstract base for the Exchange tests that adds only an init() hook on top of GroupwareTestCase.
 * Both constructors call init() after the superclass constructor returns. init has an empty body.
 * Each concrete subclass declares its own static suite(), testClass and classForName, which hide
 * the ones here.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.GroupwareTestCase;

import junit.framework.TestSuite;

/**
 Abstract parent class for Exchange test cases.
 */
abstract public class ExchangeTestCase extends GroupwareTestCase
  {
  // ===========================================================================
  public ExchangeTestCase(String sName) throws TestException
    {
    super(sName);

    // init runs after super(...), so any setup placed in it can rely on the base class being fully
    // constructed.
    init();
    }

  public ExchangeTestCase(String sName, UtInstance test) throws TestException
    {
    super(sName, test);

    init();
    }

  private void init()
    {
    }

  public static TestSuite suite() throws TestException
    {
    // This suite names the abstract class itself; each subclass's own suite() passes its concrete
    // class instead.
    return CollabTestCase.suite(
      testClass == null ? (testClass = classForName("com.evtavel.collab.test.exchange.ExchangeTestCase")) : testClass);
    }

  static Class classForName(String className)
    {
    try
      {
      return Class.forName(className);
      }
    catch (ClassNotFoundException e)
      {
      throw new NoClassDefFoundError(e.getMessage());
      }
    }
  static Class testClass;
  }
