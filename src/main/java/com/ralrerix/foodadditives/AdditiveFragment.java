/*
 * Shows the additives list for the current section of the hosting MainActivity and lets the user
 * search it and open an item. onCreate asks the activity to load additives according to the last
 * fragment info: all of them, one type id, or a classification range. onCreateView then takes the
 * activity's additiveList as is, wraps it in an AdditiveAdapter and opens InfoActivity with the
 * tapped item's id. onCreateOptionsMenu sets the action bar title and subtitle and feeds each
 * search text change into the adapter's filter, which rewrites that same shared list.
 */
package com.ralrerix.foodadditives;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class AdditiveFragment extends Fragment {
    /**
     * Same list object as the activity's additiveList and the adapter's displayed list, so after
     * filtering its positions match the rows on screen.
     */
    List<AdditiveItem> additiveList;
    AdditiveAdapter adapter;
    MainActivity mainActivity;
    View rootView;
    SearchView searchView=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The host must be a MainActivity, or this cast throws.
        mainActivity=(MainActivity)getActivity();

        FragmentInfo fragmentInfo = mainActivity.GetLastFragmentInfo();

        // With no saved section info every additive is loaded, the same as fragment type 0; a type
        // other than 0, 1 or 2 makes no load call here.
        if(fragmentInfo==null) {
            mainActivity.LoadAdditives(0,0,0);
        }
        else {
            switch (fragmentInfo.getFragmentType()){
                case 0:{
                    mainActivity.LoadAdditives(0,0,0);
                    break;
                }
                case 1:{
                    mainActivity.LoadAdditives(fragmentInfo.getTypeID(),0,0);
                    break;
                }
                case 2:{
                    mainActivity.LoadAdditives(0,fragmentInfo.getClassificationMin(),fragmentInfo.getClassificationMax());
                    break;
                }
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        FragmentInfo fragmentInfo = mainActivity.GetLastFragmentInfo();

        if (fragmentInfo!=null){
            mainActivity.getSupportActionBar().setTitle(fragmentInfo.getTitle());
            mainActivity.getSupportActionBar().setSubtitle(fragmentInfo.getSubTitle());
        }
        // The menu passed in must already hold an action_search item whose action view is a
        // SearchView.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView)searchItem.getActionView();

        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Lets the expanded search field use the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke rather than on submit; returning false in both
                // callbacks leaves the SearchView's default handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_additive, container, false);

        additiveList = mainActivity.additiveList;

        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        adapter = new AdditiveAdapter(additiveList);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemOnClickListener(rootView.getContext(), recyclerView, new RecyclerItemOnClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Reads from the shared list, which the filter has already narrowed, so the
                // position indexes the visible filtered row.
                AdditiveItem item = additiveList.get(position);
                view.setPressed(true);
                Intent intent = new Intent(rootView.getContext(), InfoActivity.class);
                // InfoActivity receives only the additive's id, under the key "ID".
                intent.putExtra("ID", item.getId());
                startActivity( intent );
            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        return rootView;
    }
}
