/*
 * Represents a predicate applied to an array of terms. Copying, printing, matching and
 * free-variable search each walk the terms in index order, and the copy reuses the same pred
 * object. A failed match is signalled by ProofCheckException, either thrown here or from a term's
 * match.
 */
import java.util.HashSet;

public class AtomicFormula extends Formula
{
   public Parameter pred;
   public Term[] arg;
   
   public AtomicFormula(Parameter pred, Term[] arg) {
      this.pred = pred;
      this.arg = arg;
   }
   
   public Expression copy(ProofCheck owner, boolean subbing) 
         throws ProofCheckException
   {
      Term[] newArg = new Term[arg.length];
      for (int i = 0; i < arg.length; i++)
         newArg[i] = (Term) arg[i].copy(owner, subbing);
      return new AtomicFormula(pred, newArg);
   }
   
   public boolean isAtomic() {
      return true;
   }
   
   public void addString(ProofCheck owner, StringBuffer buf) {
      pred.addString(buf);
      for (int i = 0; i < arg.length; i++)
         arg[i].addString(buf);
   }
   
   public void match(ProofCheck owner, Expression exp, boolean subbing) 
         throws ProofCheckException 
   {
      if (!(exp instanceof AtomicFormula)) throw new ProofCheckException();
      AtomicFormula f2 = (AtomicFormula) exp;
      if (!pred.equals(f2.pred)) throw new ProofCheckException();
      // Loops over this formula's argument count, so it relies on equal predicates having equal
      // arity; f2.arg is indexed by this array's length.
      for (int i = 0; i < arg.length; i++)
         arg[i].match(owner, f2.arg[i], subbing);
   }
   
   public ID containsFreeVar(HashSet vars) {
      for (int i = 0; i < arg.length; i++) {
         ID freeID = arg[i].containsFreeVar(vars);
         if (freeID != null) return freeID;
      }
      return null;
   }
}
