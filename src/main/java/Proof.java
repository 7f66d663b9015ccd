/*
 * Vertical box of proof lines that scrolls in whole-line steps of MathText.metrics.height, so
 * setUp must have run first. It follows the viewport's width but not its height, so it grows and
 * scrolls vertically.
 */
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Scrollable;

public class Proof extends Box implements Scrollable
{
 public Proof()
 {super(BoxLayout.Y_AXIS);
 }

 public Box getLine(int i)
 {return (Box)getComponent(i);
 }

 /**
  * Counts every child component except one.
  */
 public int getNumLines()
 {return getComponentCount()-1;
 }

 public Dimension getPreferredScrollableViewportSize()
 {return getPreferredSize();
 }

 public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
 {return MathText.metrics.height;
 }

 /**
  * Scrolls a page less one line: a 100-pixel view with 15-pixel lines moves (6-1)*15 = 75 pixels.
  */
 public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
 {return (visibleRect.height/MathText.metrics.height-1)*MathText.metrics.height;
 }

 public boolean getScrollableTracksViewportWidth()
 {return true;
 }

 public boolean getScrollableTracksViewportHeight()
 {return false;
 }
}
