package com.dorraria.mimundo.event;

/**
 * Class created for event handling - <br />
 * Event fired when user country changes
 */
public class CountryChangedEvent {

}
