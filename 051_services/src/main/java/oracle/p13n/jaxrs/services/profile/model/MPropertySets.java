/*
 * JAXB model for the collection of property sets. addLinks gives the collection a self link to the
 * property sets resource and then asks each contained MPropertySet to add its own links. Equality
 * and hashing depend only on the list.
 */
package oracle.p13n.jaxrs.services.profile.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementFactory;
import oracle.p13n.jaxrs.services.profile.hypermedia.LinkElementTemplateFactory;
import oracle.webcenter.jaxrs.framework.model.LinkElement;
import oracle.webcenter.jaxrs.framework.model.Linked;
import oracle.webcenter.jaxrs.framework.uri.UriService;

/**
 * Serialises as a "propertySets" root element.
 */
@XmlRootElement(name = "propertySets")
@XmlType(name = "propertySets", propOrder = {"propertySets"})
public class MPropertySets extends Linked {
    private List<MPropertySet> propertySets;

    public MPropertySets() {
    }

    public MPropertySets(List<MPropertySet> propertySets) {
        this.propertySets = propertySets;
    }

    // The list is written inside an "items" wrapper, one "propertySet" element per entry.
    @XmlElementWrapper(name = "items")
    @XmlElement(name = "propertySet")
    public List<MPropertySet> getPropertySets() {
        return propertySets;
    }

    public void setPropertySets(List<MPropertySet> propertySets) {
        this.propertySets = propertySets;
    }
    // Appends a new MPropertySet with only its name set. The list must already be non-null,
    // otherwise this throws NullPointerException.
    public void addPropertySet(String name)
    {
        MPropertySet mPropertySet = new MPropertySet();
        mPropertySet.setName(name);
        this.propertySets.add(mPropertySet);
    }

    // Guarded by the existing links so repeated calls add no duplicate self link. Entries added
    // after the first call stay unlinked by later calls.
    public void addLinks(UriService uriService)
    {
        if (this.getLinks() == null || this.getLinks().isEmpty()){
            LinkElement linkElement = LinkElementFactory
                                              .createLinkElement(LinkElementTemplateFactory.getPropertySetsTemplate(),
                                                                 uriService);
            this.addLink(linkElement);
            if (propertySets != null){
                for (MPropertySet mPropertySet:propertySets){
                    mPropertySet.addLinks(uriService);
                }
            }
        }
    }

	// Only the list takes part in the comparison, not links.
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MPropertySets that = (MPropertySets) o;

		if (propertySets != null ? !propertySets.equals(that.propertySets)
				: that.propertySets != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// An empty collection and one with a null list hash differently when the empty list's hash
		// is non-zero, matching equals, which treats null and empty as different.
		return propertySets != null ? propertySets.hashCode() : 0;
	}
}
