/*
 * Holds one set of credentials, properties and repository id and builds node, object-class and
 * search operation objects from them. Each getter returns a new instance that shares these same
 * three references, so nothing is cached between calls.
 */
package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.RepositoryId;
import com.bea.content.spi.NodeOps;
import com.bea.content.spi.ObjectClassOps;
import com.bea.content.spi.SearchOps;
import com.bea.content.spi.Ticket;

import java.util.Properties;

public class TicketImpl implements Ticket
{
  private static final long serialVersionUID = 2345987001877L;
  
  private Credentials credentials;
  private Properties properties;
  private RepositoryId repositoryId;
  
  public TicketImpl( Credentials credentials, Properties properties, RepositoryId repositoryId )
  {
    this.credentials = credentials;
    this.properties = properties;
    this.repositoryId = repositoryId;
  }

  /**
   * @inheritdoc
   */
  public NodeOps getNodeOps()
  {
    return new NodeOpsImpl(credentials,properties,repositoryId);
  }

  /**
   * @inheritdoc
   */
  public ObjectClassOps getObjectClassOps()
  {
    return new ObjectClassOpsImpl(credentials,properties,repositoryId);
  }
  
  /**
   * @inheritdoc
   */
  public SearchOps getSearchOps()
  {
    return new SearchOpsImpl(credentials,properties,repositoryId);
  }
  
  public String toString()
  {
    // The repository id is not included in this text.
    return super.toString() + " credentials: " + credentials + " properties: " + properties;
  }
}
