package com.evtavel.collab;

/**
 * Receives progress, results and error notifications of an operation.
 */
public interface IProgress {
	/**
	 * Sets the max value of the range of progress.
	 */
	public void setMaximum(int iMaximum);
	/**
	 * Sets the current position of progress.
	 */
	public void setProgress(int iValue);
	/**
	 * Sets the results of the operation.  This is an Object which will depend on what
	 * was being updated.
	 */
	public void setResults(Object o);
	/**
	 * Signify that an exception occured while the provider was attempting to complete
	 * the requested operation.
	 */
	public void exceptionOccured(Throwable t);
}
