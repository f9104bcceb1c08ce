/*
 * Server-side dispatcher for the remote home interface. The RMI runtime passes a numeric method
 * identifier, and each invoke overload maps it to one call on the implementation object, cast to
 * RemoteHome, EJBHome or AdConflictResolverHome as that method requires. The stream overload reads
 * any argument from the request's message input, makes the call, attaches response data and writes
 * the return value to the response's message output. The array overload takes the argument from
 * args and returns the result directly. Both switches use the same numbering, 0 to 9, so the two
 * must stay in step with each other and with the numbering callers send.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdConflictResolverHome;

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

public final class AdConflictResolver_8ku3wa_HomeImpl_WLSkel extends
        Skeleton {

    /**
     * Every case runs the same order: unmarshal the argument if there is one, call the
     * implementation, call associateResponseData, then write the result if the method returns a
     * value. The same response object is returned. If the implementation throws, the exception
     * leaves invoke before associateResponseData or any write happens.
     */
    public OutboundResponse invoke(int method, InboundRequest request, OutboundResponse response, Object implementation) throws Exception {
        // Shared by cases 0 and 1, which both return EJBObject. The other cases declare their own
        // typed local.
        EJBObject _ejb_result;

        switch(method) {
            case 0:
                // allocateEJBObject()javax/ejb/EJBObject
                _ejb_result = ((RemoteHome)implementation).allocateEJBObject();
                // Runs only after the implementation call has returned and before any return value
                // is written. Each case that completes normally calls it exactly once.
                associateResponseData(request, response);

                try {
                    // The value is written together with its declared type, EJBObject. An
                    // IOException is wrapped in MarshalException, so the caller sees it as a
                    // failure to send the return value rather than as a failure of the bean call.
                    response.getMsgOutput().writeObject(
                              (Object)_ejb_result,
                              EJBObject.class);
                } catch(IOException _ejb_marshall_ex) {
                    throw new MarshalException("error marshalling return",
                            _ejb_marshall_ex);
                }
                return response;
                
            case 1:
                // allocateEJBObject(java/lang/Object)javax/ejb/EJBObject
                Object _ejb_arg0;

                try {
                    // The argument is read with declared type Object. An IOException or a
                    // ClassNotFoundException becomes UnmarshalException before the implementation
                    // is touched, so a bad payload never reaches allocateEJBObject.
                    _ejb_arg0 = 
                    request.getMsgInput().readObject(
                          Object.class);

                } catch (IOException _ejb_unmarshall_ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            _ejb_unmarshall_ex);
                } catch (ClassNotFoundException _ejb_unmarshall_cnf) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            _ejb_unmarshall_cnf);
                }

                _ejb_result = ((RemoteHome)implementation).allocateEJBObject(_ejb_arg0);
                associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(
                              (Object)_ejb_result,
                              EJBObject.class);
                } catch(IOException _ejb_marshall_ex) {
                    throw new MarshalException("error marshalling return",
                            _ejb_marshall_ex);
                }
                return response;
                
            case 2:
                // create()com/bea/p13n/ad/AdConflictResolver
                AdConflictResolver _ejb_result5;
                
                // This is the only case that casts to the bean-specific home. The component
                // interface it returns is written with declared type AdConflictResolver.
                _ejb_result5 = ((AdConflictResolverHome)implementation).create();
                associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(
                              (Object)_ejb_result5,
                              AdConflictResolver.class);
                } catch(IOException _ejb_marshall_ex) {
                    throw new MarshalException("error marshalling return",
                            _ejb_marshall_ex);
                }
               return response;

            case 3:
                // getEJBMetaData()javax/ejb/EJBMetaData
                EJBMetaData _ejb_result2;

                // getEJBMetaData and getHomeHandle in the next case are standard EJBHome methods,
                // so these two cases cast to EJBHome rather than RemoteHome.
                _ejb_result2 = ((EJBHome)implementation).getEJBMetaData();
                associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(
                              (Object)_ejb_result2, 
                              EJBMetaData.class);
                } catch(IOException _ejb_marshall_ex) {
                    throw new MarshalException("error marshalling return",
                            _ejb_marshall_ex);
                }
                return response;

            case 4:
                // getHomeHandle()javax/ejb/HomeHandle
                HomeHandle _ejb_result3;

                _ejb_result3 = ((EJBHome)implementation).getHomeHandle();
                associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(
                              (Object)_ejb_result3,
                              HomeHandle.class); 
                } catch(IOException _ejb_marshall_ex) {
                    throw new MarshalException("error marshalling return",
                            _ejb_marshall_ex);
                }
                return response;
                
            case 5:
                // getIsIdenticalKey()java/lang/String
                String _ejb_result4;
                
                // The String result goes through writeObject like the other object results. Only
                // the boolean result in case 9 is written differently.
                _ejb_result4 = ((RemoteHome)implementation).getIsIdenticalKey();
                associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(
                              (Object)_ejb_result4,
                              String.class);
                } catch(IOException _ejb_marshall_ex) {
                    throw new MarshalException("error marshalling return",
                            _ejb_marshall_ex);
                }
                return response;

            case 6:
                // remove(java/lang/Object)
                Object _ejb_arg1;

                try {
                    // This argument is passed unchanged to EJBHome.remove(Object), the
                    // remove-by-key overload. Case 7 reads a Handle for the other overload
                    // instead.
                    _ejb_arg1 = 
                    request.getMsgInput().readObject(
                              Object.class);
                } catch (IOException _ejb_unmarshall_ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            _ejb_unmarshall_ex);
                } catch (ClassNotFoundException _ejb_unmarshall_cnf) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            _ejb_unmarshall_cnf);
                }

                ((EJBHome)implementation).remove(_ejb_arg1);
                associateResponseData(request, response);
                // remove returns nothing, so no return value is written. The response carries only
                // what associateResponseData attached.
                return response;

            case 7:
                // remove(javax/ejb/Handle)
                Handle _ejb_arg2;

                try {
                    // The argument is read with declared type Handle and cast to it, which selects
                    // the EJBHome.remove(Handle) overload.
                    _ejb_arg2 = (Handle) 
                    request.getMsgInput().readObject(
                              Handle.class);
                } catch (IOException _ejb_unmarshall_ex) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            _ejb_unmarshall_ex);
                } catch (ClassNotFoundException _ejb_unmarshall_cnf) {
                    throw new UnmarshalException("error unmarshalling arguments",
                            _ejb_unmarshall_cnf);
                }

                ((EJBHome)implementation).remove(_ejb_arg2);
                associateResponseData(request, response);
                return response;

            case 8:
                // undeploy()
                ((RemoteHome)implementation).undeploy();
                // undeploy returns nothing, so as with the remove cases, only the associated
                // response data goes back.
                associateResponseData(request, response);

                return response;

            case 9:
                // usesBeanManagedTx()Z
                boolean _ejb_result6;
                
                _ejb_result6 = ((RemoteHome)implementation).usesBeanManagedTx();
                associateResponseData(request, response);

                // The boolean is written as a primitive through DataOutput.writeBoolean instead of
                // writeObject. This relies on the message output implementing DataOutput.
                try {
                    ((DataOutput)response.getMsgOutput()).writeBoolean(
                              _ejb_result6);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                return response;

            default:
                // Any identifier outside 0 to 9 is rejected. For example, method 10 produces the
                // message "Method identifier [10] out of range".
                throw new UnmarshalException("Method identifier ["
                        + method + "] out of range");
        }
    }

    /**
     * Local-call form of dispatch, using the same numbering as the stream overload. There is no
     * marshalling and no associateResponseData: results are returned as they are, void methods
     * return null, and the boolean in case 9 is boxed. Cases 1, 6 and 7 require args to have at
     * least one element.
     */
    public Object invoke(int method, Object[] args, Object implementation)
                    throws Exception {

        switch(method) {
            case 0:
                // allocateEJBObject()javax/ejb/EJBObject
                return ((RemoteHome)implementation).allocateEJBObject();
                
            case 1:
                // allocateEJBObject(java/lang/Object)javax/ejb/EJBObject
                Object _ejb_arg0 = args[0];
                // args[0] is passed through uncast, matching the Object parameter of
                // allocateEJBObject.
                return ((RemoteHome)implementation).allocateEJBObject(_ejb_arg0);
                
            case 2:
                // create()com/bea/p13n/ad/AdConflictResolver
                return ((AdConflictResolverHome)implementation).create();

            case 3:
                // getEJBMetaData()javax/ejb/EJBMetaData
                return ((EJBHome)implementation).getEJBMetaData();
    
            case 4:
                // getHomeHandle()javax/ejb/HomeHandle
                return ((EJBHome)implementation).getHomeHandle();
                
            case 5:
                // getIsIdenticalKey()java/lang/String
                return ((RemoteHome)implementation).getIsIdenticalKey();

            case 6:
                // remove(java/lang/Object)
                Object _ejb_arg1 = args[0];
                ((EJBHome)implementation).remove(_ejb_arg1);
                // null stands for the void return of remove. Cases 7 and 8 do the same.
                return null;

            case 7:
                // remove(javax/ejb/Handle)
                Handle _ejb_arg2 = (Handle)args[0];
                ((EJBHome)implementation).remove(_ejb_arg2);
                return null;

            case 8:
                // undeploy()
                ((RemoteHome)implementation).undeploy();
                return null;
            
            // The primitive result is boxed with new Boolean so it can travel through the Object
            // return type.
            case 9:
                // usesBeanManagedTx()Z
                return new Boolean(
                          ((RemoteHome)implementation).usesBeanManagedTx());

            default:
                // Same range check and message as the stream overload.
                throw new UnmarshalException("Method identifier ["
                        + method + "] out of range");
        }
    }
}
