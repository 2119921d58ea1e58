package de.galdabex.offset.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation that can show no tab as selected, for screens that are not a tab such as the
 * shopping list.
 */
public class CustomBottomNavigationView extends BottomNavigationView {

    public CustomBottomNavigationView(Context context) {
        super(context);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unchecks every item. The group is made non-exclusive while unchecking, because an exclusive
     * group always keeps one item checked.
     */
    public void deselectAllItems() {
        Menu menu = getMenu();
        // Menu.NONE is the group of items added without one. Unexclusive checking lets every item
        // go unchecked; an exclusive group would keep one checked.
        menu.setGroupCheckable(Menu.NONE, true, false);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(false);
        }
        // Exclusive checking comes back so a later tap checks exactly one item again. The items
        // stay unchecked until then.
        menu.setGroupCheckable(Menu.NONE, true, true);
    }

    /**
     * Returns the index of the checked item, or -1 when no item is checked.
     */
    public int getSelectedPosition() {
        Menu menu = getMenu();
        // Menu order decides; the first checked item is returned.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }
}
