/*
 * Feeds a RecyclerView with one row per TypeItem, inflating item_type for each row and showing the
 * type's title in its typeTitle text view. Each holder looks up the text view once when its row is
 * created, and binding only sets the text for the given position.
 */
package com.ralrerix.foodadditives;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder>{
    private List<TypeItem> typeList;
    private List<TypeItem> typeListFull;

    /**
     * Keeps the list it is given, so the item count and the bound titles follow that same list
     * object.
     */
    TypeAdapter(List<TypeItem> typeList){
        this.typeList = typeList;
        typeListFull = new ArrayList<>(typeList);
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView typeTitle;

        public TypeViewHolder(View view) {
            super(view);
            typeTitle = view.findViewById(R.id.typeTitle);
        }
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type, parent, false);

        return new TypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        TypeItem type = typeList.get(position);
        holder.typeTitle.setText(type.getTitle());
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }
}
