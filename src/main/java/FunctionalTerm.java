/*
 * Term made of a function parameter applied to an argument array. Copying, printing, matching and
 * free-variable search recurse into the arguments in index order, and the copy reuses the same
 * func object.
 */
import java.util.HashSet;

public class FunctionalTerm extends Term
{
   public Parameter func;
   public Term[] arg;
   
   public FunctionalTerm(Parameter func, Term[] arg) {
      this.func = func;
      this.arg = arg;
   }
   
   public Expression copy(ProofCheck owner, boolean subbing) 
         throws ProofCheckException
   {
      Term[] newArg = new Term[arg.length];
      for (int i = 0; i < arg.length; i++) 
         newArg[i] = (Term) arg[i].copy(owner, subbing);
      return new FunctionalTerm(func, newArg);
   }
   
   public boolean isAtomic() {
      // A zero-argument application behaves like a constant, so only that case counts as atomic.
      return arg.length == 0;
   }
   
   public void addString(StringBuffer buf) {
      func.addString(buf);
      for (int i = 0; i < arg.length; i++)
         arg[i].addString(buf);
   }
   
   public void match(ProofCheck owner, Expression exp, boolean subbing) 
         throws ProofCheckException {
      if (!(exp instanceof FunctionalTerm)) throw new ProofCheckException();
      FunctionalTerm t2 = (FunctionalTerm) exp;
      if (!func.equals(t2.func)) throw new ProofCheckException();
      // Relies on equal func having equal arity, since t2.arg is indexed by this term's argument
      // count.
      for (int i = 0; i < arg.length; i++)
         arg[i].match(owner, t2.arg[i], subbing);
   }
   
   public ID containsFreeVar(HashSet vars) {
      for (int i = 0; i < arg.length; i++) {
         ID freeID = arg[i].containsFreeVar(vars);
         if (freeID != null) return freeID;
      }
      return null;
   }
}
