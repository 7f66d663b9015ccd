/**
 * Checked exception that match and copy throw when a pattern fails or a meta binding is missing,
 * with or without a message.
 */
public class ProofCheckException extends Exception
{
 public ProofCheckException()
 {super();
 }

 public ProofCheckException(String msg)
 {super(msg);
 }
}
