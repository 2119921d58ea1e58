/*
 * Supplies spinner rows from a list of Unit objects, showing each unit's name. The closed spinner
 * uses one layout and the open list uses another. Both paths reuse recycled rows through a holder
 * stored in the view's tag.
 */
package de.galdabex.offset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.galdabex.offset.R;
import de.galdabex.offset.database.Unit;

import java.util.List;

/**
 * Adapter für Einheitenliste
 */

public class AdapterUnit extends ArrayAdapter<Unit> {
    /**
     * Konstruktor für Adaptre
     * @param context
     * @param resouceId
     * @param textviewId
     * @param list
     */
    public AdapterUnit(Context context, int resouceId, int textviewId, List<Unit> list){
        super(context, resouceId, textviewId, list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Draws the entry shown while the spinner is closed.
        return selectedView(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Draws each row of the opened list, which uses a different layout than the closed entry.
        return dropDownView(convertView, position);
    }

    /**
     * Privates View für nicht selektierte Auswahl
     * @param convertView View
     * @param position Position
     * @return ins Spinner uebernommene View
     */
    private View dropDownView(View convertView, int position) {
        final Unit item = getItem(position);

        View rowView;

        viewHolder holder;

        if(convertView != null) {
            // A recycled row already carries its holder as its tag, so no view lookup is repeated.
            // The cast assumes the row was built by this same method.
            holder = (viewHolder) (rowView = convertView ).getTag();
        } else {
            holder = new viewHolder();
            rowView =  LayoutInflater.from(getContext()).inflate(R.layout.item_spinner,null,false);
            holder.txtTitle =  rowView.findViewById(R.id.item_spinner_text_view);
            // Setting the tag here is what makes the recycled branch above work for this row
            // later.
            rowView.setTag(holder);
        }

        // With a null item, a recycled row keeps the text it showed before.
        if(item != null) {
            holder.txtTitle.setText(item.getName());
        }

        return rowView;
    }
    /**
     * Privates View für selektierte Auswahl
     * @param convertView View
     * @param position Position
     * @return ins Spinner uebernommene View
     */
    private View selectedView(View convertView, int position){
        final Unit item = getItem(position);

        View rowView;

        viewHolder holder;

        if(convertView != null) {
            // Same recycling as the drop-down path, but here rows come from the selected layout
            // and its own text view id.
            holder = (viewHolder) (rowView = convertView ).getTag();
        } else {
            holder = new viewHolder();
            rowView =  LayoutInflater.from(getContext()).inflate(R.layout.item_spinner_selected,null,false);
            holder.txtTitle =  rowView.findViewById(R.id.item_spinner_selected_text_view);
            rowView.setTag(holder);
        }

        if(item != null) {
            holder.txtTitle.setText(item.getName());
        }

        return rowView;
    }
    /**
     * ViewHolder für Einheiten
     */
    private class viewHolder{
        /**
         * Cached once per inflated row so findViewById runs only when a row is first created.
         */
        TextView txtTitle;
    }
}
