/**
 * Holds an operator number, fixed when constructed.
 */
public class Operator
{
 public int opNum;

 public Operator(int opNum)
 {this.opNum = opNum;
 }
}
