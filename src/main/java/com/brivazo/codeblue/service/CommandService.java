/*
 * Runs upload jobs on the IntentService worker thread. Each incoming intent carries an integer
 * "taskName" extra that picks one of three uploads: feedback files, a repair log or a crash log.
 * The URL and payload for the chosen upload are read from further extras and passed to the
 * Operator singleton. Any other task number is ignored.
 */
package com.brivazo.codeblue.service;

import android.app.IntentService;
import android.content.Intent;

import com.brivazo.codeblue.command.Operator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CommandService extends IntentService {
    private static final String TAG = "MGJ";

    /**
     * The string passed to super names the worker thread that IntentService creates for
     * onHandleIntent.
     */
    public CommandService() {
        super("com.brivazo.codeblue.commandservice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // getExtras() is dereferenced directly, so an intent with no extras throws here; a bundle
        // without "taskName" reads as 0 and falls to default.
        int taskName = intent.getExtras().getInt("taskName");
        switch (taskName) {
            // upload user feedback files
            case 1:
                String userFeedBackUrl = intent.getStringExtra("uploadfileurl");
                String hotpatchMd5 = intent.getStringExtra("hotpatchMD5");
                String userid = intent.getStringExtra("userid");
                // The cast only checks that the value is an ArrayList; element types are not
                // checked here, and a value of another type throws ClassCastException.
                ArrayList<File> message = (ArrayList<File>) intent.getExtras().getSerializable("uploadfilepath");
                // The argument order differs from the read order: userid comes before the file
                // list, and the MD5 goes last.
                Operator.getInstance().upLoadFile(getApplicationContext(), userFeedBackUrl,userid, message,hotpatchMd5);
                break;
            // upload repair log
            case 2:
                String uploadRepairLogUrl = intent.getStringExtra("uploadrepairlogurl");
                HashMap<String, Object> uploadRepairLogMessage = (HashMap<String, Object>) intent.getExtras().getSerializable("uploadrepairlogmessage");
                Operator.getInstance().upLoadRepairLog(uploadRepairLogUrl,uploadRepairLogMessage);
                break;
            // upload crash log
            case 3:
                String uploadCrashLogUrl = intent.getStringExtra("uploadcrashlogurl");
                String crashMessage = intent.getStringExtra("uploadlog");
                Operator.getInstance().upLoadLog(uploadCrashLogUrl,crashMessage);
                break;
            default:
                break;
        }
    }

}
