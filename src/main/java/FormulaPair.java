/**
 * One entry of the propForm table, pairing a subformula with the propositional symbol that stands
 * for it.
 */
public class FormulaPair
{
   public Formula form;
   public PropFormula symbol;
   
   public FormulaPair(Formula form, PropFormula symbol) {
      this.form = form;
      this.symbol = symbol;
   }
}
