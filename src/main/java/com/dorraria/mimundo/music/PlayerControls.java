/*
 * Declares an empty class with no fields or methods.
 */
package com.dorraria.mimundo.music;

public class PlayerControls {
}
