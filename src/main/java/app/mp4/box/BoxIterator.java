/*
 * Keeps an ordered list of child boxes, totals their sizes, writes them in list order, and walks
 * them once as an iterator. hasNext buffers the next child in current and next hands it out and
 * clears it, so current is null, a pending box, or the shared END_BOX once the list is used up.
 * childIndex never goes back, so a second pass needs a new instance.
 */
package app.mp4.box;

import app.coroutines.ErrorLogger;
import app.mp4.core.Mp4Box;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class BoxIterator implements Iterator, Closeable
{
  public ArrayList children;
  public Mp4Box current;
  private int childIndex;

  /**
   * A null child is ignored; otherwise the list is replaced by an extended copy, so a loop already
   * running over the old list is not affected.
   */
  public final void addChild(Mp4Box child)
  {
    if (child != null) {
      ArrayList children = new ArrayList(this.children);
      children.add(child);
      this.children = children;
    }
  }

  public final void close()
  {
    throw new NullPointerException();
  }

  /**
   * Sums each child's full getSize, headers included; an empty list gives 0.
   */
  public final long getChildrenSize()
  {
    long contentSize = 0;
    for (int i = 0; i < children.size(); i++) {
      Mp4Box box = (Mp4Box) children.get(i);
      contentSize += box.getSize();
    }
    return contentSize;
  }

  public final void writeChildren(WritableByteChannel writableByteChannel) throws IOException
  {
    for (Object node : children) {
      Mp4Box box = (Mp4Box) node;
      box.write(writableByteChannel);
    }
  }

  /**
   * With two children, the first call buffers child 0 and the call after the first next buffers
   * child 1; the third call finds childIndex equal to size, sets END_BOX, and every later call
   * returns false.
   */
  public final boolean hasNext()
  {
    if (current == END_BOX) {
      return false;
    } else if (current != null) {
      return true;
    } else {
      try {
        if (current == null && childIndex < children.size()) {
          // Buffer the next child; past the last one the else branch leads to the end state.
          current = (Mp4Box) children.get(childIndex++);
          return true;
        } else {
          current = END_BOX;
          throw new NoSuchElementException();
        }
      } catch (NoSuchElementException e) {
        current = END_BOX;
        return false;
      }
    }
  }

  /**
   * Returns the buffered box and clears it; with none buffered it reads the next child, and past the
   * last one it marks the end and throws.
   */
  public final Object next()
  {
    Mp4Box next;
    if (current == null) {
      hasNext();
    }
    if (current != null && current != END_BOX) {
      next = current;
      current = null;
      return next;
    } else {
      current = END_BOX;
      throw new NoSuchElementException();
    }
  }

  public final void remove()
  {
    throw new UnsupportedOperationException();
  }

  public static final EndBox END_BOX = new EndBox("eof ");

  static {
    ErrorLogger.forClass(BoxIterator.class);
  }

  public String toString()
  {
    StringBuilder buffer = new StringBuilder();
    buffer.append(getClass().getSimpleName());
    buffer.append("[");

    for (int i = 0; i < children.size(); ++i) {
      if (i > 0) {
        buffer.append(";");
      }
      buffer.append(children.get(i).toString());
    }

    buffer.append("]");
    return buffer.toString();
  }
}
