/*
 * Collects Item entries under one id, in the order they are added; the group owns its list and
 * hands callers only a read-only view.
 */
package com.bea.jsptools.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A popup menu or a button group: entries under an id.
 */
public class ItemGroup implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String id;
    private final List<Item> items = new ArrayList<Item>();

    public ItemGroup()
    {
    }

    /**
     * @param id the id of the menu or group
     */
    public ItemGroup(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param item an entry, added last; null is ignored
     */
    public void addItem(Item item)
    {
        // Null is dropped, so renderers never meet a null entry; duplicates are kept, so the same
        // item added twice shows twice.
        if (item != null)
        {
            items.add(item);
        }
    }

    /**
     * @return the entries, read-only, in order
     */
    public List<Item> getItems()
    {
        // A live view: items added later appear in it.
        return Collections.unmodifiableList(items);
    }

    public boolean isEmpty()
    {
        return items.isEmpty();
    }

    public String toString()
    {
        return "ItemGroup[" + id + ", " + items + "]";
    }
}
