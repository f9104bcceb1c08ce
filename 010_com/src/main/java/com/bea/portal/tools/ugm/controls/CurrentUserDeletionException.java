/*
 * Checked exception with the usual four constructors for message and cause. The facade's
 * removeUser declares it next to its username errors.
 */
package com.bea.portal.tools.ugm.controls;

public class CurrentUserDeletionException extends Exception {
	private static final long serialVersionUID = 1L;

	public CurrentUserDeletionException() {
	}

	public CurrentUserDeletionException(String msg) {
		super(msg);
	}

	public CurrentUserDeletionException(String msg, Throwable th) {
		super(msg, th);
	}

	public CurrentUserDeletionException(Throwable th) {
		super(th);
	}
}
