/*
 * Keeps settings in record stores, and each store is rewritten as a single record by deleting and
 * recreating it before the add. The per-instance fields, the enabled flag and the player name go
 * to a main store. The audio, hint, vibrate, full-screen and auto-save flags, the player name and
 * the profile text go to a second store. The constructor loads both, and saveMainRecord always
 * rewrites the second store as well. Separate static helpers keep a playlist, a skin and per-id
 * cached images, and each helper opens and closes its store within the call.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import multime.MultiME;

public final class SettingsStore {
    public static boolean enabled;
    /**
     * Reused by the load and save steps. After a successful load or save it refers to a store that
     * has already been closed.
     */
    private RecordStore store;
    public int progress;
    public String userTag;
    public String displayName;
    /**
     * Stays -1 until a stored value is read or a default is written.
     */
    public int selectedIndex;
    public static boolean musicOn;
    public static boolean sfxOn;
    public static boolean vibrateOn;
    public static boolean hintsOn;
    public static boolean autoSave;
    public static boolean fullScreen;
    private static String playerName;
    public static String profileText;

    static { MultiME.classLoaded("cb");
             // These defaults stand until the constructor reads the flags record. A fresh store
             // keeps them and writes them out through resetDefaults.
             enabled = true; musicOn = true; sfxOn = true;
             vibrateOn = false; hintsOn = false; autoSave = false;
             fullScreen = false; playerName = ""; profileText = ""; }

    public static String getProfileText() {
        return profileText;
    }

    public static void setProfileText(String v) {
        profileText = v;
    }

    /**
     * Opens the main store for the query, because the constructor and the saves close it. Returns
     * -1 when the call throws.
     */
    public final int getSizeAvailable() {
        try {
            final RecordStore rs = MultiME.openRecordStore("GALAXYRMS", true, "cb");
            final int size = rs.getSizeAvailable();
            rs.closeRecordStore();
            return size;
        }
        catch (Exception e) {
            return -1;
        }
    }

    /**
     * Needs more than three characters: "abc" gives false and "abcd" true.
     */
    public static boolean hasPlayerName() {
        return playerName != null && playerName.length() > 3;
    }

    public static String getPlayerName() {
        return playerName;
    }

    /**
     * Null is stored as "", so the main save's writeUTF of the name has a value to write.
     */
    public static void setPlayerName(String name) {
        if (name == null) {
            name = "";
        }
        playerName = name;
    }

    /**
     * The fields are set before the try, so an exception during loading leaves these values in
     * place.
     */
    public SettingsStore() {
        this.store = null;
        this.progress = 0;
        this.userTag = null;
        this.displayName = null;
        this.selectedIndex = -1;
        try {
            this.store = MultiME.openRecordStore("GALAXYRMS", true, "cb");
            // A fresh store, created empty because create is true, has no records. Defaults are
            // then written and the flags store is not read, so the static flags keep their current
            // values, which that save writes out.
            if (this.store.getNumRecords() != 1) {
                resetDefaults();
                return;
            } else {
                // Main before flags: the flags record's player name, or "" when it has none,
                // replaces the one read from the main record.
                loadMainRecord();
                this.store.closeRecordStore();
                this.store = MultiME.openRecordStore("GALAXYRMS2", true, "cb");
                loadFlagsRecord();
                this.store.closeRecordStore();
            }
        } catch (Exception ex) {
        }
    }
    
    private void loadMainRecord() {
        try {
            // Record id 1 is the only record, because every save empties the store first and the
            // first record added to a new store gets id 1.
            if (this.store.getRecordSize(1) > 0) {
                final ByteArrayInputStream bais = new ByteArrayInputStream(this.store.getRecord(1));
                final DataInputStream dis = new DataInputStream(bais);
                SettingsStore.enabled = dis.readBoolean();
                this.progress = dis.readInt();
                this.userTag = dis.readUTF();
                this.displayName = dis.readUTF();
                this.selectedIndex = dis.readInt();
                if (dis.available() > 0) {
                    playerName = dis.readUTF();
                }
                dis.close();
                bais.close();
            }
        }
        catch (Exception e) {
            // A short or corrupt record lands here, and both stores are rewritten with defaults.
            // playerName is not reset.
            resetDefaults();
        }
    }
    
    private void loadFlagsRecord() {
        try {
            if (this.store.getRecordSize(1) > 0) {
                final ByteArrayInputStream bais = new ByteArrayInputStream(this.store.getRecord(1));
                final DataInputStream dis = new DataInputStream(bais);
                // The read order must match the write order in saveFlagsRecord: three booleans,
                // two strings, then three booleans.
                SettingsStore.musicOn = dis.readBoolean();
                SettingsStore.sfxOn = dis.readBoolean();
                SettingsStore.hintsOn = dis.readBoolean();
                // trailing fields may be absent in records written by older versions
                if (dis.available() > 0) {
                    playerName = dis.readUTF();
                }
                else {
                    playerName = "";
                }
                if (dis.available() > 0) {
                    profileText = dis.readUTF();
                }
                else {
                    profileText = "";
                }
                if (dis.available() > 0) {
                    vibrateOn = dis.readBoolean();
                }
                else {
                    vibrateOn = false;
                }
                if (dis.available() > 0) {
                    fullScreen = dis.readBoolean();
                }
                else {
                    fullScreen = false;
                }
                if (dis.available() > 0) {
                    autoSave = dis.readBoolean();
                }
                else {
                    autoSave = false;
                }
                dis.close();
                bais.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // A failed read resets every flag and saves the result. These defaults set hintsOn and
            // autoSave to true, unlike the static initializer.
            resetFlags();
        }
    }
    
    private void resetDefaults() {
        try {
            this.progress = 0;
            SettingsStore.enabled = true;
            this.userTag = "";
            this.displayName = "Guest";
            this.selectedIndex = -1;
            // saveMainRecord also rewrites the flags store with the current static values.
            saveMainRecord();
        }
        catch (Exception ex) {
        }
    }
    
    private void resetFlags() {
        SettingsStore.musicOn = true;
        SettingsStore.sfxOn = true;
        playerName = "";
        profileText = "";
        SettingsStore.vibrateOn = false;
        SettingsStore.hintsOn = true;
        SettingsStore.fullScreen = false;
        SettingsStore.autoSave = true;
        saveFlagsRecord();
    }
    
    /**
     * Unlike the other store calls, a failure here reaches the caller.
     */
    public final void closeStore() throws Exception {
        if (this.store != null) {
            this.store.closeRecordStore();
        }
    }
    
    public final void saveMainRecord() {
        try {
            // Any open handle is closed first, and a failure here, such as closing an already
            // closed store, is ignored.
            if (this.store != null) {
                this.store.closeRecordStore();
            }
        }
        catch (Exception ex) {}
        try {
            this.store = MultiME.openRecordStore("GALAXYRMS", true, "cb");
            // the store is recreated so that it holds a single record
            if (this.store.getNumRecords() > 0) {
                this.store.closeRecordStore();
                MultiME.deleteRecordStore("GALAXYRMS", "cb");
                this.store = MultiME.openRecordStore("GALAXYRMS", true, "cb");
            }
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            // The write order is the read order of loadMainRecord, with the player name last.
            dos.writeBoolean(SettingsStore.enabled);
            dos.writeInt(this.progress);
            dos.writeUTF(this.userTag);
            dos.writeUTF(this.displayName);
            dos.writeInt(this.selectedIndex);
            dos.writeUTF(playerName);
            dos.flush();
            final byte[] whatToAdd = bos.toByteArray();
            this.store.addRecord(whatToAdd, 0, whatToAdd.length);
            dos.close();
            bos.close();
            this.store.closeRecordStore();
            // Every main save also rewrites the flags store, so the player name is written to both
            // stores.
            saveFlagsRecord();
        }
        catch (Exception e) {}
    }
    
    public final void saveFlagsRecord() {
        try {
            // Reassigns store to the flags store, so after this call the field no longer refers to
            // the main store.
            this.store = MultiME.openRecordStore("GALAXYRMS2", true, "cb");
            if (this.store != null && this.store.getNumRecords() > 0) {
                this.store.closeRecordStore();
                MultiME.deleteRecordStore("GALAXYRMS2", "cb");
                this.store = MultiME.openRecordStore("GALAXYRMS2", true, "cb");
            }
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            dos.writeBoolean(SettingsStore.musicOn);
            dos.writeBoolean(SettingsStore.sfxOn);
            dos.writeBoolean(SettingsStore.hintsOn);
            // writeUTF does not accept null, so null strings become "", and the static fields keep
            // that "" afterwards.
            if (playerName == null) {
                playerName = "";
            }
            dos.writeUTF(playerName);
            if (profileText == null) {
                profileText = "";
            }
            dos.writeUTF(profileText);
            dos.writeBoolean(SettingsStore.vibrateOn);
            dos.writeBoolean(SettingsStore.fullScreen);
            dos.writeBoolean(SettingsStore.autoSave);
            final byte[] whatToAdd = bos.toByteArray();
            this.store.addRecord(whatToAdd, 0, whatToAdd.length);
            dos.close();
            bos.close();
            this.store.closeRecordStore();
        }
        catch (Exception e) {}
    }
    
    /**
     * Changes memory only; the value reaches storage on the next saveMainRecord.
     */
    public static void setEnabled(final boolean enabled) {
        SettingsStore.enabled = enabled;
    }
    
    public static boolean isEnabled() {
        return SettingsStore.enabled;
    }
    
    public static boolean isMusicOn() {
        return SettingsStore.musicOn;
    }
    
    /**
     * Changes memory only; the value is stored by the next saveFlagsRecord or saveMainRecord.
     */
    public static void setMusicOn(final boolean musicOn) {
        SettingsStore.musicOn = musicOn;
    }
    
    public static boolean isSfxOn() {
        return SettingsStore.sfxOn;
    }
    
    public static void setSfxOn(final boolean sfxOn) {
        SettingsStore.sfxOn = sfxOn;
    }
    
    /**
     * Any non-zero value counts, including negative ones.
     */
    public final boolean hasProgress() {
        return this.progress != 0;
    }
    
    /**
     * The record format is a count followed by that many ints. Null comes back for a missing
     * record (a fresh store is created empty), a negative count, or a short record, and the store
     * is closed then too.
     */
    public static int[] loadPlaylist() {
        RecordStore recordStore = null;
        try {
            recordStore = MultiME.openRecordStore("RMSPL", true, "cb");
            final ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
            final DataInputStream dis = new DataInputStream(bais);
            final int count = dis.readInt();
            final int[] result = new int[count];
            for (int i = 0; i < count; ++i) {
                result[i] = dis.readInt();
            }
            bais.close();
            dis.close();
            recordStore.closeRecordStore();
            return result;
        }
        catch (Exception ignore) {
            // If opening threw, recordStore is still null, and the exception from this close is
            // absorbed as well.
            try {
                recordStore.closeRecordStore();
            }
            catch (Exception ex) {}
            return null;
        }
    }
    
    /**
     * Opening with create=true makes an empty store if none exists. The store is deleted only when
     * it has records, else it is closed. The result is always false.
     */
    public static boolean deleteCachedImage(final int id) {
        try {
            final RecordStore rs = MultiME.openRecordStore("RMSIMG" + id, true, "cb");
            if (rs != null && rs.getNumRecords() > 0) {
                rs.closeRecordStore();
                MultiME.deleteRecordStore("RMSIMG" + id, "cb");
            }
            else if (rs != null) {
                rs.closeRecordStore();
            }
        }
        catch (Exception ex) {}
        return false;
    }
    
    /**
     * Replaces any earlier skin with a single record, and returns false on any exception, such as
     * a null array.
     */
    public static boolean saveSkin(final byte[] skin) {
        try {
            RecordStore rs = MultiME.openRecordStore("SKIN", true, "cb");
            if (rs != null && rs.getNumRecords() > 0) {
                rs.closeRecordStore();
                MultiME.deleteRecordStore("SKIN", "cb");
                rs = MultiME.openRecordStore("SKIN", true, "cb");
            }
            rs.addRecord(skin, 0, skin.length);
            rs.closeRecordStore();
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }
    
    /**
     * Null when the store has no record 1, and the store is closed then too.
     */
    public static byte[] loadSkin() {
        RecordStore rs = null;
        try {
            rs = MultiME.openRecordStore("SKIN", true, "cb");
            if (rs == null) {
                return null;
            }
            final byte[] rec = rs.getRecord(1);
            rs.closeRecordStore();
            return rec;
        }
        catch (Exception e) {
            try {
                rs.closeRecordStore();
            }
            catch (Exception ex) {}
            return null;
        }
    }
    
    public static boolean savePlaylist(final int[] playlist) {
        try {
            RecordStore rs = MultiME.openRecordStore("RMSPL", true, "cb");
            if (rs != null && rs.getNumRecords() > 0) {
                rs.closeRecordStore();
                MultiME.deleteRecordStore("RMSPL", "cb");
                rs = MultiME.openRecordStore("RMSPL", true, "cb");
            }
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            // Example: {7, 9} is written as the ints 2, 7 and 9, 12 bytes in all, and loadPlaylist
            // reads it back as the same array.
            dos.writeInt(playlist.length);
            for (int i = 0; i < playlist.length; ++i) {
                dos.writeInt(playlist[i]);
            }
            dos.flush();
            final byte[] whatToAdd = bos.toByteArray();
            rs.addRecord(whatToAdd, 0, whatToAdd.length);
            dos.close();
            bos.close();
            rs.closeRecordStore();
        }
        catch (Exception e) {
            // A null playlist fails at playlist.length and ends here with false.
            return false;
        }
        return true;
    }
    
    public static boolean saveImage(final int imageId, final byte[] image) {
        // The result is true even when storeRecord reports -1.
        storeRecord("RMSIMG" + imageId, image);
        return true;
    }
    
    /**
     * Returns the new record's id from appendRecord, or -1 if opening, deleting or adding fails.
     */
    private static int storeRecord(final String name, final byte[] data) {
        try {
            RecordStore rs = MultiME.openRecordStore(name, true, "cb");
            if (rs.getNumRecords() > 0) {
                rs.closeRecordStore();
                MultiME.deleteRecordStore(name, "cb");
                rs = MultiME.openRecordStore(name, true, "cb");
            }
            final int result = appendRecord(rs, data);
            rs.closeRecordStore();
            return result;
        }
        catch (Exception e) {
            return -1;
        }
    }
    
    /**
     * -1 signals a failed add, such as a null array or a full store.
     */
    private static int appendRecord(final RecordStore recordStore, final byte[] data) {
        try {
            return recordStore.addRecord(data, 0, data.length);
        }
        catch (Exception ex) {
            return -1;
        }
    }
    
    /**
     * Opening with create set to true turns a missing store into an empty one, for which
     * readRecordById returns null.
     */
    private static byte[] readRecord(final String name, final int id) {
        try {
            final RecordStore rs = MultiME.openRecordStore(name, true, "cb");
            final byte[] result = readRecordById(rs, id);
            rs.closeRecordStore();
            return result;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Reads record 1 of the per-id store written by saveImage, or null.
     */
    public static byte[] loadImage(final int imageId) {
        return readRecord("RMSIMG" + imageId, 1);
    }
    
    private static byte[] readRecordById(final RecordStore rs, final int id) {
        try {
            if (rs.getNumRecords() < 1) {
                return null;
            }
            // The buffer is sized to the record so getRecord fills it exactly. A missing id throws
            // and gives null.
            final byte[] toRet = new byte[rs.getRecordSize(id)];
            rs.getRecord(id, toRet, 0);
            return toRet;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Restores the static initializer's values, so the class can be used again after
     * staticSuperCleaningRoutine.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("cb");
        SettingsStore.enabled = true;
        SettingsStore.musicOn = true;
        SettingsStore.sfxOn = true;
        SettingsStore.vibrateOn = false;
        SettingsStore.hintsOn = false;
        SettingsStore.autoSave = false;
        SettingsStore.fullScreen = false;
        SettingsStore.playerName = "";
        SettingsStore.profileText = "";
    }
    
    /**
     * Clears every static. playerName and profileText become null, so hasPlayerName returns false
     * and saveFlagsRecord would write "" for both.
     */
    public static void staticSuperCleaningRoutine() {
        SettingsStore.enabled = false;
        SettingsStore.musicOn = false;
        SettingsStore.sfxOn = false;
        SettingsStore.vibrateOn = false;
        SettingsStore.hintsOn = false;
        SettingsStore.autoSave = false;
        SettingsStore.fullScreen = false;
        SettingsStore.playerName = null;
        SettingsStore.profileText = null;
    }
}
