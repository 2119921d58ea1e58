/*
 * Realm-stored measuring unit that Gson fills from the JSON keys id, name and abbr; its full name
 * goes into log events, and its short name follows the amount in a shopping item's display text.
 */
package de.galdabex.offset.database;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Unit extends RealmObject {

    //region properties

    @PrimaryKey
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * Filled from the JSON key abbr; getNameWithUnit trims it before use.
     */
    @SerializedName("abbr")
    private String shortName;

    //endregion properties

    //region constructor

    public Unit() {
    }

    //endregion constructor


    //region getter/setter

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    //endregion getter/setter
}
