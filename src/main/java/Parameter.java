/**
 * An ID that also stores a places count given at construction.
 */
public class Parameter extends ID
{
 public int places;

 public Parameter(char letter, int digit, int places)
 {super(letter, digit);
  this.places = places;
 }
}
