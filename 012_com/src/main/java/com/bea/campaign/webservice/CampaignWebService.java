package com.bea.campaign.webservice;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

/**
 * Basic service to expose 'campaign' services
 */
public interface CampaignWebService
    extends EJBObject
{
    /**
     * Return the list of ad ids that match the give content query,
     * linked against the given user.
     *
     * <p>This is a helper to allow external agents to determine
     * what adspaces would be available given a content query and
     * a user.
     *
     * <p>Typically we expect that the user will be a 'fake'
     * user that will represent a particular user segment
     * (e.g. a portal group).
     *
     * <p>The content query is an xml document in a subset of the
     * XQuery format.
     *
     * <p> The "where" expression is a logical combination of expressions that
     * can refer to properties and to content in search space at the same
     * time. This example shows a query where "levelOfService" is a property,
     * "time" is a content search, and "location" is a property. The search
     * expression is in internally grouped by parenthesis so that the boolean
     * combination works for all variants of where the properties come from.
     * <code>
     * <pre>
     *
     * &lt;?xml version="1.0"?&gt;
     * &lt;contentQuery&gt;
     *  &lt;where&gt;
     *      &lt;or&gt;
     *          &lt;and&gt;
     *              &lt;variable name="levelOfService" /&gt;
     *              &lt;operator name="eq" /&gt;
     *              &lt;literal value="bronze" /&gt;
     *          &lt;/and&gt;
     *          &lt;and&gt;
     *              &lt;variable name="time"/&gt;
     *              &lt;operator name ="in"/&gt;
     *              &lt;and&gt;
     *                  &lt;or&gt;
     *                      &lt;and&gt;
     *                          &lt;variable name="locationFROMproperty" /&gt;
     *                          &lt;operator name="eq" /&gt;
     *                          &lt;literal value="Hawaii" /&gt;
     *                      &lt;/and&gt;
     *                      &lt;and&gt;
     *                          &lt;variable name="locationFROMsearch"/&gt;
     *                          &lt;operator name ="in"/&gt;
     *                          &lt;literal value="Chicago"/&gt;
     *                      &lt;/and&gt;
     *                  &lt;/or&gt;
     *                  &lt;and&gt;
     *                      &lt;variable name="levelOfService" /&gt;
     *                      &lt;operator name="eq" /&gt;
     *                      &lt;literal value="silver" /&gt;
     *                  &lt;/and&gt;
     *              &lt;/and&gt;
     *          &lt;/and&gt;
     *      &lt;/or&gt;
     *  &lt;/where&gt;
     * &lt;/contentQuery&gt;
     * </pre>
     * </code>
     *
     * @param userId - userId to instantiate as a "current user", if
     *        null then query is unlinked.
     * @param xmlQuery - xml content query
     *
     * @return array of String[] ad ids
     *
     * @exception EJBException if the xmlQuery can not be parsed, the
     *   given userId can not be found or the ad service can not provide
     *   ad ids.
     */
    public String[] getAdIds(String userId, String xmlQuery)
        throws RemoteException, EJBException;


    /**
     * Return the set (N) of uris that can be used to reference
     * email templates within the given webapp. For each webapp uri (M)
     * only those uri(s) that are suffixed with an approved email extension
     * is added to this list.
     *
     * <p>This is a helper function to allow the list of email templates
     * available to be found. If the uri list is empty this may either mean
     * that:<UL>
     *  <LI> no campaign templates have been deployed
     *  <LI> the set email templates can not be found
     * </UL>
     *
     * @param webAppURI - home uri for web app, if not given
     *     all webapps of the application are searched.
     * @return String[] of uri(s) the size of the array represents some
     *  number (possible zero) entries representing email templates found.
     */
    public String[] getEmailURIs(String webAppURI)
        throws RemoteException, EJBException;

} // End of class.
