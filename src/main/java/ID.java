/**
 * Identifier made of a letter and an optional digit, where -1 means no digit. Letter ranges
 * classify it as a variable, a meta-formula or a meta-term, and equality and hashing use both
 * fields.
 */
public class ID
{
   public char letter;
   public int digit;
   
   public ID(char letter, int digit) {
      this.letter = letter;
      this.digit = digit;
   }
   
   public ID(char letter) {
      this(letter, -1);
   }
   
   public boolean isVar() {
      return (letter >= 'v' && letter <= 'z') 
         || (letter >= 'V' && letter <= 'Z');
   }
   
   public boolean isMetaForm() {
      return (letter >= 'p' && letter <= 't') 
         || (letter >= 'P' && letter <= 'T');
   }
   
   public boolean isMetaTerm() {
      return (letter >= 'a' && letter <= 'e') 
         || (letter >= 'A' && letter <= 'E');
   }
   
   public void addString(StringBuffer b) {
      // The letter is written with 0x4000 ORed in, which MathMetrics measures as italic; a digit d
      // is written as the subscript character 0x2080 + d.
      b.append((char) (letter | 0x4000));
      if (digit != -1) b.append((char) (0x2080 + digit));
   }
   
   /**
    * Linear search returning the first entry that equals this ID, or null when none does.
    */
   public Parameter param(Parameter[] list) {
      int numParam = list.length;
      for (int i = 0; i < numParam; i++) 
         if (equals(list[i]))
            return list[i];
      return null;
   }

   public boolean equals(Object id) {
      if (id == null || !(id instanceof ID))
         return false;
      return letter == ((ID) id).letter && digit == ((ID) id).digit;
   }
      
   public int hashCode() { return 11*letter + digit; }
      // This is not intended to be a good hash code, only one that
      // agrees with equals.
}
