/*
 * Declares the methods the container may call on the ad service bean instance. They cover
 * recording displays and click-throughs, looking up content paths, ids, nodes or renderable
 * content from an expression or client name, counting per path, rendering content to a string and
 * per-client cleanup. It also declares the session lifecycle callbacks that the implementing class
 * wraps. Extending WLEnterpriseBean puts the container state accessors on the same type.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.Node;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface AdService_5ucrg0_Intf  extends WLEnterpriseBean
{
	  /**
	   * Declares both RemoteException and SQLException, so callers must handle remote and database
	   * failures separately.
	   */
	  public void recordClickThru(String clientName, String path, 
      String identifier, String servletBase, String preview, Request request) 
      throws RemoteException, SQLException;
	  /**
	   * The two getContentPaths overloads differ only in whether a Request is supplied with the
	   * expression.
	   */
	  public Collection getContentPaths(Expression exp) 
      throws AdContentException;
	  public Collection getContentPaths(Expression exp,
      Request request) throws AdContentException;
	  public Collection getAdCounts(Collection paths, String field) 
      throws RemoteException, SQLException;
	  public void ejbPassivate();
	  /**
	   * Four recordDisplay overloads accept either a Node or a RenderableContent, each with or
	   * without a trailing int contentType.
	   */
	  public void recordDisplay(RenderableContent node,
      String clientName, String path, String identifier, String servletBase,
      Request request, int contentType) throws RemoteException, SQLException;
	  public void recordDisplay(Node node, String clientName,
      String path, String identifier, String servletBase, Request request,
      int contentType) throws RemoteException, SQLException;
	  public void recordDisplay(RenderableContent node,
      String clientName, String path, String identifier, String servletBase,
      Request request) throws RemoteException, SQLException;
	  public void recordDisplay(Node node, String clientName,
      String path, String identifier, String servletBase, Request request)
      throws RemoteException, SQLException;
	  /**
	   * getContentIds accepts the expression either as a String or as an Expression.
	   */
	  public Collection getContentIds(String expr) 
      throws AdContentException;
	  public Collection getContentIds(Expression exp)
      throws AdContentException;
	  public void cleanupAdService(String clientName)
      throws RemoteException, ContentException;
	  public void ejbCreate()
      throws CreateException;
	  /**
	   * The getAdContent overloads select content either from an Expression or from a client name,
	   * and the remaining arguments are identical, including String and int forms of height and
	   * width.
	   */
	  public String getAdContent(Expression adExpression, long identifier, 
      String servletBase, String preview, String path, String height, 
      String width, Request request, int adHeight, int adWidth )
      throws AdContentException, RemoteException;
	  public String getAdContent(String clientName, long identifier,
      String servletBase, String preview, String path, String height, 
      String width, Request request, int adHeight, int adWidth )
      throws AdContentException, RemoteException;
	  public void ejbActivate();
	  public void ejbRemove();
	  /**
	   * These match the two renderContent signatures of the content providers: a Node or a
	   * RenderableContent plus identifier, servlet base, size and option bits.
	   */
	  public String renderContent(RenderableContent content,
      long identifier, String servletBase, int height, int width, int options)
      throws AdContentException;
	  public String renderContent(Node adNode, long identifier,
      String servletBase, int height, int width, int options)
      throws AdContentException;
	  /**
	   * Only the client-name form of getContent declares RemoteException.
	   */
	  public Node[] getContent(String clientName) 
      throws RemoteException, AdContentException;
	  public Node[] getContent(Expression adExpression)
      throws AdContentException;
	  public Node[] getContent(Expression adExpression, Request request)
      throws AdContentException;
	  public RenderableContent[] getRenderableContent(Expression adExpression,
      Request request)
      throws AdContentException;
	  public void setSessionContext(SessionContext ctx);
}
