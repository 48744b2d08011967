package com.siemens.mp.global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Gives access to the resources of one base name. The resource "/" + base name + ".txt" holds one
 * entry per line, the line number being the id: a text for "texts", the path of a picture for
 * "pictures".
 */
public class ResourceManager
{
   private String[] entries;

   private ResourceManager(String[] pEntries)
   {
      entries = pEntries;
   }

   /**
    * Loads the resources of a base name.
    * @throws ResourceException (4) if there are none
    */
   public static ResourceManager getManager(String baseName)
   {
      InputStream in = ResourceManager.class.getResourceAsStream("/" + baseName + ".txt");
      // A missing resource and a failed read both give code 4.
      if (in == null) throw new ResourceException(4);
      try
      {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         int len;
         while ((len = in.read(buffer)) > 0)
         {
            bytes.write(buffer, 0, len);
         }
         in.close();
         String data = new String(bytes.toByteArray(), "UTF-8");
         Vector lines = new Vector();
         int start = 0;
         int end;
         // Only '\n' splits lines, so the '\r' of a CRLF line end stays at the end of each entry.
         while ((end = data.indexOf('\n', start)) >= 0)
         {
            lines.addElement(data.substring(start, end));
            start = end + 1;
         }
         // A last line without '\n' still counts, a trailing '\n' adds no empty entry, and an
         // empty file gives no entries.
         if (start < data.length()) lines.addElement(data.substring(start));
         String[] entries = new String[lines.size()];
         lines.copyInto(entries);
         return new ResourceManager(entries);
      }
      catch (IOException e)
      {
         throw new ResourceException(4);
      }
   }

   /**
    * @throws ResourceException (1) for an unknown id
    */
   public String getString(int id)
   {
      // Ids are 0-based: the first line of the file is id 0.
      if (id < 0 || id >= entries.length) throw new ResourceException(1);
      return entries[id];
   }

   /**
    * @throws ResourceException (1) for an unknown id, (6) if the picture can't be loaded
    */
   public Image getImage(int id)
   {
      try
      {
         return Image.createImage(getString(id));
      }
      catch (IOException e)
      {
         throw new ResourceException(6);
      }
   }
}
