import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on: printing with priorities and grouping, parse errors, and the
 * restrictions of the rule file.
 */
public class RulesTest
{
 ProofCheck pc;

 @Before
 public void start() throws Exception
 {Harness.start("ruleFile=rules.txt", "probFile=problems.txt");
  pc = Harness.applet;
 }

 @Test
 public void parenthesesAreWrittenOnlyWherePriorityOrGroupingNeedsThem() throws Exception
 {Harness.begin("P, Q, R", "", "", "");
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
 {Harness.begin("P, Q", "", "", "");
  assertEquals("Illegal formula", Harness.check("P ^ ^ Q", "PREM"));
  assertEquals(4, pc.stmntField.getCaretPosition());
  assertEquals("Unmatched parenthesis", Harness.check("P ^ Q)", "PREM"));
  assertEquals(1, pc.proof.getNumLines());
 }
 @Test
 public void aNotFreeRestrictionTestsTheVariableItsLetterStandsFor() throws Exception
 {Harness.begin("P", "F(1), G(2)", "", "");
  Harness.check("Fy > Gyy", "PREM");
  assertEquals("Incorrect use of rule: y occurs free in Fy.", Harness.check("Fy > AyGyy", "UG 1"));
  Harness.check("P > Fy", "PREM");
  assertEquals("", Harness.check("P > AyFy", "UG 2"));
  assertEquals("3. P\u2192\u2200yFy UG 2", Harness.line(3));
 }
 @Test
 public void anAtomicRestrictionOnItsOwnRefusesCompoundFormulasAndTerms() throws Exception
 {Harness.start("ruleFile=../test-classes/atomrules.txt", "probFile=problems.txt");
  Harness.begin("", "F(1), G(2)", "a", "f(1)");
  Harness.check("Fy > Gyy", "PREM");
  assertEquals("Incorrect use of rule: Fy\u2192Gyy is not atomic.", Harness.check("Fy > Gyy", "ATOM 1"));
  Harness.check("Fy", "PREM");
  assertEquals("", Harness.check("Fy", "ATOM 2"));
  assertEquals("Incorrect use of rule: fa is not a variable or a constant.", Harness.check("fa=fa", "AEQ"));
  assertEquals("", Harness.check("a=a", "AEQ"));
  assertEquals(5, Harness.applet.proof.getNumLines());
 }
}
