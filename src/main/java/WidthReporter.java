/**
 * Lets output be sized to fit on a single line.
 */
public interface WidthReporter {
	//tells how wide you can add strings to the buffer
	//and stay one line
	public int findBestWidth();
}
