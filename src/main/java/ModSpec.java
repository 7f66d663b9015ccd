/**
 * Names a meta identifier; lookUpMeta reads it from owner.metaForm when modForm is set, otherwise
 * from owner.metaTerm.
 */
public abstract class ModSpec
{
 public ID id;
 public boolean modForm;

 public ModSpec(ID id, boolean modForm)
 {this.id = id;
  this.modForm = modForm;
 }

 public Expression lookUpMeta(ProofCheck owner)
 {if (modForm)
  {return (Expression)owner.metaForm.get(id);
  } else
  {return (Expression)owner.metaTerm.get(id);
  }
 }
}
