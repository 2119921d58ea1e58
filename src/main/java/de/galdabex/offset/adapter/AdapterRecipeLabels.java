/*
 * Shows a fixed list of text labels, each row a TextView drawn with the text and background color
 * of one LabelHolder. The adapter keeps the list it is given and reads from it on each bind. A
 * null list shows no rows, and a null entry leaves its row unbound.
 */
package de.galdabex.offset.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.galdabex.offset.R;

import java.util.ArrayList;

public class AdapterRecipeLabels extends RecyclerView.Adapter<AdapterRecipeLabels.ViewHolder> {

    /**
     * The list passed in, kept as is and not copied; changes to it appear only after the caller
     * notifies the adapter.
     */
    private ArrayList<LabelHolder> data;

    public AdapterRecipeLabels(ArrayList<LabelHolder> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_label, parent, false);
        return new AdapterRecipeLabels.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        LabelHolder item = data.get(position);
        if (item == null)
            return;

        viewHolder.itemLabel.setText(item.text);
        // color is a color int passed straight to setBackgroundColor, not a resource id.
        viewHolder.itemLabel.setBackgroundColor(item.color);
    }

    @Override
    public int getItemCount() {
        if (data == null)
            return 0;
        return data.size();
    }

    static class LabelHolder {
        protected String text;
        protected int color;

        public LabelHolder(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_label)
        TextView itemLabel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
