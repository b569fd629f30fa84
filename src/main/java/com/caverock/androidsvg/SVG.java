/*
 * Holds one parsed SVG document: the static parse methods hand an InputStream to SvgBuilder, which
 * returns the filled SVG. renderToPicture sizes an Android Picture from the root element's width,
 * viewBox and height at the stored dpi, then records it through PictureRenderer, which is given
 * this object. findElementById walks the root element's tree depth-first to resolve a "#id"
 * reference. Style sheets are merged into one StyleSheetList created by the constructor.
 */
package com.caverock.androidsvg;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Picture;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SVG
{
   private SvgDocument rootElement = null;
   private String       title = "";
   private String       description = "";
   private DefaultStyle   defaultStyle = null;
   /**
    * Used to turn root lengths into pixels and passed on to the renderer.
    */
   private float        dpi = 96.0F;
   static final List    EMPTY_LIST = new ArrayList(0);
   private StyleSheetList  styleSheets;


   /**
    * The caller owns the stream; it is not closed here.
    */
   public static SVG parse(InputStream is) throws SVGParseException
   {
      SvgBuilder  builder = new SvgBuilder();
      return builder.parse(is);
   }



   /**
    * The stream is closed in finally whether parsing succeeds or throws, and a failed close is
    * ignored so the parse result or parse exception is what reaches the caller.
    */
   public static SVG parseResource(Context context, int resourceId) throws SVGParseException
   {
      InputStream  is = context.getResources().openRawResource(resourceId);
      SvgBuilder  builder = new SvgBuilder();
      try
      {
         return builder.parse(is);
      }
      finally
      {
         try
         {
            is.close();
         }
         catch (IOException e)
         {
            // Nothing useful can be done if the close fails
         }
      }
   }



   /**
    * Unlike parseResource, a failed close propagates as IOException, and by Java finally rules it
    * would replace any SVGParseException thrown while parsing.
    */
   public static SVG parseAsset(AssetManager assetMngr, String filename) throws SVGParseException, IOException
   {
      SvgBuilder  builder = new SvgBuilder();
      InputStream  is = assetMngr.open(filename);
      try
      {
         SVG          svg = builder.parse(is);
         return svg;
      }
      finally
      {
         is.close();
      }
   }



   protected SVG()
   {
      styleSheets = new StyleSheetList();
   }



   /**
    * Needs a root element set. The viewBox aspect ratio wins over an explicit height: width 200
    * with viewBox 100x50 gives height 200*50/100 = 100, so a 200x100 picture. Sizes are rounded
    * up, so 100.4 becomes 101. With no width the picture is always 512x512.
    */
   public Picture renderToPicture()
   {
      Picture  picture = null;
      float    width = 512;
      float    height = 512;

      if (rootElement.width != null)
      {
         width = rootElement.width.floatValue(dpi);
         if (rootElement.viewBox != null)
         {
            Box viewBox = rootElement.viewBox;
            height = (width * viewBox.height / viewBox.width);
         }
         else
         {
            if (rootElement.height != null)
               height = rootElement.height.floatValue(dpi);
            else
               height = width;
         }
         picture = createPicture((int) Math.ceil(width), (int) Math.ceil(height));
      }
      else
      {
         picture = createPicture(512, 512);
      }

      return picture;
   }

   /**
    * The renderer's viewport matches the integer picture size, and endRecording must come after
    * renderDocument or the drawing is not captured.
    */
   private Picture createPicture(int width, int height)
   {
      Picture  picture = new Picture();
      Canvas   canvas = picture.beginRecording(width, height);
      
      Box      viewBox = new Box(0, 0, width, height);
      PictureRenderer  renderer = new PictureRenderer(canvas, viewBox, dpi);
      renderer.renderDocument(this);
      picture.endRecording();
      return picture;
   }

   protected SvgDocument getRootElement()
   {
      return rootElement;
   }



   protected void setRootElement(SvgDocument rootElement)
   {
      this.rootElement = rootElement;
   }



   /**
    * The reference must start with "#" and have at least one character after it, so null, "#" or
    * "logo" all return null; "#logo" searches for "logo".
    */
   protected SvgObject findElementById(String id)
   {
      SvgObject  result = null;

      if (id == null || id.length() <= 1 || !id.startsWith("#"))
         return null;

      id = id.substring(1);

      // See if it's the root container
      if (id.equals(rootElement.id))
      {
         result = rootElement;
      }
      else
      {
         result = findElementIn(rootElement, id);
      }

      return result;
   }



   /**
    * Pre-order depth-first search: each child's id is tested before its subtree and the next
    * sibling, so with duplicate ids the first one in document order wins. The container passed in
    * must also be an SvgElement or the cast throws. Children that are not SvgElements are skipped
    * together with any subtree.
    */
   private SvgElement findElementIn(SvgContainer obj, String id)
   {
      SvgElement  ele = (SvgElement) obj;
      if (id.equals(ele.id))
         return ele;

      // Search for matching element
      Iterator<SvgObject>  iter = obj.getChildren().iterator();
      while (iter.hasNext())
      {
         SvgObject  child = iter.next();
         if (child instanceof SvgElement)
         {
            ele = (SvgElement) child;
            if (id.equals(ele.id))
               return ele;
            if (child instanceof SvgContainer)
            {
               ele = findElementIn((SvgContainer) child, id);
               if (ele != null)
                  return ele;
            }
         }
      }

      return null;
   }



   /**
    * Appends the given list's rules to the shared list rather than replacing it.
    */
   protected void addStyleSheet(StyleSheetList styleSheet)
   {
      styleSheets.addAll(styleSheet);
   }



   protected List getStyleSheets()
   {
      return styleSheets.getRules();
   }



   protected boolean hasStyleSheets()
   {
      return !styleSheets.isEmpty();
   }



   protected void setTitle(String title)
   {
      this.title = title;
   }



   protected void setDescription(String desc)
   {
      this.description = desc;
   }



   protected DefaultStyle getDefaultStyle()
   {
      return defaultStyle;
   }

}
