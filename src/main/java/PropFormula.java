/**
 * Formula for a propositional atom whose truth value callers set directly, as Tautology does while
 * it cycles through valuations.
 */
public class PropFormula extends Formula
{
 public boolean value = false;

 public boolean getValue()
 {return value;
 }
}
