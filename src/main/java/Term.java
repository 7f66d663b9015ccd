/**
 * Base for terms; addString with an owner delegates to the owner-less version, which appends
 * nothing unless a subclass overrides it.
 */
public abstract class Term extends Expression
{
 public void addString(ProofCheck owner, StringBuffer buf)
 {addString(buf);
 }

 public void addString(StringBuffer buf)
 {;
 }
}
