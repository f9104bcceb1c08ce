/*
 * Base for XML-bound resources that carry a list of link elements, serialized under a links
 * wrapper, plus a list of LinkElementStates. Links can be looked up by a single rel token and
 * turned into a URI.
 */
package oracle.webcenter.jaxrs.framework.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import oracle.webcenter.jaxrs.framework.exception.InternalServerErrorException;

public abstract class Linked {

    protected List<LinkElement> links;

    protected List<LinkElementState> linkStates;

    protected String resourceType;

    @XmlAttribute(name = "resourceType")
    public String getResourceType() {
        // Delegates to resourceType(), which returns null unless a subclass overrides it; the
        // field of the same name is not read.
        return resourceType();
    }

    /**
     * Ignores its argument, so a resourceType read from XML never changes the value reported.
     */
    public void setResourceType(String dontUse) {
    }

    public String resourceType(){
        return null;
    }

    @XmlElementWrapper(name = "links")
    @XmlElement(name = "link")
    public List<LinkElement> getLinks() {
        return links;
    }

    /**
     * The list is created on first use even when the link is null, but null links are not added.
     */
    public void addLink(LinkElement link) {
        if (this.links == null) {
            this.links = new ArrayList<LinkElement>();
        }
        if (link != null) {
            this.links.add(link);
        }
    }

    public void setLinks(List<LinkElement> links) {
        this.links = links;
    }

    public List<LinkElementState> linkStates() {
        return linkStates;
    }

    /**
     * Unlike addLink, this stores a null state.
     */
    public void addLinkState(LinkElementState link) {
        if (linkStates == null) {
            linkStates = new ArrayList<LinkElementState>();
        }
        linkStates.add(link);
    }

    public void linkStates(List<LinkElementState> linkStates) {
        this.linkStates = linkStates;
    }

    public LinkElement getLinkElement(String rel) {
        if (this.links == null) {
            return null;
        }
        for (LinkElement linkElement : links) {
            if (linkElement.getRel() == null) {
                continue;
            }
            // rel may hold several space-separated values, so a link with rel "self alternate"
            // matches either; the first match in list order is returned.
            String[] rels = linkElement.getRel().split(" ");
            for (int i = 0; i < rels.length; i++) {
                if (rels[i].equals(rel)) {
                    return linkElement;
                }
            }
        }
        return null;
    }

    public URI getLinkURI(String rel) {
        try {
            LinkElement link = getLinkElement(rel);
            if (link == null) {
                return null;
            } else {
                // A malformed href becomes an InternalServerErrorException naming the rel.
                return new URI(link.getHref());
            }
        } catch (URISyntaxException e) {
            throw new InternalServerErrorException("Unable to create URI for link with rel " + rel + " in message.", e);
        }
    }
}
