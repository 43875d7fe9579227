/*
 * Presents one part of a byte stream at a time, ending each part where a given boundary byte
 * sequence appears, as in multipart bodies. replenish pulls bytes into a 20000-byte buffer,
 * compacting it and rescanning for the boundary. read, skip, readln and available stop at
 * boundaryIndex; when no boundary is buffered yet, they hold back the last boundary.length bytes
 * in case those begin one, unless boundaryLimit is 0. A caller reads a part until -1, then calls
 * nextBoundary to pass the boundary and start the next part.
 */
package au.com.zalrotro;

import java.io.IOException;
import java.io.InputStream;

public class ZalrotroMultiInputStream extends InputStream {

    private InputStream is = null;
    private byte[] buffer = new byte[20000];
    private boolean closed = false;
    /**
     * Index of the next unread byte; with last as the index of the last valid byte, last - next +
     * 1 bytes are unread, and -1 means the buffer is empty.
     */
    private int next = 0;
    private int last = -1;
    /**
     * Buffer index where the next boundary starts, or -1 when none is among the buffered bytes.
     */
    private int boundaryIndex = -1;
    private byte[] boundary = null;
    private boolean isStreamClosed = false;
    /**
     * Drops by one for each match, and 0 stops all searching; a start of -1 goes to -2, -3 and so
     * on, never reaching 0, so there is no limit.
     */
    private int boundaryLimit = -1;
    private String name = null;
    /**
     * When set, the last two boundary bytes, if they are CR and LF, also match two '-' bytes, so
     * the closing form of the boundary is found.
     */
    private boolean lastBoundaryDashDash = false;
    private boolean closeMainOnClose = false;

    /**
     * One read fills the buffer; a read of 0 or -1 bytes leaves last at -1. The boundary is
     * copied, so later changes to the caller's array do not affect matching.
     */
    public ZalrotroMultiInputStream(InputStream is, byte[] boundary, int boundaryLimit, String name, boolean lastBoundaryDashDash) throws IOException {
        this.is = is;
        this.boundaryLimit = boundaryLimit;
        this.lastBoundaryDashDash = lastBoundaryDashDash;
        int readlength = is.read(buffer);
        if (readlength > 0) last += readlength;
        this.boundary = new byte[boundary.length];
        System.arraycopy(boundary, 0, this.boundary, 0, boundary.length);
        boundaryIndex = boundaryIndexOf(0);
        this.name = name;
    }

    /**
     * Only starts up to last - boundary.length + 1 are tried, so every compared byte is buffered:
     * with last 99 and a 10-byte boundary, the last start tried is 90, covering bytes 90..99. Each
     * match spends one of boundaryLimit, so searching again for the same boundary spends another.
     */
    public int boundaryIndexOf(int start) {
        if (boundaryLimit == 0) return -1;
        for (int i = start; i <= (last - boundary.length) + 1; i++) {
            for (int j = 0; j <= boundary.length; j++) {
                if (j == boundary.length) {
                    boundaryLimit--;
                    return i;
                }
                // the closing boundary may end in "--" where the boundary has CR LF
                if (!(buffer[i + j] == boundary[j] || (lastBoundaryDashDash && (
                        (j == boundary.length - 2 && buffer[i + j] == (byte) 45 && boundary[j] == (byte) 13) ||
                                (j == boundary.length - 1 && buffer[i + j] == (byte) 45 && boundary[j] == (byte) 10))
                )))
                    break;
            }
        }
        return -1;
    }

    /**
     * The scan stops at boundaryIndex when one is known, at last - 1 when no more boundaries are
     * sought, and otherwise at last - boundary.length - 1, so a held-back tail that may begin a
     * boundary is not taken as line data.
     */
    public int boundaryIndexOfNewLine(int start) {
        byte[] newline = new byte[2];
        newline[0] = 13;
        newline[1] = 10;
        int checklast = boundaryIndex;
        if (checklast < 0) {
            if (boundaryLimit == 0) {
                checklast = last - 1;
            } else {
                checklast = last - boundary.length - 1;
            }
        }
        for (int i = start; i <= checklast; i++) {
            for (int j = 0; j <= newline.length; j++) {
                if (j == newline.length)
                    return i;
                if (buffer[i + j] != newline[j])
                    break;
            }
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        // With next 0, last 99, no boundary buffered and a 10-byte boundary, this returns 90,
        // because the last 10 bytes might begin a boundary still arriving.
        if (boundaryIndex >= 0) return (boundaryIndex - next);
        if (boundaryLimit != 0) {
            return (last - next - boundary.length + 1);
        } else {
            return (last - next + 1);
        }
    }


    /**
     * When more than 500 bytes have been consumed and the unread bytes fit into the consumed
     * space, they move to index 0, and next, last and boundaryIndex shift by the same amount.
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
        // 19999 - last is the room left: with last 14999, up to 5000 bytes land at 15000..19999.
        int readlength = is.read(buffer, last + 1, 19999 - last);
        if (readlength >= 0) {
            int oldlast = last;
            last += readlength;
            // A match that reaches new byte oldlast + 1 starts no earlier than oldlast + 2 -
            // boundary.length, so only that range needs scanning, never from before next and never
            // from beyond last.
            if (boundaryIndex < 0 && boundaryLimit != 0) {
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
            // close only closes the source when closeMainOnClose is set; isStreamClosed is what
            // stops further reads.
            close();
            isStreamClosed = true;
        }
    }

    @Override
    public int read() throws IOException {
        // The boundary ends the current part; nextBoundary must be called to go on.
        if (next == boundaryIndex) {
            return -1;
        }
        // Refill once no more than boundary.length bytes are unread.
        if (((last - boundary.length) + 1) <= next)
            replenish();
        if (boundaryIndex >= 0) {
            // & 0xFF gives 0..255, so a byte of value -1 is not confused with the end of the part.
            return buffer[next++] & 0xFF;
        } else if (boundaryLimit == 0 && boundaryIndex < 0) {
            if (last >= next) {
                return buffer[next++] & 0xFF;
            }
        } else if ((last - boundary.length) >= next) {
            // With no boundary found yet, only bytes followed by at least boundary.length more are
            // handed out.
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
        // Refill at index 9999 or beyond, or when no more than boundary.length bytes are unread.
        if (next >= 9999
                || ((last - next) + 1) <= boundary.length)
            replenish();

        // len is clamped to the part: with next 100, boundaryIndex 150 and len 1024, 50 bytes are
        // copied and the next call returns -1.
        if (boundaryIndex >= 0) {
            if (next >= boundaryIndex) {
                return -1;
            } else if (len > boundaryIndex - next) len = boundaryIndex - next;
        } else if (boundaryLimit != 0) {
            if (len > ((last - next) + 1 - boundary.length))
                len = last - next + 1 - boundary.length;
        } else {
            if (len > (last - next) + 1)
                len = last - next + 1;
        }

        // Nothing available yet gives 0 while the source is open and -1 after it has ended.
        if (len <= 0) {
            if (isClosed()) return -1;
            else return 0;
        }
        System.arraycopy(buffer, next, b, off, len);
        next += len;
        return len;
    }

    /**
     * Returns the line length without its CR LF. It returns -1 when no full line is buffered, when
     * len is shorter than the line (nothing is consumed), and for an empty line, whose CR LF is
     * skipped, so -1 alone does not tell an empty line from a missing one.
     */
    public int readln(byte[] b, int off, int len) throws IOException {
        if (next >= 9999 || ((last - next) + 1) <= boundary.length)
            replenish();

        int newlineindex = boundaryIndexOfNewLine(next);
        if (newlineindex < 0) return -1;

        if (newlineindex == next) {
            skip(2);//remove remaining newline
            return -1;
        } else if (newlineindex > next) {
            if (len < (newlineindex - next))
                return -1;
            int result = read(b, off, (newlineindex - next));
            skip(2);//remove newline
            return result;
        }

        return -1;
    }

    public int readln(byte[] buf) throws IOException {
        return readln(buf, 0, buf.length);
    }


    /**
     * n is clamped the same way read clamps len; at the boundary this returns -1 rather than 0.
     */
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

    /**
     * Does not set isStreamClosed.
     */
    @Override
    public void close() throws IOException {
        if (closeMainOnClose)
            is.close();
    }

    /**
     * If not already at a boundary, the rest of the part is discarded, refilling until a boundary
     * shows up or input ends.
     */
    public void nextBoundary() throws IOException {
        if (next != boundaryIndex) {
            // Until a boundary is found, the loop keeps skipping and refilling.
            while (!isStreamClosed && boundaryIndex < 0) {
                skip(20000);
                replenish();
            }
            // If input ended with no boundary, boundaryIndex stays -1, and the step below is
            // skipped.
            if (boundaryIndex > next) skip(boundaryIndex - next);
        }
        if (next == boundaryIndex) {
            next = next + boundary.length;
            boundaryIndex += boundary.length;
            // Searching from just after the passed boundary keeps it from being found again.
            boundaryIndex = boundaryIndexOf(boundaryIndex);
            // next - 2 and next - 1 are the last two bytes of the boundary just passed; '--' there
            // marks the closing boundary.
            if (lastBoundaryDashDash && (buffer[next - 2] == 45 && buffer[next - 1] == 45)) {
                try {
                    close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            replenish();
        }
    }

    public boolean isClosed() {
        return isStreamClosed;
    }

}
