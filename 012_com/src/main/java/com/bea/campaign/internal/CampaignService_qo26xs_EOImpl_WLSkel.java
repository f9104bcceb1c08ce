/*
 * Receives remote calls for the campaign service bean and dispatches them by a numeric method
 * index to the target object. The wire-level invoke reads each argument from the request's message
 * input, calls the target, calls associateResponseData, and writes any return value to the
 * response's message output. The other invoke does the same dispatch on arguments already decoded
 * into an array and returns the result directly. Indexes 0 to 16 follow the alphabetical order of
 * the method names and match in both switches, so adding or reordering a method means changing
 * both together.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.ScenarioService;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.events.Event;
import com.bea.p13n.mail.MailService;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.util.Collection;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

/**
 * Declares no fields of its own; everything a call needs arrives as arguments to invoke.
 */
public final class CampaignService_qo26xs_EOImpl_WLSkel extends Skeleton {

    public CampaignService_qo26xs_EOImpl_WLSkel() {
    }

    /**
     * Handles one remote call from encoded request to encoded response. Checked failures while
     * reading arguments become UnmarshalException, and failures while writing the result become
     * MarshalException. Any exception thrown by the target method itself propagates unchanged,
     * before associateResponseData is reached. Every successful path returns the same out object
     * it was given.
     */
    public OutboundResponse invoke(int methodIndex, InboundRequest req, OutboundResponse out, Object targetObj) throws Exception {
        switch(methodIndex) {
            case 0:
                // clearEndStates(String) - index 0

                String clearCampaignName;
                try {
                    MsgInput in = req.getMsgInput();
                    // A read failure here ends the call before the target method runs.
                    clearCampaignName = (String) in.readObject(String.class);

                } catch(IOException e) {
                    // IOException and ClassNotFoundException are wrapped the same way, so the
                    // caller sees one UnmarshalException type with the original as its cause.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((CampaignService) targetObj).clearEndStates(clearCampaignName);

                // Void methods still call associateResponseData but write nothing, so the response
                // carries no return value.
                associateResponseData(req, out);
                return out;
            case 1:
                // getActiveCampaigns() - index 1

                Collection activeCampaigns = ((CampaignService) targetObj).getActiveCampaigns();

                // In every case that returns a value, associateResponseData runs after the target
                // returns and before the result is written.
                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    // The declared interface type is passed as the expected type alongside the
                    // value, and a null collection from the target is handed to writeObject as is.
                    msgOut.writeObject(activeCampaigns, Collection.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 2:
                // getAdBucketService() - index 2

                AdBucketService adBucketService = ((CampaignService) targetObj).getAdBucketService();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(adBucketService, AdBucketService.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 3:
                // getAdService() - index 3

                AdService adService = ((CampaignService) targetObj).getAdService();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(adService, AdService.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 4:
                // getCampaign(String) - index 4

                String campaignName;
                try {
                    MsgInput in = req.getMsgInput();
                    campaignName = (String) in.readObject(String.class);

                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                // The campaign name is passed to the target without any check, and whatever it
                // returns, null included, is written as the result.
                Campaign campaign = ((CampaignService) targetObj).getCampaign(campaignName);

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(campaign, Campaign.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 5:
                // getDeployedCampaigns() - index 5

                Collection deployedCampaigns = ((CampaignService) targetObj).getDeployedCampaigns();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(deployedCampaigns, Collection.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            // Cases 6, 7, 9, 14 and 15 cast the target to EJBObject rather than CampaignService,
            // so for every index to work the target must implement both interfaces.
            case 6:
                // getEJBHome() - index 6

                EJBHome ejbHome = ((EJBObject) targetObj).getEJBHome();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(ejbHome, EJBHome.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 7:
                // getHandle() - index 7

                Handle handle = ((EJBObject) targetObj).getHandle();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(handle, Handle.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 8:
                // getMailService() - index 8

                MailService mailService = ((CampaignService) targetObj).getMailService();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(mailService, MailService.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 9:
                // getPrimaryKey() - index 9

                Object primaryKey = ((EJBObject) targetObj).getPrimaryKey();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    // The primary key is written with Object as its expected type, since its class
                    // is not fixed by this interface.
                    msgOut.writeObject(primaryKey, Object.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 10:
                // getScenarioService() - index 10

                ScenarioService scenarioService = ((CampaignService) targetObj).getScenarioService();

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    msgOut.writeObject(scenarioService, ScenarioService.class);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 11:
                // handleEvent(Event) - index 11

                Event event;
                try {
                    MsgInput in = req.getMsgInput();
                    // If the stream holds some other type, the cast to Event throws
                    // ClassCastException, which these catch blocks do not intercept.
                    event = (Event) in.readObject(Event.class);

                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((CampaignService) targetObj).handleEvent(event);

                associateResponseData(req, out);
                return out;
            case 12:
                // handleTrackedUserRegistration(String, String) - index 12

                String registrationArg0;
                String registrationArg1;
                try {
                    MsgInput in = req.getMsgInput();
                    // The two strings are read in parameter order; because both are String,
                    // swapping these reads would silently swap the arguments rather than fail.
                    registrationArg0 = (String) in.readObject(String.class);

                    registrationArg1 = (String) in.readObject(String.class);

                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((CampaignService) targetObj).handleTrackedUserRegistration(registrationArg0, registrationArg1);

                associateResponseData(req, out);
                return out;
            case 13:
                // isActive(String) - index 13

                String activeCampaignName;
                try {
                    MsgInput in = req.getMsgInput();
                    activeCampaignName = (String) in.readObject(String.class);

                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                // The target's answer is kept as a primitive so it can be written without boxing.
                boolean active = ((CampaignService) targetObj).isActive(activeCampaignName);

                associateResponseData(req, out);
                try {
                    // The boolean is written as a single primitive through DataOutput rather than
                    // as an object, so msgOut must also implement DataOutput or the cast below
                    // fails.
                    MsgOutput msgOut = out.getMsgOutput();
                    ((DataOutput) msgOut).writeBoolean(active);

                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            case 14:
                // isIdentical(EJBObject) - index 14

                EJBObject otherObject;
                try {
                    MsgInput in = req.getMsgInput();
                    // The other bean reference is decoded as an EJBObject and compared by the
                    // target's own isIdentical.
                    otherObject = (EJBObject) in.readObject(EJBObject.class);

                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                boolean identical = ((EJBObject) targetObj).isIdentical(otherObject);

                associateResponseData(req, out);
                try {
                    MsgOutput msgOut = out.getMsgOutput();
                    ((DataOutput) msgOut).writeBoolean(identical);

                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return out;
            // remove acts on the target's EJBObject side, and nothing is written back after it
            // returns.
            case 15:
                // remove() - index 15

                ((EJBObject) targetObj).remove();

                associateResponseData(req, out);
                return out;
            case 16:
                // resetCampaign(String) - index 16

                String resetCampaignName;
                try {
                    MsgInput in = req.getMsgInput();
                    resetCampaignName = (String) in.readObject(String.class);

                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((CampaignService) targetObj).resetCampaign(resetCampaignName);

                associateResponseData(req, out);
                return out;
        }
        // Reached only when no case matched. For example, index 17 or -1 produces the message
        // "Method identifier [17] out of range" or "Method identifier [-1] out of range".
        throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
    }

    /**
     * Dispatches locally with arguments already decoded into args. Neither the array length nor
     * the element types are checked, so a short array raises ArrayIndexOutOfBoundsException and a
     * wrong element type raises ClassCastException. Methods without parameters ignore args
     * entirely. Void methods return null and boolean results are boxed, so the caller always gets
     * an Object.
     */
    public Object invoke(int methodIndex, Object[] args, Object targetObj) throws Exception {
        switch(methodIndex) {
            case 0:
                // clearEndStates(String) - index 0
                ((CampaignService) targetObj).clearEndStates((String) args[0]);
                return null;
            case 1:
                // getActiveCampaigns() - index 1
                return ((CampaignService) targetObj).getActiveCampaigns();
            case 2:
                // getAdBucketService() - index 2
                return ((CampaignService) targetObj).getAdBucketService();
            case 3:
                // getAdService() - index 3
                return ((CampaignService) targetObj).getAdService();
            case 4:
                // getCampaign(String) - index 4
                return ((CampaignService) targetObj).getCampaign((String) args[0]);
            case 5:
                // getDeployedCampaigns() - index 5
                return ((CampaignService) targetObj).getDeployedCampaigns();
            case 6:
                // getEJBHome() - index 6
                return ((EJBObject) targetObj).getEJBHome();
            case 7:
                // getHandle() - index 7
                return ((EJBObject) targetObj).getHandle();
            case 8:
                // getMailService() - index 8
                return ((CampaignService) targetObj).getMailService();
            case 9:
                // getPrimaryKey() - index 9
                return ((EJBObject) targetObj).getPrimaryKey();
            case 10:
                // getScenarioService() - index 10
                return ((CampaignService) targetObj).getScenarioService();
            case 11:
                // handleEvent(Event) - index 11
                ((CampaignService) targetObj).handleEvent((Event) args[0]);
                return null;
            case 12:
                // handleTrackedUserRegistration(String, String) - index 12
                ((CampaignService) targetObj).handleTrackedUserRegistration((String) args[0], (String) args[1]);
                return null;
            case 13:
                // isActive(String) - index 13
                return new Boolean(((CampaignService) targetObj).isActive((String) args[0]));
            case 14:
                // isIdentical(EJBObject) - index 14
                return new Boolean(((EJBObject) targetObj).isIdentical((EJBObject) args[0]));
            case 15:
                // remove() - index 15
                ((EJBObject) targetObj).remove();
                return null;
            case 16:
                // resetCampaign(String) - index 16
                ((CampaignService) targetObj).resetCampaign((String) args[0]);
                return null;
        }
        // Uses the same out-of-range rule as the wire-level invoke; for example, index 20 yields
        // "Method identifier [20] out of range".
        throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
    }
}
