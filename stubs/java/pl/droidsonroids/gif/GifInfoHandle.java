// Stand-in for android-gif-drawable's GifInfoHandle (native decoder; the library is not on the class path): a small pure-Java GIF decoder.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GifInfoHandle {

    private static final int MAX_CODES = 4096;

    private static final class Frame {
        int x;
        int y;
        int width;
        int height;
        boolean interlaced;
        int[] colorTable;
        int transparentIndex = -1;
        int disposal;
        int delayMs;
        int minCodeSize;
        byte[] data;
    }

    private final byte[] source;
    private int pos;

    private int screenWidth;
    private int screenHeight;
    private int[] globalColorTable;
    private final List<Frame> frames = new ArrayList<>();
    private String comment;

    private int sampleSize = 1;
    private boolean opaque;

    private int[] canvas;
    private int[] saved;
    private int currentFrame = -1;
    private int currentLoop;
    private boolean recycled;

    public GifInfoHandle(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("No GIF data");
        }
        this.source = data;
        parse();
    }

    public synchronized void setOptions(int sampleSize, boolean isOpaque) {
        this.sampleSize = Math.max(1, sampleSize);
        this.opaque = isOpaque;
    }

    public synchronized void seekToFrame(int index, Bitmap bitmap) {
        if (recycled || frames.isEmpty()) {
            return;
        }
        int target = Math.max(0, Math.min(index, frames.size() - 1));
        if (target < currentFrame) {
            currentFrame = -1;
        }
        while (currentFrame < target) {
            renderNext(currentFrame + 1);
        }
        copyTo(bitmap);
    }

    public synchronized void seekToTime(int position, Bitmap bitmap) {
        if (recycled || frames.isEmpty()) {
            return;
        }
        int index = frames.size() - 1;
        int elapsed = 0;
        for (int i = 0; i < frames.size(); i++) {
            elapsed += frames.get(i).delayMs;
            if (position < elapsed) {
                index = i;
                break;
            }
        }
        seekToFrame(index, bitmap);
    }

    public synchronized String getComment() {
        return comment;
    }

    /**
     * Nothing in this stub ever advances currentLoop, so this always returns 0. In
     * android-gif-drawable, playback increments the loop count each time the animation wraps past
     * its last frame.
     */
    public synchronized int getCurrentLoop() {
        return currentLoop;
    }

    public synchronized int getCurrentFrameIndex() {
        return Math.max(0, currentFrame);
    }

    public synchronized int getNumberOfFrames() {
        return frames.size();
    }

    public synchronized int getDuration() {
        int total = 0;
        for (Frame frame : frames) {
            total += frame.delayMs;
        }
        return total;
    }

    public synchronized int getWidth() {
        return Math.max(1, screenWidth / sampleSize);
    }

    public synchronized int getHeight() {
        return Math.max(1, screenHeight / sampleSize);
    }

    public synchronized long getAllocationByteCount() {
        long bytes = 0;
        if (canvas != null) {
            bytes += canvas.length * 4L;
        }
        if (saved != null) {
            bytes += saved.length * 4L;
        }
        return bytes;
    }

    public synchronized int getFrameDuration(int index) {
        if (index < 0 || index >= frames.size()) {
            throw new IndexOutOfBoundsException("Frame index is out of bounds: " + index);
        }
        return frames.get(index).delayMs;
    }

    public synchronized void recycle() {
        recycled = true;
        frames.clear();
        canvas = null;
        saved = null;
        currentFrame = -1;
    }

    private int readByte() throws IOException {
        if (pos >= source.length) {
            throw new IOException("Unexpected end of GIF data");
        }
        return source[pos++] & 0xff;
    }

    private int readShort() throws IOException {
        int low = readByte();
        return low | (readByte() << 8);
    }

    private int[] readColorTable(int size) throws IOException {
        int[] table = new int[256];
        for (int i = 0; i < size; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private byte[] readSubBlocks() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int size;
        while ((size = readByte()) != 0) {
            if (pos + size > source.length) {
                throw new IOException("Unexpected end of GIF data");
            }
            out.write(source, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    private void skipSubBlocks() throws IOException {
        int size;
        while ((size = readByte()) != 0) {
            pos += size;
        }
    }

    private void parse() throws IOException {
        if (source.length < 13) {
            throw new IOException("Not a GIF");
        }
        String signature = new String(source, 0, 6, StandardCharsets.US_ASCII);
        if (!"GIF87a".equals(signature) && !"GIF89a".equals(signature)) {
            throw new IOException("Not a GIF");
        }
        pos = 6;
        screenWidth = readShort();
        screenHeight = readShort();
        int packed = readByte();
        readByte();
        readByte();
        if ((packed & 0x80) != 0) {
            globalColorTable = readColorTable(2 << (packed & 7));
        }
        int transparentIndex = -1;
        int disposal = 0;
        int delayMs = 0;
        boolean done = false;
        while (!done && pos < source.length) {
            int block = readByte();
            switch (block) {
                case 0x21: {
                    int label = readByte();
                    if (label == 0xF9) {
                        int size = readByte();
                        int start = pos;
                        int flags = readByte();
                        int delay = readShort();
                        int index = readByte();
                        pos = start + size;
                        skipSubBlocks();
                        disposal = (flags >> 2) & 7;
                        transparentIndex = (flags & 1) != 0 ? index : -1;
                        delayMs = delay * 10;
                    } else if (label == 0xFE) {
                        String text = new String(readSubBlocks(), StandardCharsets.ISO_8859_1);
                        comment = comment == null ? text : comment + text;
                    } else {
                        skipSubBlocks();
                    }
                    break;
                }
                case 0x2C: {
                    Frame frame = new Frame();
                    frame.x = readShort();
                    frame.y = readShort();
                    frame.width = readShort();
                    frame.height = readShort();
                    int flags = readByte();
                    frame.interlaced = (flags & 0x40) != 0;
                    if ((flags & 0x80) != 0) {
                        frame.colorTable = readColorTable(2 << (flags & 7));
                    }
                    frame.minCodeSize = readByte();
                    frame.data = readSubBlocks();
                    frame.transparentIndex = transparentIndex;
                    frame.disposal = disposal;
                    frame.delayMs = delayMs;
                    frames.add(frame);
                    transparentIndex = -1;
                    disposal = 0;
                    delayMs = 0;
                    break;
                }
                default:
                    done = true;
                    break;
            }
        }
        if (frames.isEmpty() || screenWidth <= 0 || screenHeight <= 0) {
            throw new IOException("GIF holds no frame");
        }
    }

    private byte[] decodeIndices(Frame frame) {
        int pixelCount = frame.width * frame.height;
        byte[] pixels = new byte[pixelCount];
        int minCodeSize = Math.max(1, Math.min(frame.minCodeSize, 11));
        int clear = 1 << minCodeSize;
        int endOfInfo = clear + 1;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int available = clear + 2;
        int oldCode = -1;
        int first = 0;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        byte[] data = frame.data;
        int dataPos = 0;
        int datum = 0;
        int bits = 0;
        int out = 0;
        while (out < pixelCount) {
            while (bits < codeSize) {
                if (dataPos >= data.length) {
                    return pixels;
                }
                datum |= (data[dataPos++] & 0xff) << bits;
                bits += 8;
            }
            int code = datum & codeMask;
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                codeMask = (1 << codeSize) - 1;
                available = clear + 2;
                oldCode = -1;
                continue;
            }
            if (code == endOfInfo) {
                break;
            }
            if (oldCode == -1) {
                if (code >= clear) {
                    break;
                }
                pixels[out++] = suffix[code];
                oldCode = code;
                first = code;
                continue;
            }
            if (code > available) {
                break;
            }
            int inCode = code;
            int top = 0;
            if (code == available) {
                stack[top++] = (byte) first;
                code = oldCode;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            if (available < MAX_CODES) {
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                if ((available & codeMask) == 0 && available < MAX_CODES) {
                    codeSize++;
                    codeMask = (1 << codeSize) - 1;
                }
            }
            oldCode = inCode;
            while (top > 0 && out < pixelCount) {
                pixels[out++] = stack[--top];
            }
        }
        return pixels;
    }

    private int rowFor(int decodedRow, int height, boolean interlaced) {
        if (!interlaced) {
            return decodedRow;
        }
        int pass1 = (height + 7) / 8;
        if (decodedRow < pass1) {
            return decodedRow * 8;
        }
        decodedRow -= pass1;
        int pass2 = (height + 3) / 8;
        if (decodedRow < pass2) {
            return 4 + decodedRow * 8;
        }
        decodedRow -= pass2;
        int pass3 = (height + 1) / 4;
        if (decodedRow < pass3) {
            return 2 + decodedRow * 4;
        }
        decodedRow -= pass3;
        return 1 + decodedRow * 2;
    }

    private void clearRect(Frame frame) {
        for (int row = 0; row < frame.height; row++) {
            int py = frame.y + row;
            if (py >= screenHeight) {
                break;
            }
            for (int col = 0; col < frame.width; col++) {
                int px = frame.x + col;
                if (px >= screenWidth) {
                    break;
                }
                canvas[py * screenWidth + px] = 0;
            }
        }
    }

    private void renderNext(int index) {
        Frame frame = frames.get(index);
        if (index == 0 || canvas == null) {
            canvas = new int[screenWidth * screenHeight];
            saved = null;
        } else {
            Frame previous = frames.get(index - 1);
            if (previous.disposal == 2) {
                clearRect(previous);
            } else if (previous.disposal == 3 && saved != null) {
                System.arraycopy(saved, 0, canvas, 0, canvas.length);
            }
        }
        if (frame.disposal == 3) {
            saved = canvas.clone();
        }
        int[] colors = frame.colorTable != null ? frame.colorTable : globalColorTable;
        if (colors == null) {
            colors = new int[256];
            for (int i = 0; i < 256; i++) {
                colors[i] = 0xff000000 | (i << 16) | (i << 8) | i;
            }
        }
        byte[] indices = decodeIndices(frame);
        for (int row = 0; row < frame.height; row++) {
            int py = frame.y + rowFor(row, frame.height, frame.interlaced);
            if (py >= screenHeight) {
                continue;
            }
            int base = row * frame.width;
            for (int col = 0; col < frame.width; col++) {
                int px = frame.x + col;
                if (px >= screenWidth) {
                    break;
                }
                int colorIndex = indices[base + col] & 0xff;
                if (colorIndex == frame.transparentIndex) {
                    continue;
                }
                canvas[py * screenWidth + px] = colors[colorIndex];
            }
        }
        currentFrame = index;
    }

    private void copyTo(Bitmap bitmap) {
        int width = getWidth();
        int height = getHeight();
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sy = Math.min(y * sampleSize, screenHeight - 1);
            for (int x = 0; x < width; x++) {
                int sx = Math.min(x * sampleSize, screenWidth - 1);
                int color = canvas[sy * screenWidth + sx];
                out[y * width + x] = opaque ? (color | 0xff000000) : color;
            }
        }
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
    }
}
