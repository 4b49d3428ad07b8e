/*
 * Makes ImageDecoder allocate a software bitmap once an image header is read; the owner passed to
 * the constructor is not stored.
 */
package imaging;

import android.graphics.ImageDecoder;

import app.dispatch.MultiTypeHandler;

public class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public HeaderListener(MultiTypeHandler owner) {
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
