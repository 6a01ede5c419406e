package com.zalnetia.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The acts the server answers, by name.
 */
public class Acts {

    private final Map<String, Act> acts = new HashMap<String, Act>();
    private final Set<String> publicActs = new HashSet<String>();

    /** An act that needs a known session (guest or member). */
    public void register(String name, Act act) {
        acts.put(name, act);
    }

    /** An act that may be sent with no session. */
    public void registerPublic(String name, Act act) {
        register(name, act);
        publicActs.add(name);
    }

    public Act get(String name) {
        return acts.get(name);
    }

    public boolean isPublic(String name) {
        return publicActs.contains(name);
    }
}
