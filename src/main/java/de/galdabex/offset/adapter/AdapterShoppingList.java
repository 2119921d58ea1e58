package de.galdabex.offset.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.github.zagum.expandicon.ExpandIconView;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import de.galdabex.offset.R;
import de.galdabex.offset.database.ShoppingListItem;
import de.galdabex.offset.objects.ObjectShoppingListChild;
import de.galdabex.offset.objects.ObjectShoppingListGroup;

import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

/**
 * Adapter für die Einkaufsliste
 */

public class AdapterShoppingList extends AbstractExpandableItemAdapter<AdapterShoppingList.GroupViewHolder, AdapterShoppingList.ChildViewHolder> {

    /**
     * Private copy of the groups; the caller's list is never held, so later changes to it show
     * only after setItems.
     */
    private ArrayList<ObjectShoppingListGroup> items;

    /**
     * Adapter Construktor
     */
    public AdapterShoppingList(ArrayList<ObjectShoppingListGroup> items) {
        // Stable ids require getGroupId and getChildId to return values that stay fixed for the
        // same row across data changes.
        setHasStableIds(true);

        // Copying the list means setItems can clear and refill it without touching the list the
        // caller passed in.
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    /**
     * Aktuallisiert die Liste
     */
    public void setItems(ArrayList<ObjectShoppingListGroup> items) {
        // Clearing before adding replaces the content rather than appending; an empty argument
        // leaves an empty list.
        this.items.clear();
        this.items.addAll(items);
        // A full refresh is needed because groups and children may change in any way at once.
        notifyDataSetChanged();
    }

    /**
     * Gibt Anzahl Gruppen zurück
     *
     * @return Anzahl Gruppen
     */
    @Override
    public int getGroupCount() {
        return items.size();
    }

    /**
     * Gibt Anzahl Kinder
     *
     * @param groupPosition
     * @return Anzahl Kinder
     */
    @Override
    public int getChildCount(int groupPosition) {
        // Throws if a group's children list is null, so every group needs a non-null list, even if
        // empty.
        return items.get(groupPosition).getChildren().size();
    }

    /**
     * Gibt Gruppen Primary Key zurück.
     *
     * @param groupPosition Position der Gruppe
     * @return Primary Key
     */
    @Override
    public long getGroupId(int groupPosition) {
        return items.get(groupPosition).getId();
    }

    /**
     * Gibt Kinder Primary Key zurück.
     *
     * @param groupPosition Position der Gruppe
     * @param childPosition Position im Kind
     * @return Primary Key
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Children must be ObjectShoppingListChild, otherwise the cast fails; the id is the
        // shopping list item's key.
        return ((ObjectShoppingListChild) items.get(groupPosition).getChildren().get(childPosition)).getShoppingListItem().getId();
    }

    /**
     * View für die Gruppe wird erstellt.
     *
     * @param parent   Eltern View
     * @param viewType Typ
     * @return ViewHolder für die Gruppe
     */
    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppinglist_group, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * View für das Kind wird erstellt.
     *
     * @param parent   Eltern View
     * @param viewType Typ
     * @return ViewHolder für da Kind
     */
    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppinglist_child, parent, false);
        return new ChildViewHolder(view);
    }

    /**
     * Wird aufgerufen, wenn die Gruppe verbunden wird
     *
     * @param holder        ViewHolder für die Gruppe
     * @param groupPosition Position der Gruppe
     * @param viewType      Typ
     */
    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        // Klickbar machen
        holder.itemView.setClickable(true);

        // Drawable für expand Button wird gesetzt
        if (holder.getExpandState().isExpanded()) {
            // The indicator state follows the holder's expand state on every bind, because
            // recycled holders can still show the old arrow.
            holder.mIndicator.setState(1, true);
        } else {
            holder.mIndicator.setState(0, true);
        }

        // item in der Gruppe
        final ObjectShoppingListGroup item = items.get(groupPosition);

        // return, wenn kein item
        if (item == null) {
            // A null group leaves the recycled views showing the previous group's title and
            // initial.
            return;
        }

        holder.title.setText(item.getName());

        // Throws if the name is null; an empty name skips the initial, so a recycled holder keeps
        // the previous image.
        if (item.getName().length() > 0) {

            // TextDRawable für Intitial
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.DEFAULT)
                    .fontSize(30)
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(item.getName().substring(0, 1), holder.title.getContext().getResources().getColor(R.color.colorAccent));
            // The round badge shows the first character of the name in upper case on the accent
            // colour, e.g. "milch" gives "M".
            holder.firstLetter.setImageDrawable(drawable);
        }
    }

    /**
     * Wird aufgerufen, wenn das Kind verbunden wird
     * @param holder        ViewHolder für das Kind
     * @param groupPosition Position der Gruppe
     * @param childPosition Position im Kind
     * @param viewType      Typ
     */
    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // item im Kind
        final ObjectShoppingListChild item = (ObjectShoppingListChild) items.get(groupPosition).getChildren().get(childPosition);

        // return, wenn kein item
        if (item == null) {
            return;
        }


        // The listener is set again on every bind, so it always refers to the item currently shown
        // in this holder.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the box with animation first, so the value saved below is the new state.
                holder.check.setChecked(!holder.check.isChecked(), true);
                // Only the database is written; the strikethrough updates only on the next bind.
                ShoppingListItem.setBought(item.getShoppingListItem().getId(), holder.check.isChecked());
            }
        });

        // Durchstreichung auf Begriff
        if (item.getShoppingListItem().isBought()) {
            // OR-ing and masking the flag keeps all other paint flags, which matters for recycled
            // views.
            holder.title.setPaintFlags(holder.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.title.setPaintFlags(holder.title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Checkbox setzen
        holder.check.setChecked(item.getShoppingListItem().isBought(),false);
        //setzen des namen
        holder.title.setText(item.getShoppingListItem().getNameWithUnit());
    }

    /**
     * Gibt Typ des Kind wieder
     *
     * @param groupPosition Position der Gruppe
     * @param childPosition Position im Kind
     * @return Typ des Kind
     */
    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Every group position is its own view type, so holders are never shared between
        // positions.
        return groupPosition;
    }

    /**
     * Gibt Typ der Gruppe wieder
     *
     * @param groupPosition Position der Gruppe
     * @return Typ der Gruppe
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return groupPosition;
    }

    /**
     * True, wenn die Gruppe sich öffnen lässt
     *
     * @param holder        ViewHolder für die Gruppe
     * @param groupPosition Postion der Gruppe
     * @param x             x-Coordinate
     * @param y             y-Coordinate
     * @param expand        true, wenn expand
     * @return true, wenn die Gruppe sich öffnen lässt
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Every group can always be opened and closed, whatever the touch position.
        return true;
    }

    /**
     * ViewHolder für die Gruppe
     */
    class GroupViewHolder extends AbstractExpandableItemViewHolder {

        @BindView(R.id.item_shoppinglist_group_title)
        TextView title;
        @BindView(R.id.item_shoppinglist_group_indicator)
        ExpandIconView mIndicator;
        @BindView(R.id.item_shoppinglist_group_firstletter)
        ImageView firstLetter;

        public GroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Viewholder für das Kind
     */
    class ChildViewHolder extends AbstractExpandableItemViewHolder {

        @BindView(R.id.item_shoppinglist_child_check)
        CustomCheckBox check;
        @BindView(R.id.item_shoppinglist_child_content)
        RelativeLayout content;
        @BindView(R.id.item_shoppinglist_child_name)
        TextView title;

        /**
         * Clicking the row content passes the click to the checkbox, so it triggers the same
         * toggle and save.
         */
        private View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check != null) {
                    check.performClick();
                }
            }
        };

        public ChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Needs the binding above to have run, otherwise content is still null.
            content.setOnClickListener(contentClick);
        }
    }
}
