/**
 * Term placeholder that is bound during match and replayed by copy. Without a substitution list,
 * the first match stores exp in owner.metaTerm and later matches must agree with it. With a list,
 * match only records exp in subList.matchThing; copy returns it uncopied, or throws with the
 * message of an ErrorExpression.
 */
public class MetaTerm extends Term
{
 public ID id;
 public SubListSpec subList;

 public MetaTerm(ID id, SubListSpec subList)
 {this.id = id;
  this.subList = subList;
 }

 public Expression copy(ProofCheck owner, boolean subbing) throws ProofCheckException
 {if (!owner.metaTerm.containsKey(id))
  {throw new ProofCheckException();
  }
  if (subList == null)
  {return ((Expression)owner.metaTerm.get(id)).copy(owner, false);
  } else
  {if (subList.matchThing instanceof ErrorExpression)
   {throw new ProofCheckException(((ErrorExpression)subList.matchThing).msg);
   }
   return subList.matchThing;
  }
 }

 public void match(ProofCheck owner, Expression exp, boolean subbing) throws ProofCheckException
 {if (subList == null)
  {if (owner.metaTerm.containsKey(id))
   {((Term)owner.metaTerm.get(id)).match(owner, exp, false);
   } else
   {owner.metaTerm.put(id, exp);
   }
  } else
  {subList.matchThing = exp;
  }
 }
}
