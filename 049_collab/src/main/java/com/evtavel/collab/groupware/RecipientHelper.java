package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;

/**
 * Static helper for picking recipients out of an array.
 */
public class RecipientHelper {

    /**
     * get the recipients of a given type from a list recipients
     * @param recipients the recipients to search
     * @param recipType the type of the recipient
     */
    static public IMailRecipient[] getRecipientsByType(final IMailRecipient[] recipients,
                                                           final RecipientType recipType)
                throws CollaborationException {
            // The first pass counts matches so the result array has exactly the right size. A null
            // array or a recipient with a null type throws NullPointerException.
            int iCount = 0;
            for (int i=0; i<recipients.length; i++) {
                if ( recipients[i].getType().equals(recipType) ) {
                    iCount++;
                }
            }
            IMailRecipient[] retRecips = new IMailRecipient[iCount];
            int i,j;
            // The second pass copies matches in their original order. With no matches, the result
            // is an empty array rather than null.
            for (i=0,j=0; i<recipients.length; i++) {
                if ( recipients[i].getType().equals(recipType) ) {
                     retRecips[j++] = recipients[i];
                }
            }
            return retRecips;
        }


}
