/*
 * Shows the additive categories held in MainActivity's typeList and opens a filtered additive list
 * when one is tapped. It hides the activity's search item and sets the toolbar title from the top
 * of the activity's fragment history. A tap records a history entry with the category's title and
 * ID, then replaces the fragment container with an AdditiveFragment on the back stack, so
 * MainActivity's onBackPressed pops both together.
 */
package com.ralrerix.foodadditives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TypeFragment extends Fragment {
    MainActivity mainActivity;
    TypeAdapter adapter;
    View rootView;
    SearchView searchView = null;
    List<TypeItem> typeList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Cached in onCreate, which runs before onCreateOptionsMenu and onCreateView, both of
        // which use it.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Search is hidden on this screen; the item comes from the menu MainActivity inflated. The
        // title comes from the latest fragmentStack entry, which onNavigationItemSelected pushes
        // before committing this fragment.
        searchItem.setVisible(false);
        mainActivity.getSupportActionBar().setTitle(mainActivity.GetLastFragmentInfo().getTitle());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_type, container, false);

        // Shares the activity's list, filled by LoadTypes in onCreate, instead of querying the
        // database again; adapter positions and typeList indexes therefore match.
        typeList = mainActivity.typeList;

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        adapter = new TypeAdapter(typeList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemOnClickListener(rootView.getContext(), recyclerView, new RecyclerItemOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                view.setPressed(true);
                TypeItem tempType = typeList.get(position);
                FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                AdditiveFragment additiveFragment = new AdditiveFragment();
                // Pushed together with the back-stack transaction below, with the all-additives
                // drawer ID and the tapped type's title and ID, so that MainActivity's
                // onBackPressed can pop this entry and the fragment together.
                mainActivity.fragmentStack.add(new FragmentInfo(R.id.nav_list, tempType.getTitle(), tempType.getId()));
                ft.replace(R.id.fragment_container, additiveFragment);
                ft.addToBackStack(null);
                ft.commit();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        return rootView;
    }
}
