/*
 * Declares an empty class with no fields or methods.
 */
package com.dorraria.mimundo.radio.player;

public class PlayerControls {
}
