// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechRecognizer. There is no microphone or
// speech service here: the "spoken" text is this machine's setting, the system property iflytek.text,
// or else the UTF-8 file named by the system property iflytek.file. stopListening ends the speech and
// hands the listener that text as one final result; with no text set it reports error 10118 (no speech).
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * Always returns 0 and captures no audio, so the listener never gets onVolumeChanged, unlike
     * the SDK, which records from the microphone.
     */
    public int startListening(RecognizerListener l) {
        listener = l;
        listening = true;
        l.onBeginOfSpeech();
        return 0;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        listener.onEndOfSpeech();
        // The SDK sends recorded speech to its service and calls back later; this stub reads the
        // text from system properties and calls onEndOfSpeech, then onResult or onError, before
        // stopListening returns.
        String text = spokenText();
        if (text == null || text.isEmpty()) {
            listener.onError(new SpeechError(10118, "no speech"));
        } else {
            listener.onResult(new RecognizerResult(toJson(text)), true);
        }
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        cancel();
        listener = null;
        return true;
    }

    private static String spokenText() {
        String text = System.getProperty("iflytek.text");
        String file = System.getProperty("iflytek.file");
        if (text == null && file != null) {
            try {
                InputStream in = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text).put("sc", 0);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
