/*
 * Holds the string names the app's tracking code uses, grouped into nested classes by role: event
 * names, item types, how a favourite was set, screen names, event parameter keys and parameter
 * values. There are no methods; callers read the constants directly.
 */
package de.galdabex.offset.tracking;

public class Analytics {

    public static class Events {
        public static String FILTER_CHANGED = "filter_changed";
        public static String MEALS_CHANGED = "meals_changed";
        public static String FAVOURITE_CHANGED = "favourite_changed";
        public static String LIKE_CHANGED = "like_changed";
        public static String PUSH_OPENED = "push_opened";

        public static String AD_CLICKED = "ad.click";
        public static String AD_SHOWN = "ad.show";
    }

    public static class ItemTypes {
        public static String RECIPE = "recipe";
        public static String INGREDIENT = "ingredient";
    }

    public static class FavourTypes {
        public static String SWIPE = "swipe";
        public static String STAR = "star";
    }

    /**
     * Screen names are readable labels with spaces and capitals, unlike the lowercase identifiers
     * in the other groups.
     */
    public static class Views {
        public static String KITCHEN = "Offset Kitchen";
        public static String SHOP = "Shop";
        public static String SHOPPING_LIST = "Shopping list";
        public static String MM = "MM";
        public static String PLM = "PLM";
        public static String SWIPE = "Recipe swipe";
        public static String FAVOURITES = "Favourites";
        public static String INGREDIENT = "Ingredient";
        public static String AD_LOADED = "Ad";
        public static String MEMBER_AREA = "Member Area";
    }

    public static class Parameters {
        public static String AD_ID = "ad_id";
        public static String KIND = "kind";
    }

    public static class Values {
        public static String DIRECT_LIKE = "direct_like";
        public static String INDIRECT_LIKE = "indirect_like";
    }

}
