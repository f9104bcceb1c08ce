// Stand-in for JUnit 3.8's Swing test runner (junit.swingui, left out of JUnit 4, which the build
// serves): runs the named suite with JUnit's text runner and shows its report in a window, or on
// standard output when there is no display.
package junit.swingui;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Runs a test suite given by class name and shows the result.
 */
public class TestRunner
{
    /**
     * @param args the name of the test class (its <code>suite()</code> or its test methods);
     * options starting with '-' are ignored
     */
    public static void main(String[] args)
    {
        String sTestClass = null;
        for (int i = 0; i < args.length; i++)
        {
            // Every argument starting with '-' is skipped, so -noloading changes nothing here,
            // whereas JUnit 3.8's Swing runner reads that option.
            if (!args[i].startsWith("-"))
                sTestClass = args[i];
        }
        if (null == sTestClass)
        {
            System.err.println("Usage: TestRunner <test class>");
            return;
        }
        // Without a display this stub prints the text report instead, whereas JUnit 3.8's Swing
        // runner needs a display to run.
        if (GraphicsEnvironment.isHeadless())
        {
            junit.textui.TestRunner.run(new junit.textui.TestRunner().getTest(sTestClass));
            return;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        junit.textui.TestRunner runner = new junit.textui.TestRunner(new PrintStream(out, true));
        final String sTitle = "JUnit - " + sTestClass;
        try
        {
            runner.doRun(runner.getTest(sTestClass));
        }
        catch (RuntimeException re)
        {
            re.printStackTrace(new PrintStream(out, true));
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JTextArea area = new JTextArea(out.toString());
                area.setEditable(false);
                JFrame frame = new JFrame(sTitle);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.getContentPane().add(new JScrollPane(area));
                frame.setSize(640, 480);
                frame.setVisible(true);
            }
        });
    }
}
