/**
 * Matches its inner formula against a target after removing any leading quantifiers whose qfier
 * equals ProofCheck.firstQfier. Matching always uses subbing false, whatever the caller passes.
 */
public class GenFormula extends Formula
{
   public Formula genOf;
   
   public GenFormula(Formula genOf) {
      this.genOf = genOf;
   }
   
   public void match(ProofCheck owner, Expression exp, boolean subbing) 
         throws ProofCheckException {
      // skip any leading universal quantifiers
      while (exp instanceof QuantifiedFormula 
             && ((QuantifiedFormula) exp).qfier == ProofCheck.firstQfier)
         exp = ((QuantifiedFormula) exp).scope;
      genOf.match(owner, exp, false);
   }
}
