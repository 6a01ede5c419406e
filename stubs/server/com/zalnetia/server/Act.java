package com.zalnetia.server;

/**
 * One act of the protocol (the "act" query value).
 */
public interface Act {

    /**
     * Answers the act's data (a Map, List or bean, mapped to JSON; null for none), or throws
     * ActError for a non-"0" answer.
     */
    Object handle(Call call) throws ActError;
}
