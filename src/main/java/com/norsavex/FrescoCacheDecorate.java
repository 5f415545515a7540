package com.norsavex;

import android.graphics.Bitmap;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.squareup.picasso.Request;

/**
 * Fresco's side of the picture cache: decodes what Picasso cannot show (animated gifs).
 */
class FrescoCacheDecorate {

    /**
     * Decodes the gif bytes in ref with Fresco's animated image factory, in the request's bitmap config (ARGB_8888
     * when it has none). Fresco's pipeline must be initialised (PicassoCacheDecorate does it before the first gif).
     */
    static CloseableImage getCloseableImage(CloseableReference<PooledByteBuffer> ref, Request data) {
        EncodedImage encoded = new EncodedImage(ref);
        try {
            Bitmap.Config config = data.config != null ? data.config : Bitmap.Config.ARGB_8888;
            return ImagePipelineFactory.getInstance().getAnimatedFactory().getAnimatedImageFactory()
                    .decodeGif(encoded, ImageDecodeOptions.defaults(), config);
        } finally {
            EncodedImage.closeSafely(encoded);
        }
    }
}
