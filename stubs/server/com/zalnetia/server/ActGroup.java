package com.zalnetia.server;

/**
 * The acts of one area; BackendServer.groups lists one of each.
 */
public interface ActGroup {

    void register(Acts acts);
}
