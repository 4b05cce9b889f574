/*
 * Stand-in for the kiosk backend: devices registered for push messages.
 */
package kiosk;

import java.util.LinkedHashMap;
import java.util.Map;

final class Devices {

    /**
     * Register.ashx?App=&OS=&Device=&Title=&StoreKey=&...: records the device for the app's push messages.
     * Without App it answers what is recorded for the Device, or 404.
     */
    static Reply register(Request request) {
        if (request.param("App").isEmpty()) {
            Map<String, String> known = KioskServer.data.devices.get(request.param("Device"));
            return known == null ? Reply.status(404, "no device " + request.param("Device")) : Reply.json(known);
        }
        Map<String, String> device = new LinkedHashMap<>();
        for (String name : new String[]{"Device", "App", "OS", "Title", "StoreKey", "OneSignal"})
            device.put(name, request.param(name));
        KioskServer.data.devices.put(request.param("Device"), device);
        return Reply.json(device);
    }
}
