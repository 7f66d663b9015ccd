/**
 * Expression holding an optional message; the no-argument constructor leaves msg null.
 */
public class ErrorExpression extends Expression {
	public String msg;
	
	public ErrorExpression(String msg) {
		this.msg = msg;
	}
	
	public ErrorExpression() {
		msg = null;
	}
}
