/*
 * Reads fields of a table stored in a ByteBuffer through an offset table placed before it. init
 * finds that offset table and its size, and getShortField reads a short only when the requested
 * offset lies within that size. The constructor also creates the shared AppFlags instance if none
 * exists.
 */
package app.table;

import util.AppFlags;

import java.nio.ByteBuffer;

public class BufferTable {
    public int rootOffset;
    public ByteBuffer buffer;
    public int tableOffset;
    public int vtableLength;

    public BufferTable() {
        if(AppFlags.instance == null)
        {
            AppFlags.instance = new AppFlags();
        }
    }

    public int getShortField(int vtableOffset) {
        if (vtableOffset < this.vtableLength) {
            return this.buffer.getShort(this.tableOffset + vtableOffset);
        }
        return 0;
    }

    public void init(int tablePosition, ByteBuffer byteBuffer) {
        short vtableSize;
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.rootOffset = tablePosition;
            // The int at the table start is the distance back to the offset table. With
            // tablePosition 100 holding 20, the offset table is at 80; if the short at 80 is 8,
            // vtableLength is 8, getShortField(4) reads the short at 84 and getShortField(8)
            // returns 0.
            this.tableOffset = tablePosition - byteBuffer.getInt(tablePosition);
            vtableSize = this.buffer.getShort(this.tableOffset);
        } else {
            // Without a buffer every value is 0, so any non-negative offset fails the bound check
            // in getShortField and yields 0.
            this.rootOffset = 0;
            this.tableOffset = 0;
            vtableSize = 0;
        }
        this.vtableLength = vtableSize;
    }
}
