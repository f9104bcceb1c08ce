package com.evtavel.collab.util;

import java.security.MessageDigest;

/**
 * Implemented by objects that can generate a digest.
 */
public interface IDigestSupport
{
    /**
     * Add digest information for this object.
     */
    public void updateDigest(
            MessageDigest digest
    );
}
