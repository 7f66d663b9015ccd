/*
 * Bundles a language, premises copied from a Vector into an array, and a conclusion formula.
 */
import java.util.Vector;

public class Problem
{
 public Language lang;
 public Formula[] prem;
 public Formula conc;

 public Problem(Language lang, Vector premVec, Formula conc)
 {this.lang = lang;
  prem = new Formula[premVec.size()];
  premVec.copyInto(prem);
  this.conc = conc;
 }
}
