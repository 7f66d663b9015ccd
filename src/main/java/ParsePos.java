/**
 * Cursor over a char array that skips spaces while parsing; nextChar holds the current character,
 * or 0 once input is exhausted. Each matcher tests nextChar and advances only on success. When a
 * multi-character match fails, matchUCString rolls back with restorePos.
 */
public class ParsePos
{
 public char[] theText;
 public int lastPos;
 public int position;
 public char nextChar;

 public ParsePos(char[] theText)
 {this.theText = theText;
  lastPos = theText.length - 1;
  // Starting one before the array lets advance load the first non-space char; empty text leaves
  // position at 0 and nextChar at 0.
  position = -1;
  advance();
 }

 public ParsePos(String txt)
 {this(txt.toCharArray());
 }

 public void advance()
 {while (position < lastPos)
  {position++;
   nextChar = theText[position];
   if (nextChar != ' ') return;
  }
  // Reached only at end of input: position goes one past lastPos, which restorePos also treats as
  // the end.
  position++;
  nextChar = 0;
 }

 public void restorePos(int oldPosition)
 {position = oldPosition;
  if (position > lastPos)
  {nextChar = 0;
  } else
  {nextChar = theText[position];
  }
 }

 public boolean isLetter()
 {return (nextChar >= 'a' && nextChar <= 'z' || nextChar >= 'A' && nextChar <= 'Z');
 }

 public boolean isDigit()
 {return (nextChar >= '0' && nextChar <= '9');
 }

 /**
  * Returns -1 when no digit is next, and -2 when the value already exceeds 3000 before another
  * digit: "3001" gives 3001, but "30010" gives -2.
  */
 public int findInt()
 {if (!isDigit())
  {return -1;
  } else
  {int theInt = 0;
   do
   {if (theInt > 3000)
    {return -2;
    }
    theInt = 10*theInt + nextChar - '0';
    advance();
   } while (isDigit());
   return theInt;
  }
 }

 public ID findID()
 {if (!isLetter())
  {return null;
  }
  char letter = nextChar;
  advance();
  // Only one digit is taken, so "x12" yields ID x1 and leaves 2 as nextChar; because advance skips
  // spaces, "x 1" also gives x1.
  if (isDigit())
  {int digit = nextChar - '0';
   advance();
   return new ID(letter, digit);
  } else
  {return new ID(letter);
  }
 }

 public boolean matchSymbol(SymbolData sd)
 {if (nextChar != sd.outChar && nextChar != sd.altChar) return false;
  advance();
  return true;
 }

 public boolean matchUCString(String s)
 {int oldPosition = position;
  int len = s.length();
  for (int i=0; i<len; i++)
  {if (s.charAt(i) != Character.toUpperCase(nextChar))
   {restorePos(oldPosition);
    return false;
   } else
   {advance();
   }
  }
  return true;
 }

 public String toUCString()
 {StringBuffer buf = new StringBuffer();
  while (nextChar != 0)
  {buf.append(Character.toUpperCase(nextChar));
   advance();
  }
  return buf.toString();
 }
}
