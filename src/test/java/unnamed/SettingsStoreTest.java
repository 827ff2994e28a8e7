/*
 * Checks SettingsStore's persistence on the Headless phone: defaults on a first start, round trips
 * of the main and flags records, older and damaged flags records, the static reset routines, and
 * the playlist, skin and image stores. Each test starts with every record store deleted and the
 * statics set up again, as on a first start.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class SettingsStoreTest {
    @Before
    public void freshPhone() throws Exception {
        // Starts the phone only once, deletes every store and reruns the static setup, so each
        // test begins as a first start.
        Phone.start();
        Phone.deleteStores();
        SettingsStore.staticClinitSuperClone();
    }

    /**
     * setRecord needs record 1 to exist already, so each test builds a SettingsStore before
     * calling this.
     */
    private static void writeFlags(final byte[] record) throws Exception {
        final RecordStore rs = RecordStore.openRecordStore("GALAXYRMS2", true);
        rs.setRecord(1, record, 0, record.length);
        rs.closeRecordStore();
    }

    private static byte[] readFlags() throws Exception {
        final RecordStore rs = RecordStore.openRecordStore("GALAXYRMS2", false);
        final byte[] record = rs.getRecord(1);
        rs.closeRecordStore();
        return record;
    }

    @Test
    public void theFirstStartWritesTheDefaultsAndSavedRecordsComeBack() throws Exception {
        // The first construction on empty stores writes the defaults.
        final SettingsStore first = new SettingsStore();
        assertEquals("Guest", first.displayName);
        assertEquals(-1, first.selectedIndex);
        // A second construction reads the defaults back.
        assertEquals("Guest", new SettingsStore().displayName);

        first.displayName = "Ann";
        first.userTag = "tag";
        first.progress = 7;
        first.selectedIndex = 3;
        SettingsStore.setPlayerName("Bobby");
        // The main record and the flags record are saved separately; each save covers only its own
        // fields.
        first.saveMainRecord();
        SettingsStore.setMusicOn(false);
        SettingsStore.vibrateOn = true;
        SettingsStore.setProfileText("prof");
        first.saveFlagsRecord();
        // Resets the statics so the values checked below must come from the stores, not from
        // memory.
        SettingsStore.staticClinitSuperClone();

        final SettingsStore next = new SettingsStore();
        assertEquals("Ann", next.displayName);
        assertEquals("tag", next.userTag);
        assertEquals(7, next.progress);
        assertEquals(3, next.selectedIndex);
        assertEquals("Bobby", SettingsStore.getPlayerName());
        assertEquals("prof", SettingsStore.getProfileText());
        assertFalse(SettingsStore.isMusicOn());
        assertTrue(SettingsStore.vibrateOn);
    }

    @Test
    public void anOlderFlagsRecordKeepsWhatItHolds() throws Exception {
        // Creates record 1 so writeFlags can replace it.
        new SettingsStore();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        // An older layout: three booleans, then the player name and the profile text.
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeUTF("Carol");
        out.writeUTF("prof");
        writeFlags(bytes.toByteArray());
        // Set beforehand so the check below shows the load overwrote it with false.
        SettingsStore.vibrateOn = true;
        new SettingsStore();
        assertFalse(SettingsStore.isMusicOn());
        assertEquals("Carol", SettingsStore.getPlayerName());
        assertEquals("prof", SettingsStore.getProfileText());
        assertFalse(SettingsStore.vibrateOn);
    }

    @Test
    public void aDamagedFlagsRecordIsReplacedByTheDefaults() throws Exception {
        new SettingsStore();
        // A one-byte record can't be read as flags.
        writeFlags(new byte[] {0});
        new SettingsStore();
        assertTrue(SettingsStore.isMusicOn());
        assertTrue(SettingsStore.hintsOn);
        assertTrue(SettingsStore.autoSave);
        // The defaults are written back as a new 10-byte record.
        assertEquals(10, readFlags().length);
    }

    @Test
    public void theRestartResetSetsTheStaticsBackToTheirStartUpValues() throws Exception {
        SettingsStore.setMusicOn(false);
        SettingsStore.hintsOn = true;
        SettingsStore.setPlayerName("Dave");
        // These routines zero or null the statics, as the three checks below show.
        SettingsStore.staticSuperCleaningRoutine();
        Theme.staticSuperCleaningRoutine();
        Display.staticSuperCleaningRoutine();
        Renderer.staticSuperCleaningRoutine();
        assertNull(SettingsStore.getPlayerName());
        assertNull(Renderer.instance());
        assertEquals(0, Theme.focusColor);
        // The SettingsStore reset brings back its start-up values, not the ones set above: music
        // on, hints off, an empty player name.
        SettingsStore.staticClinitSuperClone();
        Theme.staticClinitSuperClone();
        Display.staticClinitSuperClone();
        Renderer.staticClinitSuperClone();
        CheckItem.staticClinitSuperClone();
        LinkItem.staticClinitSuperClone();
        ImageItem.staticClinitSuperClone();
        assertTrue(SettingsStore.isMusicOn());
        assertFalse(SettingsStore.hintsOn);
        assertEquals("", SettingsStore.getPlayerName());
        assertEquals(16737792, Theme.focusColor);
        // The Theme image cache was rebuilt, so image 1 loads again.
        assertNotNull(Theme.getImage(1));
        assertNotNull(Renderer.instance());
    }

    @Test
    public void thePlaylistComesBackAndNoneSavedGivesNull() throws Exception {
        // No playlist gives null.
        assertNull(SettingsStore.loadPlaylist());
        // deleteRecordStore throws when a store is missing or still open, so this line needs
        // loadPlaylist to have left the store created and closed; the same holds for the skin
        // store below.
        RecordStore.deleteRecordStore("RMSPL");
        assertTrue(SettingsStore.savePlaylist(new int[] {3, 1, 2}));
        assertArrayEquals(new int[] {3, 1, 2}, SettingsStore.loadPlaylist());
    }

    @Test
    public void saveSkinReplacesTheSkinAndNullIsRefused() throws Exception {
        assertNull(SettingsStore.loadSkin());
        RecordStore.deleteRecordStore("SKIN");
        assertTrue(SettingsStore.saveSkin(new byte[] {1, 2}));
        // A second save replaces the first skin instead of adding to it.
        assertTrue(SettingsStore.saveSkin(new byte[] {3}));
        assertArrayEquals(new byte[] {3}, SettingsStore.loadSkin());
        // A null skin is refused with false.
        assertFalse(SettingsStore.saveSkin(null));
    }

    @Test
    public void cachedImagesComeBackUntilDeleted() throws Exception {
        assertTrue(SettingsStore.saveImage(5, new byte[] {9, 8, 7}));
        assertArrayEquals(new byte[] {9, 8, 7}, SettingsStore.loadImage(5));
        // After the delete, loading the image gives null.
        SettingsStore.deleteCachedImage(5);
        assertNull(SettingsStore.loadImage(5));
    }
}
