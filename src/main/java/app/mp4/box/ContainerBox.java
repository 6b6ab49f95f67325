/*
 * Box whose size and header follow from its children: write sends the header, then each child in
 * list order.
 */
package app.mp4.box;

import app.mp4.core.Mp4Box;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;

/**
 * A box container with no additional functionality and all fields are public
 * for easy access without any tweaking.
 */
public abstract class ContainerBox extends BoxIterator implements Mp4Box
{
  public final String type;

  /**
   * children must be set here because the inherited size, write and iteration code all read it.
   */
  public ContainerBox(String type)
  {
    current = null;
    children = new ArrayList<>();
    this.type = type;
  }

  @Override
  public long getSize()
  {
    // The header is 8 bytes, or 16 with a 64-bit size once the total reaches 2^32; for example,
    // 100 bytes of children give 108.
    final long fp = getChildrenSize();
    return fp + ((8L + fp) >= 4294967296L ? 16 : 8);
  }

  @Override
  public void write(WritableByteChannel writableByteChannel) throws IOException
  {
    writableByteChannel.write(buildHeader());
    writeChildren(writableByteChannel);
  }

  public final ByteBuffer buildHeader()
  {
    ByteBuffer bb;
    // Large form: size field 1, then the four type bytes, then the 64-bit size at offset 8; the
    // type must encode to at least four bytes in the platform default charset.
    if (getSize() >= 4294967296L) {
      byte[] header = {0, 0, 0, 0x01//
     , type.getBytes()[0]//
     , type.getBytes()[1]//
     , type.getBytes()[2]//
     , type.getBytes()[3]//
     , 0, 0, 0, 0, 0, 0, 0, 0};
      bb = ByteBuffer.wrap(header);
      bb.position(8);
      bb.putLong(getSize());
    } else {
      byte[] header = {0, 0, 0, 0//
     , type.getBytes()[0]//
     , type.getBytes()[1]//
     , type.getBytes()[2]//
     , type.getBytes()[3]};
      bb = ByteBuffer.wrap(header);
      bb.putInt((int) getSize());
    }
    bb.rewind();
    return bb;
  }
}
