/*
 * Stores a recipe label with an id, a name and a color string, and offers a display name with "ß"
 * written as "ss", the parsed color, and checks against the fixed vegan and vegetarian ids.
 */
package de.galdabex.offset.database;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RecipeLabel extends RealmObject {

    /**
     * These ids are compared with label ids in isVeganLabel and isVeggieLabel.
     */
    public static final int VEGAN_ID = 1;
    public static final int VEGGIE_ID = 2;

    @PrimaryKey
    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    private String name;
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // A null name yields an empty string rather than failing.
        return (name == null ? "" : name).replace("ß", "ss");
    }

    public void setName(String name) {
        this.name = name;
    }

    private String color;
    public void setColor(String color) {
        this.color = color;
    }
    public int getColor() {
        // The stored string is parsed on each call by Color.parseColor into a packed color int,
        // for example "#FF0000".
        return Color.parseColor(color);
    }

    public boolean isVeganLabel() {
        return getId() == VEGAN_ID;
    }

    public boolean isVeggieLabel() {
        return getId() == VEGGIE_ID;
    }

}
