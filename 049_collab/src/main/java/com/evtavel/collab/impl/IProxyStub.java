package com.evtavel.collab.impl;

import com.evtavel.collab.spi.Stub;

/**
 * Gives access to the stub that lies beneath another stub or context.
 * Implementations do no synchronization of their own.
 */
public interface IProxyStub {
	/**
	 * The setter replaces the stub underneath, so a wrapper can be pointed at another stub after
	 * creation.
	 */
	public Stub getUnderlyingStub();
	public void setUnderlyingStub(Stub stub);
}
