/**
 * Variable placeholder. match accepts only a Variable: on first use it binds id to that variable's
 * ID in owner.metaVar, and afterwards it requires the same ID. copy builds a new Variable from the
 * bound ID and throws if none is bound.
 */
public class MetaVariable extends Term
{
 public ID id;

 public MetaVariable(ID id)
 {this.id = id;
 }

 public Expression copy(ProofCheck owner, boolean subbing) throws ProofCheckException
 {if (!owner.metaVar.containsKey(id))
  {throw new ProofCheckException();
  } else
  {return new Variable((ID)owner.metaVar.get(id));
  }
 }

 public void match(ProofCheck owner, Expression exp, boolean subbing) throws ProofCheckException
 {if (!(exp instanceof Variable))
  {throw new ProofCheckException();
  }
  ID id2 = ((Variable)exp).id;
  if (owner.metaVar.containsKey(id))
  {if (!(id2.equals(owner.metaVar.get(id))))
   {throw new ProofCheckException();
   }
  } else
  {owner.metaVar.put(id, id2);
  }
 }
}
