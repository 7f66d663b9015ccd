/*
 * Holds an inference rule's abbreviation, premise formulas, conclusion, numFromSub, and two
 * vectors, subList and restrict, which start empty.
 */
import java.util.Vector;

public class InfRule
{
   public String abbrev;
   public Formula[] from;
   public Formula infer;
   public Vector subList, restrict;
   public int numFromSub;
   
   public InfRule(String abbrev) {
      this.abbrev = abbrev;
      subList = new Vector();
      restrict = new Vector();
   }
}
