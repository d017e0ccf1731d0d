package com.zenrelix.common.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the platform's event: the payload handed to an action strategy.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GeneralEvent {

    private Object data;
}
