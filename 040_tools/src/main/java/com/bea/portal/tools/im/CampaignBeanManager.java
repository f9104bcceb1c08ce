/*
 * Hands out EJB service objects for the campaign, ad bucket, ad and mail services through one
 * shared manager instance. Each public getter asks its matching home getter for a home interface,
 * then calls create() on that home to get a service object for the caller. Each home getter looks
 * the home up through JNDI on its first call and keeps it in a field, so later calls reuse it. The
 * home getters are synchronized on the manager, so concurrent first calls do not both run the
 * lookup.
 */
package com.bea.portal.tools.im;

import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;
import com.bea.p13n.util.JndiHelper;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class CampaignBeanManager implements Serializable {

	/**
	 * Define class explicitly for serialization purposes
	 */

    private static final long serialVersionUID = 1L;

	private CampaignServiceHome _campaignServiceHome = null;
	private AdBucketServiceHome _adBucketServiceHome = null;
	private AdServiceHome _adServiceHome = null;
	private MailServiceHome _mailServiceHome = null;
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this object, while the
	 * protected constructor still lets subclasses make their own.
	 */
	private static CampaignBeanManager _campaignBeanManager = new CampaignBeanManager();
	
	protected CampaignBeanManager() {
		
	}

	public static CampaignBeanManager getInstance()
	{
		return _campaignBeanManager;
	}

	// lookup and create the Campaign Bean
	public CampaignService getCampaignService() throws NamingException,RemoteException, CreateException {
		CampaignServiceHome home = getCampaignServiceHome();
		// Only the home is cached; create() runs on every call, and a RemoteException or
		// CreateException from it leaves the cached home in place.
		return home.create();
	}
	
	protected synchronized CampaignServiceHome getCampaignServiceHome() throws NamingException {
		// If lookupNarrow throws NamingException, the field stays null and the next call tries the
		// lookup again.
		if(_campaignServiceHome == null)
			_campaignServiceHome = (CampaignServiceHome) JndiHelper.lookupNarrow("java:comp/env/ejb/CampaignService", 
			                                                                 CampaignServiceHome.class);
	    return _campaignServiceHome;
	} 

	// lookup and create the AdBucket Bean
	public AdBucketService getAdBucketService() throws NamingException,RemoteException, CreateException {
		AdBucketServiceHome home = getAdBucketServiceHome();
		// Same pattern as getCampaignService: cached home, fresh create() on each call.
		return home.create();
	}
	
	protected synchronized AdBucketServiceHome getAdBucketServiceHome() throws NamingException {
		if(_adBucketServiceHome == null)
			_adBucketServiceHome = (AdBucketServiceHome) JndiHelper.lookupNarrow("java:comp/env/ejb/AdBucketService", 
					AdBucketServiceHome.class);
    	return _adBucketServiceHome;
	} 
	
	// lookup and create the Ad Bean
	public AdService getAdService() throws NamingException,RemoteException, CreateException {
		AdServiceHome home = getAdServiceHome();
		// Same pattern as getCampaignService: cached home, fresh create() on each call.
		return home.create();
	}
	
	protected synchronized AdServiceHome getAdServiceHome() throws NamingException {
		if(_adServiceHome == null)
			_adServiceHome = (AdServiceHome) JndiHelper.lookupNarrow("java:comp/env/ejb/AdService", 
					AdServiceHome.class);
    	return _adServiceHome;
	} 
	
	// lookup and create the Mailer Bean
	public MailService getMailService() throws NamingException,RemoteException, CreateException {
		MailServiceHome home = getMailServiceHome();
		// Same pattern as getCampaignService: cached home, fresh create() on each call.
		return home.create();
	}
	
	protected synchronized MailServiceHome getMailServiceHome() throws NamingException {
		if(_mailServiceHome == null)
			_mailServiceHome = (MailServiceHome) JndiHelper.lookupNarrow("java:comp/env/ejb/MailService", 
					MailServiceHome.class);
    	return _mailServiceHome;
	} 
}
