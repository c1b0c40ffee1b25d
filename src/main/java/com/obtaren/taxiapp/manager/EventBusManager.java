/*
 * Gives one shared access point to EventBus's default instance.
 */
package com.obtaren.taxiapp.manager;

import de.greenrobot.event.EventBus;

public final class EventBusManager {

    public static EventBus global() {
        return EventBus.getDefault();
    }
}
