package com.zenrelix.common.event.strategy;

import com.zenrelix.common.event.GeneralEvent;

/**
 * Stand-in for the platform's event handler contract: the action name and its handler.
 */
public interface ActionStrategy {

    String actionMethod();

    void handler(GeneralEvent generalEvent);
}
