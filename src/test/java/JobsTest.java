/*
 * Each test gets a new applet from the shipped rule and problem files, drives it through Harness
 * helpers that click on the event thread, and reads back the text of every dialog shown, "" when
 * none. Checks compare that text, proof lines in plain text and public fields of ProofCheck. In
 * these tests menu 0 item 0 is New and item 1 is export, and menu 1 item k loads Problem k+1.
 * Harness.applet is replaced by each start, so pc must be read again after one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

/**
 * One test for each job of the applet, started with the shipped rules.txt and problems.txt.
 */
public class JobsTest
{
 /**
  * Compared verbatim with dialog text, two spaces included.
  */
 static final String SOLVED = "Congratulations!  You have solved the problem";
 ProofCheck pc;

 /**
  * Harness.start disposes every frame first, so no test sees the windows or proof of an earlier
  * one.
  */
 @Before
 public void start() throws Exception
 {Harness.start("ruleFile=rules.txt", "probFile=problems.txt", "fontSize=14");
  pc = Harness.applet;
 }

 @Test
 public void beginProofShowsTheTypedLanguageOrRefusesAListWithoutPlaces() throws Exception
 {assertEquals("", Harness.begin("P, Q", "F(1), G(2)", "a, b", "f(1)"));
  // problem is 0 in a proof begun from typed lists and -1 while the language screen shows, as
  // after a refused Begin or New.
  assertEquals(0, pc.problem);
  String[] shown = { "P, Q", "F(1), G(2)", "a, b", "f(1)" };
  for (int i = 0; i < 4; i++)
   assertEquals(shown[i], Harness.plain(new String(pc.paramCatPane[i].theText)));
  assertTrue(pc.stmntField.isShowing());
  // Restarts and rebinds pc, since the first applet has already left the language screen.
  start();
  // "G" gives no place count in parentheses, so Begin is refused and the dialog names the list.
  assertEquals("Must specify number of places: Predicate Symbols list", Harness.begin("", "F(1), G", "", ""));
  assertEquals(-1, pc.problem);
  assertTrue(pc.beginButton.isShowing());
 }

 @Test
 public void premisesAreAddedOnlyInAFreeProofAndNeedAStatement() throws Exception
 {Harness.begin("", "G(2)", "", "f(1)");
  assertEquals("", Harness.check("AyGyfy", "PREM"));
  assertEquals("1. \u2200yGyfy PREM", Harness.line(1));
  assertEquals("Not enough information to check line.", Harness.check("", "PREM"));
  // Loading Problem 1 replaces the free proof with its two premises.
  Harness.menu(1, 0);
  assertEquals("Premises not allowed when solving a problem.", Harness.check("P", "PREM"));
  // The count stays 3 after the refusal, so a refused check adds no line.
  assertEquals(3, pc.proof.getNumLines());
 }

 @Test
 public void aTypedStatementIsCheckedAgainstTheRuleAndItsLines() throws Exception
 {Harness.menu(1, 0);
  assertEquals("Incorrect use of rule.", Harness.check("P", "MP 1,2"));
  assertEquals("No such rule.", Harness.check("Q", "XX 1"));
  assertEquals("Line number expected.", Harness.check("Q", "MP"));
  assertEquals("No such line.", Harness.check("Q", "MP 1,9"));
  assertEquals(3, pc.proof.getNumLines());
  assertEquals(SOLVED, Harness.check("Q", "MP 1,2"));
  assertEquals("3. Q MP 1, 2", Harness.line(3));
 }

 @Test
 public void anEmptyStatementIsDeducedByTheRule() throws Exception
 {Harness.menu(1, 0);
  assertEquals(SOLVED, Harness.check("", "MP 1,2"));
  assertEquals("3. Q MP 1, 2", Harness.line(3));
 }

 @Test
 public void tautologiesAreAcceptedAlsoUnderQuantifiers() throws Exception
 {Harness.begin("P, Q", "F(1)", "a", "");
  assertEquals("", Harness.check("P v -P", "TAUT"));
  assertEquals("", Harness.check("Ax(Fx v -Fx)", "TAUT"));
  // P v Q is false when both are false, so TAUT refuses it.
  assertEquals("Incorrect use of rule.", Harness.check("P v Q", "TAUT"));
  assertEquals("Incorrect use of rule.", Harness.check("Ax(Fx > Fa)", "TAUT"));
  assertEquals("2. \u2200x(Fx\u2228\u00acFx) TAUT", Harness.line(2));
 }

 @Test
 public void substitutionsInstantiateAndGeneraliseButRefuseCapture() throws Exception
 {Harness.begin("", "G(2)", "a", "f(1)");
  Harness.check("AyGyfy", "PREM");
  assertEquals("", Harness.check("Gafa", "UI 1"));
  assertEquals("2. Gafa UI 1", Harness.line(2));
  Harness.menu(1, 1);
  assertEquals("", Harness.check("Fa", "UI 1"));
  assertEquals(SOLVED, Harness.check("ExFx", "EG 2"));
  Harness.menu(0, 0);
  Harness.begin("", "G(2)", "", "");
  Harness.check("AxEyGxy", "PREM");
  // Putting y for x in ∃yGxy would bind the new y, so UI refuses it.
  assertEquals("Incorrect use of rule: y is not substitutable for x in \u2203yGxy.", Harness.check("EyGyy", "UI 1"));
 }

 @Test
 public void aProblemShowsItsPremisesAndGoalAndIsMarkedSolved() throws Exception
 {Harness.menu(1, 0);
  assertEquals("1. P PREM", Harness.line(1));
  assertEquals("2. P\u2192Q PREM", Harness.line(2));
  assertEquals("Goal: Q", Harness.plain(new String(pc.goalLabel.textSegment.array)));
  assertEquals("Problem 1", pc.probHeader.getText());
  assertEquals(SOLVED, Harness.check("Q", "MP 1, 2"));
  assertEquals("Problem 1: Solved", pc.probHeader.getText());
  // Problem 4 is solved by EQ alone, citing no lines.
  Harness.menu(1, 3);
  assertEquals("Problem 4", pc.probHeader.getText());
  assertEquals(SOLVED, Harness.check("fa=fa", "EQ"));
  assertEquals("Problem 4: Solved", pc.probHeader.getText());
 }

 @Test
 public void deleteRefusesUsedLinesAndRenumbersTheRest() throws Exception
 {Harness.menu(1, 1);
  Harness.check("Fa", "UI 1");
  Harness.check("ExFx", "EG 2");
  assertEquals("Can't remove line 2 because it is used in line 3.", delete(2));
  assertEquals("Problem 2: Solved", pc.probHeader.getText());
  // Removing the last line unsolves the problem; the count 3 matches its state before the two
  // checks.
  assertEquals("", delete(3));
  assertEquals(3, pc.proof.getNumLines());
  assertEquals("Problem 2", pc.probHeader.getText());
  Harness.check("Fa", "UI 1");
  assertEquals(SOLVED, Harness.check("ExFx", "EG 3"));
  assertEquals("", delete(2));
  assertEquals("2. Fa UI 1", Harness.line(2));
  assertEquals("3. \u2203xFx EG 2", Harness.line(3));
  assertEquals("EG 2", new String(((MathLabel)pc.proof.getLine(3).getComponent(2)).textSegment.array));
  assertEquals("Problem 2: Solved", pc.probHeader.getText());
 }

 String delete(int n) throws Exception
 {final JButton b = (JButton)pc.proof.getLine(n).getComponent(3);
  return Harness.act(() -> b.doClick());
 }

 @Test
 public void newBringsBackAnEmptyLanguageScreen() throws Exception
 {Harness.begin("P", "", "", "");
  Harness.check("P", "PREM");
  Harness.menu(0, 0);
  assertEquals(-1, pc.problem);
  assertTrue(pc.beginButton.isShowing());
  assertFalse(pc.proofPane.isShowing());
  for (int i = 0; i < 4; i++)
  {assertTrue(pc.paramCatField[i].isShowing());
   assertEquals("", pc.paramCatField[i].getText());
  }
 }

 @Test
 public void exportPrintsTheProofAsAnHtmlTable() throws Exception
 {Harness.menu(1, 0);
  Harness.check("", "MP 1,2");
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  PrintStream stdout = System.out;
  // Export writes to System.out, so output is caught in UTF-8; finally restores it even if the
  // click throws.
  System.setOut(new PrintStream(out, true, "UTF-8"));
  try { Harness.menu(0, 1); }
  finally { System.setOut(stdout); }
  // Line breaks are made \n so the checks hold on any platform.
  String html = out.toString("UTF-8").replace(System.lineSeparator(), "\n");
  assertTrue(html.contains("<P style=\"text-align: center\">Problem 1: Solved</P>"));
  assertTrue(html.contains("<TD>1.</TD>\n<td><I>P</I></td>\n<td>PREM</td>"));
  assertTrue(html.contains("<TD>2.</TD>\n<td><I>P</I>&#8594;<I>Q</I></td>\n<td>PREM</td>"));
  assertTrue(html.contains("<TD>3.</TD>\n<td><I>Q</I></td>\n<td>MP 1, 2</td>"));
 }

 @Test
 public void altKeysTypeTheLogicSymbols() throws Exception
 {Harness.begin("", "", "", "");
  // Alt with a letter types a logic symbol, Shift picking the quantifiers; a key without Alt types
  // its own letter.
  final int alt = InputEvent.ALT_DOWN_MASK, shift = InputEvent.SHIFT_DOWN_MASK;
  Harness.act(() ->
  {key(KeyEvent.VK_A, alt | shift, 'A');
   key(KeyEvent.VK_X, 0, 'x');
   key(KeyEvent.VK_A, alt, 'a');
   key(KeyEvent.VK_O, alt, 'o');
   key(KeyEvent.VK_C, alt, 'c');
   key(KeyEvent.VK_B, alt, 'b');
   key(KeyEvent.VK_F, alt, 'f');
   key(KeyEvent.VK_E, alt | shift, 'E');
  });
  assertEquals("\u2200x\u2227\u2228\u2192\u2194\u00ac\u2203", pc.stmntField.getText());
 }

 /**
  * Sends a press and a typed event straight to the field; it is called inside act, so on the event
  * thread.
  */
 void key(int code, int mods, char c)
 {long now = System.currentTimeMillis();
  pc.stmntField.dispatchEvent(new KeyEvent(pc.stmntField, KeyEvent.KEY_PRESSED, now, mods, code, c));
  pc.stmntField.dispatchEvent(new KeyEvent(pc.stmntField, KeyEvent.KEY_TYPED, now, mods, KeyEvent.VK_UNDEFINED, c));
 }

 @Test
 public void aStatementMayCiteTheGoalAndEarlierLines() throws Exception
 {Harness.menu(1, 2);
  // GOAL stands for Problem 3's goal, so the line prints as that formula.
  assertEquals(SOLVED, Harness.check("GOAL", "UG 1"));
  assertEquals("2. P\u2192\u2200xFx UG 1", Harness.line(2));
  Harness.menu(0, 0);
  Harness.begin("P", "", "", "");
  Harness.check("P", "PREM");
  assertEquals("", Harness.check("-1", "PREM"));
  assertEquals("2. \u00acP PREM", Harness.line(2));
  assertEquals("No such line.", Harness.check("9", "PREM"));
 }
}
