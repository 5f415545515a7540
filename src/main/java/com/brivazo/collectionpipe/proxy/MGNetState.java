/*
 * Singleton INetState proxy, created eagerly at class load, that forwards addSize and getSize to
 * the INetState from ServiceProxy on each call; when none is available, addSize does nothing and
 * getSize returns null.
 */
package com.brivazo.collectionpipe.proxy;

import com.brivazo.collectionpipe.INetState;

import java.util.TreeMap;

public class MGNetState
		implements INetState {

	private static MGNetState netStat = new MGNetState();

	public static MGNetState instance() {
		return netStat;
	}

	public void addSize(final int index, final long size) {
		INetState state = ServiceProxy.getInstance().getNetState();
		if (state != null) {
			state.addSize(index, size);
		}
	}

	public TreeMap<String, Object> getSize() {
		INetState state = ServiceProxy.getInstance().getNetState();
		return state == null ? null : (TreeMap) state.getSize();
	}
}
