package imaging;

import android.graphics.ImageDecoder;

import app.dispatch.MultiTypeHandler;

// Decodes into a software bitmap.
public class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final MultiTypeHandler owner;

    public HeaderListener(MultiTypeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
