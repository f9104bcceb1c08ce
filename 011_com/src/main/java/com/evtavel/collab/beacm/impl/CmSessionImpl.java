/*
 * Session for the CM provider that records the stack of the thread that created it, for reporting
 * sessions that were never closed. The forum and mail-retrieval-status calls first require state 3
 * through insureMinimumState and then delegate to the CmStub from getStubInternal. close() logs
 * out and closes the superclass only while the state is above 1, and finalize() warns about a
 * session left open before falling back to close().
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.beacm.ICmForumRootContainer;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.beacm.log.Log;
import com.evtavel.collab.groupware.impl.GroupwareSessionImpl;
import com.evtavel.collab.log.DefaultLogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.spi.ProviderImpl;
import com.evtavel.collab.spi.SupportedSchema;

import java.util.Map;

public class CmSessionImpl extends GroupwareSessionImpl implements ICmSession
{

	/**
	 * Captured once in the constructor and shown by toString() and in the debug log from
	 * finalize().
	 */
	String createdBy = null;

	public CmSessionImpl(ProviderImpl provider, SupportedSchema supportedSchema, Map props)
			throws CollaborationException
	{
		super(provider, supportedSchema, props);
		createdBy = stackToString(Thread.currentThread().getStackTrace());
	}

	public synchronized ICmForumRootContainer getForumRootContainer() throws CollaborationException
	{
		insureMinimumState(3);

		CmStub stub = (CmStub)getStubInternal();
		return stub.getForumRootContainer();
	}

	public ICmMailRetrievalStatus getCmMailRetrievalStatus() throws CollaborationException
	{
		insureMinimumState(3);
		CmStub stub = (CmStub)getStubInternal();
		return stub.getCmMailRetrievalStatus();
	}

	public void cancelCmMailRetrieval() throws CollaborationException
	{
		// Unlike the other stub calls, this one does not require a minimum state first.
		CmStub stub = (CmStub)getStubInternal();
		stub.cancelCmMailRetrieval();
	}

	public String toString()
	{
		StringBuffer rv = new StringBuffer(super.toString());

		// Add helpful information for debugging
		rv.append("\n Hashcode: " + this.hashCode() + "\n" + "Created by the following thread stack: \n" + createdBy);

		return rv.toString();
	}

	public void close() throws CollaborationException
	{
		Log.getLogger().log(LogLevel.DEBUG, "CmSessionImpl.close() " + this.hashCode());
		// Logout runs before the superclass close; at state 1 or lower neither runs and only the
		// debug line is logged.
		if (getState() > 1)
		{
			logout();
			super.close();
		}
	}

	protected void finalize()
	{
		try
		{
			Log.getLogger().log(LogLevel.DEBUG, "CmSessionImpl.finalize() " + this.hashCode());
			if (getState() > 1)
			{
				Log
						.getLogger()
						.log(
								LogLevel.WARN,
								"Encountered garbage collected CmSessionImpl that has not been properly closed. Enable debug to see the stacktrace of the client/caller.");
				Log
						.getLogger()
						.log(
								LogLevel.DEBUG,
								"The following stacktrace represents how this session was created:\n"
										+ createdBy);
			}

			// close() repeats the state check itself, and any CollaborationException it throws is
			// logged at debug level rather than leaving finalize.
			close();

		}
		catch (CollaborationException e)
		{
			Log.getLogger().log(e, DefaultLogEntryPrototype.DEFAULT_DEBUG);
		}
	}

	private static String stackToString(StackTraceElement[] stackTrace)
	{
		StringBuffer sb = new StringBuffer();
		// Each kept frame is written as a tab, the frame text and a newline, so a five-frame trace
		// yields three lines.
		for (int i = 0; i < stackTrace.length; i++)
		{
			// skip the first two frames because they just show how the stack trace was generated
			if (i > 1)
			{
				StackTraceElement line = stackTrace[i];
				sb.append("\t" + line.toString() + '\n');
			}
		}
		return sb.toString();
	}

}
