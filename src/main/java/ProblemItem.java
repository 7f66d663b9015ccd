/*
 * Menu item labelled "Problem N" that keeps N in probNum.
 */
import javax.swing.JMenuItem;

public class ProblemItem extends JMenuItem
{
 public int probNum;

 public ProblemItem(int probNum)
 {super("Problem "+String.valueOf(probNum));
  this.probNum = probNum;
 }
}
