import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.text.Segment;

/**
 * MathLabel is a JComponent that uses the MathText font to 
 *  display a text string. It can be created with various
 *  alignment and default-size specifications.
 */
public class MathLabel extends JComponent
         implements WidthReporter {
   
   /**
    * The same size object is returned as preferred, minimum and maximum size, so the label is
    * fixed-size and any change to size affects all three. Its height comes from MathText.metrics,
    * which must exist before any MathLabel is built.
    */
   public Dimension size;
   public Segment textSegment = new Segment();
   public int leftMargin, prefRightMargin;
   
   /**
    * MathLabel Constructor
    * 
    * @param txt the label's text
    * @param yAlign the label's vertical alignment, specified
    *  as in Component.setAlignmentY(float).
    * @param leftMargin space (in pixels) between this label's 
    *                   left edge and the start of its text.
    * @param prefRightMargin the amount of space that will be
    *                            added to the label's width when
    *                            sized by findBestWidth().
    * @param width the preferred width of this label.
    */
   public MathLabel(String txt, float yAlign, 
             int leftMargin, int prefRightMargin, int width) {
      // initialize textSegment
      textSegment.array = txt.toCharArray();
      // The offset stays 0, so the whole char array is shown.
      textSegment.count = textSegment.array.length;
      // set alignment
      setAlignmentX(LEFT_ALIGNMENT);
      setAlignmentY(yAlign);
      // set margins
      this.leftMargin = leftMargin;
      this.prefRightMargin = prefRightMargin;
      // prepare size
      size = new Dimension(width, MathText.metrics.height);
   }
   
   /**
    * MathLabel Constructor. The width is computed by findBestWidth().
    * @param txt the label's text
    * @param yAlign the label's vertical alignment, specified
    *  as in Component.setAlignmentY(float).
    * @param leftMargin space (in pixels) between this label's 
    *                   left edge and the start of its text.
    * @param prefRightMargin the amount of space that will be
    *                            added to the label's width when
    *                            sized by findBestWidth().
    */
   public MathLabel(String txt, float yAlign, int leftMargin, int prefRightMargin) {
      // The label is built at width 0 and then widened to fit its text plus both margins.
      this(txt, yAlign, leftMargin, prefRightMargin, 0);
      size.width = findBestWidth();
   }
   
   /**
    * MathLabel Constructor.
    * @param txt the label's text
    * @param leftMargin space (in pixels) between this label's 
    *                   left edge and the start of its text.
    * @param prefRightMargin the amount of space that will be
    *                            added to the label's width when
    *                            sized by findBestWidth().
    */
   public MathLabel(String txt, int leftMargin, int prefRightMargin) {
      // The label is centred vertically.
      this(txt, CENTER_ALIGNMENT, leftMargin, prefRightMargin);
   }
   
   /**
    * MathLabel Constructor.
    * @param txt the label's text
    */
   public MathLabel(String txt) {
      // The default margins are 4 pixels on the left and 2 on the right.
      this(txt, 4, 2);
   }
   
   /**
    * @return the width this label must be in order to show its entire
    *          text contents.
    */
   public int findBestWidth() {
      // For example, text 40 pixels wide with margins 4 and 2 gives a width of 46.
      return MathText.metrics.charsWidth(
                  textSegment.array, 0, textSegment.count)
               + leftMargin + prefRightMargin;
   }
   
   /**
    * Set this label's width. Does not update the displayed text.
    * @param w new width of this component
    */
   public void setWidth(int w) {
      // Changes the shared size object in place, then lays out and repaints.
      size.width = w;
      revalidate();
      repaint();
   }
   
   /**
    * Set this label's text string.
    * @param txt The new text string.
    * @param resize Set true to resize this label to fit the new
    *               text contents.
    */
   public void setText(String txt, boolean resize) {
      // Without resize the label keeps its old width, whatever the length of the new text.
      textSegment.array = txt.toCharArray();
      textSegment.count = textSegment.array.length;
      if (resize) {
         size.width = findBestWidth();
         revalidate();
      }
      repaint();
   }
   
   /**
    * Set this label's text string.
    * @param txt The new text string.
    */
   public void setText(String txt) {
      // Keeps the current width.
      setText(txt, false);
   }
   
   /**
    * Paints this MathLabel's text.
    */
   public void paintComponent(Graphics g) {
      g.setColor(Color.black);
      // The baseline is drawn at ascent, so the top of the text meets the top of the label.
      MathText.drawText(textSegment, leftMargin, MathText.metrics.ascent, g);
   }
   
   /**
    * @return this MathLabel's preferred size.
    */
   public Dimension getPreferredSize() { return size; }
   
   /**
    * @return this MathLabel's minimum size.
    */
   public Dimension getMinimumSize() { return size; }
   
   /**
    * @return this MathLabel's maximum size.
    */
   public Dimension getMaximumSize() { return size; }
}
