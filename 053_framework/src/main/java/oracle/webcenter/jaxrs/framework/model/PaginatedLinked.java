/*
 * Adds two paging values, written as XML attributes, to a Linked entity.
 */
package oracle.webcenter.jaxrs.framework.model;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A linked entity that holds one page of a list: the index of its first item and the page size.
 */
public abstract class PaginatedLinked extends Linked {

    protected Integer startIndex;

    protected Integer itemsPerPage;

    /**
     * Boxed Integer, so an unset value stays null and JAXB writes no attribute for it.
     */
    @XmlAttribute(name = "startIndex")
    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * The attribute annotations sit on the getters, so JAXB maps the properties and not the
     * fields.
     */
    @XmlAttribute(name = "itemsPerPage")
    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }
}
