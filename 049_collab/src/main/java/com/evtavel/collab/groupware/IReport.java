package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;

/**
 * A report item.
 */
public interface IReport {

    /** Server key set */
    int KEYID_ORIGINAL_SUBJECT = 50393089;

    /**
     * Key in the groupware:report namespace, paired with KEYID_ORIGINAL_SUBJECT above.
     */
    Key ORIGINAL_SUBJECT
            = new Key("groupware:report:original_subject", Key.VALUE_STRING,
            false, KEYID_ORIGINAL_SUBJECT);


    /** Return the original subject of the report */
    public String getOriginalSubject()
            throws CollaborationException;
}
