/*
 * Splits a byte stream at record delimiter tags, using the same buffer, index and hold-back scheme
 * as ZalrotroMultiInputStream. nextBoundary switches the pattern between "<Record_Delimiter" and
 * "<" and leaves next where it is, so each matched pattern's bytes open the next part. Parts thus
 * alternate between a delimiter tag running up to the next "<" and the record content that follows
 * it. Unlike the other class, bytes held back in case they begin a delimiter are released once the
 * source has ended, and closeMain ends input outright.
 */
package au.com.zalrotro;

import java.io.IOException;
import java.io.InputStream;

/**
 * Works like ZalrotroMultiInputStream but splits on a fixed "<Record_Delimiter" tag.
 */
public class ZalrotroMultiInputStreamEventDelimited extends InputStream {

    private InputStream is = null;
    private byte[] buffer = new byte[20000];
    private boolean closed = false;
    private int next = 0;
    private int last = -1;
    private int boundaryIndex = -1;
    private byte[] boundary = null;
    private boolean isStreamClosed = false;
    /**
     * Each match of either pattern spends one; 0 stops the search, and a negative start never
     * reaches 0.
     */
    private int boundaryLimit = -1;
    /**
     * Its parity picks the pattern searched for after each delimiter.
     */
    private int foundBoundaryCount = 0;
    private String name = null;
    private boolean closeMainOnClose = false;

    public ZalrotroMultiInputStreamEventDelimited(InputStream is, int boundaryLimit, String name) throws IOException {
        this.is = is;
        this.boundaryLimit = boundaryLimit;
        int readlength = is.read(buffer);
        if (readlength > 0) last += readlength;
        boundary = ("<Record_Delimiter").getBytes();
        // The first part is whatever comes before the first delimiter.
        boundaryIndex = boundaryIndexOf(0);
        this.name = name;
    }

    public int boundaryIndexOf(int start) {
        if (boundaryLimit == 0) return -1;
        for (int i = start; i <= (last - boundary.length) + 1; i++) {
            for (int j = 0; j <= boundary.length; j++) {
                if (j == boundary.length) {
                    boundaryLimit--;
                    return i;
                }
                if (buffer[i + j] != boundary[j])
                    break;
            }
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        if (boundaryIndex >= 0) return (boundaryIndex - next);
        // Once the source has ended no delimiter can still be arriving, so every unread byte
        // counts.
        if (isClosed()) return (last - next + 1);
        if (boundaryLimit != 0) {
            return (last - next - boundary.length + 1);
        } else {
            return (last - next + 1);
        }
    }


    /**
     * Same compact-then-fill scheme as ZalrotroMultiInputStream; the rescan here skips the
     * boundaryLimit check, but boundaryIndexOf returns -1 when the limit is 0.
     */
    private void replenish() throws IOException {
        if (isStreamClosed) return;
        if (next > 500
                && ((last - next) + 1) <= next) {
            System.arraycopy(buffer, next, buffer, 0, (last - next) + 1);
            last = last - next;
            if (boundaryIndex >= 0) boundaryIndex -= next;
            next = 0;
        }
        int readlength = is.read(buffer, last + 1, 19999 - last);
        if (readlength >= 0) {
            int oldlast = last;
            last += readlength;
            if (boundaryIndex < 0) {
                if ((oldlast + 2 - boundary.length) > next) {
                    if ((oldlast + 2 - boundary.length) > last) {
                        boundaryIndex = boundaryIndexOf(last);
                    } else {
                        boundaryIndex = boundaryIndexOf(oldlast + 2 - boundary.length);
                    }
                } else {
                    boundaryIndex = boundaryIndexOf(next);
                }
            }
        } else {
            close();
            isStreamClosed = true;
        }
    }

    @Override
    public int read() throws IOException {
        if (next == boundaryIndex) {
            return -1;
        }
        if (((last - boundary.length) + 1) <= next)
            replenish();
        if (boundaryIndex >= 0) {
            return buffer[next++] & 0xFF;
        } else if (boundaryLimit == 0 && boundaryIndex < 0) {
            if (last >= next) {
                return buffer[next++] & 0xFF;
            }
        } else if (((last - boundary.length) + 1) > next || (isClosed() && last >= next)) {
            // This branch also runs once the source has ended, releasing the tail that was held
            // back.
            return buffer[next++] & 0xFF;
        }
        return -1;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (next >= 9999
                || ((last - next) + 1) <= boundary.length)
            replenish();

        if (boundaryIndex >= 0) {
            if (next >= boundaryIndex) {
                return -1;
            } else if (len > boundaryIndex - next) len = boundaryIndex - next;
        } else if (boundaryLimit != 0) {
            // The hold-back of boundary.length bytes applies only while the source is open.
            if (!isClosed() && len > ((last - next) + 1 - boundary.length))
                len = last - next + 1 - boundary.length;
            else if(isClosed() && len > ((last - next) + 1))
                len = last - next + 1;
        } else {
            if (len > (last - next) + 1)
                len = last - next + 1;
        }

        if (len <= 0) {
            if (isClosed()) return -1;
            else return 0;
        }
        System.arraycopy(buffer, next, b, off, len);
        next += len;
        return len;
    }

    @Override
    public long skip(long n) throws IOException {
        if (next >= 9999)
            replenish();

        if (boundaryIndex >= 0) {
            if (next >= boundaryIndex) {
                return -1;
            } else if (n > boundaryIndex - next) n = boundaryIndex - next;
        } else if (boundaryLimit != 0) {
            if (n > ((last - next) + 1 - boundary.length))
                n = last - next + 1 - boundary.length;
        } else {
            if (n > (last - next) + 1)
                n = last - next + 1;
        }
        next += n;
        return n;
    }

    @Override
    public void mark(int readlimit) {
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void reset() {}

    public void setCloseMainOnClose(boolean closeMainOnClose) {
        this.closeMainOnClose = closeMainOnClose;
    }

    @Override
    public void close() throws IOException {
        if (closeMainOnClose)
            is.close();
    }


    /**
     * Closes the underlying stream whatever closeMainOnClose says and marks input ended, so
     * replenish reads no more and held-back bytes are released.
     */
    public void closeMain() throws IOException {
        is.close();
        isStreamClosed = true;
    }

    public void nextBoundary() throws IOException {
        // Acts only when next is exactly at a delimiter. Trace: "<Record_Delimiter" at 40 moves
        // boundaryIndex to 57, and "<" is searched for from there; if it is at 80, the next part
        // is bytes 40..79. At 80 the count becomes 2, the tag is searched for from 81, and the
        // following part runs from 80 up to it.
        if (next == boundaryIndex) {
            boundaryIndex += boundary.length;
            foundBoundaryCount++;
            // alternate between the record delimiter tag and the "<" that follows it
            if(foundBoundaryCount % 2 == 0)
                boundary = ("<Record_Delimiter").getBytes();
            else
                boundary = ("<").getBytes();
            // The delimiter ended at the last buffered byte, so nothing is left to scan; replenish
            // below rescans once new bytes arrive.
            if(boundaryIndex > last) {
                boundaryIndex = -1;
            }
            else {
                boundaryIndex = boundaryIndexOf(boundaryIndex);
            }
            replenish();
        }
    }

    public boolean isClosed() {
        return isStreamClosed;
    }

}
