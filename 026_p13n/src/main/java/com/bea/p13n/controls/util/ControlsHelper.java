package com.bea.p13n.controls.util;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.management.ApplicationHelper;

public class ControlsHelper {

	/**
	* Sets application classloader (parental classloader) as context classloader. 
	* Returns old context classloader 
	* @return the previous context classloader
	*/
	public static ClassLoader setNewAppClassLoader()
	throws P13nControlException
	{

		ClassLoader runtimeCL = null;
		ClassLoader controlRuntimeCL = null;
		
		// The value returned is this loader, and the caller later restores it.
		runtimeCL = ApplicationHelper.getContextClassLoader();
		controlRuntimeCL = runtimeCL.getParent();
		
		// When there is no parent, the thread's context loader is left unchanged and an exception
		// is thrown.
		if(controlRuntimeCL != null)
			Thread.currentThread().setContextClassLoader(controlRuntimeCL);
		else
			throw new P13nControlException("Null parent classloader for " +
					"current classloader :" + runtimeCL.toString());
		
		// return the previous classloader
		return runtimeCL;
	}
	
	/**
	* Restores old context classloader 
	*/
	public static void restoreOriginalClassLoader(ClassLoader runtimeCL) 
	throws Exception
	{	
		Thread.currentThread().setContextClassLoader(runtimeCL);
	
	}
	
}
