/*
 * Ant task that works out which test classes a run would execute and stores them, comma-separated,
 * in a project property. All four attributes are required. Provider, groups and scope override the
 * matching properties of a test environment snapshot, and a default context is built from that
 * snapshot. The class name of each suite instance is then collected into the property named by the
 * param attribute.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.StringUtility;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class TestClassesTask extends Task
{

private String m_sProvider;
private String m_sScope;
private String m_sGroups;
private String m_sParam;


public void setProvider(String sProvider)
{
    m_sProvider = sProvider;
}


public void setScope(String sScope)
{
    m_sScope = sScope;
}


public void setGroups(String sGroups)
{
    m_sGroups = sGroups;
}


public void setParam(String sParam)
{
    m_sParam = sParam;
}


public void execute()
{
    if (null == m_sProvider) {
        throw new BuildException("TestClassesTask requires provider attribute");
    }
    
    if (null == m_sScope) {
        throw new BuildException("TestClassesTask requires scope attribute");
    }
    
    if (null == m_sGroups) {
        throw new BuildException("TestClassesTask requires group attribute");
    }

    if (null == m_sParam) {
        throw new BuildException("TestClassesTask requires param attribute");
    }
    
    try {
        // Overrides are written to the snapshot rather than to the instance returned by
        // TestEnvironment.i().
        TestEnvironment snapshot = TestEnvironment.i().createSnapshot();
        snapshot.setProperty("providers", m_sProvider);
        snapshot.setProperty("groups", m_sGroups);
        snapshot.setProperty("scope", m_sScope);
        
        TestContext ctx = TestContext.createDefault(snapshot);
        UtInstance[] tests = ctx.getSuite().getTests();
        String[] testClasses = new String[tests.length];

        for (int i = 0; i < tests.length; i++) {
            // A test that runs under several configurations has one instance per configuration, so
            // a class name can repeat in the list.
            testClasses[i] = tests[i].getUnitTest().getClassName();
        }
        getProject().setProperty(m_sParam, StringUtility.getCommaSeparatedList(testClasses, false));
    } catch (TestException te) {
        // The trace is printed and the exception is then wrapped in a BuildException so that Ant
        // fails the build.
        te.printStackTrace();
        throw new BuildException(te);
    }
}

}
