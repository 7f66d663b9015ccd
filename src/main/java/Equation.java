/*
 * Formula stating that two terms are equal; it counts as atomic, and copy, match and free-variable
 * search handle the left term before the right. Its mightNeedParens is true, but binary
 * connectives only test CompoundFormula children, so in practice it is parenthesized only under a
 * unary connective.
 */
import java.util.HashSet;

public class Equation extends Formula
{
   public Term leftSide, rightSide;
   
   public Equation(Term leftSide, Term rightSide) {
      this.leftSide = leftSide;
      this.rightSide = rightSide;
   }
   
   public Expression copy(ProofCheck owner, boolean subbing) 
        throws ProofCheckException {
      Term newLeftSide = (Term) leftSide.copy(owner, subbing),
         newRightSide = (Term) rightSide.copy(owner, subbing);
      return new Equation(newLeftSide, newRightSide);
   }
   
   public boolean isAtomic() {
      return true;
   }
   
   /**
    * Prints the left term, an equals sign and the right term with no spacing.
    */
   public void addString(ProofCheck owner, StringBuffer buf) {
      leftSide.addString(buf);
      buf.append('=');
      rightSide.addString(buf);
   }
   
   public boolean mightNeedParens() {
      return true;
   }
   
   public void match(ProofCheck owner, Expression exp, boolean subbing) 
         throws ProofCheckException {
      if (!(exp instanceof Equation)) throw new ProofCheckException();
      Equation f2 = (Equation) exp;
      leftSide.match(owner, f2.leftSide, subbing);
      rightSide.match(owner, f2.rightSide, subbing);
   }
   
   public ID containsFreeVar(HashSet vars) {
      ID freeID = leftSide.containsFreeVar(vars);
      if (freeID != null) return freeID;
      return rightSide.containsFreeVar(vars);
   }
}
