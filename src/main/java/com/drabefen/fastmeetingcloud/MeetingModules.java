/*
 * Only holds the map. getModuleMap returns the field itself, so modules added through it become
 * this object's state.
 */
package com.drabefen.fastmeetingcloud;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The modules of one meeting screen, by name, in the order they were made; MeetingLifecycle hands
 * the screen's lifecycle on to each of them.
 */
public class MeetingModules {

    /**
     * LinkedHashMap keeps the order of insertion; putting a name again replaces its module but
     * keeps its first position.
     */
    private final Map<String, BaseAudioModule> moduleMap = new LinkedHashMap<>();

    public Map<String, BaseAudioModule> getModuleMap() {
        return moduleMap;
    }
}
