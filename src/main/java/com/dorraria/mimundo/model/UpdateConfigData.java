/*
 * Pairs a module name with a status string from the server. The name is kept raw and turned into a
 * ModuleConfig on read; the status counts as active only when it is exactly "1".
 */
package com.dorraria.mimundo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UpdateConfigData implements Serializable {

    @Expose
    private String module;
    @Expose
    private String status;

    /**
     * Only the exact string "1" is active; null, "0", "true" or " 1" all give false.
     */
    public boolean isActive() {
        return status != null && status.equals("1");
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Matches the stored name against each ModuleConfig's getName by exact, case-sensitive
     * equality and returns the first match. A null or unknown name falls back to OTHER, so this
     * never returns null.
     */
    public ModuleConfig getModule() {
        if (module != null) {
            for (ModuleConfig config : ModuleConfig.values()) {
                if (config.getName().equals(module)) {
                    return config;
                }
            }
        }
        return ModuleConfig.OTHER;
    }

}
