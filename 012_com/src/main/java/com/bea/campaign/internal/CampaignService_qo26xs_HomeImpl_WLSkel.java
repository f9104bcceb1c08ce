/*
 * Server-side dispatcher for the campaign service home: given a method number from 0 to 9, it
 * calls the matching method on the target object. The first invoke works on wire messages: it
 * reads arguments from the InboundRequest, calls the target, attaches response data and writes any
 * return value to the OutboundResponse. The second takes arguments already in an array and returns
 * the result as an object. Both use the numbering of the stub's method array, and any other number
 * is rejected with an UnmarshalException. The target is cast per case to RemoteHome,
 * CampaignServiceHome or EJBHome, so it has to implement all three.
 */
package com.bea.campaign.internal;

import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class CampaignService_qo26xs_HomeImpl_WLSkel extends Skeleton
{
    
    /**
     * Exceptions thrown by the target method itself are not caught here and propagate out of
     * invoke. Only stream failures are converted: IOException or ClassNotFoundException while
     * reading arguments becomes UnmarshalException, and IOException while writing the result
     * becomes MarshalException.
     */
    @Override
    public OutboundResponse invoke(final int n, final InboundRequest inboundRequest, final OutboundResponse httpOutboundResponse, final Object o) throws Exception {
        Object result = null;
        switch (n) {
            case 0: {
                final EJBObject ejbObject = ((RemoteHome)o).allocateEJBObject();
                // associateResponseData runs only after the target call returns and before any
                // return value is written, so a call that throws never reaches it; every case
                // follows this order.
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                try {
                    httpOutboundResponse.getMsgOutput().writeObject(ejbObject, EJBObject.class);
                    return httpOutboundResponse;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 1: {
                Object argument = null;
                try {
                    // Arguments are read completely before the target is called, so a stream error
                    // means the target never runs.
                    argument = inboundRequest.getMsgInput().readObject(Object.class);
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                result = ((RemoteHome)o).allocateEJBObject(argument);
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                try {
                    httpOutboundResponse.getMsgOutput().writeObject(result, EJBObject.class);
                    return httpOutboundResponse;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 2: {
                // create is the only method reached through CampaignServiceHome, and its result is
                // written as a CampaignService.
                final CampaignService create = ((CampaignServiceHome)o).create();
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                try {
                    httpOutboundResponse.getMsgOutput().writeObject(create, CampaignService.class);
                    return httpOutboundResponse;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 3: {
                final EJBMetaData metaData = ((EJBHome)o).getEJBMetaData();
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                try {
                    httpOutboundResponse.getMsgOutput().writeObject(metaData, EJBMetaData.class);
                    return httpOutboundResponse;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 4: {
                final HomeHandle homeHandle = ((EJBHome)o).getHomeHandle();
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                try {
                    httpOutboundResponse.getMsgOutput().writeObject(homeHandle, HomeHandle.class);
                    return httpOutboundResponse;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 5: {
                final String isIdenticalKey = ((RemoteHome)o).getIsIdenticalKey();
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                try {
                    httpOutboundResponse.getMsgOutput().writeObject(isIdenticalKey, String.class);
                    return httpOutboundResponse;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // Void methods such as remove by primary key write nothing and leave the switch with
            // break, reaching the shared return of the response after the switch.
            case 6: {
                Object removeArgument = null;
                try {
                    removeArgument = inboundRequest.getMsgInput().readObject(Object.class);
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                final Object primaryKey = removeArgument;
                ((EJBHome)o).remove(primaryKey);
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                break;
            }
            case 7: {
                Handle handle = null;
                try {
                    // The cast sits inside the try, but only IOException and
                    // ClassNotFoundException are caught, so a value of another type propagates as
                    // ClassCastException rather than UnmarshalException.
                    handle = (Handle)inboundRequest.getMsgInput().readObject(Handle.class);
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                final Handle removeHandle = handle;
                ((EJBHome)o).remove(removeHandle);
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                break;
            }
            case 8: {
                ((RemoteHome)o).undeploy();
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                break;
            }
            case 9: {
                final boolean usesBeanManagedTx = ((RemoteHome)o).usesBeanManagedTx();
                this.associateResponseData(inboundRequest, httpOutboundResponse);
                try {
                    ((DataOutput)httpOutboundResponse.getMsgOutput()).writeBoolean(usesBeanManagedTx);
                    return httpOutboundResponse;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            default: {
                // For example, n equal to 10 yields the message Method identifier [10] out of
                // range.
                throw new UnmarshalException("Method identifier [" + n + "] out of range");
            }
        }
        // Reached only by the void cases 6, 7 and 8; every other case returns or throws inside its
        // own block.
        return httpOutboundResponse;
    }
    
    /**
     * Dispatches with arguments already unmarshalled into array. Argument positions match the
     * declared parameters, so array must hold at least one element for cases 1, 6 and 7, or an
     * ArrayIndexOutOfBoundsException results.
     */
    @Override
    public Object invoke(final int n, final Object[] array, final Object o) throws Exception {
        Object result = null;
        switch (n) {
            case 0: {
                result = ((RemoteHome)o).allocateEJBObject();
                break;
            }
            case 1: {
                final Object argument = array[0];
                result = ((RemoteHome)o).allocateEJBObject(argument);
                break;
            }
            case 2: {
                result = ((CampaignServiceHome)o).create();
                break;
            }
            case 3: {
                result = ((EJBHome)o).getEJBMetaData();
                break;
            }
            case 4: {
                result = ((EJBHome)o).getHomeHandle();
                break;
            }
            case 5: {
                result = ((RemoteHome)o).getIsIdenticalKey();
                break;
            }
            case 6: {
                final Object primaryKey = array[0];
                ((EJBHome)o).remove(primaryKey);
                break;
            }
            case 7: {
                final Handle handle = (Handle)array[0];
                ((EJBHome)o).remove(handle);
                break;
            }
            case 8: {
                ((RemoteHome)o).undeploy();
                break;
            }
            case 9: {
                // The primitive result is boxed so that it can be returned as an Object.
                result = new Boolean(((RemoteHome)o).usesBeanManagedTx());
                break;
            }
            default: {
                throw new UnmarshalException("Method identifier [" + n + "] out of range");
            }
        }
        // For the void cases 6, 7 and 8, result is still null, so callers get null.
        return result;
    }
}
