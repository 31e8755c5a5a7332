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

    public int getShortField(int i) {
        if (i < this.vtableLength) {
            return this.buffer.getShort(this.tableOffset + i);
        }
        return 0;
    }

    public void init(int i, ByteBuffer byteBuffer) {
        short s;
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.rootOffset = i;
            this.tableOffset = i - byteBuffer.getInt(i);
            s = this.buffer.getShort(this.tableOffset);
        } else {
            this.rootOffset = 0;
            this.tableOffset = 0;
            s = 0;
        }
        this.vtableLength = s;
    }
}
