/*
 * Runs repository searches through a remote search bean whose home is looked up by name and cached
 * on the instance. The constructor reads the home name and an optional LIKE-escape setting from
 * the properties. getSearchOps resolves and caches the home on its first successful call, then
 * creates a fresh bean from it on every call. search then passes the optional setting to the query
 * and delegates, tagging the request with the repository id kept by the base class.
 */
package com.bea.content.spi.internal;

import com.bea.content.ContentEJBHomeCache;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.expression.Search;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.bean.SearchOpsHome;
import com.bea.content.spi.SearchOps;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.StringUtils;

import java.io.Serializable;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class SearchOpsImpl extends SPIBaseImpl implements SearchOps, Serializable
{
  private static final long serialVersionUID = 423598700183L;
  public static final String SEARCH_OPS_HOME = "SEARCH_OPS_HOME";
  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

  private String homeName;
  private String supportsLikeEscapeClause;

  // TODO Currently, the ejb home is directly cached here.  May help to cache it with a repositoryId instead.
  private SearchOpsHome searchOpsHome;

  public SearchOpsImpl( Credentials credentials, Properties properties, RepositoryId repositoryId )
  {
    super(credentials,properties,repositoryId);
    // Null when the property is absent; search only forwards this value when it is set.
    supportsLikeEscapeClause = properties.getProperty("supportsLikeEscapeClause");
    // The default name keeps a ${APPNAME} placeholder, which getSearchOps replaces with the
    // versioned application name before the lookup.
    homeName = properties.getProperty(SEARCH_OPS_HOME,"${APPNAME}.BEA_content.RepoSearchOpsHome");
  }

  protected com.bea.content.repo.internal.client.bean.SearchOps getSearchOps()
  {
    try
    {
      // The lookup runs only while no home is cached, so a failed lookup is retried on the next
      // call.
      if( searchOpsHome == null )
      {
        // This overwrites homeName, so error messages from later calls show the resolved name
        // rather than the placeholder.
        homeName = StringUtils.replaceGlobal(homeName,"${APPNAME}",ApplicationHelper.getVersionedAppName());
        searchOpsHome = (SearchOpsHome)ContentEJBHomeCache.lookup(homeName,SearchOpsHome.class);
      }
      // Each call creates a new bean; only the home is reused.
      return searchOpsHome.create();
    }
    catch( NameNotFoundException ex )
    {
      throw new RepositoryRuntimeException(textFormatter.searchOpsHomeLookupError(homeName),ex);
    }
    catch( NamingException ex )
    {
      throw new RepositoryRuntimeException(textFormatter.searchOpsHomeLookupError(homeName),ex);
    }
    catch( CreateException ex )
    {
      throw new RepositoryRuntimeException(textFormatter.searchOpsCreateError(homeName),ex);
    }
    catch( ClassCastException ex )
    {
      // Raised by the cast above when the looked-up object is not a SearchOpsHome.
      throw new RepositoryRuntimeException(textFormatter.searchOpsBadClassError(homeName),ex);
    }
  }

  public ID[] search(Search search) throws RepositoryException
  {
    com.bea.content.repo.internal.client.bean.SearchOps searchOps = getSearchOps();
    // This changes the caller's Search object, so the parameter is still on it after the call
    // returns.
    if (supportsLikeEscapeClause != null) {
      search.setContextParam("wlp.repo.supportsLikeEscapeClause", supportsLikeEscapeClause);
    }
    return searchOps.search( search, repositoryId );
  }
}
