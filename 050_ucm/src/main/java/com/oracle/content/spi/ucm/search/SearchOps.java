/*
 * Runs searches against a UCM repository chosen by name and returns either matching IDs or a page
 * of nodes. Both search paths first check the criteria and the sort order. Each then builds a new
 * SearchTranslator for the repository and passes it an IdcContext, fetched from the shared context
 * factory with the stored user and password. A missing folder or an unknown object class gives an
 * empty result instead of an exception, and an unknown class is also logged. Indexing requests
 * always throw as unsupported.
 */
package com.oracle.content.spi.ucm.search;

import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.expression.Search;
import com.bea.content.internal.perf.BridgeTimer;
import com.bea.content.spi.flexspi.ticket.SearchOpsV2;
import com.bea.p13n.util.debug.Debug;
import com.bea.wlp.services.Services;
import com.oracle.content.spi.ucm.IIdcContextFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidationException;
import com.oracle.content.spi.ucm.search.validator.UCMSearchValidator;

import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import oracle.stellent.ridc.IdcContext;

/**
 * Search Operations via the UCM.
 */
public class SearchOps implements SearchOpsV2 {
	private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    private static final Debug debug = Debug.getInstance(SearchOps.class);
    /**
     * Looked up once when the class loads and shared by every instance.
     */
    private static final IIdcContextFactory contextFactory = Services.getService(IIdcContextFactory.class);

    private static final String SENSOR_GROUP_NAME = "/oracle/content/ucmspi/SearchOps";
    /**
     * These timers run only while debug is on.
     */
    private static final BridgeTimer mSearchTimer = BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "SearchOps_search", "ID search");
    private static final BridgeTimer mNodeSearchTimer = BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "SearchOps_nodeSearch", "Node search");

    private String repoName;
    private String user;
    /**
     * Left null by the one-argument and default constructors, and passed to the context factory as
     * they are.
     */
    private String pw;

    /**
     * Operation names built from the MethodName enum constants.
     */
    public static final String[] supportedMethodNames = new String[] {
        MethodName.search.name(),
        MethodName.nodeSearch.name(),
        MethodName.getSearchableSystemProperties.name(),
        MethodName.getSortableSystemProperties.name()
    };

    /**
	 * The default constructor.
	 */
    public SearchOps()
    {

    }

    /**
	 * The standard constructor, taking the repository name and credentials.
	 */
    public SearchOps(String repoName, String user, String pw) throws RepositoryException
    {
        this.repoName = repoName;
        this.user = user;
        this.pw = pw;
    }

    public SearchOps(String repoName)
    {
        this.repoName = repoName;
    }

    public ID[] search(Search search) throws RepositoryException {
        // Stop is called only on the success path, so the finally block's cleanup is what handles
        // a timer left running by a catch return or a thrown exception.
        if (debug.ON) { mSearchTimer.start(); }
		try {
			if (debug.ON) debug.out(search);

			//validate the search criteria
			validateCriteria(search);

			SearchTranslator tr = new SearchTranslator(repoName);
			IdcContext context = contextFactory.getIdcContext(repoName, user, pw);
			ID[] ret = tr.idSearch(context, search);
			if (debug.ON) { mSearchTimer.stop(); }
			return ret;
		} catch (FolderNotFoundException e) {
			return new ID[0];
		} catch (NoSuchObjectClassException e) {
			// The unknown class is logged against this repository, then treated as zero hits.
			UCMSPIMessageLogger.noSuchObjectClass(repoName, e.getMessage());
			return new ID[0];
		} finally {
			if (debug.ON) {
				mSearchTimer.cleanup();
			}
		}
    }

    public List<Node> nodeSearch(Search search, int startPos, int numItems)
            throws RepositoryException {
        if (debug.ON) { mNodeSearchTimer.start(); }
		try {
			if (debug.ON) debug.out(search);

			//validate the search criteria
			validateCriteria(search);

			SearchTranslator tr = new SearchTranslator(repoName);
			IdcContext context = contextFactory.getIdcContext(repoName, user, pw);
			// The startPos and numItems paging values go to the translator unchanged.
			List<Node> ret = tr.search(context, search, startPos, numItems);
			if (debug.ON) { mNodeSearchTimer.stop(); }
			return ret;
		} catch (FolderNotFoundException e) {
			// The empty list is immutable, so callers cannot add to it.
			return Collections.emptyList();
		} catch (NoSuchObjectClassException e) {
			UCMSPIMessageLogger.noSuchObjectClass(repoName, e.getMessage());
			return Collections.emptyList();
		} finally {
			if (debug.ON) {
				mNodeSearchTimer.cleanup();
			}
		}
    }

    @Override
    public void indexContentByPath(String path) throws RepositoryException {
        // There is no condition here; the method always throws.
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("indexContentByPath"));
    }

    @Override
    public void indexContentByType(ID typeId) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("indexContentByType"));
    }

    /**
	 * validate the search criteria, logging and rethrowing any validation failure,
	 * then ensure the sort criteria is valid
	 */
	private void validateCriteria(Search search) throws RepositoryException {
		try {
			UCMSearchValidator.validateCriteria(repoName, search);
		} catch (UCMSearchValidationException e) {
			UCMSPIMessageLogger.invalidSearchCriteria(repoName, e.getMessage());
			// The exception is rethrown after logging so the caller still fails, and the sort
			// check below is skipped.
			throw e;
		}
		//ensure the sort criteria is valid
		SearchOpUtils.ensureValidSortCriteria(repoName, search);
	}

    @Override
    public com.bea.content.Node.SYSTEM_PROPERTIES[] getSearchableSystemProperties()
            throws RepositoryException {
        // The same lookup serves both lists: false asks for searchable properties and true for
        // sortable ones.
        return SearchOpUtils.getInstance(repoName).getSearchableSystemProperties(false);
    }

    @Override
    public Node.SYSTEM_PROPERTIES[] getSortableSystemProperties() throws RepositoryException {
        return SearchOpUtils.getInstance(repoName).getSearchableSystemProperties(true);
    }
}
