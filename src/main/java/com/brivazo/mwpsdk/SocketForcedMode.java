package com.brivazo.mwpsdk;

/**
 * Which socket channel calls are forced onto; RELEASE means none is forced.
 */
public enum SocketForcedMode {
    RELEASE
}
