/*
 * Exposes the ad operations of AdService as remote stateless session calls. Each business method
 * boxes its primitive arguments into an Object array. It hands that array, a static
 * MethodDescriptor, a fixed integer index and the bean method's qualified name to
 * SessionRemoteMethodInvoker.invoke. __WL_invoke turns the same index back into a typed call on a
 * target cast to AdService_5ucrg0_Intf, and __WL_handleException uses it to pick which exceptions
 * are rethrown, so the index, the argument order and the boxed types must agree across all three
 * places. The lifecycle methods at the end pass their own descriptors to the StatelessEJBObject
 * superclass.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.Node;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

public final class AdService_5ucrg0_EOImpl
  extends StatelessEJBObject
  implements AdService , EJBObject , Invokable
{
  /**
   * There is one descriptor per remote method, named after the method and an encoding of its
   * parameter types. All start null and none is assigned in this class. Each business or lifecycle
   * method passes its own descriptor on, and being static they are shared by every instance.
   */
  public static MethodDescriptor md_eo_getRenderableContent_com_bea_p13n_expression_Expressioncom_bea_p13n_http_Request = null;
  public static MethodDescriptor md_eo_getAdContent_SlSSSSScom_bea_p13n_http_Requestii = null;
  public static MethodDescriptor md_eo_getAdContent_com_bea_p13n_expression_ExpressionlSSSSScom_bea_p13n_http_Requestii = null;
  public static MethodDescriptor md_eo_getContentPaths_com_bea_p13n_expression_Expression = null;
  public static MethodDescriptor md_eo_getContentIds_com_bea_p13n_expression_Expression = null;
  public static MethodDescriptor md_eo_renderContent_com_bea_content_NodelSiii = null;
  public static MethodDescriptor md_eo_renderContent_com_bea_p13n_content_internal_RenderableContentlSiii = null;
  public static MethodDescriptor md_eo_cleanupAdService_S = null;
  public static MethodDescriptor md_eo_getContent_com_bea_p13n_expression_Expressioncom_bea_p13n_http_Request = null;
  public static MethodDescriptor md_eo_getContentIds_S = null;
  public static MethodDescriptor md_eo_getAdCounts_java_util_CollectionS = null;
  public static MethodDescriptor md_eo_recordDisplay_com_bea_content_NodeSSSScom_bea_p13n_http_Request = null;
  public static MethodDescriptor md_eo_getContentPaths_com_bea_p13n_expression_Expressioncom_bea_p13n_http_Request = null;
  public static MethodDescriptor md_eo_recordClickThru_SSSSScom_bea_p13n_http_Request = null;
  public static MethodDescriptor md_eo_getContent_S = null;
  public static MethodDescriptor md_eo_getContent_com_bea_p13n_expression_Expression = null;
  public static MethodDescriptor md_eo_remove = null;
  public static MethodDescriptor md_eo_getEJBHome = null;
  public static MethodDescriptor md_eo_getHandle = null;
  public static MethodDescriptor md_eo_getPrimaryKey = null;
  public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject = null;

  public Node[] getContent(String query)
    throws RemoteException , AdContentException
  {
    // Index 0 selects case 0 in both __WL_invoke and __WL_handleException; the query string is the
    // array's only element, so case 0 reads it from args[0].
    return (Node[])SessionRemoteMethodInvoker.invoke(this, md_eo_getContent_S, new Object[] { query }, 0, "com.bea.p13n.ad.internal.AdServiceBean.getContent", null);
  }

  public Node[] getContent(Expression expression)
    throws RemoteException , AdContentException
  {
    // The three getContent overloads share one bean method name string, so only the index (0, 1 or
    // 2) and the descriptor tell them apart at dispatch.
    return (Node[])SessionRemoteMethodInvoker.invoke(this, md_eo_getContent_com_bea_p13n_expression_Expression, new Object[] { expression }, 1, "com.bea.p13n.ad.internal.AdServiceBean.getContent", null);
  }

  public Node[] getContent(Expression expression, Request request)
    throws RemoteException , AdContentException
  {
    return (Node[])SessionRemoteMethodInvoker.invoke(this, md_eo_getContent_com_bea_p13n_expression_Expressioncom_bea_p13n_http_Request, new Object[] { expression, request }, 2, "com.bea.p13n.ad.internal.AdServiceBean.getContent", null);
  }

  public RenderableContent[] getRenderableContent(Expression expression, Request request)
    throws RemoteException , AdContentException
  {
    // The value returned by invoke is cast to RenderableContent[], so it must be that array type
    // or null, otherwise this line throws ClassCastException.
    return (RenderableContent[])SessionRemoteMethodInvoker.invoke(this, md_eo_getRenderableContent_com_bea_p13n_expression_Expressioncom_bea_p13n_http_Request, new Object[] { expression, request }, 3, "com.bea.p13n.ad.internal.AdServiceBean.getRenderableContent", null);
  }

  public Collection getContentIds(String query)
    throws RemoteException , AdContentException
  {
    // getContentIds and getContentPaths (indexes 4 to 7) all return a raw Collection, and all four
    // let AdContentException through in __WL_handleException.
    return (Collection)SessionRemoteMethodInvoker.invoke(this, md_eo_getContentIds_S, new Object[] { query }, 4, "com.bea.p13n.ad.internal.AdServiceBean.getContentIds", null);
  }

  public Collection getContentIds(Expression expression)
    throws RemoteException , AdContentException
  {
    return (Collection)SessionRemoteMethodInvoker.invoke(this, md_eo_getContentIds_com_bea_p13n_expression_Expression, new Object[] { expression }, 5, "com.bea.p13n.ad.internal.AdServiceBean.getContentIds", null);
  }

  public Collection getContentPaths(Expression expression)
    throws RemoteException , AdContentException
  {
    return (Collection)SessionRemoteMethodInvoker.invoke(this, md_eo_getContentPaths_com_bea_p13n_expression_Expression, new Object[] { expression }, 6, "com.bea.p13n.ad.internal.AdServiceBean.getContentPaths", null);
  }

  public Collection getContentPaths(Expression expression, Request request)
    throws RemoteException , AdContentException
  {
    return (Collection)SessionRemoteMethodInvoker.invoke(this, md_eo_getContentPaths_com_bea_p13n_expression_Expressioncom_bea_p13n_http_Request, new Object[] { expression, request }, 7, "com.bea.p13n.ad.internal.AdServiceBean.getContentPaths", null);
  }

  public String getAdContent(Expression expression, long longValue, String text1, String text2, String text3, String text4, String text5, Request request, int number1, int number2)
    throws AdContentException , RemoteException
  {
    // The long and the two ints are boxed as Long and Integer so they fit in the Object array, and
    // case 8 unboxes them by position. For longValue 42, number1 3 and number2 5, the ten-element
    // array holds Long 42 at args[1], Integer 3 at args[8] and Integer 5 at args[9]. Reordering a
    // parameter here without changing case 8 breaks its casts.
    return (String)SessionRemoteMethodInvoker.invoke(this, md_eo_getAdContent_com_bea_p13n_expression_ExpressionlSSSSScom_bea_p13n_http_Requestii, new Object[] { expression, new Long(longValue), text1, text2, text3, text4, text5, request, new Integer(number1), new Integer(number2) }, 8, "com.bea.p13n.ad.internal.AdServiceBean.getAdContent", null);
  }

  public String getAdContent(String query, long longValue, String text1, String text2, String text3, String text4, String text5, Request request, int number1, int number2)
    throws AdContentException , RemoteException
  {
    // This uses the same boxing and ten-slot layout as the Expression overload, but index 9 makes
    // case 9 cast args[0] to String instead of Expression.
    return (String)SessionRemoteMethodInvoker.invoke(this, md_eo_getAdContent_SlSSSSScom_bea_p13n_http_Requestii, new Object[] { query, new Long(longValue), text1, text2, text3, text4, text5, request, new Integer(number1), new Integer(number2) }, 9, "com.bea.p13n.ad.internal.AdServiceBean.getAdContent", null);
  }

  public String renderContent(Node node, long identifier, String text, int width, int height, int options)
    throws AdContentException , RemoteException
  {
    // Width, height and options are boxed as Integer at positions 3, 4 and 5, matching the
    // intValue calls in case 10; the index 11 overload below differs only in the type of args[0].
    return (String)SessionRemoteMethodInvoker.invoke(this, md_eo_renderContent_com_bea_content_NodelSiii, new Object[] { node, new Long(identifier), text, new Integer(width), new Integer(height), new Integer(options) }, 10, "com.bea.p13n.ad.internal.AdServiceBean.renderContent", null);
  }

  public String renderContent(RenderableContent content, long identifier, String text, int width, int height, int options)
    throws AdContentException , RemoteException
  {
    return (String)SessionRemoteMethodInvoker.invoke(this, md_eo_renderContent_com_bea_p13n_content_internal_RenderableContentlSiii, new Object[] { content, new Long(identifier), text, new Integer(width), new Integer(height), new Integer(options) }, 11, "com.bea.p13n.ad.internal.AdServiceBean.renderContent", null);
  }

  public void recordDisplay(Node node, String placeholderId, String containerUID, String contextUID, String userId, Request request)
    throws RemoteException , SQLException
  {
    // The invoke result is ignored because recordDisplay is void, and case 12 of __WL_invoke
    // returns null for it. The declared SQLException is the one case 12 of __WL_handleException
    // rethrows.
    SessionRemoteMethodInvoker.invoke(this, md_eo_recordDisplay_com_bea_content_NodeSSSScom_bea_p13n_http_Request, new Object[] { node, placeholderId, containerUID, contextUID, userId, request }, 12, "com.bea.p13n.ad.internal.AdServiceBean.recordDisplay", null);
  }

  public void recordClickThru(String text1, String text2, String text3, String text4, String text5, Request request)
    throws RemoteException , SQLException
  {
    SessionRemoteMethodInvoker.invoke(this, md_eo_recordClickThru_SSSSScom_bea_p13n_http_Request, new Object[] { text1, text2, text3, text4, text5, request }, 13, "com.bea.p13n.ad.internal.AdServiceBean.recordClickThru", null);
  }

  public void cleanupAdService(String containerUID)
    throws RemoteException , ContentException
  {
    // Index 14 is the only one whose declared checked exception is ContentException rather than
    // AdContentException or SQLException.
    SessionRemoteMethodInvoker.invoke(this, md_eo_cleanupAdService_S, new Object[] { containerUID }, 14, "com.bea.p13n.ad.internal.AdServiceBean.cleanupAdService", null);
  }

  public Collection getAdCounts(Collection paths, String containerUID)
    throws RemoteException , SQLException
  {
    // Both paths and containerUID go in as they are, with no boxing, and case 15 casts them back
    // to Collection and String.
    return (Collection)SessionRemoteMethodInvoker.invoke(this, md_eo_getAdCounts_java_util_CollectionS, new Object[] { paths, containerUID }, 15, "com.bea.p13n.ad.internal.AdServiceBean.getAdCounts", null);
  }

  /**
   * Dispatches by index to the matching method of target, which must implement
   * AdService_5ucrg0_Intf or the cast throws ClassCastException. Cases that take primitives unbox
   * Long and Integer wrappers with longValue and intValue, so a null in one of those slots would
   * throw NullPointerException.
   */
  public Object __WL_invoke(Object target, Object[] args, int index)
    throws Throwable
  {
    switch (index)
    {
    case 0:
      return ((AdService_5ucrg0_Intf)target).getContent((String)args[0]);
    case 1:
      return ((AdService_5ucrg0_Intf)target).getContent((Expression)args[0]);
    case 2:
      return ((AdService_5ucrg0_Intf)target).getContent((Expression)args[0], (Request)args[1]);
    case 3:
      return ((AdService_5ucrg0_Intf)target).getRenderableContent((Expression)args[0], (Request)args[1]);
    case 4:
      return ((AdService_5ucrg0_Intf)target).getContentIds((String)args[0]);
    case 5:
      return ((AdService_5ucrg0_Intf)target).getContentIds((Expression)args[0]);
    case 6:
      return ((AdService_5ucrg0_Intf)target).getContentPaths((Expression)args[0]);
    case 7:
      return ((AdService_5ucrg0_Intf)target).getContentPaths((Expression)args[0], (Request)args[1]);
    case 8:
      // Cases 8 and 9 are identical except for the cast of args[0], mirroring the two getAdContent
      // overloads.
      return ((AdService_5ucrg0_Intf)target).getAdContent((Expression)args[0], ((Long)args[1]).longValue(), (String)args[2], (String)args[3], (String)args[4], (String)args[5], (String)args[6], (Request)args[7], ((Integer)args[8]).intValue(), ((Integer)args[9]).intValue());
    case 9:
      return ((AdService_5ucrg0_Intf)target).getAdContent((String)args[0], ((Long)args[1]).longValue(), (String)args[2], (String)args[3], (String)args[4], (String)args[5], (String)args[6], (Request)args[7], ((Integer)args[8]).intValue(), ((Integer)args[9]).intValue());
    case 10:
      return ((AdService_5ucrg0_Intf)target).renderContent((Node)args[0], ((Long)args[1]).longValue(), (String)args[2], ((Integer)args[3]).intValue(), ((Integer)args[4]).intValue(), ((Integer)args[5]).intValue());
    case 11:
      return ((AdService_5ucrg0_Intf)target).renderContent((RenderableContent)args[0], ((Long)args[1]).longValue(), (String)args[2], ((Integer)args[3]).intValue(), ((Integer)args[4]).intValue(), ((Integer)args[5]).intValue());
    case 12:
      ((AdService_5ucrg0_Intf)target).recordDisplay((Node)args[0], (String)args[1], (String)args[2], (String)args[3], (String)args[4], (Request)args[5]);
      // Void methods have no value to pass back, so cases 12, 13 and 14 return null after the
      // call.
      return null;
    case 13:
      ((AdService_5ucrg0_Intf)target).recordClickThru((String)args[0], (String)args[1], (String)args[2], (String)args[3], (String)args[4], (Request)args[5]);
      return null;
    case 14:
      ((AdService_5ucrg0_Intf)target).cleanupAdService((String)args[0]);
      return null;
    case 15:
      return ((AdService_5ucrg0_Intf)target).getAdCounts((Collection)args[0], (String)args[1]);
    }
    // An index outside 0 to 15 falls through the switch and becomes an IllegalArgumentException
    // naming it; for example, index 16 gives "No method found for index : 16".
    throw new IllegalArgumentException("No method found for index : " + index);
  }

  /**
   * Given the index of a failed call and what it threw, rethrows the throwable only when it is an
   * instance of the checked exception that method declares. Otherwise the switch breaks and this
   * method returns normally. Unknown indexes throw IllegalArgumentException.
   */
  public void __WL_handleException(int index, Throwable throwable)
    throws Throwable
  {
    switch (index)
    {
    case 0:
      // Indexes 0 to 11 all rethrow AdContentException, matching the throws clauses of getContent
      // through renderContent; a subclass of AdContentException also passes this instanceof test.
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 1:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 2:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 3:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 4:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 5:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 6:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 7:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 8:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 9:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 10:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    case 11:
      if ((throwable instanceof AdContentException))
        throw throwable;
      break;
    // Indexes 12, 13 and 15 rethrow SQLException, the checked exception of recordDisplay,
    // recordClickThru and getAdCounts. If a business method's throws clause changes, its case here
    // must change with it.
    case 12:
      if ((throwable instanceof SQLException))
        throw throwable;
      break;
    case 13:
      if ((throwable instanceof SQLException))
        throw throwable;
      break;
    case 14:
      if ((throwable instanceof ContentException))
        throw throwable;
      break;
    case 15:
      if ((throwable instanceof SQLException))
        throw throwable;
      break;
    // Unlike in __WL_invoke, the unknown-index case sits inside the switch as default, because the
    // valid cases here break instead of returning.
    default:
      throw new IllegalArgumentException("No method found for index : " + index);
    }
  }

  public void remove()
    throws RemoveException , RemoteException
  {
    // remove and the four methods after it take no business arguments and use no index. Each
    // passes only its own descriptor, plus the other object for isIdentical, to the superclass
    // method of the same name.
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
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }

  public boolean isIdentical(javax.ejb.EJBObject object)
    throws RemoteException
  {
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);
  }

  public void operationsComplete()
  {
    // Delegates to the superclass without adding behaviour.
    super.operationsComplete();
  }
}
