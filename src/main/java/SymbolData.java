public class SymbolData
{
 public char outChar;  // char used for output
 public char altChar;  // char accepted alternatively in the input
 boolean active;

 /**
  * ParsePos.matchSymbol accepts either char; active always starts false.
  */
 public SymbolData(char outChar, char altChar)
 {this.outChar = outChar;
  this.altChar = altChar;
  active = false;
 }
}
