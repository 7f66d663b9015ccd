/*
 * One horizontal row of a proof, holding its formula, the rule that justifies it and the numbers
 * of the lines it cites.
 */
import javax.swing.Box;
import javax.swing.BoxLayout;

public class ProofLine extends Box
{
 public Formula form;
 public InfRule just;
 public int[] prev;  // prev is ignored if just==null

 public ProofLine(Formula form, InfRule just, int[] prev)
 {super(BoxLayout.X_AXIS);
  // Left alignment keeps rows flush inside the vertical Proof box.
  setAlignmentX(0);
  this.form = form;
  this.just = just;
  this.prev = prev;
 }

 /**
  * Gives "PREM" when there is no rule; otherwise gives the rule abbreviation followed by the cited
  * numbers, so abbrev MP with prev {1, 3} gives "MP 1, 3".
  */
 public String reasonString()
 {if (just == null)
  {return "PREM";
  } else
  {StringBuffer buf = new StringBuffer(just.abbrev);
   boolean needComma = false;
   for (int i=0; i<prev.length; i++)
   {if (needComma)
    {buf.append(", ");
    } else
    {buf.append(' ');
    }
    buf.append(String.valueOf(prev[i]));
    needComma = true;
   }
   return buf.toString();
  }
 }
}
