/*
 * Exposes the versions of one wrapped node to EL. Each call gets the version manager from
 * ContentManagerFactory, builds a new ContentContext and queries by the node's ID, wrapping each
 * Version with the same node wrapper. Authorization, repository and missing-node exceptions are
 * only logged, so callers get null instead of an error.
 */
package com.bea.content.el.support;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IVersionManager;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.ISortablePagedList;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * The VersionService EL variable resolver provides a facility to access the
 * versions of a versioned node: the latest published version, all versions,
 * or a lookup by version ID.
 * </p>
 */
public class VersionServiceImpl {
	private static final Debug debug = Debug
			.getInstance(VersionServiceImpl.class);
	private NodeWrapperImpl nodeWrapper;

	public VersionServiceImpl(NodeWrapperImpl nodeWrapper) {
		this.nodeWrapper = nodeWrapper;
	}

	public VersionWrapperImpl getLatest() {
		if (debug.ON) {
			debug.here();
		}
		// Stays null when no published version exists or when one of the caught exceptions occurs.
		VersionWrapperImpl rv = null;
		IVersionManager versionManager = ContentManagerFactory
				.getVersionManager();
		ContentContext cc = new ContentContext();
		try {
			Version version = versionManager.getLatestPublishedVersion(cc,
					nodeWrapper.getAsNode().getId());
			if (null != version) {
				rv = new VersionWrapperImpl(nodeWrapper, version);
			}
		} catch (AuthorizationException e) {
			debug.out(e);
		} catch (NoSuchNodeException e) {
			debug.out(e);
		} catch (RepositoryException e) {
			debug.out(e);
		}

		return rv;
	}

	public VersionWrapperImpl[] getAllVersions() {
		if (debug.ON) {
			debug.here();
		}
		// Null, not an empty array, is returned after a caught exception; a node with no versions
		// yields a zero-length array.
		VersionWrapperImpl[] rv = null;
		IVersionManager versionManager = ContentManagerFactory
				.getVersionManager();
		ContentContext cc = new ContentContext();
		try {
			ISortablePagedList<Version> pagedResults = versionManager.getVersions(
					cc, nodeWrapper.getAsNode().getId());
			List<VersionWrapperImpl> versionList = new ArrayList<VersionWrapperImpl>();
			// The paged iterator is cast to java.util.Iterator to walk the results, and each
			// version is wrapped in list order.
			for (IPagedListIterator iterator = pagedResults
					.iterator(); ((Iterator) iterator).hasNext();) {
				Version version = (Version) ((Iterator) iterator).next();
				versionList.add(new VersionWrapperImpl(nodeWrapper, version));
			}
			rv = versionList.toArray(new VersionWrapperImpl[versionList.size()]);
			debug.out("Returning " + rv.length + " versions.");
		} catch (AuthorizationException e) {
			debug.out(e);
		} catch (NoSuchNodeException e) {
			debug.out(e);
		} catch (RepositoryException e) {
			debug.out(e);
		}
		return rv;
	}

	public VersionByIdServiceImpl getVersionById() {
		debug.here();
		// A new lookup object is built on every call and keeps a reference to this service.
		return new VersionByIdServiceImpl(this);
	}

	/**
	 * Package-private, so code in the same package can reach the node this service was built for.
	 */
	NodeWrapperImpl getNodeWrapper() {
		return nodeWrapper;
	}
}
