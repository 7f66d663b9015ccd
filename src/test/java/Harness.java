import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the applet through the host stand-in, as the README does, and runs actions on it. Every
 * dialog that shows meanwhile is read and closed; its message comes back as plain text.
 */
public class Harness
{
 public static ProofCheck applet;

 public static String start(final String... args) throws Exception
 {for (Frame f : Frame.getFrames()) f.dispose();
  String msgs = await(new Thread(() -> AppletViewer.main(args)));
  for (Frame f : Frame.getFrames())
   if (f instanceof JFrame && f.isShowing())
    applet = (ProofCheck)((JFrame)f).getContentPane().getComponent(0);
  return msgs;
 }

 public static String begin(final String... lists) throws Exception
 {return act(() ->
  {for (int i = 0; i < lists.length; i++) applet.paramCatField[i].setText(lists[i]);
   applet.beginButton.doClick();
  });
 }

 public static String check(final String stmnt, final String reason) throws Exception
 {return act(() ->
  {applet.stmntField.setText(stmnt);
   applet.reasonField.setText(reason);
   applet.checkButton.doClick();
  });
 }

 /**
  * Clicks item i of menu m, e.g. menu(1, 0) is Problem > Problem 1.
  */
 public static String menu(final int m, final int i) throws Exception
 {return act(() -> applet.getJMenuBar().getMenu(m).getItem(i).doClick());
 }

 /**
  * Proof line n as shown: its number, statement and reason, in plain text.
  */
 public static String line(int n)
 {ProofLine l = (ProofLine)applet.proof.getLine(n);
  return new String(((MathLabel)l.getComponent(0)).textSegment.array) + " "
   + plain(l.form.toString(applet)) + " " + l.reasonString();
 }

 /**
  * Runs r on the event thread and returns the messages of the dialogs it showed, "" for none.
  */
 public static String act(final Runnable r) throws Exception
 {return await(new Thread(() ->
  {try { SwingUtilities.invokeAndWait(r); }
   catch (Exception e) { throw new RuntimeException(e); }
  }));
 }

 public static String await(Thread t) throws Exception
 {StringBuffer msgs = new StringBuffer();
  t.start();
  while (t.isAlive())
  {for (final Window w : Window.getWindows())
    if (w instanceof JDialog && w.isShowing())
    {if (msgs.length() > 0) msgs.append(" / ");
     msgs.append(text(((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage()));
     SwingUtilities.invokeAndWait(w::dispose);
    }
   t.join(20);
  }
  return msgs.toString();
 }

 /**
  * Plain text of a dialog message: the parts of an array joined by spaces, MathText's italic
  * letters turned back into plain ones.
  */
 public static String text(Object msg)
 {if (msg instanceof Object[])
  {StringBuffer buf = new StringBuffer();
   for (Object o : (Object[])msg)
   {if (buf.length() > 0) buf.append(' ');
    buf.append(text(o));
   }
   return buf.toString();
  }
  if (msg instanceof MathLabel) return plain(new String(((MathLabel)msg).textSegment.array));
  return String.valueOf(msg);
 }

 public static String plain(String s)
 {StringBuffer buf = new StringBuffer();
  for (char c : s.toCharArray())
   if (c != '\u4000') buf.append(c > '\u4000' ? (char)(c & 0x3fff) : c);
  return buf.toString();
 }
}
