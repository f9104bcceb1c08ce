/*
 * Adds a raw item list to Linked resources, set by constructor or setItems; subclasses supply
 * getItems.
 */
package oracle.webcenter.jaxrs.framework.model;

import java.util.List;

public abstract class LinkedItems extends Linked implements LinkedItem {

    protected List items;

    public LinkedItems() {
    }

    public LinkedItems(List items) {
        this.items = items;
    }

    @Override
    public void setItems(List items) {
        this.items = items;
    }
}
