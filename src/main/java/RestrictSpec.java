/**
 * Modification spec that adds an atomic flag and a list of IDs kept in notFree.
 */
public class RestrictSpec extends ModSpec
{
 public boolean atomic;
 public ID[] notFree;

 public RestrictSpec(ID id, boolean modForm, boolean atomic, ID[] notFree)
 {super(id, modForm);
  this.atomic = atomic;
  this.notFree = notFree;
 }
}
