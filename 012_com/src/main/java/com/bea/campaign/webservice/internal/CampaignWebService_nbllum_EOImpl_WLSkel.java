/*
 * Receives remote calls on the server side and dispatches them by method index to the target bean
 * object, using the same numbering as the stub (0 getAdIds through 6 remove). The first invoke
 * decodes arguments from the request, calls the target, then calls associateResponseData and
 * writes the result into the response. The second takes arguments already decoded into an array
 * and returns the result directly. Read failures become UnmarshalException, write failures become
 * MarshalException, and exceptions thrown by the target itself propagate unwrapped.
 */
package com.bea.campaign.webservice.internal;

import com.bea.campaign.webservice.CampaignWebService;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

public final class CampaignWebService_nbllum_EOImpl_WLSkel extends Skeleton{
	
	public OutboundResponse invoke(int i, InboundRequest request, OutboundResponse response, Object target) throws Exception{
		String xmlQuery;
		switch(i){
		case 0:
			String userId;
			String adIds[];
			try{
				MsgInput msgInput = request.getMsgInput();
				// Reads in the order the stub packed them, userId then xmlQuery; swapping these
				// reads would silently pass each value as the other parameter.
				userId = (String)msgInput.readObject(String.class);
				xmlQuery = (String)msgInput.readObject(String.class);
     		}catch(IOException e){
				throw new UnmarshalException("error unmarshalling arguments", e);
			}catch(ClassNotFoundException e){
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			adIds = ((CampaignWebService)target).getAdIds(userId,xmlQuery);
			// Reached only after the target returns normally; if the target throws, neither this
			// call nor the write below happens.
			associateResponseData(request, response);
			try{
				response.getMsgOutput().writeObject(adIds, String[].class);
			}catch(IOException e){
				throw new MarshalException("error marshalling return", e);
			}
			break;

		// remove takes no arguments and returns nothing, so nothing is read from the request or
		// written to the response.
		case 6:
			((EJBObject)target).remove();
			associateResponseData(request, response);
			break;

		case 5:
			EJBObject other;
			try{
				other = (EJBObject)request.getMsgInput().readObject(EJBObject.class);
			}catch(IOException e){
				throw new UnmarshalException("error unmarshalling arguments", e);
			}catch(ClassNotFoundException e){
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			boolean identical = ((EJBObject)target).isIdentical(other);
			associateResponseData(request, response);
			// The result is written as a primitive boolean through DataOutput rather than as an
			// object.
			try{
				((DataOutput)response.getMsgOutput()).writeBoolean(identical);
			}catch(IOException e){
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 2:
			String webAppURI;
			try{
				webAppURI = (String)request.getMsgInput().readObject(String.class);
			}catch(IOException e){
				throw new UnmarshalException("error unmarshalling arguments", e);
			}catch(ClassNotFoundException e){
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			String emailURIs[] = ((CampaignWebService)target).getEmailURIs(webAppURI);
			associateResponseData(request, response);
			try{
				response.getMsgOutput().writeObject(emailURIs, String[].class);
			}catch(IOException e){
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 3:
			Handle handle = ((EJBObject)target).getHandle();
			associateResponseData(request, response);
			try{
				response.getMsgOutput().writeObject(handle, Handle.class);
			}catch(IOException e){
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 4:
			Object primaryKey = ((EJBObject)target).getPrimaryKey();
			associateResponseData(request, response);
			try{
				response.getMsgOutput().writeObject(primaryKey, Object.class);
			}catch(IOException e){
				throw new MarshalException("error marshalling return", e);
			}
			break;
		case 1:
			EJBHome home = ((EJBObject)target).getEJBHome();
			associateResponseData(request, response);
			try{
				response.getMsgOutput().writeObject(home, EJBHome.class);
			}catch(IOException e){
				throw new MarshalException("error marshalling return", e);
			}
			break;

		default:
			// Any index outside 0 to 6 is rejected; for example, i = 7 gives the message Method
			// identifier [7] out of range.
			throw new UnmarshalException((new StringBuffer()).append("Method identifier [").append(i).append("] out of range").toString());
		}
		return response;
	}

	public Object invoke(int i, Object args[], Object target) throws Exception{
		switch(i){
		case 0:
			// args must hold the values in the same positions the first overload reads them:
			// args[0] is userId and args[1] is xmlQuery.
			return ((CampaignWebService)target).getAdIds((String)args[0], (String)args[1]);

		case 6:
			((EJBObject)target).remove();
			return null;

		case 5:
			// Boxed because this overload returns Object, just as remove returns null because it
			// has no value.
			return new Boolean(((EJBObject)target).isIdentical((EJBObject)args[0]));

		case 2:
			return ((CampaignWebService)target).getEmailURIs((String)args[0]);

		case 3:
			return ((EJBObject)target).getHandle();

		case 4:
			return ((EJBObject)target).getPrimaryKey();
			
		case 1:
			return ((EJBObject)target).getEJBHome();
		}
		throw new UnmarshalException((new StringBuffer()).append("Method identifier [").append(i).append("] out of range").toString());
	}

}
