/*
 * Fetches the store's routes as a JSON array and lists them, with each row showing a route's title
 * and address. Tapping a row opens WebActivity in its "route" mode with that route's website. The
 * tap listener is bound before the data arrives and reads the route back from the adapter.
 */
package com.jaldatix.storyboardKIWI.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ee.jaldatix.core.activities.WebActivity;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.LocationDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;

/**
 * The routes (tag CoreConstant.ROUTES): the store's routes from the server, each with its name and
 * address; a route opens its web page.
 */
public class RouteViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routeview, container, false);
        ListView routeList = view.findViewById(R.id.route_listview);
        // The location request carries the store key and an empty second argument.
        new CommonAsyncTask(CoreApiConstants.getlocationurl(CoreConstant.storeKey, ""), result -> {
            LocationDto[] routes = CommonAsyncTask.fromJson(result, LocationDto[].class);
            // A failed or unparseable answer (null), or a fragment that is no longer attached,
            // leaves the list empty.
            if (routes == null || !isAdded())
                return;
            routeList.setAdapter(new ArrayAdapter<LocationDto>(requireContext(), R.layout.route_listview_item_kiwi, R.id.routeitem_t1, routes) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView recycles the row and puts the item's toString into
                    // routeitem_t1; the next line overwrites it with the title.
                    View row = super.getView(position, convertView, parent);
                    ((TextView) row.findViewById(R.id.routeitem_t1)).setText(getItem(position).title);
                    ((TextView) row.findViewById(R.id.routeitem_t2)).setText(getItem(position).address);
                    return row;
                }
            });
        }).execute();
        // Before the adapter is set the list has no rows, so this listener cannot fire until the
        // routes are loaded.
        routeList.setOnItemClickListener((parent, row, position, id) -> {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("loadWebUrl", "route");
            // The row's LocationDto comes from the adapter; its website is passed as "routeurl".
            intent.putExtra("routeurl", ((LocationDto) parent.getItemAtPosition(position)).website);
            startActivity(intent);
        });
        return view;
    }
}
