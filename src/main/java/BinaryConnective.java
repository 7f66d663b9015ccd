/**
 * Connective symbol carrying the priority and grouping side that CompoundFormula reads to place
 * parentheses.
 */
public class BinaryConnective extends SymbolData
{
   public int priority;
   public boolean groupRight;
   
   public BinaryConnective(char outChar, char altChar) {
      super(outChar, altChar);
   }
}
