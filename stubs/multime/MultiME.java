/*
 * Stand-in for the MultiME tool's runtime class, which no registry serves. It records the ids of
 * the loaded classes and hands record stores on to javax.microedition.rms.RecordStore.
 */
package multime;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MultiME {
    private static final Vector loadedClasses = new Vector();

    public static void classLoaded(final String classId) {
        if (!loadedClasses.contains(classId)) {
            loadedClasses.addElement(classId);
        }
    }

    public static RecordStore openRecordStore(final String name, final boolean create, final String classId) throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }

    public static void deleteRecordStore(final String name, final String classId) throws RecordStoreException {
        RecordStore.deleteRecordStore(name);
    }
}
