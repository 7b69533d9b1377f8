/*
 * Maps each module to its configuration key; OTHER carries an empty key.
 */
package com.dorraria.mimundo.model;

public enum ModuleConfig {

    LIVE("live_config"),
    OTHER("");

    String name;

    ModuleConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
