/*
 * Empty box of 8 header bytes in total, used as BoxIterator's end marker.
 */
package app.mp4.box;

import java.nio.ByteBuffer;

public final class EndBox extends BaseBox
{
  public EndBox(String type)
  {
    super(type);
  }

  @Override
  public final void writeContent(ByteBuffer bb)
  {
  }

  @Override
  public final long getContentSize()
  {
    return 0;
  }
}
