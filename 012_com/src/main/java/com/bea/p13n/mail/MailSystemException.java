package com.bea.p13n.mail;

import com.bea.p13n.exceptions.SystemException;

/**
 * The MailSystemException is thrown when unexpected errors occur within
 * the MailService interface.
 *
 * @see MailService
 */
public class MailSystemException extends SystemException {

  /**
   * Every constructor passes straight to SystemException; the Throwable forms keep the cause.
   */
  public MailSystemException(){}
  public MailSystemException(String message) {
    super(message);
  }

  public MailSystemException(String message, Throwable thrown) {
    super(message,thrown);
  }

  public MailSystemException(Throwable thrown) {
    super(thrown);
  }
}
