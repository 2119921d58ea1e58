/*
 * Shows one recipe label as a chip whose outline takes the label's color; selection swaps the fill
 * and text colors between white and that color. Clicks are routed to the inner card.
 */
package de.galdabex.offset.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import de.galdabex.offset.R;
import de.galdabex.offset.database.RecipeLabel;

public class RecipeFilterView extends LinearLayout {

    @BindView(R.id.chip) MaterialCardView chip;
    @BindView(R.id.text) TextView textView;

    private RecipeLabel label;
    /**
     * White until setLabel supplies the label's color.
     */
    private int cardColor = Color.WHITE;
    private boolean isSelected = false;

    public RecipeFilterView(Context context) {
        super(context, null);
        inflate(getContext(), R.layout.item_recipe_filter, this);
        ButterKnife.bind(this);
    }

    public RecipeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_recipe_filter, this);
        ButterKnife.bind(this);
    }

    public void setLabel(RecipeLabel label, Context ctx) {
        this.label = label;
        this.cardColor = this.label.getColor();
        this.chip.setStrokeColor(this.cardColor);
        String name = this.label.getDisplayName();
        // Names with a space may wrap to two lines, single words stay on one; for example "Main
        // course" gets 2 and "Vegan" gets 1.
        this.textView.setMaxLines(name.contains(" ") ? 2 : 1);
        this.textView.setText(name);
        // Reapplies the current selection so the fill and text use the new label's color.
        setSelected(isSelected);
    }

    public RecipeLabel getLabel() {
        return label;
    }

    @Override
    public void setSelected(boolean isSelected) {
        if(isSelected) {
            this.chip.setCardBackgroundColor(this.cardColor);
            this.textView.setTextColor(Color.WHITE);
        } else {
            this.chip.setCardBackgroundColor(Color.WHITE);
            this.textView.setTextColor(cardColor);
        }
        this.isSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Forwarding to the card means taps on the chip reach the listener; the outer layout
        // itself gets no click listener.
        chip.setOnClickListener(listener);
    }
}
