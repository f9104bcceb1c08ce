/*
 * Builds and holds the runnable test instances for one test context by crossing the site's
 * configurations with the configured test groups and their tests. The constructor runs createTests
 * once. The array that getTests returns, getTest searches, validate checks and
 * getStringRepresentation prints therefore stays fixed for the object's life. It is not rebuilt if
 * the context's site or config changes later.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;

import java.text.MessageFormat;
import java.util.ArrayList;

public class SuiteConfig
{

private TestContext     m_context;
/**
 * Filled once in the constructor. It is never null but may be empty.
 */
private UtInstance[]    m_tests;


private SuiteConfig(TestContext ctx)
{
    m_context = ctx;
    m_tests = createTests();
}
    
public static SuiteConfig create(TestContext ctx)
{
    return new SuiteConfig(ctx);
}   

public UtInstance[] getTests()
{
    return m_tests;
}

/**
 * The loops run configuration first, then group, then test, so results are grouped by
 * configuration. A test enabled under two configurations yields two separate instances. An entry
 * counts as enabled when its isEnabled() returns 0.
 */
private UtInstance[] createTests()
{
    UtConfiguration[]   utConfigs = m_context.getSite().getConfigurations();
    m_context.getParameters();
    TestConfig          config = m_context.getConfig();
    TestGroup[]         groups = config.getTestGroups();
    ArrayList           tests = new ArrayList();
    
    // These counters only feed the warning chain below. iGroupsEnabled counts configuration/group
    // pairs, so one group matched under three configurations adds 3.
    int iUtConfigsEnabled = 0;
    int iGroupsEnabled = 0;
    int iTestsEnabled = 0;
    
    for (int i = 0; i < utConfigs.length; i++) {
        if (0 == utConfigs[i].isEnabled()) {
            iUtConfigsEnabled++;
            for (int j = 0; j < groups.length; j++) {
                // A group is used only if it supports this configuration's provider. A test in
                // that group is still dropped if it excludes the same provider.
                if (0 == groups[j].isEnabled() && groups[j].isProviderSupported(utConfigs[i].getProviderName())) {
                    iGroupsEnabled++;
                    UnitTest[] groupTests = groups[j].getTests();
                    for (int k = 0; k < groupTests.length; k++) {
                        if (!groupTests[k].isProviderExcluded(utConfigs[i].getProviderName()) && 0 == groupTests[k].isEnabled()) {
                            iTestsEnabled++;
                            tests.add(UtInstance.create(m_context, groupTests[k], utConfigs[i]));
                        }
                   }
                }
            }                      
        }
    }
    
    // Only the first empty level is reported. With no enabled configuration, the group and test
    // counts are necessarily 0 as well.
    if (iUtConfigsEnabled == 0) {
        m_context.utWarn(m_context.getBundle().getString("SuiteConfig.no_utconfigs_enabled"));
    } else if (iGroupsEnabled == 0) {
        m_context.utWarn(m_context.getBundle().getString("SuiteConfig.no_groups_enabled"));
    } else if (iTestsEnabled == 0) {
        m_context.utWarn(m_context.getBundle().getString("SuiteConfig.no_tests_enabled"));
    }
  
    // A zero-length array, not null, is returned when nothing matched.
    UtInstance[] testsArray = new UtInstance[tests.size()];
    tests.toArray(testsArray);
    
    return testsArray;
}


/**
 * Returns the first instance whose JUnit class equals the given class, or null if none does. With
 * several configurations, the match comes from the earliest configuration.
 */
public UtInstance getTest(Class clazz)
{
    UtInstance[] uts = getTests();
    UtInstance test = null;    
    
    for (int i = 0; i < uts.length; i++) {
        if (uts[i].getUnitTest().getJunitClass().equals(clazz)) {
            test = uts[i];
            break;
        }               
    }    
    
    return test;
}



/**
 * Provider names come from the run parameters. The literal "all" is skipped, and every other name
 * must resolve to a non-null provider. Each instance is then validated in order, and the first
 * failure propagates.
 */
void validate() throws TestException
{

    try {
        String[] providerArgs = m_context.getParameters().getProviders();
        for (int i = 0; i < providerArgs.length; i++) {
            if (!providerArgs[i].equals("all") && null == CollaborationManager.i().getProvider(providerArgs[i])) {
                throw new TestException(
                    MessageFormat.format(
                        m_context.getBundle().getString("SuiteConfig.invalid_provider"),
                        providerArgs[i]));
            }
        }
    } catch (CollaborationException ce) {
        throw new TestException(ce);
    }

    UtInstance[] tests = getTests();
    for (int i = 0; i < tests.length; i++) {
        tests[i].validate();
    }
}


public String getStringRepresentation()
{
    StringBuffer buf = new StringBuffer();
    buf.append(m_context.getBundle().getString("SuiteConfig.header"));
    buf.append(System.getProperty("line.separator"));
    
    UtInstance[] tests = getTests();
    for (int i = 0; i < tests.length; i++) {
        // A separator goes before every entry except the first, and another follows each entry,
        // which leaves a blank line between entries.
        if (0 != i) {
            buf.append(System.getProperty("line.separator"));
        }
        buf.append(tests[i].getStringRepresentation());
        buf.append(System.getProperty("line.separator"));
    }
    
    buf.append(m_context.getBundle().getString("SuiteConfig.footer"));
    buf.append(System.getProperty("line.separator"));
    
    return buf.toString();
}

}
