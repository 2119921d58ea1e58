/*
 * Supplies ingredient suggestions for an auto-complete text field, drawing each row from the
 * item_spinner layout. The filter checks the typed text as a case-insensitive prefix of each
 * ingredient name in itemsAll, the full list kept from construction. For any non-null text it also
 * appends one extra entry that carries the typed text with id -1. publishResults swaps that result
 * into items and into the adapter's own data on the UI thread. getView reads its rows from items
 * and adds an "add" label to the -1 entry.
 */
package de.galdabex.offset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import de.galdabex.offset.R;
import de.galdabex.offset.database.Ingredient;

import java.util.ArrayList;
import java.util.List;

public class AdapterAutoCompleteIngredients extends ArrayAdapter<Ingredient> {

    /**
     * Rows currently shown; each published filter result replaces it as a whole.
     */
    private ArrayList<Ingredient> items = new ArrayList<>();
    /**
     * Unfiltered source list that every filter pass searches; nothing here changes it after
     * construction.
     */
    private ArrayList<Ingredient> itemsAll = new ArrayList<>();

    public AdapterAutoCompleteIngredients(Context context, List<Ingredient> list) {
        super(context, R.layout.item_spinner, list);
        this.items.addAll(list);
        this.itemsAll.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, null);
        }

        // items is a separate list that the filter replaces, so it can be shorter than the
        // adapter's own data; a short list leaves the recycled row unchanged.
        if (position >= items.size())
            return convertView;

        Ingredient ingredient = items.get(position);

        if (ingredient != null) {
            TextView name = convertView.findViewById(R.id.item_spinner_text_view);
            if (name != null) {
                name.setText(ingredient.getName().trim());
                // Id -1 marks the extra entry built in performFiltering, so its row shows the add
                // string after the typed name.
                if (ingredient.getId() == -1) {
                    name.setText(name.getText() + " " + getContext().getResources().getString(R.string.shoppinglist_dialog_add));
                }
            }
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The text placed into the field when a row is picked; for the extra entry this is the
            // constraint exactly as typed, untrimmed.
            return ((Ingredient) (resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Retrieve the autocomplete results into a new list; this runs on a background
                // thread, so items is only replaced in publishResults on the UI thread.
                ArrayList<Ingredient> matches = new ArrayList<>();

                for (Ingredient i : itemsAll) {
                    // Both sides are trimmed and lower-cased, so typing " To" matches "tomato "
                    // and "Tomato".
                    if (i.getName().trim().toLowerCase().startsWith(constraint.toString().trim().toLowerCase())) {
                        matches.add(i);
                    }
                }

                // Entry that lets the user add the typed text as a new ingredient
                Ingredient ingredientForTextInput = new Ingredient();
                ingredientForTextInput.setId(-1L);
                ingredientForTextInput.setType(Ingredient.TYPE_USER_INGREDIENT);
                ingredientForTextInput.setName(constraint.toString());
                // Appended last, so it follows every name match.
                matches.add(ingredientForTextInput);

                // Assign the data to the FilterResults
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            }
            // A null constraint yields empty results with count 0, which publishResults ignores,
            // so the previous rows stay in place.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            @SuppressWarnings("unchecked")
            ArrayList<Ingredient> filteredList = (ArrayList<Ingredient>) results.values;
            // For any non-null constraint the count is at least 1 because of the extra entry, so
            // this branch runs on every such pass.
            if (results.count > 0) {
                items = filteredList;
                clear();
                for (Ingredient c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };
}
