/*
 * Each test starts the applet with a chosen rule file, begins a free proof and compares dialog
 * text, caret place and printed lines. The shipped rules.txt serves most tests; atomrules.txt is
 * reached from the code base through ../test-classes/.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules the jobs rest on: printing with priorities and grouping, parse errors, and the
 * restrictions of the rule file.
 */
public class RulesTest
{
 /**
  * Starts the applet with the given rule file, relative to the code base, and the shipped problems.
  */
 ProofCheck start(String ruleFile) throws Exception
 {Harness.start("ruleFile=" + ruleFile, "probFile=problems.txt");
  return Harness.applet;
 }

 @Test
 public void parenthesesAreWrittenOnlyWherePriorityOrGroupingNeedsThem() throws Exception
 {start("rules.txt");
  Harness.begin("P, Q, R", "", "", "");
  Harness.check("(P ^ Q) v R", "PREM");
  Harness.check("P > (Q > R)", "PREM");
  Harness.check("(P > Q) > R", "PREM");
  Harness.check("-(P v Q) ~ (P ~ Q)", "PREM");
  assertEquals("1. P\u2227Q\u2228R PREM", Harness.line(1));
  assertEquals("2. P\u2192Q\u2192R PREM", Harness.line(2));
  assertEquals("3. (P\u2192Q)\u2192R PREM", Harness.line(3));
  assertEquals("4. \u00ac(P\u2228Q)\u2194(P\u2194Q) PREM", Harness.line(4));
 }

 @Test
 public void aStatementParseErrorPutsTheCaretWhereParsingStopped() throws Exception
 {ProofCheck pc = start("rules.txt");
  Harness.begin("P, Q", "", "", "");
  assertEquals("Illegal formula", Harness.check("P ^ ^ Q", "PREM"));
  // Position 4 is the second ^ in "P ^ ^ Q", where parsing stopped.
  assertEquals(4, pc.stmntField.getCaretPosition());
  assertEquals("Unmatched parenthesis", Harness.check("P ^ Q)", "PREM"));
  // Neither refused statement added a line.
  assertEquals(1, pc.proof.getNumLines());
 }

 @Test
 public void aNotFreeRestrictionTestsTheVariableItsLetterStandsFor() throws Exception
 {start("rules.txt");
  Harness.begin("P", "F(1), G(2)", "", "");
  Harness.check("Fy > Gyy", "PREM");
  // y is free in the antecedent Fy, so generalising over y in the consequent is refused.
  assertEquals("Incorrect use of rule: y occurs free in Fy.", Harness.check("Fy > AyGyy", "UG 1"));
  Harness.check("P > Fy", "PREM");
  // P has no y, so the same step is accepted.
  assertEquals("", Harness.check("P > AyFy", "UG 2"));
  assertEquals("3. P\u2192\u2200yFy UG 2", Harness.line(3));
 }

 @Test
 public void anAtomicRestrictionOnItsOwnRefusesCompoundFormulasAndTerms() throws Exception
 {ProofCheck pc = start("../test-classes/atomrules.txt");
  Harness.begin("", "F(1), G(2)", "a", "f(1)");
  Harness.check("Fy > Gyy", "PREM");
  assertEquals("Incorrect use of rule: Fy\u2192Gyy is not atomic.", Harness.check("Fy > Gyy", "ATOM 1"));
  Harness.check("Fy", "PREM");
  assertEquals("", Harness.check("Fy", "ATOM 2"));
  // fa is a compound term, so AEQ refuses it while a=a passes.
  assertEquals("Incorrect use of rule: fa is not a variable or a constant.", Harness.check("fa=fa", "AEQ"));
  assertEquals("", Harness.check("a=a", "AEQ"));
  // Four accepted checks plus one more line make five.
  assertEquals(5, pc.proof.getNumLines());
 }
}
