/*
 * Base class for the test shell commands. It keeps one test context in the command property map
 * under a private key, creates it on first request and lets subclasses replace it. It also offers
 * a helper that runs an external program and copies that program's standard output.
 */
package com.evtavel.collab.test.cmdline;

import com.evtavel.collab.lib.cmdline.Argument;
import com.evtavel.collab.lib.cmdline.Command;
import com.evtavel.collab.test.framework.TestContext;
import com.evtavel.collab.test.framework.TestException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class TestCommand extends Command
{
	/**
	 * Key under which the context is cached in the property map.
	 */
	private static final String CONTEXT_PROP = "_context"; //$NON-NLS-1$

	public TestCommand(final String sName, final String sDescription, final Map flags, final Argument[] args, final Map props, final ResourceBundle bundle)
	{
		super(sName, sDescription, flags, args, props, bundle);
	}

	/**
	 * Retrieves the TestContext to use for this shell session.
	 */
	public synchronized TestContext getContext(final InputStream in, final PrintStream out) throws TestException
	{
		TestContext ctx;
		// The first call creates and stores the context, and later calls return the cached one.
		if (!m_props.containsKey(CONTEXT_PROP))
		{
			ctx = createContext(in, out);
			putContext(ctx);
		}
		else
			ctx = (TestContext) m_props.get(CONTEXT_PROP);
		return ctx;
	}

	/**
	 * Subclasses can override this to build a different context; both getContext and ReloadCommand
	 * use it.
	 */
	protected TestContext createContext(final InputStream in, final PrintStream out) throws TestException
	{
		return TestContext.createDefault(out, in);
	}

	protected synchronized void putContext(final TestContext ctx)
	{
		m_props.put(CONTEXT_PROP, ctx);
	}

	protected static void exec(final String[] cmdargs, final InputStream in, final PrintStream out) throws IOException, InterruptedException
	{
		// The child's input and error streams are closed at once. Its output is then copied byte
		// by byte until end of stream, and the method waits for the child to exit. With a null
		// out, the output is not read.
		final Process p = Runtime.getRuntime().exec(cmdargs);
		InputStream pin = p.getInputStream();
		p.getOutputStream().close();
		p.getErrorStream().close();
		if (null != out)
		{
			int iRead;
			while (-1 != (iRead = pin.read()))
				out.write(iRead);
		}
		pin.close();
		p.waitFor();
	}
}
