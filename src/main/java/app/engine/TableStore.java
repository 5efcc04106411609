/*
 * Loads the game's lookup tables and its localized string table. Copies saved in the record store
 * are preferred, and decoded bundled resources are the fallback. Each source is read twice: first
 * with type 1, which parses the string rows and turns their marker rows into the static indices,
 * then with type 0, which reads the numeric tables in a fixed order and folds most of them into a
 * checksum. loadTablesWithFallback chooses the source, saveTable stores a received table and
 * reloads from the stores, and selectLanguage picks the list that getStringAt reads. All state
 * sits in the getInstance singleton and in the public static indices.
 */
package app.engine;

import com.dorsavel.DebugPF;
import com.dorsavel.MIDletPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.TablesLoaderCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.io.EOFException;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.common.util.ArrayIntCM;
import com.dorsavel.common.util.ArrayIntDualCM;
import com.dorsavel.common.util.ArrayListCM;
import com.dorsavel.common.util.ArrayObjectDualCM;
import com.dorsavel.pfp.Pfp2;
import game.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TableStore extends TablesLoaderCM {

    /**
     * constantN holds the row index, in the string table, of the (N+1)th row whose column 0 is 1.
     * For example, if the third such row is row 12, constant2 is 12. These values are set by
     * indexTables, so they are only valid after a type-1 load.
     */
    public static int constant0;
    public static int constant1;
    public static int constant2;
    public static int constant3;
    public static int constant4;
    public static int constant5;
    public static int constant6;
    public static int constant7;
    public static int constant9;
    public static int constant10;
    public static int constant11;
    public static int constant12;
    public static int constant13;
    public static int constant14;
    public static int constant15;
    public static int constant16;
    public static int constant17;
    public static int constant18;
    public static int constant19;
    public static int constant20;
    public static int constant21;
    public static int constant22;
    public static int constant23;
    public static int constant24;
    public static int constant25;
    public static int constant26;
    public static int constant27;
    public static int constant28;
    /** Bases of the text blocks: rows of the string table that follow a marker row. */
    public static int textBase;
    /**
     * These names are aliases of textBase and all receive the same marker row index in
     * indexTables.
     */
    public static int TEXT_BASE;
    public static int TEXT_START;
    public static int stringBase;
    public static int hintTextBase;
    public static int messageTextBase;
    public static int TK_IMPESSIBLE_NOW;
    public static int DEFAULT_MESSAGE;
    public static int TK_KIND_ONE_NAME;
    public static int TK_KIND_TWO_NAME;
    public static int TK_FIXED_NAME;
    public static int TK_KIND_THREE_NAME;
    public static int workerNameBase;
    public static int SIDE_TEXT_BASE;
    public static int OFFER_TITLE_BASE;
    public static int OFFER_HINT_BASE;
    /**
     * This is the lazily created singleton. The constructor is private, so getInstance is the only
     * way to obtain one.
     */
    private static TableStore instance;

    private ArrayIntDualCM tableType1;
    private int checksum;
    private ArrayIntDualCM tableType2;
    private ArrayIntDualCM tableType3;
    private ArrayIntDualCM tableType4;
    private ArrayIntDualCM linkedTable;
    private ArrayIntCM firstColumn;
    private ArrayIntCM secondColumn;
    private ArrayIntDualCM bonusTable;
    private ArrayIntDualCM extraTable;
    /**
     * The raw two-dimensional object table from a type-1 load. It is read once by indexTables and
     * then set to null.
     */
    private Object loadedObjects;
    /**
     * Points at one of the per-language lists below, chosen by selectLanguage. It stays null until
     * a language is selected.
     */
    private ArrayListCM activeStrings;
    private ArrayListCM defaultStrings;
    private ArrayListCM ruStrings;
    private ArrayListCM deStrings;
    private ArrayListCM frStrings;
    private ArrayListCM esStrings;
    private ArrayListCM ptStrings;
    private ArrayListCM itStrings;
    private ArrayListCM tkStrings;
    private ArrayIntCM constants;

    /**
     * Resource paths of the bundled numeric tables (type 0) and the bundled string table (type 1).
     */
    private String dataFileName = "/da";
    private String settingsFileName = "/ds";

    /**
     * Record-store names: the first holds the type-0 tables and the second holds the type-1
     * strings.
     */
    private String saveStoreFirst = "pfp2t1";
    private String saveStoreSecond = "pfp2t2";

    private TableStore() {
    }

    // XORs every byte with two repeating keys
    private void decode(ArrayByteCM table_data) {
        // The two keys have lengths 23 and 13, so the combined key stream repeats every 299 bytes.
        // For example, byte 30 is XORed with key one's character at position 7 and key two's at
        // position 4. Applying the same pass again restores the input.
        int key1Length = "d6jO&5#U8j4%wUsE*-YxZ9s".length();
        int key2Length = "3kFruE72+dE21".length();
        for (int i = 0; i < table_data.length(); i++) {
            table_data.set(i, (byte) ((table_data.get(i) & 0xFF) ^ "d6jO&5#U8j4%wUsE*-YxZ9s".charAt(i % key1Length) ^ "3kFruE72+dE21".charAt(i % key2Length)));
        }
    }

    public static synchronized TableStore getInstance() {
        if (instance == null) {
            instance = new TableStore();
        }
        return instance;
    }

    /**
     * The resource format is an int byte count followed by that many encoded bytes. They are
     * decoded in place and then parsed as a table stream of the given type. A missing resource
     * returns quietly and loads nothing.
     */
    private void loadFromResource(MIDletPF midlet, StringCM fileName, byte type) {
        try {
            DataInputStream inputStream;
            DebugPF.gc();
            InputStream file = midlet.getResourceAsStream(fileName);
            if (file == null) {
                return;
            }
            inputStream = new DataInputStream(file);
            int len = inputStream.readInt();
            ArrayByteCM table_data = new ArrayByteCM(len);
            inputStream.readFully(table_data.getArray(), 0, len);
            file.close();
            inputStream.close();
            decode(table_data);
            ByteArrayInputStream fileInput = new ByteArrayInputStream(table_data.getArray());
            inputStream = new DataInputStream(fileInput);
            loadTables(inputStream, type);
            inputStream.close();
            table_data.free();
        } catch (FileNotFoundException e) {
            DebugPF.trace("Error loader, " + e.toString());
            cleanStores(midlet);
            Pfp2.killAndRestart();
        } catch (IOException e) {
            DebugPF.log(StringCM.valueOfC("Start old version."));
            cleanStores(midlet);
        }
    }

    private void loadDefaultTables(MIDletPF midlet) {
        // The checksum is reset because only the type-0 pass adds to it. The strings are loaded
        // before the numeric tables.
        checksum = 0;
        loadFromResource(midlet, StringCM.valueOfC(settingsFileName), (byte) 1);
        loadFromResource(midlet, StringCM.valueOfC(dataFileName), (byte) 0);
        // A version of 0 or less is taken to mean that nothing was parsed from either file.
        if (getVersion() > 0) {
            DebugPF.log(StringCM.valueOfC("Tables from files loaded, ver:").concatI(getVersion()).concatC(", cs:").concatI(getChecksum()));
        } else {
            Game.logMessage(StringCM.valueOfC("Tables from files not loaded"));
        }
    }

    /**
     * Returns true only when the store exists and parses. A store that is present but fails to
     * parse is deleted, so the next start does not retry it.
     */
    private boolean loadFromStore(MIDletPF midlet, String storeName, byte type) {
        try {
            ArrayByteCM rmsData = RecorderPF.RMSStoreRead(midlet, storeName, true);
            if (rmsData != null) {
                DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(rmsData.getArray()));
                rmsData.free();
                boolean tablesLoaded = loadTables(inputStream, type);
                inputStream.close();
                if (!tablesLoaded) {
                    RecorderPF.RMSStoreDelete(midlet, storeName);
                } else {
                    return true;
                }
            }
        } catch (IOException e) {
            Game.logException(e);
        }
        return false;
    }

    private boolean loadSavedTables(MIDletPF midlet) {
        // Loads the strings from the second store before the tables from the first. A missing or
        // bad second store returns false without touching the first, and the caller then falls
        // back to the bundled files.
        checksum = 0;
        if (!loadFromStore(midlet, saveStoreSecond, (byte) 1)) {
            return false;
        }
        if (!loadFromStore(midlet, saveStoreFirst, (byte) 0)) {
            return false;
        }
        DebugPF.log(StringCM.valueOfC("Tables from save loaded, ver:").concatI(getVersion()).concatC(", cs:").concatI(getChecksum()));
        return true;
    }

    private void indexTables() {
        // Column 0 of each row is a Byte kind and column 1 is the Russian text. Rows of kind 1 are
        // markers, and their row indices fill constants in order of appearance.
        ArrayObjectDualCM listTemp = (ArrayObjectDualCM) loadedObjects;
        ruStrings = new ArrayListCM(listTemp.length());
        defaultStrings = new ArrayListCM(listTemp.length());
        deStrings = new ArrayListCM(listTemp.length());
        frStrings = new ArrayListCM(listTemp.length());
        esStrings = new ArrayListCM(listTemp.length());
        ptStrings = new ArrayListCM(listTemp.length());
        itStrings = new ArrayListCM(listTemp.length());
        tkStrings = new ArrayListCM(listTemp.length());
        constants = new ArrayIntCM(30);
        int counter = 0;
        for (int i = 0; i < listTemp.length(); i++) {
            byte vid = ((Byte) listTemp.get(i, 0)).byteValue();
            if (vid == 1) {
                // Only the first 30 markers are recorded. Each later marker logs a message but
                // still advances the counter.
                if (counter < 30) {
                    constants.set(counter, i);
                } else {
                    Game.logMessage(StringCM.valueOfC("TablesLoaderCM. Constant not define!"));
                }
                counter++;
            }
            ruStrings.add(listTemp.get(i, 1));
            // Versions above 1590 carry eight text columns, 1 to 8. Versions from 1325 to 1590
            // carry only a default column 2. Older versions reuse the Russian column as default.
            // In the two older layouts the German through tk lists stay empty.
            if (getVersion() > 1590) {
                defaultStrings.add(listTemp.get(i, 2));
                deStrings.add(listTemp.get(i, 3));
                frStrings.add(listTemp.get(i, 4));
                esStrings.add(listTemp.get(i, 5));
                ptStrings.add(listTemp.get(i, 6));
                itStrings.add(listTemp.get(i, 7));
                tkStrings.add(listTemp.get(i, 8));
            } else {
                if (getVersion() > 1324) {
                    defaultStrings.add(listTemp.get(i, 2));
                } else {
                    defaultStrings.add(listTemp.get(i, 1));
                }
            }
        }
        // Dropped so the raw table can be collected once its columns are copied into the lists.
        loadedObjects = null;
        constant0 = constants.get(0);
        constant1 = constants.get(1);
        constant2 = constants.get(2);
        constant3 = constants.get(3);
        constant4 = constants.get(4);
        constant5 = constants.get(5);
        constant6 = constants.get(6);
        constant7 = constants.get(7);
        constant9 = constants.get(9);
        constant10 = constants.get(10);
        constant11 = constants.get(11);
        constant12 = constants.get(12);
        constant13 = constants.get(13);
        constant14 = constants.get(14);
        constant15 = constants.get(15);
        constant16 = constants.get(16);
        constant17 = constants.get(17);
        constant18 = constants.get(18);
        constant19 = constants.get(19);
        constant20 = constants.get(20);
        constant21 = constants.get(21);
        constant22 = constants.get(22);
        constant23 = constants.get(23);
        constant24 = constants.get(24);
        constant25 = constants.get(25);
        constant26 = constants.get(26);
        constant27 = constants.get(27);
        constant28 = constants.get(28);
        // The general texts follow marker 15, the tutorial's default message is marker 14, the
        // name blocks follow markers 17 to 24 and the menu texts markers 25 to 27.
        textBase = TEXT_BASE = TEXT_START = stringBase = hintTextBase = messageTextBase = TK_IMPESSIBLE_NOW = constant15;
        DEFAULT_MESSAGE = constant14;
        TK_KIND_ONE_NAME = constant17;
        TK_KIND_TWO_NAME = constant18;
        TK_FIXED_NAME = constant19;
        TK_KIND_THREE_NAME = constant20;
        workerNameBase = constant21;
        SIDE_TEXT_BASE = constant22;
        OFFER_TITLE_BASE = constant23;
        OFFER_HINT_BASE = constant24;
        Text.MENU = constant25;
        Text.INFO = constant26;
        Text.SHOP = constant27;
    }

    /**
     * XORs the low byte of every cell into the running checksum. For example, cells 0x1FF and 0x02
     * give 0xFF ^ 0x02 = 0xFD. The inner bound comes from table.length(0).
     */
    public void computeChecksum(ArrayIntDualCM table) {
        for (int x = 0; x < table.length(); x++) {
            for (int y = 0; y < table.length(0); y++) {
                checksum ^= table.get(x, y) & 0xFF;
            }
        }
    }

    public void cleanStores(MIDletPF midlet) {
        GameManager.log(StringCM.valueOfC("Tables.Clean rms."));
        RecorderPF.RMSStoreDelete(midlet, saveStoreFirst);
        RecorderPF.RMSStoreDelete(midlet, saveStoreSecond);
    }

    public ArrayIntDualCM getExtraTable() {
        return extraTable;
    }

    public int getChecksum() {
        return checksum;
    }

    public int getSecondColumnValue(int column) {
        return secondColumn.get(column);
    }

    public ArrayIntDualCM getBonusTable() {
        return bonusTable;
    }

    public ArrayIntCM getFirstColumn() {
        return firstColumn;
    }

    public ArrayIntDualCM getTable(byte i) {
        return getTableByType(i);
    }

    /**
     * Type 3 maps to the fourth table loaded (tableType4). Type 0 and every unlisted value map to
     * the third (tableType3).
     */
    public ArrayIntDualCM getTableByType(byte type) {
        switch (type) {
            case 1: {
                return tableType1;
            }
            case 2: {
                return tableType2;
            }
            case 3: {
                return tableType4;
            }
            default: {
                return tableType3;
            }
        }
    }

    public ArrayIntDualCM getLinkedTable() {
        return linkedTable;
    }

    @Override
    protected void loadTables(DataInputStream inputStream) throws IOException {
        try {
            // The type-0 reads must follow the stream's layout order exactly, since each loadTable
            // call consumes the next table. The two single-column tables keep only column 0 of
            // each row. bonusTable and extraTable are not added to the checksum.
            switch (getType()) {
                case 0: {
                    ArrayIntDualCM table;
                    tableType1 = (ArrayIntDualCM) loadTable(inputStream);
                    tableType2 = (ArrayIntDualCM) loadTable(inputStream);
                    tableType3 = (ArrayIntDualCM) loadTable(inputStream);
                    tableType4 = (ArrayIntDualCM) loadTable(inputStream);
                    computeChecksum(tableType1);
                    computeChecksum(tableType2);
                    computeChecksum(tableType3);
                    computeChecksum(tableType4);
                    linkedTable = (ArrayIntDualCM) loadTable(inputStream);
                    computeChecksum(linkedTable);
                    table = (ArrayIntDualCM) loadTable(inputStream);
                    computeChecksum(table);
                    firstColumn = new ArrayIntCM(table.length());
                    for (int i = 0; i < table.length(); i++) {
                        firstColumn.set(i, table.get(i, 0));
                    }
                    table = (ArrayIntDualCM) loadTable(inputStream);
                    computeChecksum(table);
                    secondColumn = new ArrayIntCM(table.length());
                    for (int i = 0; i < table.length(); i++) {
                        secondColumn.set(i, table.get(i, 0));
                    }
                    bonusTable = (ArrayIntDualCM) loadTable(inputStream);
                    extraTable = (ArrayIntDualCM) loadTable(inputStream);
                    break;
                }
                case 1: {
                    // A truncated object stream wipes the saved stores and reruns the whole
                    // fallback load, which indexes the tables itself, so indexTables is skipped
                    // here.
                    try {
                        loadedObjects = loadTablesAsObjects(inputStream);
                    } catch (EOFException e) {
                        cleanStores(GameManager.getInstance().getMidlet());
                        loadTablesWithFallback(GameManager.getInstance().getMidlet(), false);
                        return;
                    }
                    indexTables();
                }
            }
        } catch (IOException e) {
            GameManager.logError(e);
            // a cut set is not loaded: the caller drops its store and falls back to the bundled tables
            throw e;
        }
    }

    public StringCM getStringAt(int stringNumber) {
        // Returns null until selectLanguage has run. An index outside the active list goes to
        // ArrayListCM.get.
        return activeStrings != null ? (StringCM) activeStrings.get(stringNumber) : null;
    }

    public int getStringCount() {
        // Requires a language to have been selected, because activeStrings is dereferenced
        // directly.
        return activeStrings.size();
    }

    public ArrayIntCM getConstants() {
        return constants;
    }

    /**
     * Tries the saved stores first and uses the bundled files if either store is missing or bad. A
     * resulting version of 1628 or below, including 0 when nothing loaded, wipes the stores and
     * reloads from the bundled files.
     */
    public void loadTablesWithFallback(MIDletPF midlet, boolean onlyDefaults) {
        DEBUG = false;
        if (!loadSavedTables(midlet)) {
            loadDefaultTables(midlet);
        }
        if (getVersion() <= 1628) {
            cleanStores(midlet);
            loadDefaultTables(midlet);
        }
    }

    /**
     * Table id 0 is written to the first store and any other id to the second. A failed write logs
     * and returns before any reload.
     */
    public synchronized void saveTable(MIDletPF midlet, ArrayByteCM table_data, int table_id) {
        String storeName;
        int storageSize;
        if (table_id == 0) {
            storeName = saveStoreFirst;
        } else {
            storeName = saveStoreSecond;
        }
        DebugPF.log(StringCM.valueOfC("Get table ").concatI(table_id).concatC(", size:").concatI(table_data.length()));
        ByteArrayOutputStream buffer = null;
        DataOutputStream stream = null;
        try {
            buffer = new ByteArrayOutputStream();
            stream = new DataOutputStream(buffer);
            stream.write(table_data.getArray());
            boolean saved = RecorderPF.RMSStoreSave(midlet, storeName, buffer, true);
            if (!saved) {
                GameManager.log(StringCM.valueOfC("Game.save.Error"));
                return;
            }
            storageSize = buffer.size();
            stream.close();
            Game.logMessage(StringCM.valueOfC("TablesLoaderCM.save:").concatC(storeName).concatC(", size:").concatI(storageSize));
            // Reloading rebuilds the string lists as new objects, so the language is selected
            // again to point activeStrings at the new list instead of the old one.
            loadSavedTables(midlet);
            selectLanguage(((Pfp2) midlet).getManager().getLanguage2());
        } catch (Exception e) {
            GameManager.logError(e);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (buffer != null) {
                    buffer.close();
                }
            } catch (Exception e) {
                GameManager.logError(e);
            }
        }
    }

    /**
     * Compares against the codes ru, de, fr, es, pt, it and tk. Any other code, including an empty
     * one, selects defaultStrings.
     */
    public void selectLanguage(StringCM lng) {
        if (lng.equals(StringCM.valueOfC("ru"))) {
            activeStrings = ruStrings;
        } else {
            if (lng.equals(StringCM.valueOfC("de"))) {
                activeStrings = deStrings;
            } else {
                if (lng.equals(StringCM.valueOfC("fr"))) {
                    activeStrings = frStrings;
                } else {
                    if (lng.equals(StringCM.valueOfC("es"))) {
                        activeStrings = esStrings;
                    } else {
                        if (lng.equals(StringCM.valueOfC("pt"))) {
                            activeStrings = ptStrings;
                        } else {
                            if (lng.equals(StringCM.valueOfC("it"))) {
                                activeStrings = itStrings;
                            } else {
                                if (lng.equals(StringCM.valueOfC("tk"))) {
                                    activeStrings = tkStrings;
                                } else {
                                    activeStrings = defaultStrings;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
