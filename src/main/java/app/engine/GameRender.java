/*
 * Draws the game's packed graphics data: frames, sprites, animations, composite objects, unit
 * scripts, units, affines and particle emitters, plus text built from font sprites. Every read
 * goes through the shared table arr_i, taken from the resources' frame array, with each kind of
 * item stored as a start/end range in one column and its fields in other columns. The constructor
 * runs create() once, which assigns all column indices, scales unit steps, builds the symbol map,
 * converts data, generates affines and selects font 0. Rendering recurses through objects into
 * frames, and slot layers hand control to game objects through renderObjSet, whose result shifts
 * or skips the drawn item. Characters become sprite ids through getSpriteId, which
 * setStringSprites and the string drawing path use.
 */
package app.engine;

import com.dorsavel.DebugPF;
import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.common.GraphicsCM;
import com.dorsavel.common.ImageCM;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.PAffineCM;
import com.dorsavel.common.packer.PAnimationCM;
import com.dorsavel.common.packer.PFrameCM;
import com.dorsavel.common.packer.PObjectCM;
import com.dorsavel.common.packer.PSpriteCM;
import com.dorsavel.common.packer.PUnitCM;
import com.dorsavel.common.packer.PUnitScriptCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.common.util.ArrayShortDualCM;
import com.dorsavel.packer.GraphicsPF;
import com.dorsavel.packer.ImagePF;

import game.Emitter;
import game.Game;
import game.PreferenceUtil;
import app.battle.Building;
import app.battle.QueuedBuilding;
import app.map.Config;
import app.map.Event;
import app.map.MapViewport;
import app.menu.ActionPanelScreen;
import app.menu.BonusListPanel;
import app.menu.BottomPanel;
import app.menu.ItemInfoPanel;
import app.menu.ItemListScreen;
import app.menu.ListItem;
import app.menu.Panel;
import app.menu.UnitCursor;
import app.unit.BoardUnit;
import app.unit.Visitor;

/**
 * Supplies the data layout and the game-specific hooks for the inherited renderer; most of the
 * fields used below (arr_i, column ids, string_sprites, font bases) belong to RenderCMOLD and are
 * filled in by create().
 */
public class GameRender extends RenderCMOLD {
    /**
     * Pixel heights of one layer band; set raw in create() and then scaled by PortCM, so they hold
     * device units; renderUnit multiplies them by a unit's layer to shift the source rectangle
     * down.
     */
    public static int unitStepNormal;
    public static int unitStepShort;
    public static int unitStepAlt;

    private boolean initialized = true;

    protected GameResources resources;

    /**
     * Added to a frame id to give the image's frame_id in renderFrame; renderUnit sets it per
     * frame for lower body types and puts it back to 0 right after, so other draw paths see 0.
     */
    private int frameOffset;
    /**
     * Maps a character code minus 0xA1 to an offset from SPR_FONT_SYMBOLS; filled by addSymbol,
     * with symbolCount as the next free offset.
     */
    private ArrayByteCM symbolIndex;
    private int symbolCount;

    /**
     * Set by the constructor, so getInstance returns the renderer built most recently.
     */
    private static GameRender instance;

    /**
     * Both static references are set before create() runs, and resources must be stored first
     * because create() reads the frame table from it.
     */
    public GameRender(GameResources resources) {
        super();
        instance = this;
        self = this;
        this.resources = resources;
        create();
    }

    /**
     * Shifts the code so 0xA1 lands at slot 0 and stores the running counter, so the n-th call
     * gets offset n-1; for example, the second call, addSymbol(0xA9), writes offset 1 at slot 8.
     * Codes whose slot exceeds 255 are reported through logError.
     */
    private void addSymbol(int i) {
        i -= 161;
        if (i > 255) {
            GameManager.logError(new IllegalArgumentException("Symbol not found"));
        }
        symbolIndex.set(i, (byte) symbolCount++);

    }

    public synchronized static GameRender getInstance() {
        return instance;
    }

    /**
     * Writes param into column param_type at row OBJ_S[index] + param_index, that is, into the
     * param_index-th item of object index; nothing checks that the row is inside the object's
     * range.
     */
    public void setObjectData(int index, int param_index, int param_type, short param) {
        short start = arr_i[OBJ_S][index];
        arr_i[param_type][start + param_index] = param;
    }

    /**
     * Moves frames whose coordinates lie past the converted 256 offset onto one of four
     * sub-textures and stores that sub-texture index in FR_IMAGE_ID.
     */
    protected void convertFrames() {
        // For every frame, the image id is multiplied by 4, plus 1 if x reaches delta and plus 2
        // if y does, and each such coordinate is reduced by delta. Example with delta 256: image 3
        // at x 300, y 10 becomes image 13 at x 44. A second run would multiply again, so it must
        // run only once.
        int delta = (PortCM.getConvertedValue(256));
        ArrayShortDualCM frames = resources.getFrames();
        int size = frames.length(FR_IMAGE_ID);
        int extId, x, y;

        for (int i = 0; i < size; i++) {

            extId = frames.get(FR_IMAGE_ID, i) * 4;
            x = frames.get(FR_X, i);
            y = frames.get(FR_Y, i);
            if (x >= delta) {
                extId++;
                frames.set(FR_X, i, (short) (x - delta));
            }
            if (y >= delta) {
                extId += 2;
                frames.set(FR_Y, i, (short) (y - delta));
            }
            frames.set(FR_IMAGE_ID, i, (short) (extId));

        }
    }

    /**
     * ИНИЦИАЛИЗАЦИЯ РЕНДЕРА.
     */
    @Override
    public void create() {
        // The parent setup runs first; arr_i is then bound to the resources' frame array, so every
        // column index assigned below addresses that one table.
        super.create();
        DEBUG = true;
        arr_i = resources.getFrames().getArray();

        // FRAME
        FR_IMAGE_ID = 0;
        // FR_COLOR and FR_TRANSFORM both use column 1, so a frame's palette color and transform
        // come from the same stored value.
        FR_X = 22;
        FR_Y = 23;
        FR_W = 24;
        FR_H = 25;
        FR_COLOR = 1;
        FR_TRANSFORM = 1;
        // SPRITE
        SP_S = 26;
        SP_E = 27;
        SP_I_ID = 28;
        SP_I_X = 29;
        SP_I_Y = 30;
        SP_I_TYPE = 2;
        // ANIMATION
        AN_S = 31;
        AN_E = 32;
        AN_I_ID = 33;
        AN_I_X = 34;
        AN_I_Y = 35;
        AN_I_TYPE = 3;
        // UNIT
        UN_S = 36;
        UN_E = 37;
        UN_I_ID = 38;
        UN_I_X = 39;
        UN_I_Y = 40;
        UN_I_TYPE = 4;
        // The unit body type and the unit-script body type share column 5.
        UN_I_BODY_TYLE = 5;
        // UNIT SCRIPT
        UNS_S = 41;
        UNS_E = 42;
        UNS_BODY_TYPE = 5;
        UNS_I_ID = 43;
        UNS_I_X = 44;
        UNS_I_Y = 45;
        UNS_I_TYPE = 6;
        // OBJECT
        OBJ_S = 46;
        OBJ_E = 47;
        OBJ_I_ID = 48;
        OBJ_I_X = 49;
        OBJ_I_Y = 50;
        OBJ_I_SHIFT = 7;
        OBJ_I_YY = 8;
        OBJ_I_TYPE = 9;
        OBJ_I_LAYER_TYPE = 10;
        OBJ_I_SLOT = 11;
        // EFFECTS
        // EFFECTS EMITTER
        EM_S = 51;
        EM_E = 52;
        EM_I_ID = 53;
        EM_I_TYPE = 14;
        EM_I_LAYER = 15;
        EM_I_SLOT = 16;
        EM_I_SHIFT = 12;
        EM_I_X = 54;
        EM_I_Y = 55;
        EM_P0 = 62;
        EM_P1 = 63;
        EM_P2 = 64;
        EM_P3 = 65;
        EM_P4 = 66;
        EM_P5 = 67;
        EM_P6 = 68;
        EM_P7 = 69;
        EM_P8 = 70;
        EM_P9 = 71;
        EM_P10 = 72;
        EM_P11 = 73;
        EM_P12 = 74;
        EM_P13 = 75;
        EM_P14 = 76;
        EM_P15 = 77;
        EM_P16 = 78;
        EM_P17 = 79;
        EM_P18 = 80;
        EM_P19 = 81;
        // AFFINES
        AF_S = 56;
        AF_E = 57;
        AffineTransparency = 17;
        AffineScalingX = 18;
        AffineScalingY = 19;
        AffineRotate = 58;
        AffineHMirror = 20;
        AffineVMirror = 21;
        AF_I_ID = 59;
        AF_I_X = 60;
        AF_I_Y = 61;

        // The column indices fall into runs that match these counts: 0–21 (22 columns), 22–61 (40)
        // and the emitter parameters at 62–81 (20).
        PARAM_BYTE_COUNT = 22;
        PARAM_SHORT_COUNT = 40;
        PARAM_INT_COUNT = 20;
        IMG_COUNT = 16;
        // The element ids start at 16, the same as IMG_COUNT; in non-debug mode renderFrame treats
        // image ids from 16 upward as primitives drawn by renderGeometry.
        ELEMENT_LINE = 16;
        ELEMENT_RECT = 17;
        ELEMENT_FILLRECT = 18;
        ELEMENT_FILLRECT_x4 = 19;
        ELEMENT_ARC = 20;
        setClipping(true);
        // Raw values are assigned before scaling, so running create() again gives the same scaled
        // result and does not scale twice.
        unitStepNormal = 126;
        unitStepShort = 60;
        unitStepAlt = 96;
        unitStepNormal = PortCM.getConvertedValue(unitStepNormal);
        unitStepAlt = PortCM.getConvertedValue(unitStepAlt);
        unitStepShort = PortCM.getConvertedValue(unitStepShort);

        // 191 entries cover codes 0xA1 through 0x15F (0x15F − 0xA1 = 190), the same range
        // getSpriteId looks up.
        symbolIndex = new ArrayByteCM(191);
        symbolCount = 0;
        // The order of these calls fixes each symbol's sprite offset, so inserting a code in the
        // middle shifts every later symbol onto a different sprite.
        addSymbol(0xA1);
        addSymbol(0xA9);
        addSymbol(0xBF);
        addSymbol(0xC0);
        addSymbol(0xC1);
        addSymbol(0xC2);
        addSymbol(0xC3);
        addSymbol(0xC4);
        addSymbol(0xC5);
        addSymbol(0xC6);
        addSymbol(0xC7);
        addSymbol(0xC8);
        addSymbol(0xC9);
        addSymbol(0xCA);
        addSymbol(0xCB);
        addSymbol(0xCC);
        addSymbol(0xCD);
        addSymbol(0xCE);
        addSymbol(0xCF);
        addSymbol(0xD0);
        addSymbol(0xD1);
        addSymbol(0xD2);
        addSymbol(0xD3);
        addSymbol(0xD4);
        addSymbol(0xD5);
        addSymbol(0xD6);
        addSymbol(0xD7);
        addSymbol(0xD8);
        addSymbol(0xD9);
        addSymbol(0xDA);
        addSymbol(0xDB);
        addSymbol(0xDC);
        addSymbol(0xDD);
        addSymbol(0xDE);
        addSymbol(0xDF);
        addSymbol(0xE0);
        addSymbol(0xE1);
        addSymbol(0xE2);
        addSymbol(0xE3);
        addSymbol(0xE4);
        addSymbol(0xE5);
        addSymbol(0xE6);
        addSymbol(0xE7);
        addSymbol(0xE8);
        addSymbol(0xE9);
        addSymbol(0xEA);
        addSymbol(0xEB);
        addSymbol(0xEC);
        addSymbol(0xED);
        addSymbol(0xEE);
        addSymbol(0xEF);
        addSymbol(0xF0);
        addSymbol(0xF1);
        addSymbol(0xF2);
        addSymbol(0xF3);
        addSymbol(0xF4);
        addSymbol(0xF5);
        addSymbol(0xF6);
        addSymbol(0xF7);
        addSymbol(0xF8);
        addSymbol(0xF9);
        addSymbol(0xFA);
        addSymbol(0xFB);
        addSymbol(0xFC);
        addSymbol(0xFD);
        addSymbol(0xFE);
        addSymbol(0x11E);
        addSymbol(0x11F);
        addSymbol(0x130);
        addSymbol(0x131);
        addSymbol(0x152);
        addSymbol(0x153);
        addSymbol(0x15E);
        addSymbol(0x15F);

        // On console ports, every string-table entry is passed through drawString with a null
        // GraphicsCM, once per language, which runs the text path for all strings without a
        // drawing surface; language2 is saved first and restored after the last loop.
        if (PortCM.IS_CONSOLE) {
            int count = TableStore.getInstance().getStringCount();
            StringCM lang = GameManager.getInstance().getLanguage2();

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langEn);
            for (int i = 0; i < count; i++) {
                drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
            }

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langRu);
            for (int i = 0; i < count; i++) {
                // Exceptions from this language's strings are logged and the loop continues with
                // the next string.
                try {
                    drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
                } catch (Exception e) {
                    DebugPF.logEx(e);
                }
            }

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langDe);
            for (int i = 0; i < count; i++) {
                drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
            }

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langFr);
            for (int i = 0; i < count; i++) {
                drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
            }

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langEs);
            for (int i = 0; i < count; i++) {
                try {
                    drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
                } catch (NullPointerException e) {
                    DebugPF.log(StringCM.valueOfC(e.toString()));
                }
            }

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langPt);
            for (int i = 0; i < count; i++) {
                drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
            }

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langIt);
            for (int i = 0; i < count; i++) {
                drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
            }

            GameManager.getInstance().setLanguage2(GameManager.getInstance().langTk);
            for (int i = 0; i < count; i++) {
                drawString(null, TableStore.getInstance().getStringAt(i), 0, 0, 0, (byte) 1);
            }

            // Puts back the language saved before the loops.
            GameManager.getInstance().setLanguage2(lang);
        }
        // convertFrames runs only in debug mode, and renderFrame uses the same debug flag to allow
        // 4 × 16 image ids instead of 16, so both must stay in step.
        convertData(resources.getFrames());
        if (PreferenceUtil.isDebug()) {
            convertFrames();
        }
        AFFINES_COUNT = 1738;

        affinesGenerate();
        // Font 0 sets the SPR_FONT_* bases that getSpriteId adds to, so characters can be mapped
        // only after this call.
        setFont((byte) 0);
    }

    @Override
    public Emitter createEmitter(int id, int x, int y) {
        // A negative id means no emitter and gives null.
        if (id < 0) {
            return null;
        }

        int start = arr_i[EM_S][id];
        int end = arr_i[EM_E][id];
        int index;

        Emitter emitter = new Emitter(this);
        emitter.setPositionX(x);
        emitter.setPositionY(y);

        // Items come from the inclusive row range EM_S[id]..EM_E[id], while the physics parameters
        // below are read from row id itself, not from an item row.
        for (index = start; index <= end; index++) {
            emitter.addItem(arr_i[EM_I_LAYER][index],
                    arr_i[EM_I_ID][index],
                    arr_i[EM_I_TYPE][index],
                    arr_i[EM_I_X][index],
                    arr_i[EM_I_Y][index],
                    arr_i[EM_I_SLOT][index]);
        }
        //RADIUS
        emitter.radius = arr_i[EM_P0][id];
        //EMIT SIMULTANEOUSLY
        emitter.emit_simultaneously = arr_i[EM_P1][id] != 0;
        //VEL
        emitter.vel_x = arr_i[EM_P2][id];
        emitter.vel_y = arr_i[EM_P3][id];
        //ACC
        emitter.acc_x = arr_i[EM_P4][id];
        emitter.acc_y = arr_i[EM_P5][id];
        //TIME_LIVE
        emitter.life_time = arr_i[EM_P6][id];
        //TIME_EMIT_LIVE
        emitter.emit_time = arr_i[EM_P7][id];
        //EMIT_VECTOR
        emitter.emit_vector = arr_i[EM_P8][id];
        //EMIT SECTOR
        emitter.emit_sector = arr_i[EM_P9][id];
        //EMIT_FREQ
        emitter.emit_freq_base = arr_i[EM_P10][id];
        emitter.emit_freq_inc = arr_i[EM_P11][id];
        //EMIT_VEL
        emitter.emit_vel_base = arr_i[EM_P12][id];
        emitter.emit_vel_inc = arr_i[EM_P13][id];
        //EMIT_LIFE
        emitter.emit_life_base = arr_i[EM_P14][id];
        emitter.emit_life_inc = arr_i[EM_P15][id];
        //EMIT_ACC
        emitter.emit_acc_x = arr_i[EM_P16][id];
        emitter.emit_acc_y = arr_i[EM_P17][id];
        emitter.emit_acc_line = arr_i[EM_P18][id];
        //RENDER EMITTER FIRST
        emitter.render_emitter_first = arr_i[EM_P19][id] == 0;
        //FINAL INITIALIZATION
        emitter.initialize();


        emitter.setEmitterInterval((short) 125);
        return emitter;
    }

    @Override
    public boolean drawRegion(GraphicsCM g, ImageCM src, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int rotate, PAffineCM affine) {
        // Returns true when the region is drawn or skipped, and false only when an exception is
        // caught and logged.
        try {
            if (g != null) {

                // Skips regions entirely outside the scaled screen; for example, x_dest −50 with
                // width 40 ends at −10 and is not drawn.
                if (isClipping && (x_dest + width < 0 || y_dest + height < 0 || x_dest > PortCM.getScaledW() || y_dest > PortCM.getScaledH())) {
                    return true;
                }
                // With inner clipping on, a region lying strictly inside the clip rectangle is
                // skipped, so only regions reaching or crossing its edges get drawn.
                if (isInerClipping &&
                        (x_dest > clipping_x1 && x_dest + width < clipping_x2) &&
                        (y_dest > clipping_y1 && y_dest + height < clipping_y2)) {
                    return true;
                }
                g.drawRegion(src, x_src, y_src, width, height, x_dest, y_dest, affine);
                // Counts only regions actually handed to the graphics object.
                frame_counter++;
            }
        } catch (Exception e) {
            GameManager.logError(e);
            return false;
        }
        return true;
    }

    public void drawString(GraphicsCM g, StringCM string, int x, int y, int anchor, byte type) {
        // On OpenGL ports, type −1 is turned into type 0 before the parent draws.
        if (PortCM.IS_OPENGL && type == -1) {
            type = 0;
        }
        super.drawString(g, string, x, y, anchor, type);
    }

    public ImagePF getImage(int extId) {
        return resources.getImage(extId);
    }

    /**
     * Поиск по слоту объекта
     *
     * @param id   id объекта
     * @param x    относительная координата X
     * @param y    относительная координата Y
     * @param fx   координата точки X, которую необходимо проверить
     * @param fy   координата точки Y, которую необходимо проверить
     * @return -2 : точка попала в кадр со слотом 110 этого объекта
     * -1 : Слот не найден
     * иначе слот вложенного объекта, в котором найдено попадание
     */
    public int findHitSlot(int id, int x, int y, int fx, int fy) {
        // Walks the object's items in order; nested objects (type 5) are searched recursively with
        // their offsets added. A nested −2 is replaced by that nested item's slot, and any other
        // slot found deeper is returned as is. Bounds are strict, so a frame at x 10 with width 30
        // is hit only for fx 11 to 39. The first result other than −1 ends the search.
        int start = arr_i[OBJ_S][id];
        int end = arr_i[OBJ_E][id];
        int slot = -1;
        for (int i = start; i <= end; i++) {
            if (arr_i[OBJ_I_TYPE][i] == 5) {
                slot = findHitSlot(arr_i[OBJ_I_ID][i], x + arr_i[OBJ_I_X][i], y + arr_i[OBJ_I_Y][i], fx, fy);
                if (slot == -2) {
                    slot = arr_i[OBJ_I_SLOT][i];
                }
            } else if (arr_i[OBJ_I_TYPE][i] == 0) {
                if (arr_i[OBJ_I_SLOT][i] == 110) {
                    int extId = arr_i[OBJ_I_ID][i];
                    int frame_x = arr_i[OBJ_I_X][i] + x;
                    int frame_y = arr_i[OBJ_I_Y][i] + y;
                    if (frame_x < fx && frame_x + arr_i[FR_W][extId] > fx &&
                            frame_y < fy && frame_y + arr_i[FR_H][extId] > fy) {
                        return -2;
                    }
                }
            }
            if (slot != -1) {
                return slot;
            }
        }
        return slot;
    }

    @Override
    protected void setStringSprites(StringCM string) {
        // A null string leaves the previous sprite list untouched.
        if (string == null) {
            return;
        }
        int i = 0;
        int l = string.length();
        int spriteId;
        char _c;
        string_sprites_width = 0;
        string_sprites_len = 0;
        while (i < l) {
            _c = string.charAt(i);
            spriteId = getSpriteId(_c);
            // With string_color 1 or 2, digits use a separate sprite run found by adding a fixed
            // amount to the character code: '0' (48) becomes 3781 for color 1 and 3791 for color
            // 2.
            if (string_color == 1 && _c >= '0' && _c <= '9') {
                spriteId = _c + 3733;
            } else if (string_color == 2 && _c >= '0' && _c <= '9') {
                spriteId = _c + 3743;
            }
            if (spriteId > -1) {

                // The limit is checked against the character position i, which also indexes the
                // arrays, so at most 300 sprites are stored and the width covers only those.
                if (i < 300) {
                    string_sprites[i] = spriteId;
                    string_sprites_w[i] = getCharWidth(spriteId);
                    string_sprites_width += string_sprites_w[i];
                    string_sprites_len++;
                } else {
                    break;
                }

            }
            i++;
        }
    }


    /**
     * The object-returning accessors give null; the renderer reads items straight from arr_i
     * columns instead.
     */
    @Override
    public PUnitCM getUnit(int id) {
        return null;
    }

    @Override
    public PFrameCM getFrame(int id) {
        return null;
    }

    @Override
    public int getFrameW(int id) {
        return arr_i[FR_W][id];
    }

    @Override
    public int getFrameH(int id) {
        return arr_i[FR_H][id];
    }

    @Override
    public PSpriteCM getSprite(int id) {
        return null;
    }

    @Override
    public int getSpriteDx(int renderId) {
        // −1 is rejected; otherwise the result is the X offset of the first item in the sprite's
        // range.
        if (renderId == -1) {
            throw new IllegalArgumentException("A request with an incorrect parameter");
        }
        return arr_i[SP_I_X][arr_i[SP_S][renderId]];
    }

    @Override
    public PAnimationCM getAnimation(int renderId) {
        return null;
    }

    @Override
    public PObjectCM getObject(int renderId) {
        return null;
    }

    @Override
    public PUnitScriptCM getUnitScript(int id) {
        return null;
    }

    @Override
    public int getTick() {
        // Animation and unit frames are timed by the global game tick.
        return Game.getTickCount();
    }

    /**
     * возвращаем координату X первой точки с заданным слотом, 0 если слот не найден
     */
    public int getObjectXBySlot(int id, int slot) {
        // Returns the X of the first item with the given slot; 0 is returned both when no item
        // matches and when the match's X is 0.
        int start = arr_i[OBJ_S][id];
        int end = arr_i[OBJ_E][id];
        int index;
        for (index = start; index <= end; index++) {
            if (arr_i[OBJ_I_SLOT][index] == slot) {
                return arr_i[OBJ_I_X][index];
            }
        }
        return 0;
    }

    /**
     * Same search as getObjectXBySlot, giving Y, with the same 0 result when nothing matches.
     */
    public int getObjectYBySlot(int id, int slot) {
        int start = arr_i[OBJ_S][id];
        int end = arr_i[OBJ_E][id];
        int index;
        for (index = start; index <= end; index++) {
            if (arr_i[OBJ_I_SLOT][index] == slot) {
                return arr_i[OBJ_I_Y][index];
            }
        }
        return 0;
    }

    /**
     * The event must be a BoardUnit; afterwards both source offsets are reset to 0 so later frames
     * are not shifted.
     */
    public void renderScriptUnit(GraphicsPF g, int id, int x, int y, int frame, Event event, int script) {
        renderUnitScript(g, id, x, y, frame, (BoardUnit) event);
        setSrcDX(0);
        setSrcDY(0);
    }


    @Override
    public int renderObjSet(GraphicsCM g, Object event, int id, int x, int y, int index, int slot, int extId) {
        // Branches are tested in order, so the first range containing id decides which game object
        // type event is cast to; a wrong cast is caught, logged, and gives −1.
        try {
            int result = -1;
            if (id >= 18 && id < 348) {
                result = ((Building) event).drawSpecial((GraphicsPF) g, id, index, extId, slot, x, y);
            } else if (id >= 7 && id <= 11) {
                result = ((Building) event).drawSpecial((GraphicsPF) g, id, index, extId, slot, x, y);
            } else if (id >= 388 && id <= 440) {
                result = ((Panel) event).updateTick(slot);
            } else if (id >= 349 && id <= 369) {
                result = 0;
            } else if (id >= 372 && id < 388) {
                result = ((ItemListScreen) event).getFocusState((GraphicsPF) g, slot, x, y, id);
            } else if (id >= 450 && id <= 464) {
                // For ids 450–464, slot 110 is hidden (−1) and every other slot draws with offset
                // 0.
                if (slot != 110) {
                    result = 0;
                } else {
                    result = -1;
                }
            } else if (id >= 1 && id <= 3 || id >= 12 && id <= 16) {
                result = ((QueuedBuilding) event).dispatchAction((GraphicsPF) g, slot, x, y);
            } else if (id >= 473 && id <= 479) {
                result = ((ScrollViewItemUI) event).render((GraphicsPF) g, slot, extId, x, y);
            } else if (id >= 481 && id <= 500) {
                result = ((Panel) event).renderItem((GraphicsPF) g, slot, extId, x, y);
            } else if (id >= 449 && id <= 455) {
                result = 0;
            } else if (id == 0) {
                result = ((Building) event).renderLayer((GraphicsPF) g, slot, x, y);
            } else if (id == 480) {
                result = ((BonusListPanel) event).drawStats((GraphicsPF) g, slot, extId, x, y);
            } else if (id == 501) {
                result = ((ItemInfoPanel) event).renderItem((GraphicsPF) g, index, slot, x, y);
            } else if (id == 5) {
                result = ((UnitCursor) event).getFrameFor(slot);
            } else if (id == 6) {
                result = ((Config) event).getSlot((GraphicsPF) g, slot, x, y);
            } else if (id == 471 || id == 472) {
                result = ((ItemInfoPanel) event).getSlotOffset(slot);
            } else if (id == 504 || id == 505) {
                result = ((Visitor) event).renderSprite((GraphicsPF) g, id, index, extId, slot, x, y);
            } else {
                switch (id) {
                    case 443:
                    case 444: {
                        result = ((ActionPanelScreen) event).paintSlot((GraphicsPF) g, id, index, slot, x, y);
                        break;
                    }
                    case 445:
                    case 446: {
                        result = ((BottomPanel) event).renderCounter((GraphicsPF) g, index, slot, extId, x, y);
                        break;
                    }
                    case 447: {
                        result = ((Panel) event).renderItem((GraphicsPF) g, slot, extId, x, y);
                        break;
                    }
                    case 466: {
                        result = ((MapViewport) event).getLastSlotIndex((GraphicsPF) g, slot, x, y);
                        break;
                    }
                    case 467:
                    case 468: {
                        result = ((QueuedBuilding) event).getProgressAngle((GraphicsPF) g, slot, x, y);
                        break;
                    }
                    case 469: {
                        result = ((ListItem) event).getSlotOffset(slot);
                        break;
                    }
                    default: {
                        GameManager.log(StringCM.valueOfC("RenderCMOLD.renderObjSet.Obj not found :").concatI(id));
                        result = -1;
                    }
                }
            }
            // The handler's result is returned only for slots below 110; slots 110 and above
            // always yield −1 after the handler has run.
            if (slot < 110) {
                return result;
            }
        } catch (Exception e) {
            GameManager.logError(e);
        }
        return -1;
    }


    @Override
    public void renderObject(GraphicsCM g, Object event, int id, int x, int y) {
        int start = arr_i[OBJ_S][id];
        int end = arr_i[OBJ_E][id];
        int type;
        int layerType;
        int index, extId, obj_x, obj_y;
        int index_tmp;
        // Each item resets o_dx and o_dy before its slot call and then adds them to its position,
        // so offsets from one item never carry over to the next.
        for (index = start; index <= end; index++) {
            extId = arr_i[OBJ_I_ID][index];
            type = arr_i[OBJ_I_TYPE][index];
            layerType = arr_i[OBJ_I_LAYER_TYPE][index];
            obj_x = arr_i[OBJ_I_X][index];
            obj_y = arr_i[OBJ_I_Y][index];
            o_dx = o_dy = 0;
            if (layerType == LAYER_T_SLOT) {
                // A slot result of −1 skips the item; any other value is added to the item's id,
                // so base frame 200 with result 3 draws frame 203.
                index_tmp = renderObjSet(g, event, id, x + obj_x, y + obj_y, index, arr_i[OBJ_I_SLOT][index], extId);
                if (index_tmp == -1) {
                    continue;
                }
                extId += index_tmp;
            }

            // With a null graphics object, slot handlers still run but nothing is drawn.
            if (g != null) {
                if (type == 0) {
                    renderFrame(g, extId, x + obj_x + o_dx, y + obj_y + o_dy, null);
                } else if (type == 1) {
                    renderSprite(g, extId, x + obj_x + o_dx, y + obj_y + o_dy);
                } else if (type == 2) {
                    // OBJ_I_SHIFT gives this animation a fixed tick offset so items in one object
                    // can run out of phase.
                    int tick = getField(OBJ_I_SHIFT, index);
                    renderAnimation(g, extId, x + obj_x + o_dx, y + obj_y + o_dy, getTick() + tick);
                } else if (type == 4) {
                    // Type 4 items need event to be a Building with a target, and draw that
                    // target's unit script at the tick-chosen frame.
                    Building currentBuilding = (Building) event;
                    if (currentBuilding.getTarget() != null) {
                        renderUnitScript(g, extId, x + obj_x + o_dx, y + obj_y + o_dy, -1, currentBuilding.getTarget());
                    }
                } else if (type == 5) {
                    // Nested objects get the same event and the accumulated position.
                    renderObject(g, event, extId, x + obj_x + o_dx, y + obj_y + o_dy);
                } else if (type == 12) {
                    renderAffine(g, extId, x + obj_x + o_dx, y + obj_y + o_dy);
                }
            }
        }
    }

    @Override
    public void renderSprite(GraphicsCM g, int id, int x, int y) {
        super.renderSprite(g, id, x, y);
    }

    public void renderAnimation(GraphicsCM g, int id, int x, int y, int tick) {
        // −1 means use the global tick shifted by getFPSMult, which is 0 here, so the tick is
        // unchanged.
        if (tick == -1) {
            tick = getTick() >> getFPSMult();  //определяем нужнный тик для анимации
        }
        int end = arr_i[AN_E][id];
        int start = arr_i[AN_S][id];
        // Loops over the inclusive range; for start 40, end 43 and tick 10 the index is 40 + 10 %
        // 4 = 42.
        int index = start + tick % (end - start + 1);
        int v = arr_i[AN_I_TYPE][index];
        if (v == 0) {
            renderFrame(g, arr_i[AN_I_ID][index], x + arr_i[AN_I_X][index], y + arr_i[AN_I_Y][index], null);
        } else if (v == 1) {
            renderSprite(g, arr_i[AN_I_ID][index], x + arr_i[AN_I_X][index], y + arr_i[AN_I_Y][index]);
        } else if (v == 12) {
            renderAffine(g, arr_i[AN_I_ID][index], x + arr_i[AN_I_X][index], y + arr_i[AN_I_Y][index]);
        }
    }

    @Override
    public void renderFrame(GraphicsCM gr, int id, int x, int y, PAffineCM affine) {
        // Frame ids 0 and 1 draw nothing.
        if (id == 0) {
            return;
        }
        if (id == 1) {
            return;
        }
        ImagePF im;
        short ext_id;
        ext_id = 0;
        try {
            // An id outside the table prints the stack trace and draws nothing.
            ext_id = arr_i[FR_IMAGE_ID][id];
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Ids below the limit are images; higher ids are primitives colored from column 1 and
        // drawn by renderGeometry.
        if ((ext_id < (PreferenceUtil.isDebug() ? 4 : 1) * 16)) {//ПРОРИСОВКА МАТЕРИАЛА
            im = getImage(ext_id);
            if (im == null) {
                GameManager.log(StringCM.valueOfC("ImageCM is null id:").concatI(ext_id));
                return;
            }
            // frameOffset lets the same frame id be tagged differently for each unit layer.
            im.frame_id = frameOffset + id;
            // src_dx and src_dy shift the source rectangle, which is how renderUnit picks a
            // different band of the image for higher layers.
            drawRegion(gr, im, src_dx + arr_i[FR_X][id], src_dy + arr_i[FR_Y][id], arr_i[FR_W][id], arr_i[FR_H][id], x, y, 0, affine);
        } else {//ПРОРИСОВКА ПРИМИТИВА
            gr.setColor(ColorPalette.getColor(arr_i[FR_COLOR][id]));
            renderGeometry(gr, id, x, y, ext_id);
        }
    }



    @Override
    public void renderUnit(GraphicsCM g, int id, int x, int y, Object event) {
        int start = arr_i[UN_S][id];
        int end = arr_i[UN_E][id];

        int index, frameId, obj_x, obj_y;
        int extId;
        int type;
        int dy = 0;
        BoardUnit u = (BoardUnit) event;
        byte layer = u.getLayer();

        // The layer picks both a frame tag and a source shift; for example, a non-blocking unit on
        // layer 2 gets tag 144 × 2 + 2102 = 2390 and a shift of 2 × unitStepNormal, while layer 0
        // gets 0 and no shift.
        if (layer != 0) {
            if (u.isBlocking()) {
                extId = 139 * layer + 2470;
                dy = u.getLayer() * unitStepAlt;
            } else {
                extId = 144 * layer + 2102;
                dy = u.getLayer() * unitStepNormal;
            }
        } else {
            extId = layer;
        }
        for (index = start; index <= end; index++) {
            obj_x = arr_i[UN_I_X][index];
            obj_y = arr_i[UN_I_Y][index];
            frameId = arr_i[UN_I_ID][index];
            type = arr_i[UN_I_TYPE][index];
            int unitBodyType = arr_i[UN_I_BODY_TYLE][index];
            frameOffset = 0;
            // Items of a finished unit are skipped, except items with body type 4, which are
            // always drawn.
            if (!u.isDone() || unitBodyType == 4) {
                if (type == 0) {

                    // Only body types below 4 use the layer tag and shift, and both are reset
                    // right after the frame so the next item starts clean.
                    if (unitBodyType < 4) {
                        frameOffset = extId;
                        setSrcDY(dy);
                    }
                    renderFrame(g, frameId, x + obj_x, y + obj_y, null);
                    frameOffset = 0;
                    setSrcDY(0);
                } else if (type == 1) {
                    if (arr_i[UN_I_BODY_TYLE][index] == 0) //если body_type == 0;
                    {
                        frameId += u.getSubType();
                    }
                    renderSprite(g, frameId, x + obj_x, y + obj_y);
                } else if (type == 5) {
                    // Nested objects are drawn with a null event, so their slot layers receive no
                    // game object.
                    renderObject(g, null, frameId, x + obj_x, y + obj_y);
                } else if (type == 2) {
                    int delta = 0;
                    int frame = -1;
                    // For body type 5 the unit must be a Visitor. Without a pending action and
                    // with delay ≥ 0, the animation id moves by delay + 1 and its frame is (tick +
                    // uid) % 8, so visitors are out of phase. A delay of −1 skips the item. With a
                    // pending action, the base animation runs on the global tick.
                    if (unitBodyType == 5) {
                        Visitor v = (Visitor) u;
                        if (!v.hasPendingAction()) {
                            if (v.getDelayTicks() > -1) {
                                delta = v.getDelayTicks() + 1;
                                frame = (getTick() + u.getUid()) % 8;
                            } else {
                                continue;
                            }
                        }
                    }
                    renderAnimation(g, frameId + delta, x + obj_x, y + obj_y, frame);
                } else if (type == 12) {
                    renderAffine(g, frameId, x + obj_x, y + obj_y);
                }
            }
        }
    }

    public void renderUnitScript(GraphicsCM g, int id, int x, int y, int frame, Object event) {
        // −1 picks the frame from the tick; with 6 frames and tick 20, frame 2 is shown.
        if (frame == -1) {
            frame = (getTick() >> getFPSMult()) % getUnitFrameCount(id);
        }
        // Out-of-range frames are logged and nothing is drawn.
        if (frame >= getUnitFrameCount(id)) {
            GameManager.log(StringCM.valueOfC("Warning! Unit frame is exceeds! id:").concatI(id).concatC(" frame count:").concatI(getUnitFrameCount(id)).concatC(" frame cur:").concatI(frame));
            return;
        }

        int index = arr_i[UNS_S][id] + frame;
        int extId = arr_i[UNS_I_ID][index];
        int obj_x = arr_i[UNS_I_X][index];
        int obj_y = arr_i[UNS_I_Y][index];
        // Blocking units use the next unit id in the table, so each script stores the non-blocking
        // unit, with the blocking one right after it.
        if (((BoardUnit) event).isBlocking()) {
            extId++;
        }
        renderUnit(g, extId, x + obj_x, y + obj_y, event);
    }

    @Override
    public int getCOLOR(int extId) {
        return ColorPalette.getColor(extId);
    }


    @Override
    public byte getFont() {
        return font;
    }

    @Override
    public void setFont(byte font) {
        // Font 0 and font 1 set sprite bases and raw metrics; any other value keeps the previous
        // bases and scales the current metrics again.
        this.font = font;
        if (font == 0) {
            SPR_FONT_LATIN = 3801;
            SPR_FONT_CYRILLIC = 3944;

            SPR_FONT_SYMBOLS = 3870;
            fontHeigt = 21;
            fontBaseLine = 12;
        } else if (font == 1) {
            SPR_FONT_LATIN = 3977;
            SPR_FONT_CYRILLIC = 4120;
            SPR_FONT_SYMBOLS = 4046;
            fontHeigt = 14;
            fontBaseLine = 8;
        }
        fontHeigt = PortCM.getConvertedValue(fontHeigt);
        fontBaseLine = PortCM.getConvertedValue(fontBaseLine);

    }

    @Override
    public int getFPSMult() {
        // Returning 0 makes every tick shift in this class a no-op.
        return 0;
    }

    @Override
    public PAffineCM getAffine(int id) {
        return null;
    }

    @Override
    public int getCharWidth(int symbol) {
        // Adjusts the parent width by −1 plus the font number plus fontWidthShift; a base of 10
        // gives 9 for font 0 and 10 for font 1 when the shift is 0.
        return super.getCharWidth(symbol) - 1 + font + fontWidthShift;
    }

    @Override
    public void renderAffine(GraphicsCM g, int id, int x, int y) {
        super.renderAffine(g, id, x, y);
    }

    @Override
    public int getSpriteId(int c) {

        int id;
        // Braces lie above 'z' and would miss the Latin range, so they are mapped to parentheses
        // first; underscore is drawn as a space.
        switch (c) {
            case '{': {
                c = '(';
                break;
            }
            case '}': {
                c = ')';
                break;
            }
            case '_': {
                c = ' ';
                break;
            }
        }

        if (c >= ' ' && c <= 'z') {
            // Lowercase letters start at offset 33, which is the offset of 'A' (65 − 32), so both
            // cases share one sprite, as they do in the Cyrillic branch below.
            if (c < 'a') {
                id = (SPR_FONT_LATIN + (c - 32));
            } else {
                id = (SPR_FONT_LATIN + 33 + (c - 97));
            }
        } else if (c >= '\u0410' && c <= '\u044f') {
            if (c < '\u0430') {
                id = (SPR_FONT_CYRILLIC + (c - '\u0410'));
            } else {
                id = (SPR_FONT_CYRILLIC + (c - '\u0430'));
            }
        } else {
            // ё uses the Е sprite at offset 5, and a newline draws the space sprite.
            if (c == '\u0451') {
                id = SPR_FONT_CYRILLIC + 5;
            } else {
                if (c == '\n') {
                    id = SPR_FONT_LATIN;
                } else {
                    // Codes 0xA1 to 0x15F go through the symbol table built in create().
                    if (c >= 0xA1 && c < 0x160) {
                        id = SPR_FONT_SYMBOLS + symbolIndex.get(c - 0xA1);
                    } else {
                        if (c == '\u00a9') {
                            id = SPR_FONT_CYRILLIC + 32;
                        } else if (c >= 1106 && c < 1200) {
                            id = c + 2934;
                        } else {
                            id = -1;
                        }
                    }

                }
            }
        }

        // Unknown characters are logged and replaced by sprite id 32, so the result is never −1.
        if (id == -1) {
            GameManager.log((StringCM.valueOfC("Неизвестный символ '").concatChar((char) c)).concatC("' ").concatI(c));
            id = 32;
        }
        return id;
    }
}
