/*
 * Represents one hypermedia link serialized as XML attributes: href, rel, title, type,
 * resourceType, capabilities and template. A link is built from a literal href, from a UriBuilder
 * that is built at once, or from a LinkElementState that decides whether an href, a query
 * template, or both are produced. When a state is attached it also supplies the reported resource
 * type in place of the local field.
 */
package oracle.webcenter.jaxrs.framework.model;

import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "link")
public class LinkElement {

    /**
     * Constants are lower-case, so name() yields create, read, update and delete.
     */
    public enum PERMISSION {
        create, read, update, delete
    }

    ;

    /**
     * Prefix shared by the namespaced rel values below, e.g. PARENT is
     * urn:oracle:webcenter:parent.
     */
    public static final String WC_URN = "urn:oracle:webcenter:";

    public static final String SELF = "self";

    public static final String ALT = "alternate";

    public static final String PARENT = WC_URN + "parent";

    public static final String ME = "@me";

    /**
     * Joins entries in the capabilities string, as addCapability does.
     */
    public static final String SEPARATOR = " ";

    public static final String URN_DELIMITER = ":";

    public static final String READ = WC_URN + "read";

    public static final String CREATE = WC_URN + "create";

    public static final String UPDATE = WC_URN + "update";

    public static final String DELETE = WC_URN + "delete";

    protected String href;

    protected String rel;

    protected String title;

    protected String type;

    protected String resourceType;

    /**
     * Space-separated list of capability names, grown by addCapability.
     */
    protected String capabilities;

    /**
     * URI with literal {name} query placeholders, set only from a LinkElementState.
     */
    protected String template;

    /**
     * When non-null, getResourceType reads from it instead of the resourceType field.
     */
    protected LinkElementState linkElementState;

    public LinkElement() {
    }

    public LinkElement(String href, String rel) {
        this.href = href;
        this.rel = rel;
    }

    /**
     * build() is called with no values, and it throws if the builder still holds unresolved
     * template variables.
     */
    public LinkElement(UriBuilder uriBuilder, String rel) {
        this(uriBuilder.build().toString(), rel);
    }

    public LinkElement(String href, String rel, String capabilities, String type, String resourceType, String title) {
        this.href = href;
        this.rel = rel;
        this.capabilities = capabilities;
        this.type = type;
        this.resourceType = resourceType;
        this.title = title;
    }

    public LinkElement(UriBuilder uriBuilder, String rel, String capabilities, String type, String resourceType, String title) {
        this(uriBuilder.build().toString(), rel, capabilities, type, resourceType, title);
    }

    /**
     * With a null state neither href nor template is set. Otherwise each is built only if the
     * state's matching flag is on, and templateValues fill path variables such as {spaceName} in
     * order.
     */
    public LinkElement(LinkElementState linkElementState, UriBuilder uriBuilder, String rel, String capabilities, String... templateValues) {
        this.linkElementState = linkElementState;
        this.capabilities = capabilities;
        if (linkElementState != null) {
            if (linkElementState.isHref()) {
                this.href = linkElementState.buildHref(uriBuilder, templateValues);
            }
            if (linkElementState.isTemplate()) {
                this.template = linkElementState.buildTemplate(uriBuilder, templateValues);
            }
        }
        this.rel = rel;
        this.type = type;
    }

    @XmlAttribute(name = "href")
    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @XmlAttribute(name = "template")
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @XmlAttribute(name = "rel")
    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    @XmlAttribute(name = "title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @XmlAttribute(name = "type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @XmlAttribute(name = "resourceType")
    public String getResourceType() {
        // The attached state's type wins even after setResourceType, so the setter has no visible
        // effect once a state exists.
        return linkElementState != null ? linkElementState.getResourceType() : resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Deprecated
    public String getContentType() {
        return null;
    }

    @Deprecated
    public void setContentType(String contentType) {
    }

    @XmlAttribute(name = "capabilities")
    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Example: starting from null, adding read then update gives "read update"; duplicates are not
     * filtered.
     */
    public void addCapability(String capability) {
        if (this.capabilities == null) {
            this.capabilities = capability;
        } else {
            this.capabilities = this.capabilities + SEPARATOR + capability;
        }
    }

}
