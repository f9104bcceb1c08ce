/*
 * A PermissionException for denied mailbox access; both constructors pass the context, message key
 * and optional argument straight to the superclass.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.PermissionException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

public class MailboxAccessDeniedException extends PermissionException {

    public MailboxAccessDeniedException(Context context, ExceptionResourceKey key) {
        super(context, key);
    }

    public MailboxAccessDeniedException(Context context, ExceptionResourceKey key, Object arg) {
        super(context, key, arg);
    }
}
