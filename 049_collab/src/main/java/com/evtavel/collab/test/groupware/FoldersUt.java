/*
 * Exercises folder operations of a groupware session: building a nested hierarchy, international
 * names, moving, copying, renaming and resolving the default folders. Every test except
 * testDefaultFolders creates a scratch folder under the session's default root, using names read
 * from test properties, and builds its subfolders inside it, committing each new container before
 * using it further. Results are checked by asserting on IDs, by fetching containers again by ID
 * from the root, or by listing subcontainers. A CollaborationException is printed and turned into
 * an assertion failure, and the finally block deletes the scratch folder and closes the session
 * whether the test passed or not.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.MoveSourceIsTargetException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class FoldersUt extends GroupwareTestCase
{
    public FoldersUt(String sName) throws TestException
    {
        super(sName);
    }
    public FoldersUt(String sName, UtInstance instance) throws TestException
    {
        super(sName, instance);
    }
    /**
     * Passes this class to CollabTestCase.suite, which builds the JUnit suite for it.
     */
    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite(FoldersUt.class);
    }
    /**
    * Create Hierachy
    */    
    public void testFolders()
    {
        IGroupwareSession s        = null;
        // The root name property is shared by every test here, so each test builds its tree under
        // a folder of the same name.
        String            sRoot    = getProperty("FoldersUt.testRoot");
        String            sLevel0  = getProperty("FoldersUt.sub.0");
        String            sLevel1  = getProperty("FoldersUt.sub.1");
        String            sLevel2  = getProperty("FoldersUt.sub.2");
        // Declared outside the try so the finally block can reach it; it stays null if adding the
        // scratch folder throws, and safeDelete is then called with null.
        IContainer        testRoot = null;
        
        try 
        {
            s = (IGroupwareSession) getSession();
            IRootContainer root = s.getDefaultRootContainer();
            
            // Each container is committed before a child is added beneath it, so every child is
            // created under a parent that has already been committed.
            testRoot = root.addSubcontainer(sRoot);
            testRoot.commit();
            
            IContainer level0 = testRoot.addSubcontainer(sLevel0);
            level0.commit();
            
            IContainer level1 = level0.addSubcontainer(sLevel1);
            level1.commit();
            
            IContainer level2 = level1.addSubcontainer(sLevel2);
            level2.commit();

            // Assert the parents.
            
            assertEquals(sLevel2+"'s parent is "+sLevel1, level2.getParentID(), level1.getID());
            // Checks each link of the chain by comparing the child's parent ID with the ID of the
            // container it was added to.
            assertEquals(sLevel1+"'s parent is "+sLevel0, level1.getParentID(), level0.getID());
            assertEquals(sLevel0+"'s parent is "+sRoot, level0.getParentID(), testRoot.getID());

            // The only subcontainer from the root should be sLevel0. 
            IContainer [] subs = testRoot.getSubcontainers();
            // Only direct children are listed here, so the loop scans them by name for level0 and
            // stops at the first match.
            boolean bFound = false;
            
            for (int i=0; i<subs.length; i++) 
            {
                if (subs[i].getName().equals(sLevel0)) 
                {
                    bFound = true;
                    break;
                }
            }
            assertTrue("Root level subcontainers contains Level0", bFound);
            
            // There should be three deep subcontainers.  See if the
            // total subcontainer count equals 3.
            QueryProfile qp = new QueryProfile(-1);
            // This call takes a query profile, unlike the call above, so per the comment the
            // expected count covers level0, level1 and level2 but not testRoot itself, giving 3.
            subs = testRoot.getSubcontainers(qp);
            assertEquals("Number of deep subcontainers", 3, subs.length);
        }
        catch (Exception e)
        {
            // Turns any exception into a failed assertion whose message is the exception text,
            // after printing the stack trace.
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            // Runs whether the test passed or failed, so the scratch tree does not linger between
            // runs.
            safeDelete(testRoot);
            safeClose(s);
        }
    }
    /**
     * Test international characters in names
     */    
    public void testInternationalName()
    {
        IGroupwareSession s        = null;
        String            sRoot    = getProperty("FoldersUt.testRoot");
        // The international name comes from the test properties, so the characters checked depend
        // on that configuration.
        String            sI18n    = getProperty("FoldersUt.i18n");
        IContainer        testRoot = null;
        
        try 
        {
            s = (IGroupwareSession) getSession();
            IRootContainer root = s.getDefaultRootContainer();
            
            testRoot = root.addSubcontainer(sRoot);
            testRoot.commit();
            
            // Add a new subcontainer with the international name
            IContainer sub = testRoot.addSubcontainer(sI18n);
            sub.commit();
            
            // Check the international name
            sub = root.getContainerByID(sub.getID());
            // The name is read from the container fetched again by ID through the root, not from
            // the object that was committed.
            assertEquals("International Folder Name", sI18n, sub.getName());
        }
        catch (CollaborationException e)
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            safeDelete(testRoot);
            safeClose(s);
        }
    }
    /**
    * Move folder
    */    
    public void testMove()
    {
        IGroupwareSession s        = null;
        String            sRoot    = getProperty("FoldersUt.testRoot");
        String            sLevel0  = getProperty("FoldersUt.sub.0");
        String            sLevel1  = getProperty("FoldersUt.sub.1");
        IContainer        testRoot = null;
        
        try 
        {
            s = (IGroupwareSession) getSession();
            IRootContainer root = s.getDefaultRootContainer();
            
            testRoot = root.addSubcontainer(sRoot);
            testRoot.commit();
            
            IContainer sub0 = testRoot.addSubcontainer(sLevel0);
            sub0.commit();
            
            IContainer sub1 = testRoot.addSubcontainer(sLevel1);
            sub1.commit();
            
            // Move sub0 to its own parent testRoot; a server may reject this.
            try 
            {
                // Moving a folder into the parent it already has may be refused with
                // MoveSourceIsTargetException; the test accepts either outcome and goes on.
                sub0.moveTo(testRoot);
            }
            catch (MoveSourceIsTargetException e)
            {
                // Tolerated: the source is already in the target
            }
            
            // Move sub1 to sub0
            sub1.moveTo(sub0);
            
            // Expected end state: testRoot holds only sub0, since sub1 was moved under sub0, and
            // the earlier self-move changed nothing.
            assertEquals(sRoot+" has only one subcontainer", 1, testRoot.getSubcontainers().length);
            assertEquals(sRoot+" only subcontainer "+sLevel0, sLevel0, testRoot.getSubcontainers()[0].getName());
            
            // sub0 now holds exactly one child, sub1, still named sLevel1.
            assertEquals(sLevel0+" has only one subcontainer", 1, sub0.getSubcontainers().length);
            assertEquals(sLevel0+" only subcontainer "+sLevel1, sLevel1, sub0.getSubcontainers()[0].getName());
        }
        catch (CollaborationException e)
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            safeDelete(testRoot);
            safeClose(s);
        }
    }
    /**
    * Copy folder
    */    
    public void testCopy()
    {
        IGroupwareSession s        = null;
        String            sRoot    = getProperty("FoldersUt.testRoot");
        String            sLevel0  = getProperty("FoldersUt.sub.0");
        String            sLevel1  = getProperty("FoldersUt.sub.1");
        IContainer        testRoot = null;
        
        try 
        {
            s = (IGroupwareSession) getSession();
            IRootContainer root = s.getDefaultRootContainer();
            
            testRoot = root.addSubcontainer(sRoot);
            testRoot.commit();
            
            IContainer sub0 = testRoot.addSubcontainer(sLevel0);
            sub0.commit();
            
            IContainer sub1 = testRoot.addSubcontainer(sLevel1);
            sub1.commit();
            
            // Copy sub1 to to sub0
            sub1.copyTo(sub0);
            
            // A copy leaves the source in place, so testRoot still has sub0 and sub1 (2), while
            // sub0 gains one new child carrying sLevel1's name.
            assertEquals(sRoot+" has two subcontainers", 2, testRoot.getSubcontainers().length);
            assertEquals(sLevel0+" has only one subcontainer", 1, sub0.getSubcontainers().length);
            assertEquals(sLevel0+" only subcontainer "+sLevel1, sLevel1, sub0.getSubcontainers()[0].getName());
        }
        catch (CollaborationException e)
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            safeDelete(testRoot);
            safeClose(s);
        }
    }
    /**
    * Rename folder
    */    
    public void testRename()
    {
        IGroupwareSession s        = null;
        String            sRoot    = getProperty("FoldersUt.testRoot");
        String            sLevel0  = getProperty("FoldersUt.sub.0");
        String            sLevel1  = getProperty("FoldersUt.sub.1");
        IContainer        testRoot = null;
        
        try 
        {
            s = (IGroupwareSession) getSession();
            IRootContainer root = s.getDefaultRootContainer();
            
            testRoot = root.addSubcontainer(sRoot);
            testRoot.commit();
            
            IContainer sub0 = testRoot.addSubcontainer(sLevel0);
            sub0.commit();
            
            // Test the name of the folder
            sub0 = root.getContainerByID(sub0.getID());
            // Confirms the name survived the commit by fetching the folder again by ID rather than
            // trusting the local object.
            assertEquals("Original name set", sLevel0, sub0.getName());
            
            // Set a new name on sub0 (sLevel0)
            sub0.setName(sLevel1);
            // The rename only takes effect when committed; the fetch by ID below then shows
            // whether it was stored.
            sub0.commit();

            // Re-get sub0 and check the name.
            sub0 = root.getContainerByID(sub0.getID());
            // Passes only if the freshly fetched folder reports sLevel1, the new name, in place of
            // sLevel0.
            assertEquals("New name set", sLevel1, sub0.getName());
        }
        catch (CollaborationException e)
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            safeDelete(testRoot);
            safeClose(s);
        }
    }
    /**
    * Resolve default pim folders
    */    
    public void testDefaultFolders()
    {
        IGroupwareSession     s = null;
        
        try 
        {
            s = (IGroupwareSession) getSession();
            
            // Each lookup overwrites container and none of the results is checked, so the test
            // passes as long as none of the seven calls throws.
            IContainer container = s.getDefaultContainer( DefaultContainerClassEnum.CALENDAR );
            container = s.getDefaultContainer( DefaultContainerClassEnum.CONTACTS );
            container = s.getDefaultContainer( DefaultContainerClassEnum.DELETED );
            container = s.getDefaultContainer( DefaultContainerClassEnum.DRAFTS );
            container = s.getDefaultContainer( DefaultContainerClassEnum.INBOX );
            container = s.getDefaultContainer( DefaultContainerClassEnum.SENT );
            container = s.getDefaultContainer( DefaultContainerClassEnum.TASKS );
        }
        catch (CollaborationException e)
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally 
        {
            // No scratch folder is created in this test, so only the session needs closing.
            safeClose(s);
        }
    }
}
