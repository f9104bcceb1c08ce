/*
 * Declares the operations a campaign control exposes: paged and by-name reads of campaigns, their
 * scenarios and those scenarios' rule models, writes of a campaign, and per-campaign reset and
 * cleanup. Reads and writes take a ResourceContext, while reset and cleanup take only the campaign
 * name.
 */
package com.bea.portal.tools.im.controls.campaigns;

import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.ScenarioModel;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.xmlbeans.XmlException;

/**
 * Marks this interface as a Beehive control contract, so callers obtain it as a control instead of
 * constructing an implementation.
 */
@ControlInterface
public interface CampaignManagerControl  {

    /**
     * Paged reads take a page size and declare PolicyRefException, as IMManager.canView does;
     * getCampaign and getScenario do not declare it.
     */
    public SortableFilterablePagedResult<CampaignModel> getCampaigns(int pageSize, ResourceContext resourceContext) throws PersistenceException, PolicyRefException, XmlException;
    public CampaignModel getCampaign(String name, ResourceContext resourceContext) throws PersistenceException, XmlException;

    /**
     * Scenarios are reached through their parent CampaignModel and rule models through their
     * ScenarioModel, so callers walk campaign, then scenario, then rule.
     */
    public SortableFilterablePagedResult<ScenarioModel> getScenarios(CampaignModel campaign, int pageSize, ResourceContext context) throws PersistenceException, PolicyRefException, XmlException;
    public ScenarioModel getScenario(CampaignModel campaign, String name, ResourceContext context) throws PersistenceException, XmlException;

    public SortableFilterablePagedResult<RuleModel> getScenarioRuleModels(ScenarioModel scenario, int pageSize, ResourceContext resourceContext) throws PersistenceException, PolicyRefException, XmlException;

    public RuleModel getScenarioRuleModel(ScenarioModel scenario, String name, ResourceContext resourceContext) throws PersistenceException, PolicyRefException, XmlException;

    public void setCampaign(CampaignModel campaign, ResourceContext resourceContext) throws IllegalArgumentException, MessageException,PersistenceException, XmlException;
    /**
     * This overload adds an explicit name and a replace flag that the first overload lacks.
     */
    public void setCampaign(String name, CampaignModel campaign, boolean replace, ResourceContext resourceContext) throws IllegalArgumentException, MessageException,PersistenceException, XmlException;

    /**
     * These maintenance calls identify the campaign by name alone and declare JNDI and EJB
     * exceptions rather than the repository ones used above.
     */
    public void resetCampaign(String campaignName)
            throws NamingException, RemoteException, CreateException;

    public void cleanupEndStates(String campaignName)
            throws NamingException, RemoteException, CreateException;

    /**
     * Ad-bucket and ad-count cleanup also declare ContentException, and mail-batch cleanup
     * MailServiceException.
     */
    public void cleanupAdBuckets(String campaignName)
            throws NamingException, RemoteException, CreateException, ContentException;

    public void cleanupAdCounts(String campaignName)
            throws NamingException, RemoteException, CreateException, ContentException;

    public void cleanupMailBatches(String campaignName)
            throws NamingException, RemoteException, CreateException, MailServiceException;
}
