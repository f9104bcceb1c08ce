/*
 * Carries the recipients that could not be resolved, together with a CollaborationException built
 * from a context and resource key. Each constructor passes its optional cause and message
 * parameter to the matching superclass constructor and stores the array as given.
 * getUnresolvedRecipients returns that same array reference, so the thrower and any catcher share
 * it.
 */
package com.evtavel.collab.messaging;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Indicates that there were unresolved Recipients.
 */
public class UnresolvedRecipientsException extends CollaborationException {
  /**
   * Holds whatever was passed in, including null, since no constructor checks or copies it.
   */
  private IRecipient[] m_recipients;

  public UnresolvedRecipientsException(Context ctx, ExceptionResourceKey baseKey,
      IRecipient[] recipients) {
    super(ctx, baseKey);
    m_recipients = recipients;
  }

  public UnresolvedRecipientsException(Context ctx, ExceptionResourceKey baseKey, Object param,
      IRecipient[] recipients) {
    super(ctx, baseKey, param);
    m_recipients = recipients;
  }

  public UnresolvedRecipientsException(Throwable t, Context ctx, ExceptionResourceKey baseKey,
      IRecipient[] recipients) {
    super(t, ctx, baseKey);
    m_recipients = recipients;
  }

  public UnresolvedRecipientsException(Throwable t, Context ctx, ExceptionResourceKey baseKey, Object param,
      IRecipient[] recipients) {
    super(t, ctx, baseKey, param);
    m_recipients = recipients;
  }

  public IRecipient[] getUnresolvedRecipients() {
    return m_recipients;
  }
}
