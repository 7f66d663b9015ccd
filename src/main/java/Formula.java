import java.util.Vector;

public abstract class Formula extends Expression
{
   /**
    * The text is wrapped in parentheses only when inParens is true.
    */
   public void addString(ProofCheck owner, StringBuffer buf, boolean inParens) {
      if (inParens) {
         buf.append('(');
         addString(owner, buf);
         buf.append(')');
      }
      else addString(owner, buf);
   }
   
   public boolean mightNeedParens() { return false; }
   
   /**
    * This creates a new StringBuffer containing the String
    *  representation of this Formula.
    */
   public String toString(ProofCheck owner) {
      StringBuffer buf = new StringBuffer();
      addString(owner, buf);
      return buf.toString();
   }
   
   /**
    * prop contains a vector of FormulaPair objects, which associate
    *  PropFormula symbols with subformulas of a formula we are
    *  working toward propositional form. If this formula matches none
    *  of the formulas listed in prop, then a new entry is added to prop,
    *  associating a new PropFormula symbol with this formula.
    * 
    * @return the PropFormula symbol for this formula
    */
   public Formula propForm(ProofCheck owner, Vector prop) {
      // Entries are tried with subbing false, and a mismatch shows up as a caught
      // ProofCheckException. The first match wins, so equal subformulas share one symbol.
      int length = prop.size();
      for (int i = 0; i < length; i++) {
         try {
            match(owner, ((FormulaPair) prop.elementAt(i)).form, false);
            return ((FormulaPair) prop.elementAt(i)).symbol;
         }
         catch (ProofCheckException e) { ; }
      }
      // When nothing matched, this formula is recorded with a fresh symbol and prop grows by one.
      PropFormula result = new PropFormula();
      prop.add(new FormulaPair(this, result));
      return result;
   }
   
   public boolean getValue() { return false; }
}
