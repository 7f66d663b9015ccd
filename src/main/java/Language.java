/*
 * Copies the predicate and function parameter vectors into arrays, keeping the vectors' order.
 */
import java.util.Vector;

public class Language
{
   public Parameter[] pred, func;
   
   public Language(Vector predVec, Vector funcVec) {
      pred = new Parameter[predVec.size()];
      predVec.copyInto(pred);
      func = new Parameter[funcVec.size()];
      funcVec.copyInto(func);
   }
}
