package com.jaldatix.storyboardKIWI.fragments;

import com.ee.jaldatix.core.dto.magazine.MagazineFilterDto;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's categories for the push filter.
 */
public class Service_Screen_Dialog {

    /**
     * The categories of a Categories.ashx answer (a JSON array of objects with an ID and a Name).
     */
    public static List<MagazineFilterDto> parseFilterData(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<MagazineFilterDto> filters = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            MagazineFilterDto filter = new MagazineFilterDto();
            filter.ID = array.getJSONObject(i).optInt("ID");
            filter.Name = array.getJSONObject(i).getString("Name");
            filters.add(filter);
        }
        return filters;
    }
}
