/*
 * Binds additive items to list rows and filters them by search text. The adapter keeps two lists:
 * the caller's list, which it displays and rewrites in place on each filter result, and a snapshot
 * copy taken at construction that every search runs against. A filter pass builds a new list in
 * performFiltering, then publishResults clears the displayed list, refills it and redraws all
 * rows, so the caller's list object mirrors what is on screen.
 */
package com.ralrerix.foodadditives;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdditiveAdapter  extends RecyclerView.Adapter<AdditiveAdapter.AdditiveViewHolder>  implements Filterable {
    /**
     * Snapshot of every item present at construction; searches read only this, so clearing the
     * displayed list never loses items.
     */
    private List<AdditiveItem> foodAdditiveListFull;
    /**
     * The list passed in by the caller, not a copy; filtering mutates it, so any other holder of
     * that list sees the filtered contents and positions.
     */
    private List<AdditiveItem> foodAdditiveList;

    public class AdditiveViewHolder extends RecyclerView.ViewHolder{
        LinearLayout valueLayout;
        View underlineView;
        TextView valueTextView;
        TextView nameTextView;
        TextView synonimsTextView;

        public AdditiveViewHolder(View view) {
            super(view);
            valueLayout = view.findViewById(R.id.infoValueLayout);
            underlineView = view.findViewById(R.id.infoBottom);
            valueTextView = view.findViewById(R.id.infoValue);
            nameTextView = view.findViewById(R.id.nameTextView);
            synonimsTextView = view.findViewById(R.id.synonimsTextView);
        }
    }

    AdditiveAdapter(List<AdditiveItem> foodAdditiveList){
        this.foodAdditiveList = foodAdditiveList;

        foodAdditiveListFull = new ArrayList<>(foodAdditiveList);
    }

    @Override
    public AdditiveAdapter.AdditiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_additive, parent, false);

        return new AdditiveAdapter.AdditiveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdditiveAdapter.AdditiveViewHolder holder, int position) {
        AdditiveItem additiveItem = foodAdditiveList.get(position);
        holder.valueTextView.setText(additiveItem.getValue());
        holder.nameTextView.setText(additiveItem.getName());
        holder.synonimsTextView.setText(additiveItem.getSynonims());
        // Colours the underline and the value box border from the first danger entry; the item
        // needs at least one danger, and its colour must be a string Color.parseColor accepts,
        // such as "#FF0000", or binding throws.
        holder.underlineView.setBackgroundColor(Color.parseColor(additiveItem.dangerList.get(0).getColor()));
        // The value layout's background must be a GradientDrawable for this cast and setStroke to
        // work.
        GradientDrawable background = (GradientDrawable)holder.valueLayout.getBackground();
        background.setStroke(Common.dpToPx(1), Color.parseColor(additiveItem.dangerList.get(0).getColor()));
    }

    @Override
    public int getItemCount() {
        return foodAdditiveList.size();
    }

    @Override
    public Filter getFilter() {
        return foodAdditiveFilter;
    }

    private Filter foodAdditiveFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<AdditiveItem> filtredFoodAdditiveList = new ArrayList<>();

            // A null or empty query restores the full snapshot.
            if(constraint == null || constraint.length() == 0 ){
                filtredFoodAdditiveList.addAll(foodAdditiveListFull);
            }else{
                // Matching is a case-insensitive substring test on code, name and synonyms after
                // trimming; for example query "e10" keeps an item whose value is "E100", and a
                // whitespace-only query trims to "" and keeps every item.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (AdditiveItem item: foodAdditiveListFull){
                    if(item.getValue().toLowerCase().contains(filterPattern) || item.getName().toLowerCase().contains(filterPattern) || item.getSynonims().toLowerCase().contains(filterPattern)){
                        filtredFoodAdditiveList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filtredFoodAdditiveList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs after performFiltering; notifyDataSetChanged redraws every row because no
            // per-item difference is computed.
            foodAdditiveList.clear();
            foodAdditiveList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
