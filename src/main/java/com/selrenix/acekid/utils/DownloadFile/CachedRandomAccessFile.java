package com.selrenix.acekid.utils.DownloadFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * RandomAccessFile with a single 64 KiB page cache aligned to 64 KiB boundaries; writes reach the
 * file only on flush, seek outside the page or close.
 */
public class CachedRandomAccessFile extends RandomAccessFile {

    private static final int DEFAULT_BUFFER_SIZE = 65536;

    private byte[] buffer;
    
    private long bufferStart;
    private long bufferEnd;
    private long bufferLimit;
    
    private long position;
    private long filePosition;
    
    private boolean closed;
    private boolean dirty;
    
    private boolean endOfFile;
    
    /**
     * Constructs a CachedRandomAccessFile with a buffer of default size.
     * @param file the file to access
     * @param mode the access mode
     * @throws java.io.IOException if the file cannot be opened
     */
    public CachedRandomAccessFile(File file, String mode) throws IOException {
        super(file, mode);
        initBuffer(0);
    }

    /**
     * Initializes the defaults and sets up the buffer.
     * @param bufferSize size of the buffer
     */
    private void initBuffer(int bufferSize) {
        closed = false;
        dirty = false;
        // position is the logical cursor; filePosition tracks where the underlying file pointer
        // really is, so redundant native seeks are skipped.
        bufferStart = bufferEnd = position = 0;
        if (bufferSize > DEFAULT_BUFFER_SIZE) {
            this.buffer = new byte[bufferSize];
        } else {
            this.buffer = new byte[DEFAULT_BUFFER_SIZE];
        }
        // Writes may extend bufferEnd up to bufferLimit, the end of the current page.
        bufferLimit = DEFAULT_BUFFER_SIZE;
        endOfFile = false;
        filePosition = 0;
    }

    /**
     * Reads to fill the whole buffer unless an IOException occurs
     * or the end of file is reached.
     * @return the number of bytes read
     * @throws java.io.IOException if an error occurs
     */
    private int fillBuffer() throws IOException {
        int count = 0;
        int read = 0;
        int remaining = this.buffer.length;
        // Keeps reading until the buffer is full or the file ends, because one read may return
        // fewer bytes than asked.
        while (remaining > 0) {
            read = super.read(this.buffer, count, remaining);
            if (read < 0) {
                break;
            }
            count += read;
            remaining -= read;
        }
        // Set on every fill: the file ends inside this page when fewer bytes came than the page
        // holds, and the rest of the page is then filled.
        if (count >= 0) {
            endOfFile = (count < this.buffer.length);
            if (endOfFile) {
                Arrays.fill(this.buffer, count, this.buffer.length, (byte) -1);
            }
        }
        this.filePosition += count;
        return count;
    }

    /**
     * Flushes dirty buffer to file. Does not affect position.
     * @throws java.io.IOException if an error occurs
     */
    private void flushBuffer() throws IOException {
        if(dirty) {
            // Seeks back to the page start only if the underlying pointer has moved away, since
            // the whole page prefix up to position is rewritten.
            if (filePosition != bufferStart) {
                super.seek(bufferStart);
            }
            // Writes everything from the page start to the cursor, not just the changed bytes.
            int len = (int) (position - bufferStart);
            super.write(buffer, 0, len);
            filePosition = position;
            dirty = false;
        }
    }

    /**
     * Copies bytes into the buffer from an input array.
     * @param buf input array
     * @param offset offset in input array
     * @param length number of bytes to transfer
     * @return number of bytes transferred.
     * @throws java.io.IOException if an error occurs
     */
    private int copyIntoBuffer(byte[] buf, int offset, int length) throws IOException {
        // Past the valid data the page is grown to the end of this write (at most its limit), or a
        // new page is loaded, before copying.
        if (position >= bufferEnd) {
            if (!endOfFile || bufferEnd >= bufferLimit) {
                // enlarge buffer by setting EOF past the write limit
                seek(position);
                if(position == bufferEnd) {
                    bufferEnd = Math.min(bufferLimit, position + length);
                }
            } else {
                bufferEnd = Math.min(bufferLimit, position + length);
            }
        }
        // Copies at most up to bufferEnd; write() loops to spill the rest into the next page.
        int len = Math.min(length, (int) (bufferEnd - position));
        int index = (int) (position - bufferStart);
        System.arraycopy(buf, offset, buffer, index, len);
        position += len;
        return len;
    }

    /**
     * Closes the stream and outputs any pending writes to the file.
     * @throws java.io.IOException
     */
    public void close() throws IOException {
        // Pending page data must be flushed before the descriptor closes or it is lost.
        try {
            this.flush();
        } finally {
            closed = true;
            super.close();
        }
    }

    /**
     * Force any updates to this file to be written to the storage device that 
     * contains it.
     * @throws java.io.IOException
     */
    public void flush() throws IOException {
        flushBuffer();
    }

    /**
     *  Returns the length of the file, which is the maximum of the actual
     * current file length and the last write position.
     * Please note that the file position is not affected by this method.
     * @return the length of the file in bytes
     * @throws java.io.IOException
     */
    public long length() throws IOException {
        // Buffered writes past the current file end are not on disk yet, so the cursor counts
        // toward length.
        return Math.max(position, super.length());
    }

    /**
     * Gets the current cursor position in the file.
     * @return the current position in file
     */
    public long getFilePointer() {
        return position;
    }

    /**
     * Sets the cursor position in the file.  Does not affect the file length.
     * @param pos the offset position, measured in bytes from the beginning 
     * of the file, at which to set the file pointer
     * @throws java.io.IOException
     */
    public void seek(long pos) throws IOException {
        // A seek inside the loaded page only moves the cursor; going backward flushes first,
        // because flushBuffer writes up to position and would otherwise drop bytes past the new
        // cursor.
        if(pos < bufferEnd && pos >= bufferStart) {
            // within buffer
            if(pos < position) {
                // before cursor -> flush previous writes
                flushBuffer();
            }
        } else {
            flushBuffer();
            // Aligns to a 64 KiB page, e.g. pos 70000 gives bufferStart 65536 and bufferLimit
            // 131072.
            bufferStart = pos & ~(long)0xffff; // 64k page size
            bufferLimit = bufferStart + buffer.length;
            if (filePosition != bufferStart) {
                super.seek(bufferStart);
                filePosition = bufferStart;
            }
            int len = fillBuffer();
            bufferEnd = bufferStart + len;
        }
        position = pos;
    }

    /**
     * Reads the next byte of data from this file.
     * @return the next byte of data or -1 if at EOF
     * @throws java.io.IOException
     */
    public int read() throws IOException {
        if (position >= bufferEnd) {
            if(endOfFile) {
                return -1;
            }
            // Reloads the page at the cursor; if nothing could be read, position still equals
            // bufferEnd and this is end of file.
            seek(position);
            if(position == bufferEnd) {
                // EOF
                return -1;
            }
        }        
        int index = (int) (position - bufferStart);
        int result = buffer[index] & 0xff;
        position ++;
        return result;
    }

    /**
     * Reads up to buf.length bytes of data.
     * @param buf the buffer into which the data is read
     * @return the number of bytes read or -1 at EOF
     * @throws java.io.IOException 
     */
    public int read(byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }

    /**
     * Reads up to len bytes of data into an array of bytes read from the file.
     * @param buf the buffer into which the data is read
     * @param offset start offset in array buf at which data is written
     * @param length the maximum number of bytes to read
     * @return the number of bytes read or -1 at EOF
     * @throws java.io.IOException 
     */
    public int read(byte[] buf, int offset, int length) throws IOException {
        if (position >= bufferEnd) {
            if(endOfFile) {
                return -1;
            }
            seek(position);
            if(position == bufferEnd) {
                // EOF
                return -1;
            }
        }
        // Returns only what the current page holds, so callers may get fewer bytes than length.
        int len = Math.min(length, (int) (bufferEnd - position));
        int index = (int) (position - bufferStart);
        System.arraycopy(buffer, index, buf, offset, len);
        position += len;
        return len;
    }

    /**
     * Writes a byte of data to this file.
     * @param b the byte to write
     * @throws java.io.IOException
     */
    public void write(int b) throws IOException {
        if (position >= bufferEnd) {
            // Writing at the end of valid data either reloads the page or grows bufferEnd past the
            // written byte within the page.
            if (!endOfFile || bufferEnd >= bufferLimit) {
                // enlarge buffer by setting EOF past the write limit
                seek(position);
                if(position == bufferEnd) {
                    bufferEnd ++;
                }
            } else {
                bufferEnd = position + 1;
            }
        }
        int index = (int) (position - bufferStart);
        buffer[index] = (byte) (b & 0xff);
        position ++;
        dirty = true;
    }

    /**
     * Writes buf.length bytes from the specified byte array to this file.
     * @param buf the data to write
     * @throws java.io.IOException
     */
    public void write(byte[] buf) throws IOException {
        write(buf, 0, buf.length);
    }

    /**
     * Writes len bytes from the specified byte array starting at offset off
     * to this file.
     * @param buf the data to write
     * @param offset start offset in buffer from which data is read
     * @param length the number of bytes to write
     * @throws java.io.IOException
     */
    public void write(byte[] buf, int offset, int length) throws IOException {
        while(length > 0) {
            int n = copyIntoBuffer(buf, offset, length);
            offset += n;
            length -= n;
            dirty = true;
        }
    }

}
