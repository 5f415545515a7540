/*
 * Deprecated singleton that implements INetState by forwarding each call to the MGNetState
 * instance, so it keeps no traffic data of its own.
 */
package com.brivazo.vegetaglass;

import com.brivazo.collectionpipe.INetState;
import com.brivazo.collectionpipe.proxy.MGNetState;

import java.util.TreeMap;

@Deprecated
public class NetStat implements INetState{
    
    /**
     * Created eagerly when the class loads; instance() always returns this same object.
     */
    private static NetStat netStat = new NetStat();
    
    public static NetStat instance(){
        return netStat;
    }

    @Override
    public void addSize(int type, long size) {
        MGNetState.instance().addSize(type, size);
    }

    @Override
    public TreeMap<String, Object> getSize() {
        return MGNetState.instance().getSize();
    }
}
