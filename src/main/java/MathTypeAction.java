/*
 * Keymap action that types one fixed character into the text component the event targets,
 * replacing any selection, and clears enableTyped when that component is a MathField.
 */
import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class MathTypeAction extends TextAction
{
 public String toType;

 public MathTypeAction(char c)
 {super("math-type-"+c);
  toType = String.valueOf(c);
 }

 public void actionPerformed(ActionEvent e)
 {JTextComponent target = getTextComponent(e);
  if (target != null)
  {target.replaceSelection(toType);
   if (target instanceof MathField)
   {((MathField)target).enableTyped = false;
   }
  }
 }
}
