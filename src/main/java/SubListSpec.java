/**
 * Modification spec with substitutions; matchThing is written by match and read back by copy.
 */
public class SubListSpec extends ModSpec
{
 public SubSpec[] sub;
 public Expression matchThing = null;

 public SubListSpec(ID id, boolean modForm, SubSpec[] sub)
 {super(id, modForm);
  this.sub = sub;
 }
}
