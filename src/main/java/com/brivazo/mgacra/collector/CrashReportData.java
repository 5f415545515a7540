/*
 * Serializable holder for one report: six string fields with plain getters and setters, filled by
 * CrashReportDataFactory and passed to the senders and to CrashReportFinder.
 */
package com.brivazo.mgacra.collector;

import java.io.Serializable;

public final class CrashReportData implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 4112578634029874840L;
	
    String token;
    /**
     * In the shown callers eventType is the decimal text of 0, 1 or 2, ver is 2.0 and extra holds
     * a JSON object as text.
     */
    String eventType;
    String crash;
    String ver;
    String log;
    String extra;
    
	public CrashReportData() {
		super();
	}

	public CrashReportData(String token, String eventType, String crash,
			String ver, String log, String extra) {
		super();
		this.token = token;
		this.eventType = eventType;
		this.crash = crash;
		this.ver = ver;
		this.log = log;
		this.extra = extra;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getCrash() {
		return crash;
	}

	public void setCrash(String crash) {
		this.crash = crash;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		return "CrashReportData [token=" + token + ", eventType=" + eventType
				+ ", crash=" + crash + ", ver=" + ver + ", log=" + log
				+ ", extra=" + extra + "]";
	}

}
