/*
 * Loads the game's music track and sound effects during construction, then plays and stops them by
 * numeric sound id, where an id is both the index of its file in fileNames and the pool slot it
 * was loaded into. A static table maps each (building type, state, tick) triple, packed by
 * makeKey, to a sound id. dispatchSlot looks a triple up and hands any hit to the game's playSound
 * along with the building's visibility. Id 0 goes to a single looping music player and other ids
 * go to the effect pool. The table is filled only at the end of loadSounds, so dispatchSlot does
 * nothing until a manager has finished loading.
 */
package game;

import app.battle.QueuedBuilding;
import app.engine.GameManager;
import com.dorsavel.DebugPF;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.media.PoolPF;
import com.dorsavel.media.SoundPlayerPF;

import java.io.FileInputStream;
import java.util.Hashtable;

public class SoundManager
{
  /**
   * Static, so every manager shares one table, and each construction that finishes loading
   * replaces it with a fresh one; it stays null until then, which dispatchSlot checks.
   */
  private static Hashtable slots;
  /**
   * Exclusive upper bound on effect ids: loadSounds loads ids from 3 up to it and playSound
   * rejects ids at or above it; it is 15 on light ports and maxSounds otherwise.
   */
  private int effectCount;
  private PoolPF pool;
  private SoundPlayerPF musicPlayer;
  /**
   * Equals the number of names in fileNames, so loops bounded by it stay inside the array; stopAll
   * uses it as its bound whatever effectCount is.
   */
  private final int maxSounds = 85;
  /**
   * The index is the sound id: entry 0 is the music track given to musicPlayer, and entries from 3
   * on are loaded into the pool under their own index, so array index, pool id and slot-table
   * value all agree.
   */
  private String[] fileNames = { "music.mp3", "birds.mp3", "int_menu_close.wav", "int_but_stone.wav", "int_but_wood.wav", "int_cash.wav", "int_coin.wav", "int_warning.wav", "int_menu_open.wav", "int_menu_close.wav", "int_menu_congrat.wav", "int_trash.wav", "int_bld_setup.wav", "int_bld_repair.wav", "int_bld_process.wav", "int_bld_process_fast.wav", "int_fight.wav", "int_security.wav", "att_test_1.wav", "att_test_2.wav", "att_test_3.wav", "att_tower_wood.wav", "att_swing_4.wav", "att_swing_3.wav", "att_swing_2.wav", "att_swing_1.wav", "att_swing.wav", "att_stone_hill.wav", "att_maze_3.wav", "att_maze_2.wav", "att_maze_1.wav", "att_footbal.wav", "att_disc.wav", "att_dinomotor.wav", "att_batut_3.wav", "att_batut_2.wav", "att_batut_1.wav", "att_bangee_2.wav", "att_bangee_1.wav", "att_aerotube.wav", "att_bowling.wav", "att_cinema.wav", "att_cars_1.wav", "att_cars_2.wav", "att_cars_3.wav", "att_basketball.wav", "att_tower_wood_2.wav", "att_coaster_1.wav", "att_coaster_2.wav", "att_coaster_3.wav", "att_water.wav", "att_shooting.wav", "att_crab.wav", "att_geyzer.wav", "att_ptero_1.wav", "att_ptero_2.wav", "att_wings_1.wav", "att_toilet.wav", "att_fear_room_1.wav", "att_fear_room_2.wav", "att_end.wav", "att_basketball_2.wav", "att_balloon_1.wav", "att_boomerang_1.wav", "att_boomerang_2.wav", "att_catapult_1.wav", "att_coaster_4.wav", "att_crab_1.wav", "att_crab_2.wav", "att_crab_3.wav", "att_disc_2.wav", "att_hoist_1.wav", "att_hoist_2.wav", "att_hoist_3.wav", "att_railroad_1.wav", "att_railroad_2.wav", "att_railroad_3.wav", "att_tower_1.wav", "att_tower_2.wav", "att_tower_3.wav", "att_wheel_1.wav", "att_wings_2.wav", "att_wings_3.wav", "att_wings_4.wav", "att_wings_5.wav" };
  private GameManager context;

  public SoundManager(GameManager context)
  {
    this.context = context;
    // Loading runs synchronously here, so construction blocks until every file is read or shutdown
    // begins.
    loadSounds();
  }

  private void registerSlot(int typeId, int state, int tick, int soundId)
  {
    int key = makeKey(typeId, state, tick);
    // A taken key is only reported; put still runs, so for a duplicate triple the later
    // registration replaces the earlier sound id.
    if (slots.get(key) != null)
      GameManager.logError(new IllegalAccessException("Sounds slot is not free."));
    slots.put(key, soundId);
  }

  private void loadSounds()
  {
    int poolSize;
    // Light ports get a 15-entry pool and stop loading effects at id 14; other ports get a
    // 50-entry pool and try every id up to 84.
    if (PortCM.isLight())
      poolSize = 15;
    else
      poolSize = 50;
    if (PortCM.isLight())
      this.effectCount = 15;
    else
      this.effectCount = maxSounds;
    this.pool = new PoolPF(poolSize);
    try
    {
      StringCM musicName = StringCM.valueOfC(this.fileNames[0]);
      FileInputStream musicStream = this.context.getMidlet().openFileInput(musicName.toString());
      ArrayByteCM storedMusic = null;
      // On console ports the music bytes are also read from the record store, and the player
      // receives both the file stream and those bytes.
      if (PortCM.IS_CONSOLE)
        storedMusic = RecorderPF.RMSStoreRead(this.context.getMidlet(), musicName.toString(), false);
      this.musicPlayer = new SoundPlayerPF(musicName.toString(), musicStream, storedMusic, true);
      if (musicStream != null)
        musicStream.close();
      if ((storedMusic != null) && (!PortCM.IS_CONSOLE))
        storedMusic.free();
    }
    catch (Exception exception)
    {
      // Any failure leaves musicPlayer null; every method that uses it checks for null, so the
      // game carries on without music.
      DebugPF.log(StringCM.valueOfC("Music not loaded.").concatC(exception.toString()));
    }
    // Starts at 3 because id 0 is handled by musicPlayer above, and ids 1 and 2 are not put in the
    // pool.
    for (int j = 3; j < this.effectCount; j++)
    {
      StringCM soundName = StringCM.valueOfC(this.fileNames[j]);
      try
      {
        // Checked before each file; returning here also skips registerSlots, leaving slots as it
        // was (null if no manager has finished loading before), so dispatchSlot stays silent.
        if (this.context.isShuttingDown())
          return;
        this.pool.load(this.context.getMidlet(), soundName, j);
      }
      catch (Exception exception)
      {
        // One bad file is logged and the loop moves on, so the remaining effects still load.
        DebugPF.trace("Sounds load error, name:" + soundName + ", " + exception.toString());
      }
    }
    registerSlots();
  }

  private void registerSlots()
  {
    // The capacity is only a starting size; more entries are registered below and Hashtable grows
    // as needed. Every sound id registered here lies between 21 and 84, so all are under
    // maxSounds, but none is under the light-port effectCount of 15, so playSound drops them all
    // on light ports.
    slots = new Hashtable(78);
    // Arguments are (building type id, state, tick, sound id); this one maps building type 38 in
    // state 20 at tick 14 to fileNames[35].
    registerSlot(38, 20, 14, 35);
    registerSlot(38, 30, 5, 34);
    registerSlot(38, 40, 6, 36);
    registerSlot(38, 50, 7, 35);
    registerSlot(38, 80, 6, 35);
    registerSlot(38, 80, 11, 35);
    registerSlot(18, 30, 0, 32);
    registerSlot(52, 30, 8, 31);
    registerSlot(22, 30, 2, 21);
    registerSlot(22, 80, 2, 46);
    registerSlot(23, 30, 2, 21);
    registerSlot(23, 80, 2, 46);
    registerSlot(36, 30, 8, 25);
    registerSlot(36, 30, 20, 23);
    registerSlot(36, 30, 35, 24);
    registerSlot(36, 30, 37, 38);
    registerSlot(36, 30, 48, 37);
    registerSlot(28, 30, 12, 27);
    registerSlot(24, 10, 15, 23);
    registerSlot(24, 30, 4, 25);
    registerSlot(24, 30, 80, 25);
    registerSlot(24, 40, 4, 23);
    registerSlot(24, 80, 19, 24);
    registerSlot(25, 10, 15, 23);
    registerSlot(25, 30, 4, 25);
    registerSlot(25, 30, 80, 25);
    registerSlot(25, 40, 4, 23);
    registerSlot(25, 80, 19, 24);
    registerSlot(26, 40, 28, 27);
    registerSlot(69, 30, 35, 29);
    registerSlot(69, 30, 48, 29);
    registerSlot(69, 40, 5, 29);
    registerSlot(69, 50, 16, 29);
    registerSlot(69, 50, 40, 29);
    registerSlot(69, 50, 76, 29);
    registerSlot(69, 30, 41, 28);
    registerSlot(69, 50, 52, 28);
    registerSlot(69, 43, 8, 28);
    registerSlot(69, 42, 7, 28);
    registerSlot(69, 31, 49, 29);
    registerSlot(69, 31, 68, 29);
    registerSlot(69, 40, 7, 29);
    registerSlot(69, 50, 19, 29);
    registerSlot(69, 41, 0, 29);
    registerSlot(69, 51, 15, 29);
    registerSlot(69, 61, 0, 29);
    registerSlot(69, 43, 81, 29);
    registerSlot(69, 52, 64, 29);
    registerSlot(67, 30, 4, 23);
    registerSlot(67, 40, 4, 25);
    registerSlot(32, 30, 4, 27);
    registerSlot(32, 30, 13, 37);
    registerSlot(27, 40, 27, 27);
    registerSlot(33, 30, 19, 27);
    registerSlot(56, 10, 0, 49);
    registerSlot(56, 10, 15, 76);
    registerSlot(56, 30, 12, 75);
    registerSlot(56, 40, 12, 76);
    registerSlot(56, 50, 12, 75);
    registerSlot(56, 80, 0, 49);
    registerSlot(56, 80, 14, 46);
    registerSlot(55, 10, 20, 39);
    registerSlot(55, 30, 2, 39);
    registerSlot(55, 30, 24, 39);
    registerSlot(55, 30, 46, 39);
    registerSlot(55, 30, 68, 39);
    registerSlot(55, 30, 90, 39);
    registerSlot(51, 30, 19, 40);
    registerSlot(51, 40, 2, 22);
    registerSlot(48, 30, 0, 41);
    registerSlot(63, 10, 5, 42);
    registerSlot(63, 30, 73, 42);
    registerSlot(63, 30, 13, 43);
    registerSlot(63, 30, 20, 43);
    registerSlot(63, 30, 48, 44);
    registerSlot(63, 30, 5, 44);
    registerSlot(63, 81, 4, 44);
    registerSlot(59, 10, 5, 42);
    registerSlot(59, 30, 73, 42);
    registerSlot(59, 30, 13, 43);
    registerSlot(59, 30, 20, 43);
    registerSlot(59, 40, 5, 43);
    registerSlot(59, 40, 20, 43);
    registerSlot(59, 30, 48, 44);
    registerSlot(59, 30, 5, 44);
    registerSlot(60, 30, 10, 45);
    registerSlot(60, 30, 39, 45);
    registerSlot(60, 30, 12, 61);
    registerSlot(60, 30, 67, 61);
    registerSlot(60, 30, 23, 22);
    registerSlot(60, 30, 73, 22);
    registerSlot(29, 50, 15, 37);
    registerSlot(49, 30, 18, 51);
    registerSlot(49, 40, 18, 51);
    registerSlot(49, 90, 4, 60);
    registerSlot(39, 30, 10, 54);
    registerSlot(39, 40, 10, 54);
    registerSlot(39, 50, 10, 54);
    registerSlot(39, 50, 14, 55);
    registerSlot(39, 80, 4, 60);
    registerSlot(31, 30, 0, 53);
    registerSlot(31, 20, 11, 53);
    registerSlot(70, 20, 1, 21);
    registerSlot(70, 20, 5, 35);
    registerSlot(70, 30, 8, 34);
    registerSlot(70, 30, 18, 36);
    registerSlot(70, 30, 28, 35);
    registerSlot(70, 30, 38, 34);
    registerSlot(70, 80, 7, 35);
    registerSlot(62, 30, 10, 58);
    registerSlot(62, 30, 26, 59);
    registerSlot(20, 30, 0, 77);
    registerSlot(20, 30, 30, 77);
    registerSlot(20, 30, 55, 79);
    registerSlot(21, 30, 2, 77);
    registerSlot(21, 30, 42, 77);
    registerSlot(21, 30, 82, 77);
    registerSlot(21, 30, 77, 78);
    registerSlot(21, 30, 117, 79);
    registerSlot(68, 30, 0, 74);
    registerSlot(68, 40, 15, 74);
    registerSlot(68, 40, 45, 74);
    registerSlot(68, 50, 12, 74);
    registerSlot(68, 50, 42, 74);
    registerSlot(68, 60, 6, 74);
    registerSlot(68, 60, 36, 74);
    registerSlot(68, 30, 8, 76);
    registerSlot(68, 50, 40, 75);
    registerSlot(40, 30, 10, 74);
    registerSlot(40, 30, 47, 48);
    registerSlot(40, 30, 45, 49);
    registerSlot(50, 30, 0, 67);
    registerSlot(50, 30, 27, 67);
    registerSlot(50, 40, 18, 67);
    registerSlot(50, 50, 0, 67);
    registerSlot(50, 50, 19, 68);
    registerSlot(50, 50, 25, 69);
    registerSlot(35, 30, 0, 65);
    registerSlot(73, 10, 20, 63);
    registerSlot(73, 10, 30, 75);
    registerSlot(73, 10, 43, 63);
    registerSlot(73, 10, 65, 64);
    registerSlot(73, 30, 3, 64);
    registerSlot(73, 30, 28, 64);
    registerSlot(73, 80, 5, 63);
    registerSlot(73, 80, 25, 63);
    registerSlot(37, 20, 0, 77);
    registerSlot(37, 20, 29, 77);
    registerSlot(37, 20, 59, 77);
    registerSlot(37, 20, 98, 62);
    registerSlot(37, 30, 0, 76);
    registerSlot(37, 80, 0, 77);
    registerSlot(37, 80, 30, 77);
    registerSlot(37, 80, 60, 77);
    registerSlot(41, 30, 0, 74);
    registerSlot(41, 30, 30, 74);
    registerSlot(41, 30, 60, 74);
    registerSlot(41, 30, 97, 49);
    registerSlot(41, 30, 100, 47);
    registerSlot(41, 30, 110, 48);
    registerSlot(42, 30, 0, 74);
    registerSlot(42, 30, 30, 74);
    registerSlot(42, 40, 1, 47);
    registerSlot(42, 40, 4, 75);
    registerSlot(42, 40, 14, 48);
    registerSlot(43, 30, 0, 74);
    registerSlot(43, 30, 30, 74);
    registerSlot(43, 40, 0, 47);
    registerSlot(43, 40, 17, 48);
    registerSlot(43, 40, 8, 69);
    registerSlot(44, 30, 0, 74);
    registerSlot(44, 30, 30, 74);
    registerSlot(44, 40, 8, 47);
    registerSlot(44, 40, 10, 79);
    registerSlot(44, 40, 27, 48);
    registerSlot(44, 60, 1, 47);
    registerSlot(44, 60, 10, 48);
    registerSlot(44, 50, 7, 74);
    registerSlot(46, 30, 0, 74);
    registerSlot(46, 30, 30, 74);
    registerSlot(46, 30, 60, 74);
    registerSlot(46, 30, 86, 48);
    registerSlot(46, 30, 87, 77);
    registerSlot(46, 40, 7, 47);
    registerSlot(46, 40, 15, 76);
    registerSlot(46, 50, 7, 48);
    registerSlot(46, 50, 15, 47);
    registerSlot(45, 30, 2, 74);
    registerSlot(45, 30, 32, 74);
    registerSlot(45, 30, 64, 47);
    registerSlot(45, 30, 65, 79);
    registerSlot(45, 40, 0, 48);
    registerSlot(45, 40, 1, 66);
    registerSlot(45, 40, 17, 47);
    registerSlot(45, 40, 24, 49);
    registerSlot(45, 40, 30, 48);
    registerSlot(45, 50, 5, 48);
    registerSlot(74, 30, 0, 74);
    registerSlot(74, 30, 30, 74);
    registerSlot(74, 30, 95, 74);
    registerSlot(74, 40, 12, 79);
    registerSlot(74, 40, 13, 48);
    registerSlot(74, 50, 6, 47);
    registerSlot(74, 60, 4, 48);
    registerSlot(74, 41, 13, 48);
    registerSlot(74, 51, 10, 66);
    registerSlot(74, 51, 6, 47);
    registerSlot(74, 61, 4, 48);
    registerSlot(74, 42, 13, 48);
    registerSlot(74, 52, 6, 47);
    registerSlot(74, 62, 4, 48);
    registerSlot(74, 72, 0, 49);
    registerSlot(58, 30, 0, 71);
    registerSlot(58, 30, 30, 71);
    registerSlot(58, 30, 33, 72);
    registerSlot(58, 30, 60, 71);
    registerSlot(58, 30, 90, 71);
    registerSlot(58, 30, 96, 73);
    registerSlot(58, 30, 120, 71);
    registerSlot(57, 50, 14, 56);
    registerSlot(57, 50, 18, 56);
    registerSlot(57, 50, 22, 81);
    registerSlot(57, 50, 26, 81);
    registerSlot(57, 50, 30, 82);
    registerSlot(57, 50, 32, 82);
    registerSlot(57, 50, 34, 83);
    registerSlot(57, 50, 36, 83);
    registerSlot(57, 50, 39, 84);
    registerSlot(57, 50, 40, 78);
    registerSlot(72, 30, 12, 32);
    registerSlot(72, 30, 0, 74);
    registerSlot(72, 50, 2, 74);
    registerSlot(61, 30, 12, 32);
    registerSlot(61, 30, 0, 74);
    registerSlot(61, 50, 2, 74);
    registerSlot(61, 10, 0, 70);
    registerSlot(61, 80, 0, 70);
    registerSlot(53, 30, 0, 80);
    registerSlot(53, 40, 0, 80);
    registerSlot(53, 50, 0, 80);
    registerSlot(53, 40, 1, 72);
    registerSlot(75, 30, 0, 80);
    registerSlot(75, 30, 32, 80);
    registerSlot(75, 40, 0, 80);
    registerSlot(75, 50, 0, 71);
    registerSlot(75, 40, 32, 80);
    registerSlot(19, 30, 12, 32);
    registerSlot(19, 30, 0, 74);
    registerSlot(19, 50, 2, 74);
    registerSlot(19, 20, 0, 70);
    registerSlot(19, 80, 0, 70);
    registerSlot(76, 30, 0, 70);
    registerSlot(77, 30, 0, 70);
  }

  // Packs type id, state and tick into a single lookup key.
  private static int makeKey(int typeId, int state, int tick)
  {
    // The tick fills bits 0 to 7 and the state bits 8 to 14, so triples stay distinct while tick
    // is below 256 and state below 128; every registered value fits (ticks reach 120, states 90).
    // Example: (38, 20, 14) gives 14 + 20*256 + 38*32768 = 14 + 5120 + 1245184 = 1250318.
    return tick + (state << 8) + (typeId << 15);
  }

  /**
   * Static, so callers need no manager instance; it relies on the slots filled by the last manager
   * to finish loading and plays at most one sound per call.
   */
  public static void dispatchSlot(QueuedBuilding building, int state, int tick, Game game)
  {
    // No manager has finished loading yet.
    if (slots == null)
      return;
    int typeId;
    try
    {
      typeId = building.getTypeId();
    }
    catch (Exception exception)
    {
      // Any exception from getTypeId, including one from a null building, is reported as a null
      // room and the call ends.
      GameManager.logError(new NullPointerException("Room is null."));
      return;
    }
    try
    {
      int visibility = building.getVisibility();
      // A miss is the normal case for ticks with no sound and returns quietly; visibility is read
      // before the lookup, so a failure there is also caught below.
      Integer soundId = (Integer)slots.get(makeKey(typeId, state, tick));
      if (soundId == null)
        return;
      // The building's visibility goes to the game's playSound as its second argument.
      game.playSound(soundId.intValue(), visibility);
    }
    catch (Exception exception)
    {
      // Failures after the type id is known are reported with the building, its type id and the
      // tick, but not the state.
      GameManager.logError(new NullPointerException(StringCM.valueOfC(building.toString()).concatC(" slot:").concatI(typeId).concatC(" tick:").concatI(tick).toString()));
    }
  }

  public boolean isMusic(int soundId)
  {
    // Only id 0, the first entry of fileNames, counts as music.
    return soundId == 0;
  }

  /**
   * For music the volume and loops arguments are ignored. Effect ids at or above effectCount (for
   * example any id from 15 up on light ports) are dropped silently, as are ids the pool does not
   * report ready.
   */
  void playSound(int soundId, int volume, int loops)
  {
    if (isMusic(soundId))
    {
      if ((this.musicPlayer != null) && (this.musicPlayer.isReady()))
      {
        // Music always gets a loop count of 127 here, not the loops argument.
        this.musicPlayer.setLoopCount(127);
        this.musicPlayer.play();
      }
    }
    else if ((soundId < this.effectCount) && (this.pool.isReady(soundId)))
      this.pool.play(soundId, volume, loops);
  }

  public void release()
  {
    if (this.pool != null)
      this.pool.releasePool();
    // musicPlayer is null when the music failed to load.
    if (this.musicPlayer != null)
      this.musicPlayer.release();
  }

  void stopAll()
  {
    if (this.musicPlayer != null)
      this.musicPlayer.stop();
    // On Android only the music is stopped and pool effects keep playing.
    if (PortCM.IS_ANDROID)
      return;
    // Runs over ids 3 to 84, the range loadSounds fills on full ports, calling stop with 0 as the
    // second argument for each.
    for (int i = 3; ; i++)
    {
      if (i >= maxSounds)
        break;
      this.pool.stop(i, 0);
    }
  }

  public void stopMusic()
  {
    // Unlike stopAll, this leaves effects playing.
    if (this.musicPlayer != null)
      this.musicPlayer.stop();
  }
}
