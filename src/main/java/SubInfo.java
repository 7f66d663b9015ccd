/**
 * Holds substitution settings: the subAll flag, a subWith term, and subDone, which starts null.
 */
public class SubInfo
{
 public boolean subAll;
 public Term subWith, subDone;

 public SubInfo(boolean subAll, Term subWith)
 {this.subAll = subAll;
  this.subWith = subWith;
  subDone = null;
 }
}
