/*
 * Exposes the ad bucket service as a remote stateless session object by forwarding each business
 * call to a session invoker. Each public method boxes its primitive arguments into an Object
 * array. It then passes that array, a static method descriptor, a fixed index from 0 to 11 and the
 * bean method name to SessionRemoteMethodInvoker.invoke, and casts or unboxes the returned Object.
 * __WL_invoke and __WL_handleException use the same index to pick the bean method and decide which
 * exceptions pass through. The lifecycle methods of EJBObject hand their own descriptors to the
 * superclass.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.http.Request;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/**
 * The index each business method hands to the invoker ties three places together: that method's
 * argument array, the matching case in __WL_invoke and the matching case in __WL_handleException.
 * Adding or reordering a business method means updating all three together.
 */
public final class AdBucketService_2bd1ao_EOImpl
        extends weblogic.ejb.container.internal.StatelessEJBObject
        implements com.bea.p13n.ad.AdBucketService, weblogic.ejb.EJBObject,
        weblogic.ejb.container.interfaces.Invokable {

    /**
     * The boolean and the two ints are boxed because params is an Object array. Case 0 reads the
     * values back by position. With flag true, params[1] holds Boolean.TRUE and case 0 turns it
     * back into true with booleanValue, so the array order here must match the casts in case 0
     * exactly.
     */
    public String getContent(String first, boolean flag, String second,
                             String third, Request request, int number,
                             int otherNumber)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        // The name string is the same for all three previewContent overloads, so only the
        // descriptor and the index tell those overloads apart.
        return (String) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_getContent_SbSScom_bea_p13n_http_Requestii,
                        new Object[]{
                                first, Boolean.valueOf(flag), second, third,
                                request, Integer.valueOf(number), Integer.valueOf(otherNumber)
                        },
                        0,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.getContent",
                        null);
    }

    /**
     * Index 1 pairs with case 1, which reads params[2] as a Boolean. Sending the flag unboxed is
     * not possible here, and placing it at another position would fail that cast.
     */
    public Collection previewContent(String first, String second,
                                     boolean flag)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_previewContent_SSb,
                        new Object[]{first, second, Boolean.valueOf(flag)},
                        1,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.previewContent",
                        null);
    }

    /**
     * This overload takes a Request where index 1 takes a String, so it needs its own descriptor
     * and index 2. Reusing index 1 would make case 1 cast the Request to String and throw
     * ClassCastException.
     */
    public Collection previewContent(Request request, String text,
                                     boolean flag)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_previewContent_com_bea_p13n_http_RequestSb,
                        new Object[]{request, text, Boolean.valueOf(flag)},
                        2,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.previewContent",
                        null);
    }

    /**
     * Java resolves a call with three String arguments to this overload rather than the one ending
     * in boolean. Here index 3 selects case 3, which casts all three params to String.
     */
    public Collection previewContent(String first, String second,
                                     String third)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_previewContent_SSS,
                        new Object[]{first, second, third}, 3,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.previewContent",
                        null);
    }

    /**
     * Nothing is returned, so the invoker's result is ignored. Case 4 returns null after calling
     * setGlobalQuery, and weight travels as an Integer that case 4 unboxes with intValue.
     */
    public void setGlobalQuery(String placeholder, String query, int weight)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_setGlobalQuery_SSi,
                        new Object[]{placeholder, query, Integer.valueOf(weight)}, 4,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.setGlobalQuery",
                        null);
    }

    /**
     * Index 5 sends the placeholder and the boxed flag. Case 5 calls removeGlobalQueries and
     * returns null, which this void method ignores.
     */
    public void removeGlobalQueries(String placeholder, boolean flag)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_removeGlobalQueries_Sb,
                        new Object[]{placeholder, Boolean.valueOf(flag)}, 5,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.removeGlobalQueries",
                        null);
    }

    /**
     * The result is cast to Collection; case 6 returns the bean's Collection unchanged, so no
     * unboxing is needed.
     */
    public Collection getGlobalQueries(String placeholder)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        return (Collection) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_getGlobalQueries_S, new Object[]{placeholder}, 6,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.getGlobalQueries",
                        null);
    }

    public boolean userAddAd(AdInfo info, boolean flag)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        // Case 7 wraps the bean's boolean in a Boolean. This line casts the result back and
        // unboxes it, so a mismatch between index and case would surface here as a
        // ClassCastException.
        return ((Boolean) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_userAddAd_com_bea_p13n_ad_AdInfob,
                        new Object[]{info, Boolean.valueOf(flag)}, 7,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.userAddAd", null))
                .booleanValue();
    }

    public int userClearAds(String first, String second, String third,
                            String fourth)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        // The bean's int comes back as an Integer built by case 8 with Integer.valueOf, and
        // intValue restores the primitive. For example, a bean result of 3 travels as Integer 3
        // and returns as 3.
        return ((Integer) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_userClearAds_SSSS,
                        new Object[]{first, second, third, fourth}, 8,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.userClearAds",
                        null)).intValue();
    }

    public void userSwitchAds(String first, String second, String third,
                              String fourth, String fifth)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        // All five arguments are Strings and go into the array in declaration order. Case 9 reads
        // them from params[0] to params[4] in that order and then returns null.
        weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_userSwitchAds_SSSSS,
                        new Object[]{
                                first, second, third, fourth, fifth
                        }, 9,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.userSwitchAds",
                        null);
    }

    public AdInfo getAdEventInfo(long id)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        // The id is boxed with Long.valueOf because case 10 casts params[0] to Long. Boxing it as
        // an Integer instead would make that cast throw ClassCastException before the bean is
        // reached.
        return (AdInfo) weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_getAdEventInfo_l, new Object[]{Long.valueOf(id)},
                        10,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.getAdEventInfo",
                        null);
    }

    public void cleanupAdBucket(String containerUID)
            throws RemoteException,
            com.bea.p13n.placeholder.ContentException {
        // Index 11 is the highest index the switch handles. A twelfth business method would need
        // index 12 and new cases in both __WL_invoke and __WL_handleException.
        weblogic.ejb.container.internal.SessionRemoteMethodInvoker
                .invoke(this, md_eo_cleanupAdBucket_S, new Object[]{containerUID}, 11,
                        "com.bea.p13n.ad.internal.AdBucketServiceBean.cleanupAdBucket",
                        null);
    }

    /**
     * Calls the bean method chosen by index i on bean, with the arguments the public methods above
     * packed into params. Each case number must equal the index that method passes to the invoker.
     * Renumbering only one side sends a call to the wrong bean method or reads params at the wrong
     * positions.
     */
    public Object __WL_invoke(Object bean, Object[] params, int i)
            throws Throwable {
        // Each case casts bean to AdBucketService_2bd1ao_Intf, so the bean object passed in must
        // implement that interface or every call fails with ClassCastException.
        switch (i) {
            case 0:
                return ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .getContent((String) params[0],
                                ((Boolean) params[1]).booleanValue(),
                                (String) params[2], (String) params[3],
                                (Request) params[4],
                                ((Integer) params[5]).intValue(),
                                ((Integer) params[6]).intValue());
            case 1:
                return ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .previewContent((String) params[0], (String) params[1],
                                ((Boolean) params[2]).booleanValue());
            case 2:
                return ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .previewContent((Request) params[0], (String) params[1],
                                ((Boolean) params[2]).booleanValue());
            case 3:
                return ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .previewContent((String) params[0], (String) params[1],
                                (String) params[2]);
            case 4:
                ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .setGlobalQuery((String) params[0], (String) params[1],
                                ((Integer) params[2]).intValue());
                // Cases for void bean methods return null because __WL_invoke must return an
                // Object; the matching public methods discard it.
                return null;
            case 5:
                ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .removeGlobalQueries((String) params[0],
                                ((Boolean) params[1]).booleanValue());
                return null;
            case 6:
                return ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .getGlobalQueries((String) params[0]);
            case 7:
                // The primitive result is boxed so that it fits the Object return type; userAddAd
                // unboxes it again on its side.
                return Boolean.valueOf((
                        (com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .userAddAd((AdInfo) params[0],
                                ((Boolean) params[1]).booleanValue()));
            case 8:
                return Integer.valueOf((
                        (com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .userClearAds((String) params[0], (String) params[1],
                                (String) params[2], (String) params[3]));
            case 9:
                ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .userSwitchAds((String) params[0], (String) params[1],
                                (String) params[2], (String) params[3],
                                (String) params[4]);
                return null;
            case 10:
                return ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .getAdEventInfo(((Long) params[0]).longValue());
            case 11:
                ((com.bea.p13n.ad.internal.AdBucketService_2bd1ao_Intf) bean)
                        .cleanupAdBucket((String) params[0]);
                return null;
        }
        // Only reached when i falls outside 0 to 11, because every listed case returns. For
        // example, an index of 12 ends here with the index in the message.
        throw new IllegalArgumentException(
                "No method found for index : " + i);
    }

    /**
     * Decides by method index whether a throwable from the bean call is rethrown as-is. For every
     * index from 0 to 11, a ContentException is rethrown, since it is the application exception
     * each business method declares. Any other throwable hits break, and this method returns
     * normally, leaving its handling to the caller. An index outside that range throws
     * IllegalArgumentException, whatever the throwable is.
     */
    public void __WL_handleException(int i, Throwable throwable)
            throws Throwable {
        switch (i) {
            case 0:
                // With index 3 and a ContentException, the exception is rethrown unchanged. With
                // index 3 and a RuntimeException, the check fails, break is reached and nothing is
                // thrown here.
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 1:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 2:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 3:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 4:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 5:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 6:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 7:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 8:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 9:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 10:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            case 11:
                if ((throwable instanceof com.bea.p13n.placeholder.ContentException)) {
                    throw throwable;
                }
                break;
            // The IllegalArgumentException takes the place of the original throwable, which is
            // then not rethrown by this method.
            default:
                throw new IllegalArgumentException(
                        "No method found for index : " + i);
        }
    }

    public void remove()
            throws RemoveException, RemoteException {
        // Each EJBObject method passes its own descriptor to the matching superclass method, in
        // the same way the business methods pass theirs to the invoker.
        super.remove(md_eo_remove);
    }

    public EJBHome getEJBHome()
            throws RemoteException {
        return super.getEJBHome(md_eo_getEJBHome);
    }

    public Handle getHandle()
            throws RemoteException {
        return super.getHandle(md_eo_getHandle);
    }

    public Object getPrimaryKey()
            throws RemoteException {
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    public boolean isIdentical(javax.ejb.EJBObject eJBObject)
            throws RemoteException {
        // The object to compare is passed on together with the descriptor, and the superclass
        // produces the boolean result.
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject,
                eJBObject);
    }

    public void operationsComplete() {
        // Unlike the other lifecycle methods, this one passes no descriptor and only delegates to
        // the superclass.
        super.operationsComplete();
    }

    /**
     * The descriptor fields are static, so every instance of this class shares them. Each business
     * method passes exactly one of them, and the three previewContent overloads each have a
     * separate field. Because they are public and not final, any assignment to one changes what
     * every instance passes for that method.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_getAdEventInfo_l;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_getGlobalQueries_S;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_previewContent_SSS;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_cleanupAdBucket_S;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_setGlobalQuery_SSi;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_userSwitchAds_SSSSS;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_previewContent_com_bea_p13n_http_RequestSb;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_userClearAds_SSSS;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_getContent_SbSScom_bea_p13n_http_Requestii;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_removeGlobalQueries_Sb;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_userAddAd_com_bea_p13n_ad_AdInfob;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_previewContent_SSb;
    /**
     * These five descriptors serve the EJBObject methods remove, getEJBHome, getHandle,
     * getPrimaryKey and isIdentical rather than the business methods, and they are passed to the
     * superclass instead of to the invoker.
     */
    public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_getEJBHome;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_getHandle;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_getPrimaryKey;
    public static weblogic.ejb.container.internal.MethodDescriptor
            md_eo_isIdentical_javax_ejb_EJBObject;
}
