// Stands in for the picture-crop screen (the maker's build of an outside crop library, not in this project) that
// LocalPicGetUtils.startCrop opens with ids://crop: it crops the picture at IDS.InputUri to the centre of the aspect
// ratio IDS.AspectRatioX:Y, scales it to at most IDS.MaxSizeX x IDS.MaxSizeY and writes it as JPEG to IDS.OutputUri,
// as the user confirming the proposed crop would; it answers RESULT_OK with IDS.OutputUri, or 96 (crop error).
package com.bravomex.stubcrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {
    static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra("IDS.InputUri");
        Uri output = in.getParcelableExtra("IDS.OutputUri");
        Bitmap src = input == null ? null : BitmapFactory.decodeFile(input.getPath());
        if (src == null || output == null) {
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        float ratio = in.getFloatExtra("IDS.AspectRatioX", 1f) / in.getFloatExtra("IDS.AspectRatioY", 1f);
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, Math.round(h * ratio)), ch = Math.min(h, Math.round(cw / ratio));
        Bitmap crop = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        float scale = Math.min(1f, Math.min(in.getIntExtra("IDS.MaxSizeX", cw) / (float) cw,
                in.getIntExtra("IDS.MaxSizeY", ch) / (float) ch));
        crop = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("IDS.OutputUri", output));
        } catch (java.io.IOException e) {
            setResult(RESULT_ERROR);
        }
        finish();
    }
}
