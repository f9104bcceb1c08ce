/*
 * Serves searches and re-index requests for the repository named by the shared RepoEnviron.
 * Re-index calls fire a federated re-index event. When eventing is enabled for the repository they
 * also dispatch a ContentReIndexEvent through the event service. search sends full-text searches
 * to the repository's search engine, found through a per-repository search engine manager, and
 * sends other searches to SQL built by one of two generators and run over a JDBC connection from
 * the environment. Both generators are filled with the repository's explicit property definitions,
 * cached per repository name. metadataSearch sets the environment's repository id to null when it
 * ends, so later calls on the same environment see no id unless it is set again.
 */
package com.bea.content.repo.internal.server.logic;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.content.expression.internal.MetadataQueryParameterImpl;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.events.ContentEventHelper;
import com.bea.content.federated.events.ContentEventHelperFactory;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.events.ContentReIndexEvent;
import com.bea.content.repo.internal.server.common.CacheHelper;
import com.bea.content.repo.internal.server.common.NewSearchSQLGenerator;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.SearchSQLGenerator;
import com.bea.content.repo.internal.server.common.schema.TableSchemaHelper;
import com.bea.content.repo.internal.server.dao.PropertyDefinitionDao;
import com.bea.content.repo.server.ISearchEngineManager;
import com.bea.content.repo.server.SearchEngine;
import com.bea.content.repo.server.SearchEngineManagerFactory;
import com.bea.p13n.events.EventService;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SearchOpsLogic {

    /**
     * Shared environment that supplies the repository id and JDBC connections; full-text and
     * re-index calls read the id from it, so it must be set before they run.
     */
    private RepoEnviron env;
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
    private static final Debug DEBUG = Debug.getInstance(SearchOpsLogic.class);
	
	/**
	 * Helper obtained once per instance and used for the federated re-index event, which always
	 * fires before the repository-level event.
	 */
	private ContentEventHelper federatedEventHelper = ContentEventHelperFactory.getInstance();

    public SearchOpsLogic(RepoEnviron env) {
        this.env = env;
    }

    /**
     * Fires a re-index event for the objects in this repository that are under
     * the folder identified by the specified path.
     *
     * @param path the path of the folder.
     */
    public void indexContentByPath(String repositoryName, String path) 
		throws RepositoryException {
		// The type id is passed as null, so the event is scoped by path alone; a null path also
		// leaves typeId null and makes reIndexContentEvent return without firing anything.
		reIndexContentEvent(repositoryName, 
			env.getRepositoryId().toString(), 
			path, 
			null,
			"re-index-path");
    }

    /**
     * Fires a re-index event for all content of the given type. 
     *
     * @param typeId The type of content to re-index
     */
    public void indexContentByType(String repositoryName, Integer typeId) 
		throws RepositoryException {
		// typeId.toString() runs before the event is built, so a null typeId raises
		// NullPointerException here; the path is null, so the event is scoped by type alone.
		reIndexContentEvent(repositoryName,
			env.getRepositoryId().toString(),
			null, 
			typeId.toString(),
			"re-index-type");
    }
	
    /**
     * Fires at most two events in a fixed order: the federated one, then the repository-level one
     * if eventing is enabled for repoName. Any exception from either is caught inside this method
     * and is written only to debug output, so it does not reach the caller.
     */
    private void reIndexContentEvent(String repoName,
								 String repoId,
								 String path, 
								 String typeId,
								 String action) {
		// Just return if there's no work to do
		if ( (path==null) && (typeId==null) ) {
			DEBUG.out("No event fired, null path and typeId");
			return;
		}
	
        try {
        
            String fedEventAction = null;
            
            // Only the two known action strings are mapped; any other action leaves fedEventAction
            // null, and null is what the federated helper then receives. A null action throws here
            // and is caught below.
            if(action.equals("re-index-path")) {
                fedEventAction = "re-index-path";
            } else if (action.equals("re-index-type")) {
                fedEventAction = "re-index-type";
            }

            // The federated event is given a new ContentContext, not one taken from the caller.
            this.federatedEventHelper.fireReIndexContentEvent(new ContentContext(), repoName, path, typeId, fedEventAction);
            // publish an event
            if (com.bea.content.repo.internal.client.common.events.ContentEventHelper.isEventingEnabledOnRepository(repoName)) {
                // The repository-level event carries the repository id string as well as the name,
                // plus the action exactly as passed in.
                ContentReIndexEvent event = new ContentReIndexEvent(
                    repoName,
                    repoId,
                    path,
                    typeId,
                    action);
                EventService evtService = com.bea.content.repo.internal.client.common.events.ContentEventHelper.getEventService();
                evtService.dispatchEvent(event);

                DEBUG.out("Fired Event: ", event);
            }
			
        } catch (Exception ex ) {
             new RepositoryException(ex);
			 if (DEBUG.ON) {
           	   DEBUG.out("Exception while firing content re-index event " + ex.getLocalizedMessage());
		       DEBUG.out("   Repository name:" + repoName);
			   DEBUG.out("   Path: " + path);
		       DEBUG.out("   Type Id: " + typeId);
			 }
        }
    }
	
	
    /**
     * Chooses the path by the search's full-text flag alone. The full-text path can return null
     * when no manager or engine is available, while the metadata path returns an array that may be
     * empty.
     */
    public ID[] search(Search search) throws RepositoryException {
		if (search.isFullTextSearch()) {
			return fullTextSearch(search);
		} else {
			return metadataSearch(search);
		}
    }


    /**
     * Method to run a repository Full Text Search. 
     * 
     * 1. get public config for repository named by repoId
     * 2. get search manager instance for that repo
     * 3. get search engine connection
     * 4. if conn was created then run the query, else return null
     * 5. return contentIds
     * 
     * @param search the search
     * @return an array of ContentIds for objects that match search
     */
    private ID[] fullTextSearch(Search search) throws RepositoryException {
		RepositoryId repoId = env.getRepositoryId();
		String repoName = repoId.getName();

		// The public config is fetched before the manager lookup because connect needs it to open
		// the engine connection.
		IRepositoryConfig repoConfig = ContentManagerFactory.getVirtualRepositoryManager().getPublicRepositoryConfig(new ContentContext(), repoName);

		SearchEngine engine;
		try {
			ISearchEngineManager searchManager  = SearchEngineManagerFactory.getInstance(repoName);
			// no search manager for this repository: return null for the ID array
			if (searchManager == null) {
				return null;
			}
			// connect may hand back null; the check below then skips every query and the method
			// returns null.
			engine = searchManager.connect(repoConfig);
		} catch (Exception e) {
			throw new RepositoryException(e);
		}
	
		ID[] nodeIds = null;
		if (engine != null) {

			// clone the query and make sure the search paths are fullpath
			Search searchCopy = (Search)search.clone();
			FullTextSearch fullTextSearch = fixSearchPath(searchCopy, repoName);
			// The context comes from the caller's search, not the clone.
			fullTextSearch.setContentContext(search.getContentContext());

			if (fullTextSearch.isOr()) {
				/** if the 'or' flag is set we split the single search 
					into two searches, one for the fullTextSearch
					an one for the metadata
				 **/
				// do the fullTextSearch, within the search paths as the meta search
				Search textCopy = (Search)search.clone();
				// A second clone gets a full-text expression built from the text criteria alone.
				// fixSearchPath then adds the search-path restriction to it, so the text part
				// stays limited to the same folders.
				textCopy.setFullTextExpression(new FullTextSearch(null, fullTextSearch.getTextCriteria(), false));
				FullTextSearch fullTextSearchText = fixSearchPath(textCopy, repoName);
				ID[] textNodeIds = engine.executeQuery(fullTextSearchText, repoId, search.getMaxReturn());
				
				// do the meta search
				FullTextSearch fullTextSearchMetaData = new FullTextSearch(fullTextSearch.getMetadataCriteria());
				// The metadata query is built from the metadata criteria of the path-fixed copy
				// and runs on its own. Each query is capped by maxReturn separately. With
				// maxReturn 10, ten text hits and ten metadata hits sharing three IDs give 17
				// results.
				ID[] metaDataNodeIds = engine.executeQuery(fullTextSearchMetaData, repoId, search.getMaxReturn());

				// combine the results
				Set<ID> ids = new HashSet<ID>(Arrays.asList(textNodeIds));
				ids.addAll(Arrays.asList(metaDataNodeIds));
				nodeIds = ids.toArray(new ID[ids.size()]);
				
			} else {
				
				// otherwise treat this as a regular search:
				// both the text and metadata parts will be executed in one query				
				fullTextSearch.setSortCriteria(search.getSortCriteria());
				// In the single-query case the caller's sort criteria are copied onto the
				// path-fixed expression before it runs.
				nodeIds = engine.executeQuery(fullTextSearch, repoId, search.getMaxReturn());				
			}
			

		}

		return nodeIds;
    }




    /**
     * Adds a metadata criterion matching any of the search paths, each prefixed
     * with '/' and the repository name and suffixed with '*'.  So '/foo/' in
     * repository 'repo' becomes '/repo/foo/*'.  A single '/' path adds nothing.
     * 
     * @param searchCopy the search
     * @param repoName the repository name
     */
    private FullTextSearch fixSearchPath(Search searchCopy, String repoName) {
        // When the search has no full-text expression, null is returned and the search paths are
        // not read.
        FullTextSearch ftSearch = (FullTextSearch)searchCopy.getFullTextExpression();
        if (ftSearch != null) {
            String[] paths = searchCopy.getSearchPaths();
            // An empty path array adds no restriction, which is the same outcome as a lone root
            // path.
            if ((paths.length > 0) && (!(paths.length == 1 && paths[0].equals("/")))) {
                FullTextQueryParameter qp = FullTextQueryParameter.createMetadataCriteriaWrapper(FullTextSearch.Parameter.cm_path);
                FullTextQueryParameter[] params = new FullTextQueryParameter[paths.length];
                for(int i = 0; i < paths.length; i++) {
                    // No separator is inserted between the repository name and the path, so each
                    // path is taken to begin with '/'. For example, 'foo' in 'repo' would give
                    // '/repofoo*'.
                    String fullPath = "/" + repoName + paths[i] + "*";
                    List<String> values = new ArrayList<String>();
                    values.add(fullPath);
                    params[i] = new FullTextQueryParameter(FullTextSearch.Parameter.cm_path, FullTextSearch.Operator.wildcard, values);
                }
                // The per-path wildcard parameters are or-ed under one cm_path wrapper, so content
                // under any listed path qualifies.
                qp.or(params);
                ftSearch.addMetadataQuery(new MetadataQueryParameterImpl(qp));
            }
        }
        return ftSearch;
    }

    /**
     * Returns an array of ContentIds for objects that match search
     * 
     * @param search the search
     * @return an array of ContentIds for objects that match search
     */
    private ID[] metadataSearch(Search search) throws RepositoryException {
        // The flag may arrive as a Boolean, as a Number (nonzero means true) or as a String parsed
        // by Boolean.valueOf, which accepts "true" in any case. For example, "yes" or 0 give
        // false. Other types keep the default of true.
        Object o = search.getContextParam("wlp.repo.supportsLikeEscapeClause");
        boolean supportsLikeEscapeClause = true;
        if (o != null) {
            if (o instanceof Boolean) {
                supportsLikeEscapeClause = ((Boolean)o).booleanValue();
            } else if (o instanceof Number) {
                supportsLikeEscapeClause = ((Number)o).intValue() != 0;
            } else if (o instanceof String) {
                supportsLikeEscapeClause = Boolean.valueOf(o.toString()).booleanValue();
            }
        }

        // Parsed by the same rules as the flag above, but it defaults to false; true selects the
        // older SearchSQLGenerator.
        o = search.getContextParam("bea.repo.useCorelatedQueries");
        boolean useOldGenerator = false;
        if (o != null) {
            if (o instanceof Boolean) {
                useOldGenerator = ((Boolean)o).booleanValue();
            } else if (o instanceof Number) {
                useOldGenerator = ((Number)o).intValue() != 0;
            } else if (o instanceof String) {
                useOldGenerator = Boolean.valueOf(o.toString()).booleanValue();
            }
        }
        String dbProductName = null;
        Connection con;
        ResultSet rs;
        PreparedStatement stmt;
        try {
            // The database product name is passed to whichever generator is built, and a
            // SQLException here is rethrown with the connection-error text.
            con = env.getConnection();
            dbProductName = con.getMetaData().getDatabaseProductName();
            rs = null;
            stmt = null;
        } catch (SQLException ex) {
            throw new RepositoryException(textFormatter.getConnectionError(), ex);
        }

        try {
            if (useOldGenerator) {
                DEBUG.out("************ Using the Old SQL Generator ***************");
                SearchSQLGenerator gen = getSQLGenerator(dbProductName);

                // Only match items whose lifecycle status is 4
                Equals eq = new Equals(
                        new PropertyRef(null, "cm_lifeCycleStatus"),
                        4);
                // The lifecycle condition is joined with the caller's expression and stored back
                // into the caller's Search object, so that object is changed by this call.
                Expression finalSearch = ExpressionHelper.join(eq, search.getExpression());
                search.setExpression(finalSearch);
                SearchSQLGenerator.Info info = gen.getSearchInfo(search, supportsLikeEscapeClause);
                String sql = info.sql;
                List params = info.params;
                DEBUG.out(">>>> Query is :\n", sql);
                DEBUG.out(">>>> Params : ", params);

                stmt = gen.prepare(con, info);
            } else {
                DEBUG.out("************ Using the New SQL Generator ***************");
                // The new generator builds its statement from the whole search, plus column and
                // type maps filled from explicit property definitions.
                NewSearchSQLGenerator ngen = getNewSQLGenerator(search,supportsLikeEscapeClause, dbProductName);
                stmt = ngen.prepare(con);
            }
            
            int maxReturn = search.getMaxReturn();
            LinkedList<ID> l = new LinkedList<ID>();
            rs = stmt.executeQuery();
            // A negative maxReturn means no limit. The size test runs before rs.next(), so no
            // extra row is fetched. With maxReturn 0 the result is empty and no row is read; with
            // 5, reading stops after the fifth row.
            while (((maxReturn < 0) || (l.size() < maxReturn)) && rs.next()) {
                // Only the first column is read, and it is treated as the node id within this
                // repository.
                String nodeId = rs.getString(1);
                l.add(new ID(env.getRepositoryId().getName(), nodeId));            
            }
            if (DEBUG.ON) {
                DEBUG.out("Search Returned : " + l.size() + " : results.");
            }
            return l.toArray(new ID[l.size()]);
        } catch (SQLException ex) {
            if (DEBUG.ON) {
                DEBUG.out("Error executing " + search + ":", ex);
            }
            throw new RepositoryException(textFormatter.searchError(search.toString()), ex);
        } finally {
            // Runs on success and on failure, closing the result set, statement and connection
            // before the repository id is cleared.
            JdbcHelper.close(rs, stmt, con);

            // Clear the repositoryId from env
            env.setRepositoryId(null);
        }
    }

    /**
     * The text column size comes from the TEXT_VALUE column of CM_PROPERTY for this repository.
     * Each usable explicit property is then mapped to its column and search type.
     */
    private NewSearchSQLGenerator getNewSQLGenerator(Search search, boolean supportsLikeEscapeClause, String dbProductName) 
        throws RepositoryException {
        NewSearchSQLGenerator gen = new NewSearchSQLGenerator(search, supportsLikeEscapeClause, dbProductName);
        gen.setTextColumnSize(TableSchemaHelper.getInstance().getRepoStringColumnSize(
                                                                          env.getRepositoryId().getName(),
                                                                          "CM_PROPERTY", 
                                                                          "TEXT_VALUE"));

        // Null when the environment has no repository name, in which case the maps are left as the
        // constructor built them.
        Collection<PropertyDefinitionData> list = findExplicitProperties();
        if (list != null && list.size() > 0) {
            for (PropertyDefinitionData def : list) {
                // A RuntimeException from one definition is printed, and the loop goes on with the
                // next definition.
                try {
                    String propName = def.getName();
                    if (propName != null && propName.length() > 0) { 
                        String colName = def.getColumnName();
                        // The column name is trimmed in place, so the stored value has no
                        // surrounding spaces; a null or blank name skips the definition.
                        if (colName == null || (colName = colName.trim()).length() <= 0) {
                            if (DEBUG.ON) {
                                DEBUG.out("Explicit property defintion " + propName + 
                                          " does not have column name");
                            }
                            continue;
                        }
                    
                        // Definitions whose type code has no search class are skipped.
                        Class type = getSearchClassForType(def.getType());
                        if (type == null) {
                            if (DEBUG.ON) {
                                DEBUG.out("Explicit property defintion " + propName + 
                                          " does not have searchable type (" + def.getType() + ")");
                            }
                            continue;
                        }
                    
                        // The first definition seen for a name wins, and later duplicates are
                        // ignored. Column and type are always stored together, so the two maps
                        // stay in step.
                        if (!gen.getPropertyColumnMap().containsKey(propName)) {
                            gen.getPropertyColumnMap().put(propName, colName);
                            gen.getPropertyTypeMap().put(propName, type);
                        }
                    } else {
                        if (DEBUG.ON) {
                            DEBUG.out("Explicit property defintion does not have name");
                        }
                    }
                } catch(RuntimeException ex) { ex.printStackTrace(); }
            }
        }
        return gen;
    }
    /**
     * Fills the older generator's public maps by the same rules as getNewSQLGenerator, after
     * setting its sortExplicitOnly flag to true.
     */
    private SearchSQLGenerator getSQLGenerator(String dbProductName) throws RepositoryException {
        SearchSQLGenerator gen = new SearchSQLGenerator(dbProductName);
        gen.sortExplicitOnly = true;

        Collection<PropertyDefinitionData> list = findExplicitProperties();
        if (list != null && list.size() > 0) {
            for (PropertyDefinitionData def : list) {
                try {
                    String propName = def.getName();
                    if (propName != null && propName.length() > 0) { 
                        String colName = def.getColumnName();
                        if (colName == null || (colName = colName.trim()).length() <= 0) {
                            if (DEBUG.ON) {
                                DEBUG.out("Explicit property defintion " + propName + 
                                          " does not have column name");
                            }
                            continue;
                        }
                    
                        Class type = getSearchClassForType(def.getType());
                        if (type == null) {
                            if (DEBUG.ON) {
                                DEBUG.out("Explicit property defintion " + propName + 
                                          " does not have searchable type (" + def.getType() + ")");
                            }
                            continue;
                        }
                    
                        if (!gen.propertyColumnMap.containsKey(propName)) {
                            gen.propertyColumnMap.put(propName, colName);
                            gen.propertyTypeMap.put(propName, type);
                        }
                    } else {
                        if (DEBUG.ON) {
                            DEBUG.out("Explicit property defintion does not have name");
                        }
                    }
                } catch(RuntimeException ex) { ex.printStackTrace(); }
            }
        }
        return gen;
    }

    // Maps a property definition data type code to the class used for searching
    private Class getSearchClassForType(int type) {
         // LONG and DOUBLE share Number.class. Any other code returns null, which tells both
         // generator builders to skip that property.
         switch(type) {
            case PropertyDefinition.BOOLEAN:
                return Boolean.class;
            case PropertyDefinition.LONG:
                return Number.class;
            case PropertyDefinition.DOUBLE:
                return Number.class;
            case PropertyDefinition.STRING:
                return String.class;
            case PropertyDefinition.DATE:
                return Timestamp.class;
            default:
                return null;
        }
    }


    /**
     * Returns null if the environment, its repository id or the id's name is missing. Otherwise
     * the cache is checked first, and only on a miss are the definitions loaded through the DAO
     * and cached under the repository name for later searches.
     */
    private Collection<PropertyDefinitionData> findExplicitProperties() throws RepositoryException {
        if (env == null || env.getRepositoryId() == null || env.getRepositoryId().getName() == null) {
            return null;
        }
        String repositoryName = env.getRepositoryId().getName();
        Collection<PropertyDefinitionData> list = CacheHelper.getExplicitPropertyDefinitionCacheEntry(repositoryName);
        if (list == null) {
            list = PropertyDefinitionDao.findAllExplicitPropertyDefinitions(env);
            CacheHelper.addExplicitPropertyDefinitionEntry(repositoryName, list);
        }
        return list;
    }

}
