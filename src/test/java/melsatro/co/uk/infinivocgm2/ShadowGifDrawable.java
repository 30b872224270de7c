package melsatro.co.uk.infinivocgm2;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The GIF library's decoder is native code with no host build, so under Robolectric a GifDrawable
 * cannot be made: its constructor throws the IOException a device gives for an unreadable GIF,
 * which the connecting / success dialogs catch.
 */
@Implements(pl.droidsonroids.gif.GifDrawable.class)
public class ShadowGifDrawable {
    @Implementation
    protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle,
                                   pl.droidsonroids.gif.GifDrawable old, ScheduledThreadPoolExecutor executor,
                                   boolean isRenderingTriggeredOnDraw) {
        ShadowGifDrawable.<RuntimeException>sneakyThrow(new IOException("no GIF decoder on the test host"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
