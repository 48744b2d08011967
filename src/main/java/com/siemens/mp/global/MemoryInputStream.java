/*
 * Wraps a stream, and on first use reads as many bytes as parent.available() reports into a memory
 * buffer; reads, skips and mark/reset then work on that buffer. Single-byte reads refill the
 * buffer from the parent once it is used up, while the array read and skip use buffered bytes
 * first and then pass straight to the parent. Mark and reset only move the offset inside the
 * current buffer.
 */
package com.siemens.mp.global;

import java.io.EOFException;
import java.io.InputStream;

public class MemoryInputStream extends InputStream
{
   private InputStream parent;
   private byte[]      memorizedBytes;
   private int         offset;
   private int         length;
   /**
    * Offset into memorizedBytes saved by mark; it is not tied to a position in the parent stream.
    */
   private int         markedPos;
   
   public MemoryInputStream(InputStream parentStream)
   {
      parent = parentStream;
   }

   /**
    * Counts only unread bytes in the buffer, not what the parent still holds.
    */
   public int available() throws java.io.IOException
   {
	  loadToMemory();
      return length-offset;
   }
   
   private void loadToMemory() throws java.io.IOException
   {
	  if (parent==null) throw new java.io.IOException( "File does not existis" );
	  
	  if (memorizedBytes==null)
	  {
		 // The buffer size is fixed by parent.available() at the first call; if that is 0 the
		 // buffer is empty and reads go straight to the parent.
		 memorizedBytes = new byte[parent.available()];
		 // length is the count the parent actually returned, which can be below the buffer size or
		 // -1; with -1, offset<length is false and reads fall through to the parent.
		 length = parent.read( memorizedBytes,0,memorizedBytes.length );
	  }   
   }
   
   public int read() throws java.io.IOException
   {
      loadToMemory();
      // An empty buffer can hold nothing, so the byte comes from the parent, as in read(byte[]).
      if (memorizedBytes.length == 0) return parent.read();
      
      // Once the buffer is used up, it is overwritten with the next chunk from the parent, and
      // offset restarts at 0.
      if (offset>=length)
      {
         try
         {
            offset=0;
            length=0;
            length = parent.read( memorizedBytes,0,memorizedBytes.length );
         }
         catch (EOFException ee)
         {
            ;
         }
      }
      // The mask keeps a byte value of 0xFF as 255, so it can't be mistaken for the -1 end marker.
      return offset<length?memorizedBytes[offset++]&0xFF:-1;
   }

   public int read(byte[] buffer) throws java.io.IOException
   {
      return read( buffer, 0, buffer.length );
   }

   public int read(byte[] buffer,int bufferOffset,int bufferLength) throws java.io.IOException
   {
	  loadToMemory();

      if (offset<length)
      {
    	 // Example: length 10, offset 7 and a request for 5 copies 3 bytes and returns 3 without
    	 // also reading from the parent.
    	 int len = Math.min( length-offset,bufferLength );
    	 
    	 System.arraycopy( memorizedBytes, offset, buffer, bufferOffset, len );
         
    	 offset += len;
         return len;
      }
      
      // Reached when the buffer is used up; the parent fills the caller's array directly and the
      // buffer is not refilled.
      return parent.read( buffer, bufferOffset, bufferLength );
   }

   public void close() throws java.io.IOException
   {
     parent.close();
   }

   public long skip(long n) throws java.io.IOException
   {
      loadToMemory();
      
      if (offset<length)
      {
    	 // Skips only within the buffer: with 4 bytes left and n of 10 it returns 4.
    	 int skipped = Math.min( length-offset,(int)n );

         offset += skipped;
         return skipped;
      }
      return parent.skip(n);
   }

   public synchronized void mark(int readAheadLimit)
   {
      // readAheadLimit is ignored, since the mark is just a saved buffer offset.
      markedPos=offset;
   }

   public boolean markSupported()
   {
      return true;
   }

   public synchronized void reset() throws java.io.IOException
   {
      offset = markedPos;
   }


}
