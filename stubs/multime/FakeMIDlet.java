/*
 * Stand-in for the MultiME tool's FakeMIDlet, which no registry serves: the MIDlet base class
 * that the merged app's MIDlet extends.
 */
package multime;

import javax.microedition.midlet.MIDlet;

public abstract class FakeMIDlet extends MIDlet {
}
