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

/**
 * Server-side dispatcher. The method number i uses the same numbering as the stub's remoteMethods,
 * so case 0 is getAdIds and case 6 is remove.
 */
public final class CampaignWebService_nbllum_EOImpl_WLSkel extends Skeleton{
	
	/**
	 * Arguments are read before the bean is called. A read failure becomes an UnmarshalException
	 * and a write failure becomes a MarshalException. Exceptions thrown by the bean itself
	 * propagate unwrapped.
	 */
	public OutboundResponse invoke(int i, InboundRequest inboundrequest, OutboundResponse outboundresponse, Object target) throws Exception{
		String xmlQuery;
		switch(i){
		case 0:
			String userId;
			String adIds[];
			try{
				MsgInput msgInput = inboundrequest.getMsgInput();
				// The first value read is the first argument. Reversing these reads would swap the
				// arguments of getAdIds.
				userId = (String)msgInput.readObject(String.class);
				xmlQuery = (String)msgInput.readObject(String.class);
     		}catch(IOException ioexception){
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			}catch(ClassNotFoundException classnotfoundexception){
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
			}
			adIds = ((CampaignWebService)target).getAdIds(userId,xmlQuery);
			// Runs only after the bean call returns, and before the result is written. A bean
			// exception skips both steps.
			associateResponseData(inboundrequest, outboundresponse);
			try{
				outboundresponse.getMsgOutput().writeObject(adIds, String[].class);
			}catch(IOException ioexception1){
				throw new MarshalException("error marshalling return", ioexception1);
			}
			break;

		// remove has no result, so nothing is written after the response data is associated.
		case 6:
			((EJBObject)target).remove();
			associateResponseData(inboundrequest, outboundresponse);
			break;

		case 5:
			EJBObject ejbobject;
			try{
				ejbobject = (EJBObject)inboundrequest.getMsgInput().readObject(EJBObject.class);
			}catch(IOException ioexception2){
				throw new UnmarshalException("error unmarshalling arguments", ioexception2);
			}catch(ClassNotFoundException classnotfoundexception1){
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception1);
			}
			boolean identical = ((EJBObject)target).isIdentical(ejbobject);
			associateResponseData(inboundrequest, outboundresponse);
			// The result goes out as a primitive boolean, not as an object.
			try{
				((DataOutput)outboundresponse.getMsgOutput()).writeBoolean(identical);
			}catch(IOException ioexception3){
				throw new MarshalException("error marshalling return", ioexception3);
			}
			break;

		case 2:
			String webAppURI;
			try{
				webAppURI = (String)inboundrequest.getMsgInput().readObject(String.class);
			}catch(IOException ioexception4){
				throw new UnmarshalException("error unmarshalling arguments", ioexception4);
			}catch(ClassNotFoundException classnotfoundexception2){
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception2);
			}
			String emailURIs[] = ((CampaignWebService)target).getEmailURIs(webAppURI);
			associateResponseData(inboundrequest, outboundresponse);
			try{
				outboundresponse.getMsgOutput().writeObject(emailURIs, String[].class);
			}catch(IOException ioexception5){
				throw new MarshalException("error marshalling return", ioexception5);
			}
			break;

		case 3:
			Handle handle = ((EJBObject)target).getHandle();
			associateResponseData(inboundrequest, outboundresponse);
			try{
				outboundresponse.getMsgOutput().writeObject(handle, Handle.class);
			}catch(IOException ioexception6){
				throw new MarshalException("error marshalling return", ioexception6);
			}
			break;

		case 4:
			Object primaryKey = ((EJBObject)target).getPrimaryKey();
			associateResponseData(inboundrequest, outboundresponse);
			try{
				outboundresponse.getMsgOutput().writeObject(primaryKey, Object.class);
			}catch(IOException ioexception7){
				throw new MarshalException("error marshalling return", ioexception7);
			}
			break;
		case 1:
			EJBHome ejbhome = ((EJBObject)target).getEJBHome();
			associateResponseData(inboundrequest, outboundresponse);
			try{
				outboundresponse.getMsgOutput().writeObject(ejbhome, EJBHome.class);
			}catch(IOException ioexception8){
				throw new MarshalException("error marshalling return", ioexception8);
			}
			break;

		default:
			// An unknown method number is reported as an unmarshalling error, not as an error in
			// the bean.
			throw new UnmarshalException((new StringBuffer()).append("Method identifier [").append(i).append("] out of range").toString());
		}
		return outboundresponse;
	}

	/**
	 * Dispatch for arguments that are already unmarshalled, with the same numbering as above. An
	 * argument of the wrong type fails the cast with a ClassCastException.
	 */
	public Object invoke(int i, Object args[], Object target) throws Exception{
		switch(i){
		case 0:
			return ((CampaignWebService)target).getAdIds((String)args[0], (String)args[1]);

		case 6:
			((EJBObject)target).remove();
			return null;

		case 5:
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
