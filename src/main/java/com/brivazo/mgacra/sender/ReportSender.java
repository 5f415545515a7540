/*
 * Delivers one crash report; failure comes as ReportSenderException.
 */
package com.brivazo.mgacra.sender;

import com.brivazo.mgacra.collector.CrashReportData;

/**
 * Delivers one crash report.
 */
public interface ReportSender {
    void send(CrashReportData report) throws ReportSenderException;
}
