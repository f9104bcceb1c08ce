/*
 * Remote EJB object for a stateless mail session bean, forwarding every business call through the
 * WebLogic container instead of running it here. Each business method packs its arguments into an
 * Object array and passes them to SessionRemoteMethodInvoker with a static MethodDescriptor, a
 * fixed integer index and the implementation method's name. The container then calls back
 * __WL_invoke with a bean instance and that same index, which casts the bean to
 * MailService_jd2hs0_Intf and unpacks the arguments. When the call fails, __WL_handleException
 * uses the index to decide which exceptions pass through. Nothing in this class assigns the
 * descriptor fields, so they are set from outside before use.
 */
package com.bea.p13n.mail.internal;

import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.mail.ServletResults;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

public final class MailService_jd2hs0_EOImpl
   extends StatelessEJBObject
   implements MailService, EJBObject, Invokable
{
   /**
    * The descriptor names add a parameter-type suffix to the method name: S for String, b for
    * boolean and a full class name otherwise. That suffix keeps the two sendMail overloads apart
    * as _SSSS and _com_bea_p13n_mail_MailMessage.
    */
   public static MethodDescriptor md_eo_isValidAddress_S;
   public static MethodDescriptor md_eo_getTextFromJSP_Sjava_util_Map;
   public static MethodDescriptor md_eo_sendBatch_Sb;
   public static MethodDescriptor md_eo_getBatchNames;
   public static MethodDescriptor md_eo_sendMail_com_bea_p13n_mail_MailMessage;
   public static MethodDescriptor md_eo_deleteBatch_S;
   public static MethodDescriptor md_eo_getBatchSize_S;
   public static MethodDescriptor md_eo_addToBatch_com_bea_p13n_mail_MailMessageS;
   public static MethodDescriptor md_eo_getMessagesInBatch_Sb;
   public static MethodDescriptor md_eo_sendMail_SSSS;
   public static MethodDescriptor md_eo_getJSPResults_Sjava_util_Map;
   public static MethodDescriptor md_eo_remove;
   public static MethodDescriptor md_eo_getEJBHome;
   public static MethodDescriptor md_eo_getHandle;
   public static MethodDescriptor md_eo_getPrimaryKey;
   public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

   public boolean isValidAddress(String address)
      throws RemoteException
   {
      // Index 0 must match case 0 in both __WL_invoke and __WL_handleException. The result is cast
      // to Boolean and unboxed to boolean, so a null result would throw NullPointerException here.
      return (Boolean)SessionRemoteMethodInvoker.invoke(this, md_eo_isValidAddress_S, new Object[]{address}, 0, "com.bea.p13n.mail.internal.MailServiceImpl.isValidAddress", null);

   }

   public void sendMail(String to, String from, String subject, String body)
      throws RemoteException, IllegalArgumentException, MailServiceException
   {
      // Both sendMail overloads pass the same method-name string. Only the descriptor and the
      // index, 1 versus 2, tell them apart.
      SessionRemoteMethodInvoker.invoke(this, md_eo_sendMail_SSSS, new Object[]{to, from, subject, body}, 1, "com.bea.p13n.mail.internal.MailServiceImpl.sendMail", null);

   }

   public void sendMail(MailMessage message)
      throws RemoteException, IllegalArgumentException, MailServiceException
   {
      SessionRemoteMethodInvoker.invoke(this, md_eo_sendMail_com_bea_p13n_mail_MailMessage, new Object[]{message}, 2, "com.bea.p13n.mail.internal.MailServiceImpl.sendMail", null);

   }

   public void addToBatch(MailMessage message, String batchName)
      throws RemoteException, IllegalArgumentException, MailServiceException
   {
      SessionRemoteMethodInvoker.invoke(this, md_eo_addToBatch_com_bea_p13n_mail_MailMessageS, new Object[]{message, batchName}, 3, "com.bea.p13n.mail.internal.MailServiceImpl.addToBatch", null);

   }

   public void sendBatch(String batchName, boolean deleteAfterSend)
      throws RemoteException, MailServiceException
   {
      // deleteAfterSend is autoboxed into the array, and case 4 of __WL_invoke unboxes it again
      // through a Boolean cast.
      SessionRemoteMethodInvoker.invoke(this, md_eo_sendBatch_Sb, new Object[]{batchName, deleteAfterSend}, 4, "com.bea.p13n.mail.internal.MailServiceImpl.sendBatch", null);

   }

   public void deleteBatch(String batchName)
      throws RemoteException, MailServiceException
   {
      SessionRemoteMethodInvoker.invoke(this, md_eo_deleteBatch_S, new Object[]{batchName}, 5, "com.bea.p13n.mail.internal.MailServiceImpl.deleteBatch", null);

   }

   public ArrayList getMessagesInBatch(String batchName, boolean includeText)
      throws RemoteException, MailServiceException
   {
      // The cast to ArrayList fails with ClassCastException if the bean returns any other non-null
      // type.
      return (ArrayList)SessionRemoteMethodInvoker.invoke(this, md_eo_getMessagesInBatch_Sb, new Object[]{batchName, includeText}, 6, "com.bea.p13n.mail.internal.MailServiceImpl.getMessagesInBatch", null);

   }

   public int getBatchSize(String batchName)
      throws RemoteException, MailServiceException
   {
      // The int comes back boxed from case 7 and is unboxed here.
      return (Integer)SessionRemoteMethodInvoker.invoke(this, md_eo_getBatchSize_S, new Object[]{batchName}, 7, "com.bea.p13n.mail.internal.MailServiceImpl.getBatchSize", null);

   }

   public ArrayList getBatchNames()
      throws RemoteException, MailServiceException
   {
      // With no arguments, null is passed in place of an array, and case 8 never reads args.
      return (ArrayList)SessionRemoteMethodInvoker.invoke(this, md_eo_getBatchNames, null, 8, "com.bea.p13n.mail.internal.MailServiceImpl.getBatchNames", null);

   }

   public String getTextFromJSP(String uri, Map params)
      throws RemoteException, IOException
   {
      // Indices 9 and 10 are the only calls whose checked exception is IOException instead of
      // MailServiceException.
      return (String)SessionRemoteMethodInvoker.invoke(this, md_eo_getTextFromJSP_Sjava_util_Map, new Object[]{uri, params}, 9, "com.bea.p13n.mail.internal.MailServiceImpl.getTextFromJSP", null);

   }

   public ServletResults getJSPResults(String uri, Map params)
      throws RemoteException, IOException
   {
      return (ServletResults)SessionRemoteMethodInvoker.invoke(this, md_eo_getJSPResults_Sjava_util_Map, new Object[]{uri, params}, 10, "com.bea.p13n.mail.internal.MailServiceImpl.getJSPResults", null);

   }

   /**
    * Dispatches by index to the bean, so this table must stay in step with the indices the
    * business methods pass. For example, getBatchSize passes 7 and lands in case 7, which returns
    * the int boxed as Integer. Void methods return null, so every path yields an Object.
    */
   public Object __WL_invoke(Object bean, Object[] args, int index)
      throws Throwable
   {
      switch (index) {
         case 0:
            return ((MailService_jd2hs0_Intf)bean).isValidAddress((String)args[0]);
         case 1:
            ((MailService_jd2hs0_Intf)bean).sendMail((String)args[0], (String)args[1], (String)args[2], (String)args[3]);
            return null;
         case 2:
            ((MailService_jd2hs0_Intf)bean).sendMail((MailMessage)args[0]);
            return null;
         case 3:
            ((MailService_jd2hs0_Intf)bean).addToBatch((MailMessage)args[0], (String)args[1]);
            return null;
         case 4:
            ((MailService_jd2hs0_Intf)bean).sendBatch((String)args[0], (Boolean)args[1]);
            return null;
         case 5:
            ((MailService_jd2hs0_Intf)bean).deleteBatch((String)args[0]);
            return null;
         case 6:
            return ((MailService_jd2hs0_Intf)bean).getMessagesInBatch((String)args[0], (Boolean)args[1]);
         case 7:
            return ((MailService_jd2hs0_Intf)bean).getBatchSize((String)args[0]);
         case 8:
            return ((MailService_jd2hs0_Intf)bean).getBatchNames();
         case 9:
            return ((MailService_jd2hs0_Intf)bean).getTextFromJSP((String)args[0], (Map)args[1]);
         case 10:
            return ((MailService_jd2hs0_Intf)bean).getJSPResults((String)args[0], (Map)args[1]);
         default:
            // An index outside 0 to 10 can only come from a mismatch between the business methods
            // and this switch, and it is rejected, not ignored.
            throw new IllegalArgumentException("No method found for index : " + index);
      }
   }

   // Rethrows only the exceptions declared by the method at the given index.
   public void __WL_handleException(int index, Throwable e)
      throws Throwable
   {
      // A break leaves the exception unthrown by this method, and the method returns normally.
      // Cases differ only in which types they throw back.
      switch (index) {
         case 0:
            // isValidAddress declares nothing beyond RemoteException, so index 0 never rethrows.
            break;
         case 1:
            // Indices 1 to 3 declare both IllegalArgumentException and MailServiceException, so
            // either one is thrown on unchanged and everything else breaks.
            if (!(e instanceof IllegalArgumentException) && !(e instanceof MailServiceException)) {
               break;
            }
            throw e;
         case 2:
            if (!(e instanceof IllegalArgumentException) && !(e instanceof MailServiceException)) {
               break;
            }
            throw e;
         case 3:
            if (!(e instanceof IllegalArgumentException) && !(e instanceof MailServiceException)) {
               break;
            }
            throw e;
         case 4:
            // Indices 4 to 8 declare MailServiceException alone. For example, an
            // IllegalArgumentException from sendBatch at index 4 is not rethrown here.
            if (e instanceof MailServiceException) {
               throw e;
            }
            break;
         case 5:
            if (e instanceof MailServiceException) {
               throw e;
            }
            break;
         case 6:
            if (e instanceof MailServiceException) {
               throw e;
            }
            break;
         case 7:
            if (e instanceof MailServiceException) {
               throw e;
            }
            break;
         case 8:
            if (e instanceof MailServiceException) {
               throw e;
            }
            break;
         case 9:
            // The JSP methods at indices 9 and 10 pass through only IOException.
            if (e instanceof IOException) {
               throw e;
            }
            break;
         case 10:
            if (e instanceof IOException) {
               throw e;
            }
            break;
         default:
            // This mirrors the default in __WL_invoke, so both switches reject the same unknown
            // indices.
            throw new IllegalArgumentException("No method found for index : " + index);
      }
   }

   public void remove()
      throws RemoveException, RemoteException
   {
      // Lifecycle calls go straight to the superclass with their own descriptor rather than
      // through __WL_invoke, so they take no index.
      super.remove(md_eo_remove);

   }

   public EJBHome getEJBHome()
      throws RemoteException
   {
      return super.getEJBHome(md_eo_getEJBHome);

   }

   public Handle getHandle()
      throws RemoteException
   {
      return super.getHandle(md_eo_getHandle);

   }

   public Object getPrimaryKey()
      throws RemoteException
   {
      // The superclass handles this with the getPrimaryKey descriptor. This class holds no key of
      // its own.
      return super.getPrimaryKey(md_eo_getPrimaryKey);

   }

   public boolean isIdentical(javax.ejb.EJBObject object)
      throws RemoteException
   {
      // The descriptor is passed along with the object being compared, and the superclass decides
      // identity.
      return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);

   }

   @Override
   public void operationsComplete()
   {
      // Overridden without change and passed straight to StatelessEJBObject.
      super.operationsComplete();
   }

}
