/*
 * Checked exception with four constructors for message and cause. It is the only failure that
 * moveGroup declares.
 */
package com.bea.portal.tools.ugm.controls;

public class MoveGroupException extends Exception {
	private static final long serialVersionUID = 1L;

	public MoveGroupException() {
	}

	public MoveGroupException(String msg) {
		super(msg);
	}

	public MoveGroupException(String msg, Throwable th) {
		super(msg, th);
	}

	public MoveGroupException(Throwable th) {
		super(th);
	}
}
