/**
 * Operator that also records the ID of its bound variable and an isMeta flag.
 */
public class BindingOperator extends Operator
{
   public ID qvble;
   public boolean isMeta;
   
   public BindingOperator(int opNum, ID qvble, boolean isMeta) {
      super(opNum);
      this.qvble = qvble;
      this.isMeta = isMeta;
   }
}
