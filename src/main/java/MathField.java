import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * MathField is a JTextField that uses the MathText font. 
 * It is much like a MathLabel, but allows the user to edit the
 *  displayed text.
 */
public class MathField extends JTextField 
         implements KeyListener, WidthReporter {
   
   /**
    * set by 'keyPressed'; until then 'keyTyped' events are consumed
    */
   public boolean enableTyped;
   
   /**
    * Most of the time, getPreferredSize returns the 'preferred size' of
    *  this MathField. But if prefWidth is set to a non-zero value,
    *  then getPreferredSize will return the preferred size with
    *  width = prefWidth. 
    */
   public int prefWidth = 0;
   
   /**
    * The field listens to its own keys so that enableTyped can track presses.
    */
   public MathField(String text, int columns) {
      super(text, columns);
      addKeyListener(this);
   }

   /**
    * MathFieldUI is installed on every look-and-feel change, so the text is always drawn by
    * MathView.
    */
   public void updateUI() {
      setUI(new MathFieldUI());
      invalidate();
   }

   /**
    * The shared MathText metrics are returned for any font, so sizing counts italic, symbol and
    * subscript widths. MathText.metrics must exist before the field is sized.
    */
   public FontMetrics getFontMetrics(Font f) {
      return MathText.metrics;
   }

   /**
    * @return the width this field must be in order to show its entire 
    *          text contents.
    */
   public int findBestWidth() {
      // Uses the superclass size so that prefWidth has no effect on the result.
      return super.getPreferredSize().width;
   }

   /**
    * Set prefWidth and lay out again
    * @param pw new value for prefWidth
    */
   public void setPrefWidth(int pw) {
      prefWidth = pw;
      revalidate();
      repaint();
   }

   /**
    * @return this MathField's preferred size.
    */
   public Dimension getPreferredSize() {
      // A prefWidth of 0 or less leaves the computed width unchanged.
      Dimension d = super.getPreferredSize();
      if (prefWidth > 0)
         d.width = prefWidth;
      return d;
   }

   /**
    * Maximum and minimum both equal preferred, so layouts hold the field at exactly that size.
    */
   public Dimension getMaximumSize() { return getPreferredSize(); }

   public Dimension getMinimumSize() { return getPreferredSize(); }

   /**
    * enableTyped is never cleared here, so after the first press every typed key passes through.
    */
   public void keyPressed(KeyEvent e) { enableTyped = true; }
   
   public void keyReleased(KeyEvent e) { ; }   // do nothing
   
   public void keyTyped(KeyEvent e) {
      if (!enableTyped) {
         // If we get a keyTyped without a preceding keyPressed,
         //  then consume it.
         e.consume();
      }
   }
}
