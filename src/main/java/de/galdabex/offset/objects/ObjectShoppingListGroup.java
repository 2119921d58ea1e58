package de.galdabex.offset.objects;

import java.util.ArrayList;

/**
 * Holder for one group (ingredient category) of the shopping list; its children are
 * ObjectShoppingListChild rows.
 */
public class ObjectShoppingListGroup {
    private long id;
    private String name;
    /**
     * Typed Object, so nothing here checks that the children are ObjectShoppingListChild rows.
     */
    private ArrayList<Object> children = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Object> getChildren() {
        // Returns the list itself, not a copy, so changes made through it stay in the group.
        return children;
    }
}
