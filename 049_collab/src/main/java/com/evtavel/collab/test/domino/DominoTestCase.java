package com.evtavel.collab.test.domino;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.domino.IDominoSession;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.GroupwareTestCase;

import junit.framework.TestSuite;

/**
 * Base class for Domino test cases.
 */
public abstract class DominoTestCase extends GroupwareTestCase {
    /**
     * Constructors.
     *
     * @param sName - test arg
     * @exception TestException - test error
     */
    public DominoTestCase(String sName) throws TestException {
        super(sName);
    }
    
    public DominoTestCase( String sName, UtInstance test ) throws TestException {
        super( sName, test );
    }

    /**
     * Bind test cases.
     *
     * @return the test suite
     * @exception TestException
     */
    public static TestSuite suite() throws TestException {
        // The Class is looked up once and cached in the static field; later calls reuse it.
        return CollabTestCase.suite(dominoTestCaseClass == null ? (dominoTestCaseClass = classForName("com.evtavel.collab.test.domino.DominoTestCase")) : dominoTestCaseClass);
    }
    
    /**
     * Delete all items in root container.
     * This call will not throw an exception.
     */
    protected void deleteAllItems( IDominoSession session )
    {
        // Every failure, including a null session, is swallowed so that a cleanup call in a
        // finally block cannot replace an exception the test has already thrown.
        try
        {
            IRootContainer root = session.getDefaultRootContainer();
            // The cast picks the Restriction constructor for the null argument.
            IItem[] items = root.getItems( new QueryProfile( (Restriction)null ) ); 
            String[] ids = new String[ items.length ]; 
            for ( int i = 0 ; i < items.length; i++ ) {
                ids[ i ] = items[ i ].getID();
            }
            // All IDs are sent in one call; with no items the array is empty.
            root.deleteItems( ids );
        }
        catch( CollaborationException ce )
        {
            // ignore
        }
        catch( NullPointerException npe )
        {
            // ignore
        } 
        catch( RuntimeException re )
        {
            // ignore
        } 
        
    }
    
    /**
     * Delete the folder if found; this call does not throw exceptions.
     */
    protected void safeDeleteFolder( IDominoSession session, String sFolderName ) 
    {
        try
        {
        	IRootContainer root = session.getDefaultRootContainer();

        	IContainer folder = null;
        	// A null name, or a folder that does not exist, leaves the root untouched.
        	if( null != sFolderName )
        	{
        		folder = root.getSubcontainer( sFolderName );
        		if( null != folder )
        		{
        			folder.delete();
        		}
        	}
        }
        catch( CollaborationException ce )
        {
        	// if get and delete fail, just quietly go.
        }
        catch( RuntimeException re)
        {
        	// if get and delete fail, just quietly go.
        }
    }

    /**
     * Login covenience call.
     *
     * @param iSession index of the session to log in
     */
    public IDominoSession dominoLogin( int iSession ) throws CollaborationException {
        // The session at this index must be a Domino session, or the cast throws
        // ClassCastException.
        IDominoSession user = ( IDominoSession )getSession( iSession );
        user.login();
        return user;
    }

    static Class dominoTestCaseClass;

	/**
	 * Turns the checked ClassNotFoundException into an Error so the lookup can sit inside the
	 * static suite() expression.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
