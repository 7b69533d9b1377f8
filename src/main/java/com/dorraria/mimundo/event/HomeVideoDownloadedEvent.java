package com.dorraria.mimundo.event;

/**
 * Class created for event handling - <br />
 * Event fired when home video download is complete
 */
public class HomeVideoDownloadedEvent {
}
