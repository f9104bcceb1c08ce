/*
 * Checked exception for ad-service failures. Each constructor passes its arguments to the
 * ContentException constructor of the same shape, which can carry a message, a causing exception
 * and a warning flag.
 */
package com.bea.p13n.ad;

import com.bea.p13n.placeholder.ContentException;

/**
 * Exceptions arising during ad service operation include this one
 */
public class AdContentException extends ContentException {
	public AdContentException() {
	}

	public AdContentException(String msg) {
		super(msg);
	}

	public AdContentException(String msg, Exception source) {
		super(msg, source);
	}

	public AdContentException(boolean isWarning) {
		super(isWarning);
	}

	public AdContentException(String msg, boolean isWarning) {
		super(msg, isWarning);
	}

	public AdContentException(String msg, Exception source, boolean isWarning) {
		super(msg, source, isWarning);
	}
}
