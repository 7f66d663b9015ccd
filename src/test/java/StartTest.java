/*
 * Starting from the shipped files shows the language screen with its four fields and Begin; a bad
 * rule file is reported in a dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
 @Test
 public void startShowsTheLanguageScreenFromTheShippedFiles() throws Exception
 {assertEquals("", Harness.start("ruleFile=rules.txt", "probFile=problems.txt", "fontSize=14"));
  ProofCheck pc = Harness.applet;
  // Component 1 of the first language box lists the connectives.
  assertEquals("\u2227, \u2228, \u2192, \u2194, \u00ac",
   new String(((MathLabel)pc.langCatBox[0].getComponent(1)).textSegment.array));
  for (int i = 0; i < 4; i++) assertTrue(pc.paramCatField[i].isShowing());
  assertTrue(pc.beginButton.isShowing());
  assertEquals(4, pc.getJMenuBar().getMenu(1).getItemCount());
 }

 @Test
 public void aBadRuleLineIsNamedInTheDialog() throws Exception
 {assertEquals("Rule file error: Illegal formula p >> q",
   Harness.start("ruleFile=../test-classes/badrules.txt", "probFile=problems.txt"));
 }
}
