/*
 * Quantified formula made of a quantifier index into owner.symbol, a bound variable and a scope.
 * copy and match both resolve a meta variable through owner.metaVar. Both add the bound variable
 * to owner.bound while they handle the scope, and remove it afterwards only if it was not already
 * there.
 */
import java.util.HashSet;

public class QuantifiedFormula extends Formula
{
 public int qfier;
 public ID qvble;
 public Formula scope;
 public boolean isMeta;

 public QuantifiedFormula(int qfier, ID qvble, Formula scope, boolean isMeta)
 {this.qfier = qfier;
  this.qvble = qvble;
  this.scope = scope;
  this.isMeta = isMeta;
 }

 public Expression copy(ProofCheck owner, boolean subbing) throws ProofCheckException
 {ID newQvble;
  if (isMeta)
  {if (!owner.metaVar.containsKey(qvble))
   {throw new ProofCheckException();
   } else
   {newQvble = (ID)owner.metaVar.get(qvble);
   }
  } else
  {newQvble = qvble;
  }
  // Removal depends on the result of add so that an enclosing quantifier over the same variable
  // stays bound: if bound already holds x, add returns false and x remains after the scope is
  // copied.
  boolean added = owner.bound.add(newQvble);
  Formula newScope = (Formula)(scope.copy(owner, subbing));
  if (added)
  {owner.bound.remove(newQvble);
  }
  // The copy is never meta, because its variable has already been resolved.
  return new QuantifiedFormula(qfier, newQvble, newScope, false);
 }

 public void addString(ProofCheck owner, StringBuffer buf)
 {buf.append(owner.symbol[qfier].outChar);
  qvble.addString(buf);
  scope.addString(owner, buf, scope.mightNeedParens());
 }

 public void match(ProofCheck owner, Expression exp, boolean subbing) throws ProofCheckException
 {if (!(exp instanceof QuantifiedFormula))
  {throw new ProofCheckException();
  }
  QuantifiedFormula f2 = (QuantifiedFormula)exp;
  // The quantifiers must be equal, and a meta variable either binds on first use or must equal its
  // earlier binding.
  if (qfier != f2.qfier)
  {throw new ProofCheckException();
  }
  if (isMeta)
  {if (owner.metaVar.containsKey(qvble))
   {if (!((ID)owner.metaVar.get(qvble)).equals(f2.qvble))
    {throw new ProofCheckException();
    }
   } else
   {owner.metaVar.put(qvble, f2.qvble);
   }
  } else
  {if (!qvble.equals(f2.qvble))
   {throw new ProofCheckException();
   }
  }
  boolean added = owner.bound.add(f2.qvble);
  scope.match(owner, f2.scope, subbing);
  if (added)
  {owner.bound.remove(f2.qvble);
  }
 }

 public ID containsFreeVar(HashSet vars)
 {boolean removed = vars.remove(qvble);
  ID freeID = scope.containsFreeVar(vars);
  if (removed)
  {vars.add(qvble);
  }
  return freeID;
 }
}
