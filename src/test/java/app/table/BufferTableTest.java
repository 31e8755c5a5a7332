/*
 * Checks BufferTable against a hand-built FlatBuffers buffer. init takes the root position read
 * from the buffer's first int and locates the table and its vtable. getShortField then returns a
 * field's offset, or 0 when the field is absent.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class BufferTableTest {
    @Test
    public void readsAVtableField() {
        // One table whose field 1 is the short 42, as written by FlatBuffers' FlatBufferBuilder.
        byte[] bytes = {12, 0, 0, 0, 8, 0, 8, 0, 0, 0, 6, 0, 8, 0, 0, 0, 0, 0, 42, 0};
        ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        BufferTable table = new BufferTable();
        // The root position is read as a little-endian int, which is why the buffer order is set
        // first.
        table.init(bb.getInt(0), bb);
        assertEquals(4, table.tableOffset);
        assertEquals(8, table.vtableLength);
        int offset = table.getShortField(6); // field 1 sits at vtable offset 4 + 2 * 1
        assertEquals(6, offset);
        assertEquals(42, bb.getShort(table.rootOffset + offset));
        // Field 0, at vtable slot 4, reports 0, the value used for an absent field.
        assertEquals(0, table.getShortField(4));
        assertEquals(0, table.getShortField(8)); // past the vtable: absent
        // Re-initialising with no buffer resets the vtable length to 0.
        table.init(0, null);
        assertEquals(0, table.vtableLength);
    }
}
