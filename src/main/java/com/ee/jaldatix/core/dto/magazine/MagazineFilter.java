/*
 * Fetches the store's category names and swaps them into the shared CoreConstant.categories array,
 * which other code indexes by position.
 */
package com.ee.jaldatix.core.dto.magazine;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;

/**
 * The store's categories.
 */
public class MagazineFilter {

    /**
     * Loads the category names into CoreConstant.categories; a failed load keeps the ones there are.
     */
    public static void startLoadingCategories() {
        new CommonAsyncTask(CoreApiConstants.getCategoriesUrl(CoreConstant.storeKey, 1, false), result -> {
            MagazineFilterDto[] filters = CommonAsyncTask.fromJson(result, MagazineFilterDto[].class);
            if (filters == null)
                return;
            // The new array is assigned only once it is filled, so CoreConstant.categories never
            // holds a part-filled list; three filters give three names, in server order.
            String[] categories = new String[filters.length];
            for (int i = 0; i < filters.length; i++)
                categories[i] = filters[i].Name;
            CoreConstant.categories = categories;
        }).execute();
    }
}
