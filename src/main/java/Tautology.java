import java.util.Vector;

public class Tautology extends Formula
{
 /**
  * Tries every assignment of the formula's letters, counting in binary from the current values,
  * and throws at the first that makes it false.
  */
 public void match(ProofCheck owner, Expression exp, boolean subbing) throws ProofCheckException
 {Vector prop = new Vector();
  Formula expPropForm = ((Formula)exp).propForm(owner, prop);
  int numProp = prop.size();
  PropFormula[] propSymbol = new PropFormula[numProp];
  for (int i=0; i<numProp; i++)
  {propSymbol[i] = ((FormulaPair)prop.elementAt(i)).symbol;
  }
  for (int lastProp = numProp-1; ; )
  {if (!expPropForm.getValue()) throw new ProofCheckException();
   int j = -1;
   do
   {j++;
    // Binary increment: a carry continues while a value flips to false. If the last value also
    // flips to false, every assignment has been seen.
    propSymbol[j].value = !propSymbol[j].value;
   } while (propSymbol[j].value == false && j < lastProp);
   if (propSymbol[j].value == false) return;
   // j is lastProp and all values have just been flipped from true to false; we're done.
  }
 }
}
