package com.zalnetia.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Sessions: requestAppLogout ends the caller's session, if any, and answers a new guest one.
 */
public class SessionActs implements ActGroup {

    private final State state;

    public SessionActs(State state) {
        this.state = state;
    }

    @Override
    public void register(Acts acts) {
        acts.registerPublic("requestAppLogout", new Act() {
            @Override
            public Object handle(Call call) {
                if (call.session != null)
                    state.sessions.remove(call.session.id);
                Session guest = state.newSession();
                Map<String, String> data = new HashMap<String, String>();
                data.put("session", guest.id);
                data.put("key", guest.key);
                return data;
            }
        });
    }
}
