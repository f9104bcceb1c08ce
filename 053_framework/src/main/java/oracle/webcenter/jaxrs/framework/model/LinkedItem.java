/*
 * Contract for a generic list of items, serialized as item elements inside an items wrapper.
 */
package oracle.webcenter.jaxrs.framework.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public interface LinkedItem<T> {

    @XmlElementWrapper(name = "items")
    @XmlElement(name = "item")
    public List<T> getItems();

    public void setItems(List<T> items);
}
