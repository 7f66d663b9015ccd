/*
 * Component that word-wraps encoded formula text to a set width and paints it line by line with
 * MathText.drawText. makeLines builds the line Segments lazily and also sets size.height, so every
 * size query and every paint calls it first. setWidth and setText clear the cache to force a
 * rebuild.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.Segment;

public class TextPane extends JComponent
{
 public char[] theText;
 public Vector lines = null;
 public Dimension size;

 /**
  * Indices 1, 2, 5 and 6 refer to positions in MathText.symbols, so reordering that array changes
  * where lines may break.
  */
 public static final char[] breakingChars = new char[]{' ',',',
  MathText.symbols[1],MathText.symbols[2],MathText.symbols[5],MathText.symbols[6]};
   // a line may break right after any of these
 public static final int rightMargin = 4;

 public TextPane(char[] theText, int width)
 {this.theText = theText;
  size = new Dimension(width, 0);
  setAlignmentX(LEFT_ALIGNMENT);
  setAlignmentY(TOP_ALIGNMENT);
 }

 public TextPane(String txt, int width)
 {this(txt.toCharArray(), width);
 }

 public void setWidth(int w)
 {size.width = w;
  lines = null;
  revalidate();
  repaint();
 }

 public void setText(String s)
 {theText = s.toCharArray();
  lines = null;
  revalidate();
  repaint();
 }

 public void paintComponent(Graphics g)
 {makeLines();
  g.setColor(Color.black);
  // The first baseline sits one ascent down, and each later line one metrics height lower.
  int y = MathText.metrics.ascent;
  int n = lines.size();
  for (int i=0; i<n; i++)
  {MathText.drawText((Segment)lines.elementAt(i), 0, y, g);
   y += MathText.metrics.height;
  }
 }

 public void makeLines()
 {if (lines == null)
  {lines = new Vector();
   int start = 0;
   if (theText.length > 0)
   {int w = MathText.metrics.charWidth(theText[0]);
    boolean seenBreak = false;
    int lastBreak = 0, widthToLast = 0;
    for (int i=1; i<theText.length; i++)
    {char next = theText[i];
     int nextWidth = MathText.metrics.charWidth(next);
     w += nextWidth;
     // On overflow, break after the last breaking char if the text since it, including this char,
     // fits; otherwise break just before this char. With width 50, 10-pixel chars and text "ab
     // cdef", the space sets lastBreak to 3. At d the width is 50 > 46, but cd is only 20 wide, so
     // "ab " ends the line and cdef starts the next.
     if (w > size.width - rightMargin)
     {if (!seenBreak || (w - widthToLast) > size.width - rightMargin)
      {lastBreak = i;
       widthToLast = w - nextWidth;
      } else
      {;  // put this char on the new line.
      }
      lines.addElement(new Segment(theText, start, lastBreak-start));
      start = lastBreak;
      // w now holds only the width of the chars moved to the new line.
      w -= widthToLast;
      seenBreak = false;
     }
     for (int j=0; j<breakingChars.length; j++)
     {if (next == breakingChars[j])
      {lastBreak = i+1;
       seenBreak = true;
       widthToLast = w;
       break;
      }
     }
    }
   }
   // The remainder always becomes the last line, so empty text still gets one empty line and one
   // line of height.
   lines.addElement(new Segment(theText, start, theText.length-start));
   size.height = lines.size()*MathText.metrics.height;
  }
 }

 public Dimension getPreferredSize()
 {makeLines();
  return size;
 }

 public Dimension getMinimumSize()
 {return getPreferredSize();
 }

 public Dimension getMaximumSize()
 {return getPreferredSize();
 }
}
