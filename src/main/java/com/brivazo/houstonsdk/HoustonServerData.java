package com.brivazo.houstonsdk;

import java.util.Map;

/**
 * A config reply: the server's config version and the changed groups by name.
 */
public class HoustonServerData {
    public String serverVersion;
    public Map<String, HoustonGroupEntity> groups;
}
