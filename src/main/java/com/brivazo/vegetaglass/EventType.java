package com.brivazo.vegetaglass;

/**
 * Kinds of collected events; type is the code written into each log line.
 */
public enum EventType {
    Page(1), Custom(2), Crash(3), WebCrash(4), NetWork(5), SocketNet(6);

    public final int type;

    EventType(int type) {
        this.type = type;
    }
}
