/*
 * Label whose preferred, minimum and maximum sizes are equal, so layouts neither stretch nor
 * shrink it.
 */
import java.awt.Dimension;

import javax.swing.JLabel;

public class ResizeableJLabel extends JLabel
{
 public int prefWidth;
 public int indent;

 public ResizeableJLabel(String txt)
 {super(txt);
  prefWidth = 0;
  indent = 0;
 }

 public ResizeableJLabel(String txt, int indent)
 {super(txt);
  prefWidth = 0;
  this.indent = indent;
  setHorizontalAlignment(RIGHT);
 }

 public void setPrefWidth(int pw)
 {prefWidth = pw;
  // revalidate makes the container lay out again with the new width.
  revalidate();
  repaint();
 }

 public Dimension getPreferredSize()
 {Dimension d = super.getPreferredSize();
  // A positive prefWidth replaces the text width; otherwise indent is added, so text 40 wide with
  // indent 10 gives 50.
  if (prefWidth > 0)
  {d.width = prefWidth;
  } else if (indent > 0)
  {d.width += indent;
  }
  return d;
 }

 public Dimension getMinimumSize()
 {return getPreferredSize();
 }

 public Dimension getMaximumSize()
 {return getPreferredSize();
 }
}
