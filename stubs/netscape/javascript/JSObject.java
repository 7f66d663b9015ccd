// Stand-in for the netscape.javascript.JSObject of the browser's Java plug-in, which no longer
// exists. It holds only the members ProofCheck calls. There is no browser page here, so getWindow
// always throws and doExport prints its HTML to standard output instead.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject
{
 public static JSObject getWindow(Applet applet)
 {throw new RuntimeException("No browser page holds this applet, so there is no window to reach.");
 }

 public abstract Object call(String methodName, Object[] args);
}
