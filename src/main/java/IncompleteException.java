/**
 * Builds an error message in two steps: the constructors start a sentence ending in " in ", and
 * completion appends the printed expression and a period, then returns the text.
 */
public class IncompleteException extends ProofCheckException
{
   public StringBuffer buf;
   
   public IncompleteException(StringBuffer buf) {
      this.buf = buf;
   }
   
   public IncompleteException(Term subbed, ID subFor) {
      buf = new StringBuffer();
      subbed.addString(buf);
      buf.append(" is not substitutable for ");
      subFor.addString(buf);
      buf.append(" in ");
   }
   
   public IncompleteException(ID subFor) {
      buf = new StringBuffer("Incorrect substitution for ");
      subFor.addString(buf);
      buf.append(" in ");
   }
   
   /**
    * Appends to the shared buf, so each call extends the same message.
    */
   public String completion(ProofCheck owner, Expression exp) {
      exp.addString(owner, buf);
      buf.append('.');
      return buf.toString();
   }
}
