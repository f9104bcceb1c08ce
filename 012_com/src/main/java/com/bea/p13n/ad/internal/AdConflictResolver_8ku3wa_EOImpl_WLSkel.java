/*
 * Receives remote calls for the ad conflict resolver bean on the server side. It selects the
 * target method by an integer identifier, reads the arguments from the inbound request, calls the
 * bean, and writes the result to the outbound response. Identifiers 0–3 and 7 map to EJBObject
 * operations (home, handle, primary key, identity check, remove), and 4–6 map to the three pickAd
 * overloads for Node, AdInfo and RenderableContent arrays. A second invoke entry point does the
 * same dispatch for callers that already hold the arguments as an Object array, and it returns the
 * result instead of writing it. Both entry points use the same identifier numbering, and the
 * caller must send identifiers in that numbering.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.Node;
import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.content.internal.RenderableContent;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

public final class AdConflictResolver_8ku3wa_EOImpl_WLSkel extends weblogic.rmi.internal.Skeleton
{
  
  /**
   * Reads the arguments in order from in's message input, calls the bean cast to the interface
   * that declares the method, and returns the same out it received. I/O and class-loading failures
   * while reading become UnmarshalException, and I/O failures while writing become
   * MarshalException, so the two directions stay distinguishable. Exceptions thrown by the bean
   * method itself are not caught here and propagate out of invoke.
   */
  public weblogic.rmi.spi.OutboundResponse invoke(int identifier, weblogic.rmi.spi.InboundRequest in, weblogic.rmi.spi.OutboundResponse out, Object bean) throws Exception
  {
    // Each case reads its own arguments, so the case body must match the parameter list of the
    // method the identifier names.
    switch (identifier)
    {
      case 0:
      {              
          // invoke the bean and get the return value
          EJBHome _ret = ( (EJBObject) bean).getEJBHome();

          // Runs only after the bean method has returned, so a bean exception skips it. Every case
          // calls it before writing any return value.
          associateResponseData(in, out);
          try
          {
            // The declared type passed here is the method's declared return type, not the runtime
            // class of _ret.
            out.getMsgOutput().writeObject(_ret, EJBHome.class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.MarshalException("error marshalling return", e);
          } 
        break; 
      } 
      case 1:
      {              
          // invoke the bean and get the return value
          Handle _ret = ( (EJBObject) bean).getHandle();

          associateResponseData(in, out);
          try
          {
            out.getMsgOutput().writeObject(_ret, Handle.class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.MarshalException("error marshalling return", e);
          } 
        break; 
      } 
      case 2:
      {    
          // unmarshal the arguments
          // no args to unmarshal 
        
          // invoke the bean and get the return value
          Object _ret = ( (EJBObject) bean).getPrimaryKey();

          associateResponseData(in, out);
          try
          {
            out.getMsgOutput().writeObject(_ret, Object.class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.MarshalException("error marshalling return", e);
          } 
        break; 
      } 
      case 3:
      {    
          // unmarshal the arguments
          javax.ejb.EJBObject object = null;   
  
          // readObject can fail with IOException on a broken stream or ClassNotFoundException when
          // the argument's class cannot be loaded. Both are reported the same way.
          try 
          {
            // The ClassNotFoundException caught below can only come from readObject.
            object = (javax.ejb.EJBObject) in.getMsgInput().readObject(EJBObject.class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } catch (java.lang.ClassNotFoundException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } 
                                        
          // invoke the bean and get the return value
          boolean _ret = ( (EJBObject) bean).isIdentical(object);

          // The boolean is written as a primitive through a DataOutput cast instead of
          // writeObject, so the message output must also implement DataOutput.
          associateResponseData(in, out);
          try
          {
            ( (java.io.DataOutput) out.getMsgOutput()).writeBoolean(_ret);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.MarshalException("error marshalling return", e);
          } 
        break; 
      } 
      case 4:
      {    
          // unmarshal the arguments
          Node[] nodes = null;   
  
          try 
          {
            // The whole array arrives as one object. A null array or null elements reach pickAd
            // unchanged, because nothing here checks them.
            nodes = (Node[]) in.getMsgInput().readObject(Node[].class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } catch (java.lang.ClassNotFoundException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } 
                                        
          // invoke the bean and get the return value
          Node _ret = ( (AdConflictResolver) bean).pickAd(nodes);

          associateResponseData(in, out);
          try
          {
            out.getMsgOutput().writeObject(_ret, Node.class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.MarshalException("error marshalling return", e);
          } 
        break; 
      } 
      case 5:
      {    
          // unmarshal the arguments
          AdInfo[] infos = null;   
  
          try 
          {
            infos = (AdInfo[]) in.getMsgInput().readObject(AdInfo[].class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } catch (java.lang.ClassNotFoundException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } 
                                        
          // invoke the bean and get the return value
          AdInfo _ret = ( (AdConflictResolver) bean).pickAd(infos);

          associateResponseData(in, out);
          try
          {
            out.getMsgOutput().writeObject(_ret, AdInfo.class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.MarshalException("error marshalling return", e);
          } 
        break; 
      } 
      case 6:
      {    
          // unmarshal the arguments
          RenderableContent[] contents = null;   
  
          try 
          {
            contents = (RenderableContent[]) in.getMsgInput().readObject(RenderableContent[].class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } catch (java.lang.ClassNotFoundException e)
          {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
          } 
                                        
          // invoke the bean and get the return value
          RenderableContent _ret = ( (AdConflictResolver) bean).pickAd(contents);

          associateResponseData(in, out);
          try
          {
            out.getMsgOutput().writeObject(_ret, RenderableContent.class);
          } catch (java.io.IOException e)
          {
            throw new java.rmi.MarshalException("error marshalling return", e);
          } 
        break; 
      } 
      // remove has no return value, so nothing is written after associateResponseData and the
      // response carries no payload.
      case 7:
      {              
          // invoke the bean
          ( (EJBObject) bean).remove();

          associateResponseData(in, out);
      } 
      break;
      
      // Rejects identifiers outside 0–7 and puts the value in the message; for example, 8 gives
      // "Method identifier [8] out of range".
      default:
      {
        throw new java.rmi.UnmarshalException("Method identifier [" + identifier + "] out of range");       
      }
    }
    return out;
  }
  
  /**
   * Calls the bean method for the given identifier with already unmarshalled arguments.
   */ 
   
  public Object invoke(int identifier, Object[] args, Object bean) throws Exception
  {
    // For cases 3–6, args[0] holds the single argument and any extra elements are ignored. An
    // element of the wrong type fails with ClassCastException.
    switch (identifier)
    {
          case 0:
          {
            return ( (EJBObject) bean).getEJBHome();
          }    
          case 1:
          {
            return ( (EJBObject) bean).getHandle();
          }    
          case 2:
          {
            return ( (EJBObject) bean).getPrimaryKey();
          }    
          case 3:
          {
            // Boxes the boolean because this entry point returns Object.
            return new Boolean( ( (EJBObject) bean).isIdentical( (javax.ejb.EJBObject) args[0]));
          }    
          case 4:
          {
            return ( (AdConflictResolver) bean).pickAd( (Node[]) args[0]);
          }    
          case 5:
          {
            return ( (AdConflictResolver) bean).pickAd( (AdInfo[]) args[0]);
          }    
          case 6:
          {
            return ( (AdConflictResolver) bean).pickAd( (RenderableContent[]) args[0]);
          }    
          case 7:
          {
            ( (EJBObject) bean).remove();
            // Returns null because remove has no result.
            return null;
          }    
      default:
        throw new java.rmi.UnmarshalException("Method identifier [" + identifier + "] out of range");       
    }
  }
  
}
