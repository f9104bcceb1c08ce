/*
 * Lists what the container can call on the mail session bean: address checks, single sends, and
 * named batches that are filled, counted, listed, sent or deleted. It also renders a JSP to text
 * or results, and takes the EJB session lifecycle callbacks.
 */
package com.bea.p13n.mail.internal;

import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.mail.ServletResults;

import java.util.ArrayList;
import java.util.Map;

import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

/**
 * Bean methods reached through the container: the mail business methods plus the session
 * lifecycle callbacks.
 */
public interface MailService_jd2hs0_Intf extends WLEnterpriseBean {

    public boolean isValidAddress(String address);

    public void sendMail(String to, String from, String subject, String text) throws IllegalArgumentException, MailServiceException;

    public void sendMail(MailMessage message) throws IllegalArgumentException, MailServiceException;

    public void addToBatch(MailMessage message, String batch) throws IllegalArgumentException, MailServiceException;

    public void sendBatch(String batch, boolean delete) throws MailServiceException;

    public void deleteBatch(String batch) throws MailServiceException;

    /**
     * The raw ArrayList results leave their element types unstated, so callers must cast each
     * element.
     */
    public ArrayList getMessagesInBatch(String batch, boolean getText) throws MailServiceException;

    public int getBatchSize(String batch) throws MailServiceException;

    public ArrayList getBatchNames() throws MailServiceException;

    public String getTextFromJSP(String url, Map params) throws java.io.IOException;

    public ServletResults getJSPResults(String url, Map params) throws java.io.IOException;

    /**
     * Under the EJB session bean contract the container calls setSessionContext before ejbCreate
     * and ejbRemove at the end, while ejbPassivate and ejbActivate bracket passivation.
     */
    public void ejbCreate();

    public void ejbActivate();

    public void ejbRemove();

    public void ejbPassivate();

    public void setSessionContext(SessionContext ctx);
}
