/*
 * Field view that paints document text through MathText.drawText so the special character encoding
 * is rendered. paint sets the selected and unselected colours before calling FieldView.paint,
 * which then calls the two draw methods. Those methods read the colours, so they rely on paint
 * having run first.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;

public class MathView extends FieldView
{
 public Segment myBuffer = new Segment();
 public Color myunselected, myselected;

 public MathView(Element elem)
 {super(elem);
 }

 public void paint(Graphics g, Shape shape)
 {JTextComponent host = (JTextComponent)getContainer();
  myunselected = host.isEnabled() ?  host.getForeground() : host.getDisabledTextColor();
  // When the selection is hidden, selected text is drawn in the same colour as the rest.
  myselected = host.getCaret().isSelectionVisible() ? host.getSelectedTextColor() :
   myunselected;
  super.paint(g, shape);
 }

 public int drawUnselectedText(Graphics g, int x, int y, int start, int end)
  throws BadLocationException
 {g.setColor(myunselected);
  Document doc = getDocument();
  // myBuffer is a single Segment reused by every draw call of this view.
  doc.getText(start, end - start, myBuffer);
  return MathText.drawText(myBuffer, x, y, g);
 }

 public int drawSelectedText(Graphics g, int x, int y, int start, int end)
  throws BadLocationException
 {g.setColor(myselected);
  Document doc = getDocument();
  doc.getText(start, end - start, myBuffer);
  return MathText.drawText(myBuffer, x, y, g);
 }
}
