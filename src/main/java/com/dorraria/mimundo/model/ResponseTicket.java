package com.dorraria.mimundo.model;

import java.io.Serializable;

/**
 * Reply of the event tickets request; only its presence is checked.
 */
public class ResponseTicket implements Serializable {
}
