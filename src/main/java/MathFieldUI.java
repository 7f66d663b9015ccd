/*
 * Text field UI whose create renders every element through MathView; MathField installs it in
 * updateUI.
 */
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Element;
import javax.swing.text.View;

public class MathFieldUI extends BasicTextFieldUI {
   public View create(Element elem) { return new MathView(elem); }
}
