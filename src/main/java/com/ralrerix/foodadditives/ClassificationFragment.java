/*
 * Shows MainActivity's classification list in a RecyclerView and opens AdditiveFragment for the
 * tapped entry. The list is shared with MainActivity rather than loaded here. A tap pushes a
 * FragmentInfo carrying that entry's code range onto MainActivity.fragmentStack, then swaps the
 * fragment container. The action bar title and subtitle come from MainActivity.GetLastFragmentInfo
 * when the options menu is built.
 */
package com.ralrerix.foodadditives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ClassificationFragment extends Fragment
{
    SearchView searchView = null;
    View rootView;
    MainActivity mainActivity;
    List<ClassificationItem> classificationList;
    ClassificationAdapter adapter;

    public ClassificationFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The host must be MainActivity or this cast throws ClassCastException; it is stored here
        // so onCreateView and the menu callback can use it.
        mainActivity = (MainActivity)getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The menu must already contain R.id.action_search, otherwise findItem returns null and
        // hiding it throws.
        searchItem.setVisible(false);

        FragmentInfo currentFragment = mainActivity.GetLastFragmentInfo();
        mainActivity.getSupportActionBar().setTitle(currentFragment.getTitle());
        mainActivity.getSupportActionBar().setSubtitle(currentFragment.getSubTitle());

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_classification, container, false);

        // Same list object that MainActivity holds, so the adapter and the click handler index
        // identical data.
        classificationList = mainActivity.classificationList;

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());

        adapter = new ClassificationAdapter(classificationList);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemOnClickListener(rootView.getContext(), recyclerView, new RecyclerItemOnClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                view.setPressed(true);

                ClassificationItem item = classificationList.get(position);

                FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                // The entry's title becomes the subtitle and its min and max become the range
                // title; the info is pushed before the transaction commits.
                mainActivity.fragmentStack.add(new FragmentInfo(R.id.nav_list, item.getTitle(), item.getMin(), item.getMax()));
                transaction.replace(R.id.fragment_container, new AdditiveFragment());
                // Keeps this list on the back stack so Back pops back to it.
                transaction.addToBackStack(null);
                transaction.commit();
            }

            @Override
            public void onLongItemClick(View view, int position)
            {
            }
        }));

        return rootView;
    }
}
