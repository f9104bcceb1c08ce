/*
 * Builds an Atom feed for a CMIS REST response. The constructor adds the feed's links according to
 * the feed kind, then an id element according to the entry kind. Callers then append title,
 * people, an updated date and entries through the public methods. Header elements land in the
 * feed's item list in call order, while entries go to a separate entry list.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.schema.cmis.app.AppCollectionType;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.FeedType;
import com.bea.content.schema.cmis.atom.Id;
import com.bea.content.schema.cmis.atom.Link;

import java.net.URI;
import java.util.Calendar;

import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * Wrap the generated binding class {@link FeedType}
 *
 */
public class FeedTypeWrapper extends WrapperBase {
    
    private final FeedType feed;
    private final TypeOfEntry typeOfEntry;
    private final TypeOfFeed typeOfFeed;
    /**
     * These defaults (0, 0, 2) are the paging values addLinks reads, since addLinks runs inside
     * the constructor before setPageRepresentation can be called.
     */
    private int maxItems = 0;
    private int skipCount = 0;
    private int depth = 2;

    public FeedTypeWrapper(
            ID baseId,
            TypeOfEntry typeOfEntry,
            TypeOfFeed typeOfFeed,
            UriService uriService,
            ContentContext context,
            ID parentId) throws RepositoryException {
        super(context, uriService);
        this.feed = atomObjectFactory.createFeedType();
        this.typeOfEntry = typeOfEntry;
        this.typeOfFeed = typeOfFeed;

        // Links are added before the id element, so in the item list they come ahead of it.
        addLinks(baseId, parentId);

        ResourceLink idLink = null;
        URI uri = null;

        // There is no default branch, so an entry kind not listed leaves idLink null and the feed
        // gets no id element.
        switch (typeOfEntry) {
            case Document:
                idLink = ResourceLink.selfDocument;
                break;
            case Folder:
                idLink = ResourceLink.selfFolder;
                break;
            case Type:
                idLink = ResourceLink.selfType;
                break;
            case Query:
                idLink = ResourceLink.queryId;
                break;
            case NestedProperty:
                idLink = ResourceLink.nestedProperty;
                // The nested-property URI is built with a null id and baseId as a query argument,
                // the same form the nested links in addLinks use. A non-null uri here makes the
                // fallback below skip it.
                uri = idLink.getLinkUri(uriService, null, baseId);
        }

        if (idLink != null && uri == null) {
            uri = idLink.getLinkUri(uriService, baseId);
        }

        // getLinkUri may return null, in which case no id element is written.
        if (uri != null) {
            Id id = atomObjectFactory.createId();
            id.setContent(uri.toString());
            feed.getItems().add(id);
        }
    }

    public FeedType getFeedType() {
        return feed;
    }

    public TypeOfEntry getTypeOfEntry() {
        return typeOfEntry;
    }

    /**
     * Sets paging parameters
     * @param maxItems max-items parameter for paging
     * @param skipCount skip-count parameter for paging
     * @param depth depth parameter for type descendants
     */
    public void setPageRepresentation(int maxItems, int skipCount, int depth) {
        this.maxItems = maxItems;
        this.skipCount = skipCount;
        this.depth = depth;

    }

    /**
     * Each feed kind adds a self link, a via link and, where a parent is known, an up link. Kinds
     * not handled by the switch add only the service link.
     */
    private void addLinks(ID baseId, ID parentId) {

        switch (typeOfFeed) {
            case Children:

                addLink(ResourceLink.selfChildren, baseId, maxItems, skipCount);
                addLink(ResourceLink.viaFolder, baseId);

                if (parentId != null) {
                    addLink(ResourceLink.upFolder, parentId);
                }
                addCollection(ResourceLink.folderCollection, baseId);
                break;

            case DocumentParents:
                addLink(ResourceLink.selfParents, baseId);
                addLink(ResourceLink.viaDocument, baseId);
                break;

            case TypesChildren:
                addLink(ResourceLink.selfTypesChildren, baseId, maxItems, skipCount);
                addLink(ResourceLink.viaType, baseId);
                addLink(ResourceLink.downtreeType, baseId);

                if (parentId != null) {
                    addLink(ResourceLink.upType, parentId);
                }
                break;

            case TypesDescendants:
                addLink(ResourceLink.selfTypesDescendants, baseId, depth);
                addLink(ResourceLink.viaType, baseId);
                addLink(ResourceLink.downType, baseId);
                if (parentId != null) {
                    addLink(ResourceLink.upType, parentId);
                }
                break;

            case NestedProperties:
                addLink(ResourceLink.selfNestedProperties, null, baseId);
                // This branch calls parentId.toString() with no null check, so a NestedProperties
                // feed needs a non-null parentId. With exactly two path names, the up and via
                // links both use parentId. Otherwise the up link passes parentId as a query
                // argument and via points to the node id ConverterHelper derives from it.
                if (PathHelper.getNameCount(parentId.toString()) == 2) {
                    addLink(ResourceLink.upDocumentNestedParent, parentId);
                    addLink(ResourceLink.viaDocument, parentId);
                } else {
                    addLink(ResourceLink.upNestedParent, null, parentId);
                    addLink(ResourceLink.viaDocument, ConverterHelper.getNestedNodeId(parentId));
                }
                break;

        }
        // A federated baseId is given a fixed repository name; any other baseId supplies its own,
        // so baseId must not be null.
        addLink(ResourceLink.service, baseId instanceof FederatedID ? "ora:sysr:federated" : baseId.getRepositoryName());

    }

    /**
     * A null link from the ResourceLink is silently dropped, so a link kind can decline to appear.
     */
    void addLink(ResourceLink resourceLink, Object id, Object... queryArgs) {
        Link link = resourceLink.getLink(uriService, id, queryArgs);
        if (link != null) {
            feed.getItems().add(link);
        }
    }

    /**
     * Writes an app collection whose href, title, collection type and accepted MIME type all come
     * from the same ResourceLink; nothing is added if it yields no URI.
     */
    void addCollection(ResourceLink resourceLink, Object id) {
        URI uri = resourceLink.getLinkUri(uriService, id);
        if (uri != null) {
            AppCollectionType c = appObjectFactory.createAppCollectionType();
            c.setHref(uri.toString());
            c.setTitle(toText(resourceLink.getLinkRelName()));
            c.getAny().add(restObjectFactory.createCollectionType(resourceLink.getLinkRelName()));
            c.getAccept().add(resourceLink.getMimeType());
            feed.getItems().add(appObjectFactory.createCollection(c));
        }
    }

    /**
     * Each call appends another title, so calling it twice gives the feed two titles.
     */
    public void setName(String name) {
        feed.getItems().add(atomObjectFactory.createTitle(toText(name)));
    }

    public void setContributor(String name) {
        feed.getItems().add(atomObjectFactory.createContributor(toPerson(name)));
    }

    public void addAuthor(String name) {
        feed.getItems().add(atomObjectFactory.createAuthor(toPerson(name)));
    }

    public void setUpdated(Calendar date) {
        feed.getItems().add(atomObjectFactory.createUpdated(toDate(date)));
    }

    /**
     * Entries live in their own list, so they can be added before or after the header elements.
     */
    public void addEntry(EntryType entry) {
        feed.getEntry().add(entry);
    }    

}
