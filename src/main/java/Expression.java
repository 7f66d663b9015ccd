/*
 * Default behaviour for expression nodes: copy always throws, match always succeeds, printing adds
 * nothing, no free variable is found, and nodes are non-atomic unless overridden.
 */
import java.util.HashSet;

public abstract class Expression
{
   public Expression copy(ProofCheck owner, boolean subbing)
      throws ProofCheckException { throw new ProofCheckException(); }
   public boolean isAtomic() { return false; }
   public void addString(ProofCheck owner, StringBuffer buf) { ; }
   public void match(ProofCheck owner, Expression exp, boolean subbing)
      throws ProofCheckException { ; }
   public ID containsFreeVar(HashSet vars) { return null; }
}
