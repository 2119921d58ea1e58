package de.galdabex.offset.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Category of an ingredient as the backend delivers it ("category" of a foodstuff); the shopping
 * list groups its items by it.
 */
public class IngredientCategory extends RealmObject {

    /**
     * Group id for the "other" category; ingredients without a category are put in this group as
     * well.
     */
    public static final long GROUP_ID_OTHER = 0;

    //region properties

    @PrimaryKey
    @SerializedName("id")
    private long id;

    /**
     * Null when the backend sends no name.
     */
    @SerializedName("name")
    private String name;

    //endregion properties

    //region constructor

    public IngredientCategory() {
    }

    //endregion constructor


    //region getter/setter

    public long getId() {
        return id;
    }

    /**
     * Realm refuses to change the primary key of a stored object, so this only works before
     * insertion.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //endregion getter/setter
}
