/*
 * Server-side dispatcher for ActionService calls. A method index selects the case, the target
 * object runs the method, and the result is written out or returned. The first invoke reads
 * arguments from a wire request and writes to a response, while the second takes an argument array
 * and returns the result directly. Indexes 0 to 5 run createAction, getEJBHome, getHandle,
 * getPrimaryKey, isIdentical and remove, the same order the stub uses for md0 to md5, so both must
 * change together.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionService;

import java.io.DataOutput;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class ActionService_7q4t00_EOImpl_WLSkel extends Skeleton
 {
	public OutboundResponse invoke(int __WL_methodIndex, InboundRequest in, OutboundResponse out, Object __WL_obj)
		throws Exception
	 {
		switch (__WL_methodIndex)
		 {
    case 0:
     Action result14;
     ActionDef actionDef;
			// A read that fails on I/O or on an unknown class becomes an UnmarshalException before
			// the bean is called, so a bad request does no work.
			try {
				actionDef = (com.bea.campaign.action.ActionDef) in.getMsgInput().readObject(ActionDef.class);
			
			}
			catch (java.io.IOException e)
			 {
				throw  new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			
			}
			catch (java.lang.ClassNotFoundException e)
			 {
				throw  new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			
			}
			// Exceptions from the bean, ActionException included, are not caught here and leave
			// invoke as thrown.
			result14 =  ((ActionService) __WL_obj).createAction(actionDef) ;
			// Called after the method returns and before the result is written, in every case
			// including remove.
			associateResponseData(in, out);
			try {
				out.getMsgOutput().writeObject(result14, Action.class);
			
			}
			catch (java.io.IOException e)
			 {
				throw  new java.rmi.MarshalException("error marshalling return", e);
			
			}
      break;
     case 1:
      javax.ejb.EJBHome result15;
			result15 =  ((EJBObject) __WL_obj).getEJBHome() ;
			associateResponseData(in, out);
			try {
				out.getMsgOutput().writeObject(result15, javax.ejb.EJBHome.class);
			
			}
			catch (java.io.IOException e)
			 {
				throw  new java.rmi.MarshalException("error marshalling return", e);
			
			}
      break;
     case 2:
      Handle result16;
			result16 =  ((EJBObject) __WL_obj).getHandle() ;
			associateResponseData(in, out);
			try {
				out.getMsgOutput().writeObject(result16, Handle.class);
			
			}
			catch (java.io.IOException e)
			 {
				throw  new java.rmi.MarshalException("error marshalling return", e);
			
			}
      break;
     case 3:
      Object result17;
			result17 =  ((EJBObject) __WL_obj).getPrimaryKey() ;
			associateResponseData(in, out);
			try {
				out.getMsgOutput().writeObject(result17, Object.class);
			
			}
			catch (java.io.IOException e)
			 {
				throw  new java.rmi.MarshalException("error marshalling return", e);
			
			}
      break;
     case 4:
      EJBObject ejbObject;
			try {
				ejbObject = (javax.ejb.EJBObject) in.getMsgInput().readObject(EJBObject.class);
			
			}
			catch (java.io.IOException e)
			 {
				throw  new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			
			}
			catch (java.lang.ClassNotFoundException e)
			 {
				throw  new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			
			}
			boolean result18;
			result18 =  ((EJBObject) __WL_obj).isIdentical(ejbObject) ;
			associateResponseData(in, out);
			// The boolean is written as a primitive through DataOutput rather than as an object.
			try {
				((DataOutput) out.getMsgOutput()).writeBoolean( result18);
			
			}
			catch (java.io.IOException e)
			 {
				throw  new java.rmi.MarshalException("error marshalling return", e);
			
			}
      break;
     case 5:
			((EJBObject) __WL_obj).remove() ;
			associateResponseData(in, out);
      break;
     default:
      // For example, index 6 gives the message Method identifier [6] out of range.
      throw  new java.rmi.UnmarshalException(new StringBuffer().append("Method identifier [").append(__WL_methodIndex).append("] out of range").toString());
		
		}
		return out;
	
	}

	/**
	 * No marshalling here: arguments are cast from the array in the positions the stub fills, and
	 * exceptions from the target pass out unchanged.
	 */
	public Object invoke(int __WL_methodIndex, Object[] __WL_args, Object __WL_obj)
		throws Exception
	 {
		switch (__WL_methodIndex)
		 {
    case 0:
     Action result5;
     ActionDef actionDef;
			actionDef = ( com.bea.campaign.action.ActionDef) __WL_args[0];
			result5 =  ((ActionService) __WL_obj).createAction(actionDef) ;
			return result5;
		
    case 1:
     javax.ejb.EJBHome result6;
			result6 =  ((EJBObject) __WL_obj).getEJBHome() ;
			return result6;
		
    case 2:
     Handle result7;
			result7 =  ((EJBObject) __WL_obj).getHandle() ;
			return result7;
		
    case 3:
     Object result8;
			result8 =  ((EJBObject) __WL_obj).getPrimaryKey() ;
			return result8;
		
    case 4:
     EJBObject ejbObject;
			ejbObject = ( javax.ejb.EJBObject) __WL_args[0];
			boolean result9;
			result9 =  ((EJBObject) __WL_obj).isIdentical(ejbObject) ;
			// Boxed because this path returns Object; remove in case 5 returns null.
			return new Boolean( result9 );
		
    case 5:
			((EJBObject) __WL_obj).remove() ;
			return null;
		
    default:
      throw  new java.rmi.UnmarshalException(new StringBuffer().append("Method identifier [").append(__WL_methodIndex).append("] out of range").toString());
		
		}
	
	}



}
