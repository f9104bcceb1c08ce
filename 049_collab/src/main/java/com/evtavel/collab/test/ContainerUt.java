/*
 * JUnit tests of container operations (listing subcontainers, create, delete, copy, move and
 * rename) run against a live session from the configured test instance. Each test opens and logs
 * in a session, works under the default root container and closes the session in finally. Any
 * CollaborationException becomes a failed assertion carrying its message.
 */
package com.evtavel.collab.test;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ISession;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class ContainerUt extends CollabTestCase {

	/**
	 * constructor
	 */
	public ContainerUt(String sName) throws TestException
	{
		super(sName);
	}
	
	public ContainerUt(String sName, UtInstance test) throws TestException {
		super(sName, test);
	}

	public static TestSuite suite() throws TestException
	{
		return CollabTestCase.suite(ContainerUt.class);
	}

	public void testContainerList() {
		ISession sess = null;
		try{
			sess = getSession();
			sess.login();
			IRootContainer root = sess.getDefaultRootContainer();
			IContainer[] containers = root.getSubcontainers();
			// Passes when the root container has at least one subcontainer.
			assertTrue("More than one container", (containers.length>0));
		} catch (CollaborationException e){
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		} finally {
			try {
				// Exceptions from close are discarded, including one raised when the session was
				// never created, so they cannot hide the test's own outcome.
				sess.close();
			} catch (Exception e) {
			}
		}
	}
	public void testCreateDeleteFolder() {
		ISession sess = null;
		try{
			sess = getSession();
			sess.login();
			IContainer target = create(sess);
			target.commit();
			target.delete();
		} catch (CollaborationException e){
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		} finally {
			try {
				sess.close();
			} catch (Exception e) {
			}
		}
	}
	public void testCopyFolder() {
		ISession sess = null;
		try{
			sess = getSession();
			sess.login();
			IRootContainer root = sess.getDefaultRootContainer();
			IContainer[] containers = root.getSubcontainers();
			IContainer target = create(sess);
			// The subcontainer list was taken before the new folder was added. The folder is
			// copied once, into the first listed container whose name differs from its own.
			for(int i=0;i<containers.length;i++){
				if(!containers[i].getName().equals(target.getName())){
					target.copyTo(containers[i]);
					break;
				}
			}
			target.delete();
		} catch (CollaborationException e){
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		} finally {
			try {
				sess.close();
			} catch (Exception e) {
			}
		}
	}
	public void testMoveFolder() {
		ISession sess = null;
		try{
			sess = getSession();
			sess.login();
			IRootContainer root = sess.getDefaultRootContainer();
			IContainer[] containers = root.getSubcontainers();
			IContainer target = create(sess);
			for(int i=0;i<containers.length;i++){
				if(!containers[i].getName().equals(target.getName())){
					target.moveTo(containers[i]);
					break;
				}
			}
		} catch (CollaborationException e){
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		} finally {
			try {
				sess.close();
			} catch (Exception e) {
			}
		}
	}
	public void testRenameContainer() {
		ISession sess = null;
		try{
			sess = getSession();
			sess.login();
			IContainer target = create(sess);
			
			// A timestamp-based name, "NEW" followed by the current millisecond count, so the new
			// name differs from the purely numeric name that create() assigned.
			String sName = "NEW"+ System.currentTimeMillis();
			target.setName(sName);
			target.commit();
			
			IRootContainer root = sess.getDefaultRootContainer();
			// Re-reads the container by ID from the root, so the assertion checks the committed
			// name rather than the local object.
			target = root.getContainerByID(target.getID());
			assertTrue(target.getName().equals(sName));
			
			target.delete();
			
		} catch (CollaborationException e){
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		} finally {
			try {
				sess.close();
			} catch (Exception e) {
			}
		}
	}
	
	private IContainer create(ISession s) throws CollaborationException{
		IRootContainer root = s.getDefaultRootContainer();
		// Names the folder with the current time in milliseconds, so two calls within the same
		// millisecond would produce the same name.
		String sName = ""+System.currentTimeMillis();
		IContainer cont = root.addSubcontainer(sName);
		
		// Commits so the new subcontainer exists on the backend before callers copy, move, rename
		// or delete it.
		cont.commit();
		return cont;
	}

}
