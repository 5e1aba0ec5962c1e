/*
 * Shows ClassificationItem objects in a RecyclerView, one item_classification row each, with the
 * group's code range and title.
 */
package com.ralrerix.foodadditives;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.ClassificationViewHolder> {
    private List<ClassificationItem> classificationList;
    /**
     * A separate list built from the given items at construction, so later changes to the
     * displayed list do not reach it.
     */
    private List<ClassificationItem> classificationListFull;

    public class ClassificationViewHolder extends RecyclerView.ViewHolder {
        TextView classificationIndex;
        TextView classificationTitle;

        public ClassificationViewHolder(View view) {
            super(view);
            classificationIndex = view.findViewById(R.id.classificationIndex);
            classificationTitle = view.findViewById(R.id.classificationTitle);
        }
    }

    /**
     * The given list itself is what the adapter displays and counts.
     */
    ClassificationAdapter(List<ClassificationItem> classificationList) {
        this.classificationList = classificationList;
        classificationListFull = new ArrayList<>(classificationList);
    }

    @Override
    public ClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification, parent, false);
        return new ClassificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassificationViewHolder holder, int position) {
        ClassificationItem classificationItem = classificationList.get(position);
        // Prefixes both bounds with E and joins them with an en dash; for example, Min 100 and Max
        // 199 give "E100 – E199".
        holder.classificationIndex.setText("E" + classificationItem.getMin() + " – E" + classificationItem.getMax());
        holder.classificationTitle.setText(classificationItem.getTitle());
    }

    @Override
    public int getItemCount() {
        // The count comes from the displayed list, not from the copy.
        return classificationList.size();
    }
}
