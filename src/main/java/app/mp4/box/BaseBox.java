package app.mp4.box;

import app.coroutines.ErrorLogger;
import app.mp4.core.Mp4Box;
import app.mp4.io.FourCcEncoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * Abstract base class for an MP4/ISOBMFF Box. Basically it takes care of the
 * easy to figure out things.
 */
public abstract class BaseBox implements Mp4Box
{
  /**
   * Four-character box type written after the size field; "uuid" also adds a 16-byte user type to
   * the header.
   */
  public final String type;
  public final ByteBuffer payload = null;

  static {
    ErrorLogger.forClass(BaseBox.class);
  }

  public BaseBox(String type)
  {
    this.type = type;
  }

  /**
   * Header is 8 bytes, 8 more for a 64-bit size, 16 more for "uuid". Example: 100 bytes of content
   * in "moov" gives 108; as "uuid" it gives 124.
   */
  @Override
  public final long getSize()
  {
    final long sp = getContentSize();
    return 8 + (sp >= 0xFFFFFFF8L ? 8 : 0)
            + (("uuid".equals(this.type)) ? 16 : 0)
            + (this.payload != null ? this.payload.limit() : 0)
            + sp;
  }

  @Override
  public final void write(WritableByteChannel writableByteChannel) throws IOException
  {
    final long total = getSize();
    // The whole box is built in one heap buffer, so its total size must fit an int.
    if (total > 2147483647L || total < -2147483648L)
      throw new RuntimeException("A cast to int has gone wrong. Please contact the mp4parser discussion group (" + total + ")");
    long segmentEnd = total;
    ByteBuffer realdata = ByteBuffer.allocate((int) segmentEnd);
    // Header length before content: 8, or 24 for "uuid" (8 plus the 16-byte user type).
    int offset = "uuid".equals(this.type) ? 24 : 8;

    long sp = getContentSize();
    sp += (this.payload != null ? this.payload.limit() : 0);
    // sizes that do not fit into 32 bits use the 64-bit "largesize" header
    boolean isSmall = sp + offset < 4294967296L;
    if (isSmall) {
      realdata.putInt((int) getSize());
      realdata.put(FourCcEncoder.encode(type));
    } else {
      // A size field of 1 means the real 64-bit size follows the type.
      realdata.putInt((int) 1L);
      realdata.put(FourCcEncoder.encode(type));
      realdata.putLong(getSize());
    }

    if ("uuid".equals(type)) {
      // No user type is held, so its 16 bytes are written as zeros to match getSize.
      realdata.put(new byte[16]);
    }

    writeContent(realdata);
    if (payload != null) {
      // Rewound so the whole payload is copied whatever its current position.
      payload.rewind();
      while (payload.remaining() > 0) {
        realdata.put(payload);
      }
    }

    // Rewound so the channel writes from the first header byte.
    realdata.rewind();
    writableByteChannel.write(realdata);
  }

  public abstract void writeContent(ByteBuffer bb);

  public abstract long getContentSize();
}
