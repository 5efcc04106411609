/*
 * Tracks the player's coins, lives, level, score and progress, keeps animated display copies of
 * three of them, grants daily bonuses for consecutive visit days and keeps a list of SoundInfo
 * records as transactions. Coins, lives, level and score are kept in an encoded form that depends
 * on the park version, and each setter passes the decoded value before and after the change to
 * game.mixHash. onTick drives animateDisplay, which steps the display values toward the real ones
 * and advances the level once the score reaches the table threshold. save and load must keep the
 * same field order.
 */
package game;

import app.engine.TableStore;
import app.engine.TimeFormat;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayIntCM;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class BonusManager {
    private int coins;
    private int lives;
    private int progress;
    private int level;
    private int displayedCoins;
    private int displayedLives;
    private int displayedProgress;
    private int score;        // COPY_PROTECTED - use getter and setter
    private StringCM scoreText; // COPY_PROTECTED - use getter and setter
    private int bonusMask;
    private int lastVisitDay;
    private int blockTimer;
    private Vector transactions;
    private int transactionCounter;
    private Game game;

    public BonusManager(Game game) {
        this.game = game;
        resetState();
    }

    /**
     * Returns the smallest step, with the sign of delta, for which |delta| / step is at most 5, so
     * a gap closes in about five ticks; e.g. delta -23 tries steps 1, 2 and 3 (23, 11, 7) and
     * stops at 4 (23/4 = 5), returning -4.
     */
    private int calcStep(int delta) {
        int step = 1;
        int sign = delta > 0 ? 1 : -1;
        for (int i = Math.abs(delta); i / step > 5; step++) {
        }
        return step * sign;
    }

    /**
     * Moves each display value one step toward its decoded value and decides when to level up;
     * called once per tick from onTick.
     */
    private void animateDisplay() {
        if (displayedLives != getLives(false)) {
            displayedLives += calcStep(getLives(false) - displayedLives);
        }
        if (displayedCoins != getCoins(false)) {
            displayedCoins += calcStep(getCoins(false) - displayedCoins);
        }

        if (displayedProgress != getProgress()) {
            displayedProgress += calcStep(getProgress() - displayedProgress);
            // The level-up check here runs only on the tick when the displayed bar catches up, so
            // the level changes after the bar has filled.
            if (displayedProgress == getProgress()) {
                if (getScore(false) >= getLevelThreshold()) {
                    nextLevel();
                }
            }
        } else if (getScore(false) >= getLevelThreshold() && Game.getTickCount() % 30 == 0) {
            nextLevel();
        }

        if (blockTimer > 0) {
            --blockTimer;
        }
        // The level table is read only below index 100, and any level outside 0..99 makes the game
        // reset the park.
        if (getLevel(false) < 0 || getLevel(false) > 99) {
            game.resetPark(true);
        }
    }

    /**
     * Returns early unless the menu can show panel 0. Otherwise grants level*1000 coins and 5
     * lives through applyChange with code 1, so reaching level 3 gives 3000 coins and records a
     * lives transaction.
     */
    void nextLevel() {
        if (!game.getMenu().canShowPanel(0)) {
            return;
        }

        setLevel(false, getLevel(false) + 1);
        setProgress(0);
        applyChange(getLevel(false) * 1000, 5, (byte) 1);

        if (getLevel(false) < 63) {
            game.getMenu().queueOrShowChat(true, (byte) 1);
        }

        Game.logMessage(StringCM.valueOfC("Game.nextLevel.level:").concatI(getLevel(false)));
        game.saveParkIfNeeded(true, false);
    }

    public void updateBonuses() {
        // lastVisitDay is not changed here, so a second call with daysPassed still 1 sets the next
        // bit as well. A daysPassed of 0 or less changes nothing.
        int daysPassed = TimeFormat.getDayNumber() - lastVisitDay;
        if (daysPassed == 1) {
            // count of consecutive bonuses already granted
            int i = 0;
            // Counts the consecutive set bits from bit 0; mask 0b011 gives i = 2, and the next
            // line makes it 0b111.
            while (isBonusSet(i + 1)) {
                i++;
            }
            bonusMask |= 1 << i;
            Game.logMessage(StringCM.valueOfC("Бонус добавлен:").concatI(bonusMask));
        } else if (daysPassed > 1) {
            clearBonuses();
            Game.logMessage(StringCM.valueOfC("Бонусы сброшены, прошло дней:").concatI(daysPassed));
        }
    }

    public void resetState() {
        setCoins(false, 0);
        setLives(false, 0);
        setProgress(0);
        setScore(false, 0);
        setLevel(false, 1);
        // Display values are zeroed directly, without going through mixHash.
        displayedCoins = 0;
        displayedLives = 0;
        displayedProgress = 0;
        clearBonuses();
        // Setting today as the last visit means no bonus is granted until the next day.
        updateLastVisitDay();
        transactions = new Vector();
        transactionCounter = 0;
    }

    public void updateLastVisitDay() {
        lastVisitDay = TimeFormat.getDayNumber();
    }

    public void clearBonuses() {
        bonusMask = 0;
    }

    public void save(DataOutputStream s) throws IOException {
        // Coins, lives, level and score are written in their stored (encoded) form, and progress
        // is written as is; load reads the same order back.
        s.writeInt(getCoins(true));
        s.writeInt(getLives(true));
        s.writeInt(getProgress());
        s.writeInt(getLevel(true));
        s.writeInt(getScore(true));
        s.writeInt(lastVisitDay);
        s.writeInt(bonusMask);
        s.writeInt(transactionCounter);
        s.writeShort(transactions.size());

        for (int i = 0; i < transactions.size(); ++i) {
            // load passes these four values back to the SoundInfo constructor as type, amount, id
            // and message.
            SoundInfo transaction = (SoundInfo) transactions.elementAt(i);
            s.writeByte(transaction.getCategory());
            s.writeInt(transaction.getPriority());
            s.writeInt(transaction.getDuration());
            s.writeUTF(transaction.getFileName().toString());
        }
    }

    // region SET
    void setScore(boolean real, int score) {
        // With real true the value is already encoded and is stored as given; with false it is
        // encoded by XOR (park version 26 or later) or by adding an offset. scoreText always holds
        // the decoded value.
        game.mixHash(getScore(false));
        if (Game.getParkVersion() >= 26) {
            this.score = real ? score : score ^ 0x1b2caed;
        } else {
            this.score = real ? score : score + 8945631;
        }
        this.scoreText = new StringCM(String.valueOf(getScore(false)));
        game.mixHash(getScore(false));
    }

    /**
     * Same scheme as setScore, with the version cutoff at 25.
     */
    void setLives(boolean real, int lives) {
        game.mixHash(getLives(false));
        if (Game.getParkVersion() >= 25) {
            this.lives = real ? lives : lives ^ 0x52be778;
        } else {
            this.lives = real ? lives : lives + 36758965;
        }
        game.mixHash(getLives(false));
    }

    void setLevel(boolean real, int level) {
        game.mixHash(getLevel(false));
        // Level uses a single XOR encoding whatever the park version.
        this.level = real ? level : level ^ 0x463a1fb;
        game.mixHash(getLevel(false));
    }

    void setCoins(boolean real, int coins) {
        game.mixHash(getCoins(false));
        // Before park version 25 coins are stored plain, whatever real is.
        if (Game.getParkVersion() >= 25) {
            this.coins = real ? coins : coins ^ 0xb4415;
        } else {
            this.coins = coins;
        }
        game.mixHash(getCoins(false));
    }

    void setProgress(int progress) {
        game.mixHash(getProgress());
        // Progress is not encoded but still goes through mixHash.
        this.progress = progress;
        game.mixHash(getProgress());
    }

    public void removeTransaction(int id) {
        Enumeration enumeration = transactions.elements();
        while (enumeration.hasMoreElements()) {
            SoundInfo transaction = (SoundInfo) enumeration.nextElement();
            // Only the first entry whose id matches is removed, and the break stops the
            // enumeration right after the vector changes.
            if (transaction.getDuration() == id) {
                transactions.removeElement(transaction);
                break;
            }
        }
    }

    public boolean applyChange(int coins, int lives, byte code) {
        // All or nothing: either both changes apply or neither does. For example, with 500 coins,
        // a change of -600 coins fails.
        if (getCoins(false) + coins >= 0 && getLives(false) + lives >= 0) {
            setCoins(false, getCoins(false) + coins);
            setLives(false, getLives(false) + lives);
            // Only changes to lives are recorded, and their amount is stored without its sign.
            if (lives != 0) {
                addTransaction(code, Math.abs(lives), null);
            }
            return true;
        } else {
            // While blockTimer is above zero, isBlocked is true; animateDisplay counts it down
            // once per tick.
            blockTimer = 4;
            game.playSound(7);
            game.getMenu().getTitlePanel().startAnimation(true);
            return false;
        }
    }

    void addTransaction(int code, int amount, StringCM message) {
        if (message == null) {
            message = StringCM.valueOfC("");
        }

        // The current counter becomes the entry id, and the increment below keeps later ids
        // rising.
        transactions.addElement(new SoundInfo(code, amount, this.transactionCounter,message));

        Game.logMessage(StringCM.valueOfC("addTransaction. type:").concatI(code).concatC("; sum:").concatI(amount)
            .concatC("; i:").concatI(this.transactionCounter).concatC("; s:").concat(message));
        ++transactionCounter;
        game.clearUpdateFlag();
    }

    void addTextTransaction(int code, int amount, String message, int params) {
        if (message == null) {
            message = "";
        }
        // Same as addTransaction but takes a plain String and writes no log line.
        transactions.addElement(new SoundInfo(code, amount, this.transactionCounter,StringCM.valueOf(StringCM.valueOfC(message))));
        ++transactionCounter;
        game.clearUpdateFlag();
    }

    void addProgress(int value) {
        // Progress is cleared at each level, while score keeps growing and is compared with the
        // level threshold.
        setProgress(getProgress() + value);
        setScore(false, getScore(false) + value);
    }
    // endregion

    void onTick(int tickId) {
        // The display does not animate while the AI is processing; only tickId 1 animates.
        if (game.isAiProcessing()) {
            return;
        }
        if (tickId == 1) {
            animateDisplay();
        }
    }

    // region BONUS GETTERS
    public int getBonusCoins(int bonusIndex) {
        int coins = 0;
        // An index of -1 means the next bonus, that is, the count of consecutive set bits. Only
        // index 5 gives 10 coins, so a mask of 0b11111 gives 10.
        if (bonusIndex == -1) {
            for (bonusIndex = 0; isBonusSet(bonusIndex + 1); bonusIndex++) {
            }
            if (bonusIndex < 5) {
                return 0;
            }
        }
        if (bonusIndex == 5) {
            coins = 10;
        }
        return coins;
    }

    public int getBonusMoney(int bonusIndex) {
        if (bonusIndex == -1) {
            // With -1, counts above 4 give 0; a count of 3 gives 3000.
            for (bonusIndex = 0; isBonusSet(bonusIndex + 1); bonusIndex++) {
            }
            if (bonusIndex > 4) {
                return 0;
            }
        }
        return bonusIndex * 1000;
    }

    public int getBonusLives(int bonusIndex) {
        if (bonusIndex == -1) {
            // With -1, levels below 4 give 0; a count of 2 at level 5 gives 200.
            for (bonusIndex = 0; isBonusSet(bonusIndex + 1); bonusIndex++) {
            }
            if (getLevel(false) < 4) {
                return 0;
            }
        }
        return bonusIndex * 100;
    }


    // endregion


    // region ATTRIBUTES GETTERS
    public int getScore(boolean real) {
        // Undoes the encoding that setScore applies for the same park version.
        if (Game.getParkVersion() >= 26) {
            return real ? score : score ^ 0x1b2caed;
        }

        return real ? score : score - 8945631;
    }

    public StringCM getScoreText() {
        return scoreText;
    }

    public int getLives(boolean real) {
        if (Game.getParkVersion() >= 25) {
            return real ? lives : lives ^ 0x52be778;
        }
        return real ? lives : lives - 36758965;
    }

    public int getDisplayedLives() {
        return displayedLives;
    }

    int getLevel(boolean real) {
        return real ? level : level ^ 0x463a1fb;
    }

    public Vector getTransactions() {
        // The returned Vector is new, but its elements are the same SoundInfo objects.
        Vector result = new Vector(transactions.size());
        Enumeration enumeration = transactions.elements();
        while (enumeration.hasMoreElements()) {
            result.add((SoundInfo) (enumeration.nextElement()));
        }
        return result;
    }

    public int getCoins(boolean real) {
        if (Game.getParkVersion() >= 25) {
            return real ? coins : coins ^ 0xb4415;
        }
        return coins;
    }

    public int getDisplayedCoins() {
        return displayedCoins;
    }

    public int getLevelThreshold() {
        // Thresholds come from the table's first column, indexed by the current level; levels of
        // 100 and above get 0.
        return getLevel(false) < 100 ? TableStore.getInstance().getFirstColumn().get(getLevel(false)) : 0;
    }

    public int getLevelDelta() {
        // Threshold of this level minus that of the previous one; e.g. at level 2 it is table[2] -
        // table[1]. Levels 99 and above return 1.
        if (getLevel(false) + 1 >= 100) {
            return 1;
        }
        ArrayIntCM thresholds = TableStore.getInstance().getFirstColumn();
        return thresholds.get(getLevel(false)) - thresholds.get(getLevel(false) - 1);
    }

    int getProgress() {
        return progress;
    }

    public int getDisplayedProgress() {
        return displayedProgress;
    }
    // endregion

    // region FLAGS
    public boolean wasVisitedYesterday() {
        return TimeFormat.getDayNumber() - lastVisitDay == 1;
    }

    public boolean isBonusSet(int index) {
        // The index is 1-based, because >> binds looser than -, so index 1 reads bit 0.
        return ((bonusMask >> index - 1) & 1) == 1;
    }

    boolean isBlocked() {
        return blockTimer > 0;
    }

    // endregion

    public void load(DataInputStream s) throws IOException {
        // Each field's real flag says whether the saved value is already encoded; streams from
        // older park versions held plain values that get encoded here.
        setCoins(Game.getParkVersion() >= 24, s.readInt());
        setLives(Game.getParkVersion() >= 10, s.readInt());
        setProgress(s.readInt());
        setLevel(Game.getParkVersion() >= 26, s.readInt());
        setScore(Game.getParkVersion() >= 11, s.readInt());
        lastVisitDay = s.readInt();
        bonusMask = s.readInt();
        transactionCounter = s.readInt();

        // A negative mask is logged and cleared.
        if (bonusMask < 0) {
            Game.logException(new IllegalArgumentException("Bonus saver < 0"));
            bonusMask = 0;
        }

        for (short i = s.readShort(); i > 0; --i) {
            byte type = s.readByte();
            int amount = s.readInt();
            int transactionId = s.readInt();
            // The message is read only from park version 40 on. Friend parks still read every
            // record, which keeps the stream position right, but drop them.
            StringCM fileName = StringCM.valueOfC(Game.getParkVersion() >= 40 ? s.readUTF() : "");
            SoundInfo transaction = new SoundInfo(type, amount, transactionId,fileName);
            if (!game.isFriendPark()) {
                transactions.addElement(transaction);
            }
        }

        // Display values jump straight to the loaded values, so nothing animates after loading.
        displayedLives = getLives(false);
        displayedCoins = getCoins(false);
        displayedProgress = getProgress();

        if (Game.getParkVersion() < 34) {
            // Saves older than park version 34 have their lives multiplied by 10.
            setLives(false, getLives(false) * 10);
        }
    }
}
