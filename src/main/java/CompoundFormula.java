/*
 * Formula built from a connective index and one or two subformulas. Indices up to
 * ProofCheck.lastBinary use left and right; higher ones use only left, with right null. Copy,
 * match, free-variable search and propForm all recurse alike, checking the index to decide whether
 * right is visited. addString looks up owner.symbol[connect] both to print and to compare
 * priorities. getValue then evaluates the tree by truth tables.
 */
import java.util.HashSet;
import java.util.Vector;

public class CompoundFormula extends Formula
{
   // connectives numbered 0 to 3 are binary, higher ones unary
   public int connect;
   public Formula left, right;
   
   public CompoundFormula(int connect, Formula left, Formula right) {
      this.connect = connect;
      this.left = left;
      this.right = right;
   }
   
   public CompoundFormula(int connect, Formula arg) {
      this(connect, arg, null);
   }
   
   public Expression copy(ProofCheck owner, boolean subbing) 
        throws ProofCheckException {
      Formula newLeft = (Formula) left.copy(owner, subbing),
         newRight = null;
      if (connect <= ProofCheck.lastBinary)
         newRight = (Formula) right.copy(owner, subbing);
      return new CompoundFormula(connect, newLeft, newRight);
   }
   
   public void addString(ProofCheck owner, StringBuffer buf) {
      if (connect <= ProofCheck.lastBinary) {
         boolean parens = false;
         BinaryConnective thisBC 
            = (BinaryConnective) owner.symbol[connect];
         if (left instanceof CompoundFormula && left.mightNeedParens()) {
            BinaryConnective leftBC = (BinaryConnective) owner.
               symbol[((CompoundFormula) left).connect];
            // A larger priority number binds more loosely: the left child is parenthesized when
            // its number is larger, or equal under a right-grouping connective. For example, with
            // equal priorities and groupRight set, (A op B) op C keeps its parentheses.
            parens = (leftBC.priority > thisBC.priority 
                      || (leftBC.priority == thisBC.priority 
                          && thisBC.groupRight));
         }
         left.addString(owner, buf, parens);
         buf.append(thisBC.outChar);
         parens = false;
         if (right instanceof CompoundFormula 
             && ((CompoundFormula) right).mightNeedParens()) {
            BinaryConnective rightBC = 
               (BinaryConnective) owner.symbol[((CompoundFormula) right).connect];
            // Mirror rule for the right child: parentheses when its number is larger, or equal
            // with a left-grouping connective.
            parens = (rightBC.priority > thisBC.priority 
                      || (rightBC.priority == thisBC.priority 
                          && ! rightBC.groupRight));
         }
         right.addString(owner, buf, parens);
      }
      else {
         // Unary case: symbol first, then the operand, parenthesized whenever the operand reports
         // mightNeedParens, as a binary compound or an Equation does.
         buf.append(owner.symbol[connect].outChar);
         left.addString(owner, buf, left.mightNeedParens());
      }
   }
   
   public boolean mightNeedParens() {
      return connect <= ProofCheck.lastBinary;
   }
   
   public void match(ProofCheck owner, Expression exp, boolean subbing) 
         throws ProofCheckException {
      if (!(exp instanceof CompoundFormula)) throw new ProofCheckException();
      CompoundFormula f2 = (CompoundFormula) exp;
      // Connective indices must agree exactly; mismatches deeper in the tree arrive as exceptions
      // from the recursive calls.
      if (connect != f2.connect) throw new ProofCheckException();
      left.match(owner, f2.left, subbing);
      if (connect <= ProofCheck.lastBinary) right.match(owner, f2.right, subbing);
   }
   
   public ID containsFreeVar(HashSet vars) {
      ID freeID = left.containsFreeVar(vars);
      if (freeID != null) return freeID;
      if (connect <= ProofCheck.lastBinary) return right.containsFreeVar(vars);
      else return null;
   }
   
   /**
    * Overrides the table lookup so compounds are never entered in prop; only leaves reach
    * Formula.propForm and get shared symbols, while the connective structure is rebuilt around
    * them.
    */
   public Formula propForm(ProofCheck owner, Vector prop) {
      Formula newLeft = left.propForm(owner, prop),
         newRight = null;
      if (connect <= ProofCheck.lastBinary) 
         newRight = right.propForm(owner, prop);
      return new CompoundFormula(connect, newLeft, newRight);
   }
   
   public boolean getValue() {
      // Cases 0 to 4 compute and, or, implication (not left or right), equivalence and negation of
      // left; any other index yields false.
      switch (connect) {
      	case 0:
          return left.getValue() && right.getValue();
      	case 1:
          return left.getValue() || right.getValue();
      	case 2:
          return ! left.getValue() || right.getValue();
      	case 3:
          return left.getValue() == right.getValue();
   		case 4:
          return ! left.getValue();
      default:
         return false;
      }
   }
}
