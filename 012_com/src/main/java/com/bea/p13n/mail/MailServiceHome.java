package com.bea.p13n.mail;

/**
 * This is the home interface for the MailService bean.
 *
 * @see MailService
 */
public interface MailServiceHome extends javax.ejb.EJBHome {

    /**
     * MailManager.getMailService calls this after the JNDI lookup.
     */
    MailService create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
