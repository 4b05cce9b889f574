/*
 * Stand-in for the kiosk backend: the stores, their categories and their ads.
 */
package kiosk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Stores {

    /** Stores.ashx?Store=<main key>: the stores under that key. */
    static Reply stores(Request request) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (KioskData.Store store : KioskServer.data.stores)
            if (store.parent.equalsIgnoreCase(request.param("Store"))) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("storeKey", store.storeKey);
                dto.put("storeId", store.storeId);
                dto.put("storeName", store.storeName);
                answer.add(dto);
            }
        return Reply.json(answer);
    }

    /** Categories.ashx?StoreKey=<key>: the store's categories. */
    static Reply categories(Request request) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (KioskData.Category category : KioskServer.data.categories)
            if (category.store.equalsIgnoreCase(request.param("StoreKey"))) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("ID", category.ID);
                dto.put("Name", category.Name);
                answer.add(dto);
            }
        return Reply.json(answer);
    }

    /** Articles.ashx?Call=ads&StoreKey=<key>[&screen=<n>]: the store's ads, for that screen when one is named. */
    static Reply ads(Request request) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (KioskData.Ad ad : KioskServer.data.ads)
            if (ad.store.equalsIgnoreCase(request.param("StoreKey")) && (request.number("screen") < 0 || ad.ScreenINT == request.number("screen"))) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("ID", ad.ID);
                dto.put("ScreenINT", ad.ScreenINT);
                dto.put("Position", ad.Position);
                dto.put("Image", request.base + ad.Image);
                dto.put("Url", ad.Url);
                answer.add(dto);
            }
        return Reply.json(answer);
    }
}
