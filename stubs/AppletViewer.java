// Stand-in for the browser's applet host, which no longer exists. It does what a page's <applet>
// tag did and no more: it hands the applet the name=value pairs of its command line as <param>
// values and the folder its classes were loaded from as code base, shows it in a window, then
// calls init and start.
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;

public class AppletViewer implements AppletStub
{
 public HashMap param = new HashMap();
 public URL codeBase = AppletViewer.class.getProtectionDomain().getCodeSource().getLocation();

 public static void main(String[] args)
 {AppletViewer stub = new AppletViewer();
  for (int i=0; i<args.length; i++)
  {int eq = args[i].indexOf('=');
   stub.param.put(args[i].substring(0, eq), args[i].substring(eq+1));
  }
  ProofCheck applet = new ProofCheck();
  applet.setStub(stub);
  JFrame frame = new JFrame("ProofCheck");
  frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  frame.getContentPane().add(applet);
  frame.setSize(640, 480);
  frame.setVisible(true);
  applet.init();
  applet.start();
 }

 public boolean isActive() { return true; }

 public URL getDocumentBase() { return codeBase; }

 public URL getCodeBase() { return codeBase; }

 public String getParameter(String name) { return (String)param.get(name); }

 public AppletContext getAppletContext() { return null; }

 public void appletResize(int width, int height) { }
}
