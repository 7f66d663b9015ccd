/**
 * One substitution: the ID to replace, its replacement term and a subAll flag.
 */
public class SubSpec
{
 public boolean subAll;
 public ID subFor;
 public Term subWith;

 public SubSpec(boolean subAll, ID subFor, Term subWith)
 {this.subAll = subAll;
  this.subFor = subFor;
  this.subWith = subWith;
 }
}
