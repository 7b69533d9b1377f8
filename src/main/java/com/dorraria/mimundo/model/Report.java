package com.dorraria.mimundo.model;

import java.io.Serializable;

/**
 * Body of the like and report replies; nothing in it is read.
 */
public class Report implements Serializable {
}
