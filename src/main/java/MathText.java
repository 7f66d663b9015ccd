/*
 * Renders formula text one character at a time, choosing a font per character, turns the same
 * character encoding into an HTML table cell, and installs the Alt-key bindings that type logic
 * symbols. setUp must run once with a Graphics before anything reads metrics or the fonts, because
 * drawChar and every user of metrics depend on them. drawText and drawString both pass each
 * character to drawChar and carry its returned x forward, so each glyph starts where the previous
 * one ended.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.Segment;

public class MathText
{
 public static Font plainFont, italFont, smallFont, boldFont, symbolFont;
 public static int sub, italCorrect;
 public static Keymap mathMap;
 /**
  * Single-character scratch array that drawChar reuses for Graphics.drawChars, so no array is
  * allocated per glyph.
  */
 private static char[] buffer = new char[1];

 // Offsets of symbols in gifNames[] below to substitute instead in HTML file.

 public static final char[] symbols = new char[]{'¬','→','↔','∀','∃','∧','∨'};

 /**
  * Entry i names the image used for symbols[i]. toHTMLTD binary-searches symbols, so that array
  * must stay in ascending char order, and both arrays must keep the same length.
  */
 public static final String[] gifNames = new String[]{"not","imp","iff","all","exist","and","or"};

 public static MathMetrics metrics;

 public static boolean setUpDone = false;
   // Kind of a hack.  The first call of this method will create the Keymap and set up the Metrics.

 public static void setUp(Graphics g)
 {if (setUpDone) return;
  plainFont = new Font("Serif", Font.PLAIN, ProofCheck.fontSize);
  italFont = new Font("Serif", Font.ITALIC, ProofCheck.fontSize);
  smallFont = new Font("Serif", Font.PLAIN, ProofCheck.fontSize*5/6);
  boldFont = new Font("Serif", Font.BOLD, ProofCheck.fontSize);
  symbolFont = new Font(ProofCheck.symbolFace, Font.PLAIN, ProofCheck.fontSize);
  sub = ProofCheck.fontSize/6;
  italCorrect = ProofCheck.fontSize/4;
  // The keymap's parent is the default keymap, so any keystroke not bound here still falls back to
  // the normal text-editing actions.
  mathMap = JTextComponent.addKeymap("MathFieldUI",
    JTextComponent.getKeymap("default"));
  int alt = ActionEvent.ALT_MASK, altShift = alt | ActionEvent.SHIFT_MASK;
  addSymbol(KeyEvent.VK_A, altShift, '∀');
  addSymbol(KeyEvent.VK_E, altShift, '∃');
  addSymbol(KeyEvent.VK_A, alt, '∧');
  addSymbol(KeyEvent.VK_O, alt, '∨');
  addSymbol(KeyEvent.VK_C, alt, '→');
  addSymbol(KeyEvent.VK_B, alt, '↔');
  addSymbol(KeyEvent.VK_F, alt, '¬');
  // Built last, from the Graphics passed on the first call; later calls return at once, so metrics
  // stay tied to that first setup.
  metrics = new MathMetrics(g);
  setUpDone = true;
 }

 /**
  * Binds a key code and modifier mask in mathMap to a MathTypeAction that inserts c; setUp must
  * have created mathMap first.
  */
 public static void addSymbol(int code, int mod, char c)
 {mathMap.addActionForKeyStroke(KeyStroke.getKeyStroke(code, mod), new MathTypeAction(c));
 }

 public static int drawChar(char c, int x, int y, Graphics g)
 {if (c >= '₀' && c <= '₉')
  {g.setFont(smallFont);
   buffer[0] = (char)(c-'₀'+'0');
   g.drawChars(buffer, 0, 1, x, y+sub);
   return x + g.getFontMetrics().charWidth(buffer[0]);
  } else if (c == '\u4000')
  {return x+italCorrect;
  } else if (c > '\u4000')
  {g.setFont(italFont);
   buffer[0] = (char)(c & 0x3fff);
   g.drawChars(buffer, 0, 1, x, y);
   return x + g.getFontMetrics().charWidth(buffer[0]);
  } else if (c > '\177')
  {g.setFont(symbolFont);
 } else
  {g.setFont(plainFont);
  }
  buffer[0] = c;
  g.drawChars(buffer, 0, 1, x, y);
  return x + g.getFontMetrics().charWidth(c);
 }

 /**
  * Draws only the count characters starting at s.offset, not the whole backing array, and returns
  * the ending x.
  */
 public static int drawText(Segment s, int x, int y, Graphics g)
 {char[] txt = s.array;
  int n = s.offset+s.count;
  for (int i=s.offset; i<n; i++)
  {x = drawChar(txt[i], x, y, g);
  }
  return x;
 }

 public static int drawString(String s, int x, int y, Graphics g)
 {int n = s.length();
  for (int i=0; i<n; i++)
  {x = drawChar(s.charAt(i), x, y, g);
  }
  return x;
 }

 public static String toHTMLTD(char[] txt, boolean useGifs)
 {StringBuffer buffer = new StringBuffer("<td>");
  int n = txt.length;
  for (int i=0; i<n; i++)
  {char c = txt[i];
   if (c >= '₀' && c <= '₉')
   {buffer.append("<SUB>"+((char)(c-'₀'+'0'))+"</SUB>");
   } else if (c == '\u4000')
   {;  // Ignore this char.
   } else if (c > '\u4000')
   {buffer.append("<I>"+((char)(c & 0x3fff))+"</I>");
   } else if (c > '\177')
   {if (useGifs)
    {int low = 0, high = symbols.length-1;
     // Narrows low..high to one index. For '∧' it starts at low 0, high 6; middle 3 moves low to
     // 4, middle 5 sets high to 5, and middle 4 moves low to 5, ending on index 5. A char not in
     // symbols ends on a neighbour, so the equality test below decides.
     do
     {int middle = (low+high)/2;
      if (c > symbols[middle]) low = middle+1;
      else high = middle;
     } while (low < high);
     if (c == symbols[low])
     {buffer.append("<IMG src=\"http://www.proofs.example/help/"+
        gifNames[low]+".gif\" alt=\"&#"+(int)c+";\">");
      // Skips the plain character reference appended below, because the image tag already carries
      // it as alt text.
      continue;
     }
    }
    buffer.append("&#"+(int)c+";");
   } else
   {buffer.append(c);
   }
  }
  buffer.append("</td>");
  return buffer.toString();
 }
}
