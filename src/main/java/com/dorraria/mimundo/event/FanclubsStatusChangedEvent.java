package com.dorraria.mimundo.event;

/**
 * Class created for event handling - <br />
 * Event fired when fanclubs are updated with following/non" status
 */
public class FanclubsStatusChangedEvent {
}
