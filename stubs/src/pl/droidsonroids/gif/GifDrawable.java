// Stand-in for GifDrawable (android-gif-drawable, pl.droidsonroids.gif); the real library's native
// decoder cannot load on a JVM. Shows the GIF as a still image (its first frame, decoded by
// BitmapFactory) and keeps the animation's timing: the length of one loop is the sum of the frame
// delays in the GIF's Graphic Control Extension blocks, and at the end of each loop the listeners
// are called on the main looper. It starts when created; the loop count defaults to the GIF's own
// (NETSCAPE2.0 extension; 0 = forever, none = once).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable implements Animatable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final long loopDuration;
    private int loopCount;
    private int completedLoops;
    private boolean running;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            int loopNumber = completedLoops++;
            // A loop of zero length is not repeated, so an endless zero-delay GIF cannot flood the looper.
            if ((loopCount == 0 && loopDuration > 0) || completedLoops < loopCount) {
                handler.postDelayed(this, loopDuration);
            } else {
                running = false;
            }
            for (AnimationListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCompleted(loopNumber);
            }
        }
    };

    /**
     * Unlike the library, which throws for data that is not a GIF, this stub accepts any image
     * BitmapFactory decodes and then finds no delays and one loop.
     */
    public GifDrawable(@NonNull Resources res, int id) throws IOException {
        this(res, BitmapFactory.decodeResource(res, id), readAll(res, id));
    }

    private GifDrawable(Resources res, Bitmap bitmap, byte[] gif) {
        super(res, bitmap);
        long[] info = parse(gif);
        loopDuration = info[0];
        loopCount = (int) info[1];
        start();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(@NonNull AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        completedLoops = 0;
        handler.postDelayed(loopEnd, loopDuration);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    static boolean isGif(Resources res, int id) {
        try (InputStream in = res.openRawResource(id)) {
            byte[] header = new byte[4];
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) break;
                read += n;
            }
            return read == 4 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
        } catch (Resources.NotFoundException | IOException e) {
            return false;
        }
    }

    private static byte[] readAll(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Walks the GIF's blocks; returns {sum of frame delays in ms, loop count}. */
    private static long[] parse(byte[] b) {
        long delay = 0;
        long loops = 1;
        if (b.length < 13) return new long[]{delay, loops};
        int pos = 13;
        int flags = b[10] & 0xFF;
        if ((flags & 0x80) != 0) pos += 3 * (1 << ((flags & 7) + 1));
        while (pos < b.length) {
            int block = b[pos++] & 0xFF;
            if (block == 0x21) {
                if (pos >= b.length) break;
                int label = b[pos++] & 0xFF;
                if (label == 0xF9 && pos + 3 < b.length && (b[pos] & 0xFF) >= 4) {
                    // Graphic Control Extension: size, packed fields, delay in 1/100 s (little endian).
                    delay += ((b[pos + 2] & 0xFF) | (b[pos + 3] & 0xFF) << 8) * 10L;
                } else if (label == 0xFF && pos + 16 < b.length && (b[pos] & 0xFF) == 11
                        && new String(b, pos + 1, 11, java.nio.charset.StandardCharsets.US_ASCII).equals("NETSCAPE2.0")
                        && (b[pos + 12] & 0xFF) >= 3 && b[pos + 13] == 1) {
                    loops = (b[pos + 14] & 0xFF) | (b[pos + 15] & 0xFF) << 8;
                }
                pos = skipSubBlocks(b, pos);
            } else if (block == 0x2C) {
                // Image descriptor: position and size (8 bytes), packed fields, optional local
                // colour table, LZW code size, then the image data sub-blocks.
                if (pos + 9 > b.length) break;
                int imageFlags = b[pos + 8] & 0xFF;
                pos += 9;
                if ((imageFlags & 0x80) != 0) pos += 3 * (1 << ((imageFlags & 7) + 1));
                pos = skipSubBlocks(b, pos + 1);
            } else {
                break;
            }
        }
        return new long[]{delay, loops};
    }

    private static int skipSubBlocks(byte[] b, int pos) {
        while (pos < b.length) {
            int size = b[pos] & 0xFF;
            pos += 1 + size;
            if (size == 0) break;
        }
        return pos;
    }
}
