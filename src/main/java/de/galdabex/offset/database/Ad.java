package de.galdabex.offset.database;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Ad extends RealmObject {

    @PrimaryKey
    int id;

    @SerializedName(value = "internal_use_only")
    Date lastShownAt; // When this Ad was last displayed.
    @SerializedName("interval_in_seconds")
    int intervalInSeconds;
    @SerializedName("active_until")
    Date endDate;
    @SerializedName("active_from")
    Date startDate;

    @SerializedName("web_url")
    String url;

    @SerializedName(value = "created_at")
    Date createdAt;
    @SerializedName(value = "updated_at")
    Date updatedAt;

    /**
     * Each constant maps to an action name through getSerializedName, so adding a constant also
     * needs a case there.
     */
    public enum EventType {
        Displayed, Clicked;

        /**
         * Return the serialized name of the EventType
         */
        public String getSerializedName() {
            switch(this) {
                case Displayed:
                    return "action_show";
                case Clicked:
                    return "action_click";
                default:
                    return "";
            }
        }
    }

    /**
     * Starting lastShownAt at the epoch lets a never-shown ad pass the interval check, and lets
     * the zero-interval rule below treat it as not yet shown.
     */
    public Ad() {
        setLastShownAt(new Date(0));
    }

    /*
        Getters/Setters
    */

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getIntervalInSeconds() {
        return intervalInSeconds;
    }

    public void setIntervalInSeconds(int intervalInSeconds) {
        this.intervalInSeconds = intervalInSeconds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String adUrl) {
        this.url = adUrl;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    // Internal use only

    public Date getLastShownAt() { return lastShownAt; }

    public void setLastShownAt(Date newDate) {
        this.lastShownAt = newDate;
    }

    // Helper

    /**
     *  Determines whether the ad should be shown
     * @return true if the ad can be shown, false otherwise
     */
    public boolean shouldShowAd() {
        Date today = new Date();

        // Only show an Ad between start and stop date.
        if (today.before(getStartDate()) || today.after(getEndDate())) {
            return false;
        }

        long interval = TimeUnit.SECONDS.toMillis(getIntervalInSeconds());
        Date nextShowDate = new Date(getLastShownAt().getTime() + interval);

        if (today.before(nextShowDate)) {
            return false;
        }

        // Just display a single Ad when no limit is set.
        if (interval == 0) {
            return getLastShownAt().getTime() <= 0; // Return true if Ad was not shown before.
        }

        return true;
    }

    /**
     * Updates the last display date of the ad.
     * @param realm the realm to write the change to
     */
    public void updateAsDisplayed(Realm realm) {
        boolean isInTransaction = realm.isInTransaction();
        if (!isInTransaction) realm.beginTransaction();
        setLastShownAt(new Date()); // Save last ad display
        if (!isInTransaction) realm.commitTransaction();
    }

    /**
     * Returns the first stored Ad without checking its dates; callers still need shouldShowAd.
     * Realm's findFirst gives null when no Ad is stored.
     */
    public static Ad getActiveAd(Realm realm) {
        return realm.where(Ad.class).findFirst();
    }

}
