/*
 * Turns one JSON dictation result into display text, where the result holds a ws array whose items
 * each hold a cw array of candidates with a w text and an sc score. Each method builds into a
 * StringBuffer, catches any parse exception and prints its stack trace, so malformed input yields
 * whatever was gathered before the failure instead of throwing.
 */
package com.bravomex.xfvoice.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {

    /**
     * Keeps only the first candidate of each ws item, joined with no separator; for example ws
     * items whose first candidates are 今 and 天 give 今天.
     */
    public static String extractWords(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject outterObj = new JSONObject(tokener);
            JSONArray wsArray = outterObj.getJSONArray("ws");
            for (int i = 0; i < wsArray.length(); i++) {
                JSONObject wsObj = wsArray.getJSONObject(i);
                JSONArray cwArray = wsObj.getJSONArray("cw");
                // An empty cw array throws here and ends the loop, returning the words gathered so
                // far.
                JSONObject cwObj = cwArray.getJSONObject(0);
                ret.append(cwObj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Lists every candidate of every ws item, one per line, each with its own sc value.
     */
    public static String formatDetailedResult(String json){

        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject outterObj = new JSONObject(tokener);
            JSONArray wsArray = outterObj.getJSONArray("ws");
            for (int i = 0; i < wsArray.length(); i++) {
                JSONObject wsObj = wsArray.getJSONObject(i);
                JSONArray cwArray = wsObj.getJSONArray("cw");
                for(int j = 0; j < cwArray.length(); j++){
                    JSONObject wObj = cwArray.getJSONObject(j);
                    String wString = wObj.getString("w");

                    // A nomatch word stops parsing at once, returning the lines already built
                    // followed by the no-match message.
                    if(wString.contains("nomatch")){
                        ret.append("没有匹配结果.");
                        return ret.toString();
                    }
                    ret.append("【结果】" + wString);
                    // getInt throws when a candidate has no sc, which jumps to the catch and
                    // appends the no-match message after the partial output.
                    ret.append("【置信度】" + wObj.getInt("sc"));
                    ret.append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.append("没有匹配结果.");
        }

        return ret.toString();
    }

    /**
     * Works like formatDetailedResult, but prints a single score for the whole result, read from
     * the top-level object.
     */
    public static String formatResultWithScore(String json){
        StringBuffer ret = new StringBuffer();

        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject outterObj = new JSONObject(tokener);
            JSONArray wsArray = outterObj.getJSONArray("ws");
            for (int i = 0; i < wsArray.length(); i++) {
                JSONObject wsObj = wsArray.getJSONObject(i);
                JSONArray cwArray = wsObj.getJSONArray("cw");
                for(int j = 0; j < cwArray.length(); j++){
                    JSONObject wObj = cwArray.getJSONObject(j);
                    String wString = wObj.getString("w");

                    if(wString.contains("nomatch")){
                        ret.append("没有匹配结果.");
                        return ret.toString();
                    }
                    ret.append("【结果】" + wString);
                    ret.append("\n");
                }
            }
            // optInt yields 0 when the top-level sc is missing, so this step does not throw.
            ret.append("【置信度】" + outterObj.optInt("sc"));
        } catch (Exception e) {
            e.printStackTrace();
            ret.append("没有匹配结果.");
        }

        return ret.toString();

    }
}
