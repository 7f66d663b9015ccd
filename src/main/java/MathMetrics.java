import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * MathMetrics is a modified FontMetrics for MathText strings, which
 *  mix plain, italic and symbol characters with small subscript digits.
 */
public class MathMetrics extends FontMetrics {
   
   /**
    * One metrics object for each font that MathText mixes.
    */
   public FontMetrics plainMetrics, italMetrics, smallMetrics,
         symbolMetrics;
   public int ascent, descent, height;
   
   public MathMetrics(Graphics g) {
      // FontMetrics requires a single font, so the plain font is passed.
      super(MathText.plainFont);
      plainMetrics = g.getFontMetrics(MathText.plainFont);
      italMetrics = g.getFontMetrics(MathText.italFont);
      smallMetrics = g.getFontMetrics(MathText.smallFont);
      symbolMetrics = g.getFontMetrics(MathText.symbolFont);
      ascent = plainMetrics.getAscent();
      // The descent leaves room for subscripts, using the small-font descent plus the drop
      // MathText.sub when that exceeds the plain descent.
      descent = Math.max(plainMetrics.getDescent(),
                  smallMetrics.getDescent() + MathText.sub);
      // For example, ascent 12, descent 4 and leading 1 give a height of 17.
      height = ascent + descent + plainMetrics.getLeading();
   }

   /**
    * @param data an array of byte data 
    * @param off the start offset of the data in the array
    * @param len the number of bytes to convert
    * @return the sum of charWidth for bytes data[off] through
    *          data[off+len-1]
    */
   public int bytesWidth(byte[] data, int off, int len) {
      // Sums charWidth from off up to, but not including, off+len.
      int result = 0, end = off+len;
      for (int i = off; i < end; i++)
         result += charWidth(data[i]);
      return result;
   }

   /**
    * The cast to char keeps only the low 16 bits.
    */
   public int charWidth(int ch) { return charWidth((char) ch); }

   public int charWidth(char ch) {
      // subscript digits are measured as small digits
      if (ch >= '\u2080' && ch <= '\u2089')
         return smallMetrics.charWidth(ch - '\u2080' + '0');
      // A bare 0x4000 measures MathText.italCorrect; italic characters are measured from their low
      // 14 bits.
      if (ch == '\u4000')
         return MathText.italCorrect;
      // characters above 0x4000 are italic
      if (ch > '\u4000')
         return italMetrics.charWidth(ch & 0x3FFF);
      // For example, the ID x₁, written as 'x'|0x4000 followed by U+2081, measures as an italic x
      // plus a small '1'.
      if (ch > 127)
         return symbolMetrics.charWidth(ch);
      else
         return plainMetrics.charWidth(ch);
   }

   /**
    * charsWidth, bytesWidth and stringWidth all apply charWidth to each character, so their totals
    * agree.
    */
   public int charsWidth(char[] data, int off, int len) {
      int result = 0, end = off+len;
      for (int i = off; i < end; i++)
         result += charWidth(data[i]);
      return result;
   }

   public int getAscent() { return ascent; }

   public int getDescent() { return descent; }
   
   public Font getFont() { return MathText.plainFont; }

   public int getHeight() { return height; }

   public int getLeading() { return plainMetrics.getLeading(); }
   
   public int getMaxAdvance() { return plainMetrics.getMaxAdvance(); }

   public int getMaxAscent() { return plainMetrics.getMaxAscent(); }

   /**
    * Overrides the deprecated FontMetrics spelling so that it returns the same value as
    * getMaxDescent.
    */
   public int getMaxDecent() { return plainMetrics.getMaxDescent(); }

   public int getMaxDescent() { return plainMetrics.getMaxDescent(); }
   
   /**
    * These are plain-font widths only; italic, symbol and subscript widths are not reflected.
    */
   public int[] getWidths() { return plainMetrics.getWidths(); }
   
   public int stringWidth(String str) {
      int result = 0, end = str.length();
      for (int i = 0; i < end; i++)
         result += charWidth(str.charAt(i));
      return result;
   }
   
   public String toString() { return plainMetrics.toString(); }
}
