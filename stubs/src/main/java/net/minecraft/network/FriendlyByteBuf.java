// Stand-in for the game's class: a byte buffer written at its end and read from its front.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readerIndex;

    /** writeVarInt: seven bits a byte, low bits first, the high bit set on all but the last byte. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            written.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        // Writes made after the first read are never seen, unlike a Netty buffer.
        if (bytes == null) {
            bytes = written.toByteArray();
        }
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (readerIndex >= bytes.length) {
                throw new IndexOutOfBoundsException("VarInt past the end of the buffer");
            }
            byte next = bytes[readerIndex++];
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
