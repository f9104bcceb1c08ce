/*
 * Hooks this adapter into the WebLogic application lifecycle. The start, initialization and
 * destroy events only pass to the superclass and log when debugging is on. The stop event also
 * removes the bridge of every configured UCM repository.
 */
package com.oracle.content.spi.ucm;

import com.bea.p13n.util.debug.Debug;

import java.util.Set;

import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

public class UCMAppLifecycleListener extends ApplicationLifecycleListener {
	private static final Debug debug = Debug.getInstance(UCMAppLifecycleListener.class);

	public void postStart(ApplicationLifecycleEvent evt) throws ApplicationException {
		super.postStart(evt);
		
		if (debug.ON) {
			debug.out("\n\n =======>  UCMAppLifecycleListener: postStart()" );
	    }

	}
	
	public void applicationInitialized(ApplicationLifecycleEvent evt) {
		super.applicationInitialized(evt);
		if (debug.ON) {
			debug.out("\n\n =======>  UCMAppLifecycleListener: Application initialized" );
	    }
	}
	
	public void postStop(ApplicationLifecycleEvent evt) throws ApplicationException {
		super.postStop(evt);
		// The names are read at stop time, so the loop removes a bridge for each name in the set
		// then; an empty set removes nothing.
		Set<String> repoNames = UCMBridge.getConfiguredUCMRepositories();
		for (String rName : repoNames) {
			UCMBridge.removeBridge(rName);
			// Logged after removal, so each message confirms a finished removal.
			if (debug.ON) {
				debug.out("\n\n =======>  UCMAppLifecycleListener: Removed UCMBridge: ",rName );
		    }
		}

	}
	
	public void applicationDestroyed(ApplicationLifecycleEvent evt) {
		super.applicationDestroyed(evt);
		if (debug.ON) {
			debug.out("\n\n =======>  UCMAppLifecycleListener: Application destroyed" );
	    }
	}
	
}
