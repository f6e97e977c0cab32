// Stand-in for the app's file host: makes the pictures (solid-colour PNG), animated pictures (APNG),
// lesson packets (.PAK), audio (WAV) and video (MP4) that the API server replacement serves, and
// their md5.
package acekid.stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {

    private Media() {
    }

    /** A w x h PNG in one colour (rgb as 0xRRGGBB). */
    static byte[] png(int rgb, int w, int h) {
        ByteArrayOutputStream out = start(w, h);
        chunk(out, "IDAT", pixels(rgb, w, h));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A two-frame, endlessly looping APNG that switches between two colours every half second. */
    static byte[] apng(int rgb1, int rgb2, int size) {
        ByteArrayOutputStream out = start(size, size);
        chunk(out, "acTL", ByteBuffer.allocate(8).putInt(2).putInt(0).array());
        chunk(out, "fcTL", frameControl(0, size));
        chunk(out, "IDAT", pixels(rgb1, size, size));
        chunk(out, "fcTL", frameControl(1, size));
        byte[] second = pixels(rgb2, size, size);
        chunk(out, "fdAT", ByteBuffer.allocate(4 + second.length).putInt(2).put(second).array());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A packet file: a text header line, then bytes that depend only on the header. */
    static byte[] pak(String header, int size) {
        byte[] head = ("ACEKID-PAK " + header + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[Math.max(size, head.length)];
        System.arraycopy(head, 0, data, 0, head.length);
        long x = header.hashCode() & 0xffffffffL;
        for (int i = head.length; i < data.length; i++) {
            x = (x * 6364136223846793005L + 1442695040888963407L);
            data[i] = (byte) (x >>> 56);
        }
        return data;
    }

    /** A mono 16-bit 8 kHz PCM WAV: a tone of the given pitch lasting ms milliseconds. */
    static byte[] wav(int hz, int ms) {
        int samples = 8 * ms;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return b.array();
    }

    /** An MP4 container of ms milliseconds: ftyp, then moov holding only mvhd (no tracks, no frames). */
    static byte[] mp4(int ms) {
        ByteBuffer ftyp = ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        // mvhd version 0: times 0, timescale 1000, duration, rate 1.0, volume 1.0, identity matrix, next track 1
        ByteBuffer moov = ByteBuffer.allocate(116).putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII))
                .putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms)
                .putInt(0x10000).putShort((short) 0x100).put(new byte[10])
                .putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(1);
        return ByteBuffer.allocate(24 + 116).put(ftyp.array()).put(moov.array()).array();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ByteArrayOutputStream start(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        // 8-bit RGB, no interlace
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        return out;
    }

    private static byte[] frameControl(int seq, int size) {
        // sequence, width, height, x, y, delay 1/2 s, dispose none, blend source
        return ByteBuffer.allocate(26).putInt(seq).putInt(size).putInt(size).putInt(0).putInt(0)
                .putShort((short) 1).putShort((short) 2).put((byte) 0).put((byte) 0).array();
    }

    private static byte[] pixels(int rgb, int w, int h) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
